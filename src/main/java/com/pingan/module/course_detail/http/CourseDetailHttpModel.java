/*
 * Sends course-detail actions to the server host: reporting a share, charging gold for goods,
 * liking, and adding or removing a favourite. Each method fills an HttpRequestParam with a URL
 * built from server_host plus form fields, runs an HttpRequest with the caller's listener, and
 * lets a JsonResult turn the reply into a packet. server_host comes from the SERVER_HOST config
 * entry in the static block, which Java runs before any of these static methods. The host fields
 * are public and not final, so other code can replace them.
 */
package com.pingan.module.course_detail.http;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.BaseJson;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.entity.CourseShareGoldPacket;
import com.pingan.module.course_detail.entity.VertifyGoldReceivePacket;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailHttpModel {

    public static String UGC_LIST_CATE_ID = "22";
    public static String server_host = "";
    public static String login_server_host = "";

    public static final String UMID = "umId";
    public static final String SID = "sid";
    public static final String CUR_PAGE = "curPage";
    public static final String NUM_PER_PAGE = "numPerPage";
    public static String lv = "0";

    static {
        server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST");
        login_server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST_LOGIN");
    }

    /**
     * 上传分享成功的信息
     * 
     * @param listener
     *            监听
     * @param courseId
     *            课程ID
     */
    public static void reportCourseShareSuccess(BaseHttpController.HttpListener listener,
	    String courseId) {

	HttpRequestParam param = new HttpRequestParam();
	param.setUrl(server_host
		+ "/learn/app/clientapi/course/shareCourse.do");
	param.addBodyParameter("courseId", courseId);
	HttpRequest request = new HttpRequest(listener, param,
		new CourseShareGoldJson());
	request.run();

    }

    public static class CourseShareGoldJson implements BaseHttpController.JsonResult {

	@Override
	public BaseReceivePacket onJsonAnalysis(JSONObject obj)
		throws JSONException {
	    CourseShareGoldPacket p = new CourseShareGoldPacket();
	    // code is required, and getString throws JSONException when it is missing. A missing
	    // message becomes "" and a missing goldNum becomes 0.
	    p.setCode(obj.getString("code"));
	    p.setMessage(obj.optString("message"));
	    p.setGoldNum(obj.optInt("goldNum"));

	    return p;
	}

    }

    /**
     * 金币充值
     * 
     * @param listener
     *            监听
     * @param rechargeId
     *            商品id
     * @param goodsType
     *            商品类型
     */
    public static void HttpRequestGoldCharge(BaseHttpController.HttpListener listener,
	    String rechargeId, String goodsType) {
	HttpRequestParam param = new HttpRequestParam();
	// This path sits outside the clientapi/course prefix that the other calls use, and rechargeId
	// is sent under the name goodsId.
	param.setUrl(server_host + "/learn/app/chargeUp.do");
	param.addBodyParameter("goodsId", rechargeId);
	param.addBodyParameter("goodsType", goodsType);
	HttpRequest request = new HttpRequest(listener, param,
		new GoldChargeJson());
	request.run();
    }

    public static class GoldChargeJson implements BaseHttpController.JsonResult {

	@Override
	public BaseReceivePacket onJsonAnalysis(JSONObject obj)
		throws JSONException {
	    VertifyGoldReceivePacket p = new VertifyGoldReceivePacket();
	    p.setCode(obj.getString("code"));
	    p.setMessage(obj.getString("message"));
	    // body and its retCode are required along with code and message. Only number is optional
	    // and defaults to "". A reply without body makes getJSONObject throw JSONException.
	    JSONObject body = obj.getJSONObject("body");
	    p.setRetCode(body.getString("retCode"));
	    p.setNumber(body.optString("number"));
	    return p;
	}

    }

    /**
     * 课程点赞
     * 
     * @param listener
     *            监听
     * @param likeId
     *            点赞的对象id
     * @param likeType
     *            点赞类型
     */
    public static void HttpCourseLove(BaseHttpController.HttpListener listener, String likeId,
	    String likeType) {
	HttpRequestParam request = new HttpRequestParam();
	request.setUrl(server_host
		+ "/learn/app/clientapi/course/commentLike.do");
	request.addBodyParameter("id", likeId);
	request.addBodyParameter("likeType", likeType);
	// Same commentLike endpoint as CommentModel.sendCommentLikeRequest, but likeType comes from
	// the caller and the generic BaseJson reads the reply.
	new HttpRequest(listener, request, new BaseJson()).run();
    }

    /**
     * 课程收藏
     * 
     * @param listener
     *            监听
     * @param isFav
     *            isFav=true 收藏 isFav=false 取消收藏
     * @param courseId
     */
    public static void HttpCourseFav(BaseHttpController.HttpListener listener, String isFav,
	    String courseId) {
	HttpRequestParam request = new HttpRequestParam();
	request.setUrl(server_host
		+ "/learn/app/clientapi/course/favoritecourse.do");
	request.addBodyParameter("isFav", isFav);
	request.addBodyParameter("courseId", courseId);
	new HttpRequest(listener, request, new FavJson()).run();
    }

    public static class FavJson implements BaseHttpController.JsonResult {

	@Override
	public BaseReceivePacket onJsonAnalysis(JSONObject obj)
		throws JSONException {
	    BaseReceivePacket p = new BaseReceivePacket();
	    p.setCode(obj.getString("code"));
	    p.setMessage(obj.getString("message"));
	    // The full reply object is kept on the packet so callers can read fields beyond code and
	    // message, both of which are required.
	    p.setObject(obj);
	    return p;
	}

    }

}
