/*
 * Fetches a course list over HTTP through the DataModel base, parsing each response with
 * CourseListJson and caching the resulting CourseItem list through CourseDao. Before saving,
 * onSaveDB sets every item's CourseType to Course_List_Type; onGetDB returns whatever CourseDao
 * reads back.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.base.DBController;
import com.pingan.jar.base.DataModel;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.module.course_detail.JsonAnalyze;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取课程列表Model
 */
public class CourseModel extends DataModel<CourseItem, CourseListReceivePacket> {

    public static final String Course_List_Type = "-100";

    public CourseModel(HttpRequestParam requestParam, Map<String, Object> mapParams, DBController.CallBack callBack, Object extra) {
    	super(requestParam, mapParams, callBack, extra, new CourseListJson());
    }
    
    public CourseModel(HttpRequestParam requestParam, Map<String, Object> mapParams, DBController.CallBack callBack, int message, Object extra) {
    	super(requestParam, mapParams, callBack, message, extra, new CourseListJson());
    }

    @Override
    protected void onSaveDB(CourseListReceivePacket receivePacket, Map<String, Object> mapParams) {
        // getCourseArr must not return null, because the loop iterates over the result directly.
        // Items are tagged in place before the packet's list is passed to CourseDao.
        List<CourseItem> courseList = receivePacket.getCourseArr();
        for (CourseItem courseItem : courseList) {
            courseItem.setCourseType(Course_List_Type);
        }
        new CourseDao().AddCourseListToDB(receivePacket.getCourseArr());
    }

    @Override
    protected List<CourseItem> onGetDB(Map<String, Object> mapParams) {
        return new CourseDao().getCourseListByTypeFromDB();
    }

    public static class CourseListJson implements BaseHttpController.JsonResult {

        /**
         * The parsing itself is done by JsonAnalyze.parseCourseList, and any JSONException it
         * throws propagates to the caller.
         */
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject response) throws JSONException {
            return JsonAnalyze.parseCourseList(response);
        }
    }
}
