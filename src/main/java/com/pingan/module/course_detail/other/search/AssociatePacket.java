/*
 * Holds suggestion entries for associate search, and its nested parser builds one from a
 * response's body.searchArr. Each array entry's suggestText becomes the course name of a new
 * SearchHistoryItem, in array order.
 */
package com.pingan.module.course_detail.other.search;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.module.course_detail.entity.VertifyCodeReceivePacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联想搜索项目包
 */
public class AssociatePacket extends VertifyCodeReceivePacket {
    private List<SearchHistoryItem> searchArr = new ArrayList<>();

    public List<SearchHistoryItem> getSearchArr() {
        return searchArr;
    }

    public void setSearchArr(List<SearchHistoryItem> searchArr) {
        this.searchArr = searchArr;
    }

    public static class AssociatePacketJSONAnalyse implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException {
            AssociatePacket packet = new AssociatePacket();
            // body and searchArr are both required: the opt calls return null when they are
            // absent, and dereferencing that null throws.
            JSONObject json = jsonObject.optJSONObject("body");
            JSONArray arr = json.optJSONArray("searchArr");
            List<SearchHistoryItem> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                SearchHistoryItem item = new SearchHistoryItem();
                JSONObject itemJson = arr.optJSONObject(i);
                // optString gives an empty string when suggestText is missing, so every array
                // entry still yields an item.
                item.setCourseName(itemJson.optString("suggestText"));
                list.add(item);
            }
            // Only the list is filled; fields inherited from VertifyCodeReceivePacket are not set
            // by this parser.
            packet.setSearchArr(list);
            return packet;
        }
    }
}
