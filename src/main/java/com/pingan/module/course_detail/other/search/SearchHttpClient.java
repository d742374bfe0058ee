/*
 * Builds and runs the two suggestion requests against the configured server host. Each request
 * gets a new HttpRequestParam and an HttpRequest that parses the reply into the packet type the
 * listener expects: TagAssociatePacket for tag suggestions, and AssociatePacket through its JSON
 * analyser for course suggestions.
 */
package com.pingan.module.course_detail.other.search;

import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;

/**
 * 课程搜索HTTP请求
 */
public class SearchHttpClient {

    /**
     * 搜索课程商品类型
     */
    private static final String SEARCH_TYPE_SHOP_COURSE = "1";
    /**
     * 搜索服务模块类型
     */
    private static final String SEARCH_TYPE_SHOP_SERVICE = "2";

    /**
     * 搜索评论标签联想词
     *
     * @param listener
     * @param key 标签关键字
     * @param type
     */
    public void requestSearchCommentTagAssovite(BaseHttpController.HttpListener listener, String key, int type) {
        HttpRequestParam param = new HttpRequestParam();
        param.setUrl(getServerHost() + "/learn/app/clientapi/courseTag/searchTag.do");
        // The course id comes from the static PaCourseInfoFragment.courseItem; when that is null,
        // an empty string is sent instead.
        param.addBodyParameter("courseId", PaCourseInfoFragment.courseItem==null?"":PaCourseInfoFragment.courseItem.getCourseId());
        // Only the tag keyword goes through CommonUtil.urlEncoder; the course request sends
        // searchWord as it is given.
        param.addBodyParameter("keyword", CommonUtil.urlEncoder(key));
        param.addBodyParameter("pageNo", "1");
        // Always asks for the first page of up to 50 tags.
        param.addBodyParameter("pageSize", "50");
        param.setMethod(0);
        HttpRequest request = new HttpRequest(listener, param, TagAssociatePacket.class);
        request.run();
    }


    /**
     * 搜索课程联想词
     * @param listener
     * @param key
     * @param type
     */
    public void requestSearchCourseAssovite(BaseHttpController.HttpListener listener, String key, int type) {
        HttpRequestParam param = new HttpRequestParam();
        param.setUrl(getServerHost() + "/learn/app/clientapi/misc/querySuggest.do");
        param.addBodyParameter("searchWord", key);
        param.setMethod(0);
        HttpRequest request = new HttpRequest(listener, param,
                new AssociatePacket.AssociatePacketJSONAnalyse());
        request.run();
    }

    private String getServerHost() {
        // Read from the SERVER_HOST config entry on each request and then joined with the endpoint
        // path.
        return PAConfig_ZhiNiao.getConfig("SERVER_HOST");
    }

}
