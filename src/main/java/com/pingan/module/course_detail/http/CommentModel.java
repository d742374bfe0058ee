/*
 * Issues the course comment requests: publishing a comment or a reply, paging through one
 * comment's replies, loading the comment head list and the newest comments, and liking a comment.
 * Every method builds an HttpRequestParam with a URL on HttpModel.getServerHost(), adds form
 * fields, wraps them in an HttpRequest with the caller's listener and a parser, and calls run().
 * All methods are void, so results reach the caller only through that listener. Most parsers map
 * the JSON reply with Gson; the reply list and the newest list hand parsing elsewhere.
 */
package com.pingan.module.course_detail.http;

import com.google.gson.Gson;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.module.course_detail.entity.CommentItemReceivePacket;
import com.pingan.module.course_detail.entity.DiscussHttpModel;
import com.pingan.module.course_detail.entity.LikeReceivePacket;
import com.pingan.module.course_detail.entity.PublishCommentReceivePacket;
import com.pingan.module.course_detail.other.http.HttpModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel {

    /**
     * 发表评论
     * 
     * @param courseId
     * @param comment
     * @param listener
     */
    public static void sendPublishRequest(String courseId, String comment,
	    BaseHttpController.HttpListener listener) {
	HttpRequestParam param = new HttpRequestParam();
	param.setUrl(HttpModel.getServerHost()
		+ "/learn/app/clientapi/course/makecomment.do");
	param.addURLEncoderBodyParameter("courseId", courseId);
	param.addURLEncoderBodyParameter("comment", comment);

	// Fixed at "0", the same type value that the reply overload, the head list and the newest list
	// send.
	param.addURLEncoderBodyParameter("type", "0");
	param.setMethod(0);

	HttpRequest request = new HttpRequest(listener, param, new BaseHttpController.JsonResult() {

	    @Override
	    public BaseReceivePacket onJsonAnalysis(JSONObject obj)
		    throws JSONException {
		// A new Gson is created for each reply, and the whole reply object, not a body part, is
		// mapped onto PublishCommentReceivePacket.
		Gson gson = new Gson();
		PublishCommentReceivePacket packet = gson.fromJson(obj.toString(),
			PublishCommentReceivePacket.class);
		return packet;
	    }
	});
	request.run();
    }

    /**
     * 发表评论
     * 
     * @param courseId
     * @param comment
     * @param listener
     */
    public static void sendPublishRequest(String courseId, String replyId,
	    String criticsBy, String criticsName, String comment, BaseHttpController.HttpListener listener) {
	// Reply variant. It uses the same endpoint and fields as the plain publish, plus
	// parentCommentId taken from replyId and the criticsBy and criticsName pair, all URL-encoded
	// into the form body.
	HttpRequestParam param = new HttpRequestParam();
	param.setUrl(HttpModel.getServerHost()
		+ "/learn/app/clientapi/course/makecomment.do");
	param.addURLEncoderBodyParameter("courseId", courseId);
	param.addURLEncoderBodyParameter("comment", comment);
	param.addURLEncoderBodyParameter("type", "0");
	param.addURLEncoderBodyParameter("parentCommentId", replyId);
	param.addURLEncoderBodyParameter("criticsBy", criticsBy);
	param.addURLEncoderBodyParameter("criticsName", criticsName);
	param.setMethod(0);

	HttpRequest request = new HttpRequest(listener, param, new BaseHttpController.JsonResult() {

	    @Override
	    public BaseReceivePacket onJsonAnalysis(JSONObject obj)
		    throws JSONException {
		Gson gson = new Gson();
		PublishCommentReceivePacket packet = gson.fromJson(obj.toString(),
			PublishCommentReceivePacket.class);
		return packet;
	    }
	});
	request.run();
    }

    /**
     * 评论中的更多评论
     * 
     * @param listener
     * @param curPage
     * @param commentId
     */
    public static void sendMoreComment(BaseHttpController.HttpListener listener, String curPage,
	    String commentId) {
	HttpRequestParam param = new HttpRequestParam();
	param.setUrl(HttpModel.getServerHost()
		+ "/learn/app/clientapi/course/commentOneList.do");
	// Unlike the other calls in this class, these fields go through addBodyParameter rather than
	// addURLEncoderBodyParameter. numPerPage is fixed at 10 whatever page the caller asks for.
	param.addBodyParameter("curPage", curPage);
	param.addBodyParameter("numPerPage",
		String.valueOf(10));
	param.addBodyParameter("commentId", commentId);
	param.setMethod(0);

	// Parsing is handed to DiscussHttpModel.MoreSubJson instead of an inline parser.
	HttpRequest request = new HttpRequest(listener, param,
		new DiscussHttpModel.MoreSubJson());
	request.run();

    }

    /**
     * Loads the comment head list for a course from commenthead.do. The reply is parsed from its
     * body object when one is present.
     */
    public static void sendHotListRequest(String courseId, BaseHttpController.HttpListener listener) {
	HttpRequestParam param = new HttpRequestParam();
	param.setUrl(HttpModel.getServerHost()
		+ "/learn/app/clientapi/course/commenthead.do");
	param.addURLEncoderBodyParameter("courseId", courseId);
	param.addURLEncoderBodyParameter("type", "0");
	param.setMethod(0);
	HttpRequest request = new HttpRequest(listener, param, new BaseHttpController.JsonResult() {

	    @Override
	    public BaseReceivePacket onJsonAnalysis(JSONObject obj)
		    throws JSONException {
		Gson gson = new Gson();
		// Maps getBodyContent(obj) rather than the full reply. For example, a reply of
		// {"code":"0","body":{...}} is read from the inner object.
		CommentItemReceivePacket packet = gson.fromJson(getBodyContent(obj)
			.toString(), CommentItemReceivePacket.class);
		return packet;
	    }

	    // falls back to the whole object when there is no "body"
	    private JSONObject getBodyContent(JSONObject jo) {
		JSONObject body;
		try {
		    body = jo.optJSONObject("body");
		} catch (Exception e) {
		    return jo;
		}
		// optJSONObject yields null when body is missing and also when body is not an object, for
		// example an array. In both cases the whole reply is mapped instead.
		return body == null ? jo : body;
	    }
	});
	request.run();
    }

    /**
     * 获取最新点评
     * 
     * @param courseId
     * @param pageNo
     * @param listener
     */
    public static void sendNewListRequest(String courseId, int pageNo,
	    BaseHttpController.HttpListener listener) {
	HttpRequestParam param = new HttpRequestParam();
	param.setUrl(HttpModel.getServerHost()
		+ "/learn/app/clientapi/course/pageComment.do");
	param.addURLEncoderBodyParameter("courseId", courseId);
	param.addURLEncoderBodyParameter("type", "0");
	// pageNo becomes text by concatenation, so 3 becomes "3". The page size here is 15, unlike the
	// 10 used for replies.
	param.addURLEncoderBodyParameter("pageNo", "" + pageNo);
	param.addURLEncoderBodyParameter("pageSize", "15");
	param.addURLEncoderBodyParameter("type", "0");
	param.addURLEncoderBodyParameter("lv", "0");
	param.setMethod(0);

	// HttpRequest is handed the packet class here instead of a JsonResult parser.
	HttpRequest request = new HttpRequest(listener, param,
		com.pingan.module.course_detail.entity.CommentItemReceivePacket.class);
	request.run();
    }

    /**
     * 评论点赞
     * 
     * @param id
     * @param listener
     */
    public static void sendCommentLikeRequest(String id, BaseHttpController.HttpListener listener) {
	HttpRequestParam param = new HttpRequestParam();
	param.setUrl(HttpModel.getServerHost()
		+ "/learn/app/clientapi/course/commentLike.do");
	param.addURLEncoderBodyParameter("id", id);
	// likeType = 1 代表点赞
	param.addURLEncoderBodyParameter("likeType", "1");
	param.setMethod(0);

	HttpRequest request = new HttpRequest(listener, param, new BaseHttpController.JsonResult() {

	    @Override
	    public BaseReceivePacket onJsonAnalysis(JSONObject obj)
		    throws JSONException {
		// The whole reply is mapped onto LikeReceivePacket. CourseDetailHttpModel.HttpCourseLove
		// posts to the same endpoint but lets the caller choose likeType.
		Gson gson = new Gson();
		LikeReceivePacket packet = gson.fromJson(obj.toString(),
			LikeReceivePacket.class);
		return packet;
	    }
	});
	request.run();

    }

}
