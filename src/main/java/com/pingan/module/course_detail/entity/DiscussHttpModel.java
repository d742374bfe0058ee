/*
 * Builds and runs the HTTP requests for course comments, discussion posts and course search, and
 * turns the JSON replies into receive packets. Each static send method fills a new
 * HttpRequestParam with an endpoint under server_host and its body fields. It then passes that, a
 * listener and a JsonResult parser to a new HttpRequest and calls run(). The send methods return
 * nothing, so the caller sees the outcome through its listener. The nested JsonResult classes read
 * code, message and the body object into packet types. CommentListJson.getRespondents is shared
 * with MoreSubJson for reply lists.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.BaseJson;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题Http模型
 */
public class DiscussHttpModel {
    /**
     * Prefix for every endpoint URL below. It is set by the static block when the class loads, or
     * by a direct assignment to this public field.
     */
    public static String server_host = "";
    public static String login_server_host = "";

    static {
        // Runs once when the class is first used, before any send method can build a URL from
        // server_host.
        server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST");
        login_server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST_LOGIN");
    }

	/**
	 * Shared body keys for paged requests. The list requests here ask for 15 rows a page; the
	 * sub-comment request asks for 10.
	 */
	public static final String CUR_PAGE = "curPage";
	public static final String NUM_PER_PAGE = "numPerPage";
	public static final String SID = "sid";
	public static final String UMID = "umId";

    /**
     * 发起评论课程(讨论帖)
     *
     * @param listener      监听事件
     * @param curPage       第几页
     * @param courseType    课程类型
     * @param isCompleted   是否完成
     * @param messageId     所属id"messageId": "areaID",讨论帖ID
     * @param commentContent 未发送
     */
    public static void sendComment(BaseHttpController.HttpListener listener, int curPage,
                                   String courseType, String isCompleted, String messageId, String commentContent) {
        // Asks for course comments with a fixed page size of 15. curPage is sent as decimal text,
        // so 2 becomes "2". The reply goes through the generic BaseJson parser.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/course/comment.do");
        param.addBodyParameter(CUR_PAGE, String.valueOf(curPage));
        param.addBodyParameter(NUM_PER_PAGE, String.valueOf(15));
        param.addBodyParameter("courseType", courseType);
        param.addBodyParameter("isCompleted", isCompleted);
        param.addBodyParameter("messageId", messageId);
		param.setMethod(0);

        // Every request here follows this pattern: a new HttpRequest binds the listener, the
        // parameters and the parser, and run() starts it.
        HttpRequest httpRequest=new HttpRequest(listener,param,new BaseJson());
        httpRequest.run();
    }

    /**
     * 评论列表
     *
     * @param listener
     * @param discussId
     * @param lastCommentId
     */
    public static void sendDiscussCommentList(BaseHttpController.HttpListener listener,
                                              String discussId,
                                              String lastCommentId) {
        // Fetches a discussion's comments 15 at a time. It is paged by lastCommentId rather than
        // by curPage.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/discussCommentList.do");
        param.addBodyParameter("discussId", discussId);
		param.addBodyParameter(NUM_PER_PAGE, String.valueOf(15));
        param.addBodyParameter("lastCommentId", lastCommentId);
        param.setMethod(0);

        // CommentListJson turns the reply into a DiscussCommentListReceivePacket that holds nested
        // replies for each comment.
        HttpRequest httpRequest=new HttpRequest(listener,param,new CommentListJson());
        httpRequest.run();
    }

    /**
     * 讨论帖点赞和取消点赞
     *
     * @param listener
     * @param id 讨论帖ID
     * @param likeType 点赞类型
     */
    public static void sendDiscussLike(BaseHttpController.HttpListener listener,
            String id,String likeType) {
        // Sends the same id and likeType fields to the same likeDiscuss.do endpoint as
        // sendZanDiscussRequest. likeType is passed through without being checked here.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/likeDiscuss.do");
        param.addBodyParameter("id", id);
        param.addBodyParameter("likeType", likeType);
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(listener,param,new BaseJson());
        httpRequest.run();
    }
    /**
     * 取消收藏帖子
     *
     * @param listener
     * @param discussId
     */
    public static void sendCancelDiscussFav(BaseHttpController.HttpListener listener,String discussId) {
        // Builds the same request as sendCancelStoreDiscussRequest: only discussId is sent.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/cancelFavoriteDiscuss.do");
        param.addBodyParameter("discussId", discussId);
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(listener,param,new BaseJson());
        httpRequest.run();
    }
    /**
     * 删除帖子
     *
     * @param listener
     * @param discussId
     */
    public static void senddeleteDiscuss(BaseHttpController.HttpListener listener,String discussId) {
        // Only discussId is sent, and the reply goes through BaseJson like the other single-action
        // requests.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/deleteDiscuss.do");
        param.addBodyParameter("discussId", discussId);
        param.setMethod(0);
        HttpRequest httpRequest=new HttpRequest(listener,param,new BaseJson());
        httpRequest.run();
    }
    /**
     * 收藏帖子
     *
     * @param listener
     * @param discussId
     */
    public static void sendDiscussFav(BaseHttpController.HttpListener listener,
            String discussId) {
        // Builds the same request as sendStoreDiscussRequest.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/favoriteDiscuss.do");
        param.addBodyParameter("discussId", discussId);
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(listener,param,new BaseJson());
        httpRequest.run();
    }

    /**
     * 评论讨论帖
     * @param listener
     * @param commentContent  评论的内容
     * @param discussId 关联讨论帖的ID
     * @param parentCommentId 要回复的ID
     * @param criticsBy   回复对象ID
     * @param criticsName 回复对象名
     */
    public static void sendCommentDiscuss(BaseHttpController.HttpListener listener,String commentContent,String discussId,String parentCommentId,
                                              String criticsBy,String criticsName) {
        // os is fixed at "33" and is_latest_version at "Y". discussId and these constants use
        // addBodyParameter, while the four caller-supplied values go through
        // addURLEncoderBodyParameter.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/discussComment.do");
        param.addBodyParameter("os", "33");
        param.addBodyParameter("discussId", discussId);
        param.addBodyParameter("is_latest_version", "Y");
        param.addURLEncoderBodyParameter("commentContent", commentContent);
        param.addURLEncoderBodyParameter("parentCommentId", parentCommentId);
        param.addURLEncoderBodyParameter("criticsBy", criticsBy);
        param.addURLEncoderBodyParameter("criticsName", criticsName);
        param.setMethod(0);

        // DiscussCommentJson reads only code, message and an optional isFirstTime from the reply.
        HttpRequest httpRequest=new HttpRequest(listener,param,new DiscussCommentJson());
        httpRequest.run();
    }
    /**
     * 更多评论
     * @param listener
     * @param curPage 当前页数
     * @param commentId  评论ID
     */
    public static void sendMoreCommentDiscuss(BaseHttpController.HttpListener listener,String curPage,String commentId) {
        // Loads further replies under one comment, 10 per page. curPage is already a String and is
        // sent unchanged.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/getMoreSubComment.do");
        param.addBodyParameter(CUR_PAGE, curPage);
		param.addBodyParameter(NUM_PER_PAGE, String.valueOf(10));
        param.addBodyParameter("commentId", commentId);
        param.setMethod(0);

        // MoreSubJson reads the replies with the same respondent reader that the comment list
        // uses.
        HttpRequest httpRequest=new HttpRequest(listener,param,new MoreSubJson());
        httpRequest.run();
    }

    /**
     * 课程关键字搜索
     */
	public static void sendSearchCourseByKeywordRequest(BaseHttpController.HttpListener httpListener,
                                                        String searchWord, int page,
                                                        boolean isALZX,String courseSource, int totalPage) {
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/course/queryCourseForSearch.do");
        // The free-text search word goes through the URL-encoder variant, while the paging fields
        // use the plain one.
        param.addURLEncoderBodyParameter("searchWord", searchWord);
		param.addBodyParameter(CUR_PAGE, String.valueOf(page));
		param.addBodyParameter(NUM_PER_PAGE, String.valueOf(15));
        // isALZX picks the filter. true sends courseArea=ALZX and no courseSource; false sends
        // courseSource only. For example, false with courseSource "X" sends courseSource=X.
        if(isALZX) {
            param.addBodyParameter("courseArea", "ALZX");
        } else {
            param.addBodyParameter("courseSource", courseSource);
        }
        param.addBodyParameter("is_latest_version", "Y");
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(httpListener,param,new DiscussJsonModel.ClassifyCourse());
        httpRequest.run();
    }

    /**
     * 课程页面搜索框关键字搜索讨论帖
     *
     * @param listener 监听事件
     * @param searchWord 搜索词
     * @param curPage   第几页
     */
	public static void sendSearchDiscussByKeywordRequest(BaseHttpController.HttpListener listener,
                                                         String searchWord, int curPage) {
        // Page size is 15. The reply parser requires discussNum, discussArr, and a tagArr and an
        // imageArr on every item.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/searchDiscuss.do");
        param.addURLEncoderBodyParameter("searchWord", searchWord);
		param.addBodyParameter(CUR_PAGE, String.valueOf(curPage));
		param.addBodyParameter(NUM_PER_PAGE, String.valueOf(15));
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(listener,param,new SearchDiscussByKeywordJson());
        httpRequest.run();
    }

    /**
     * 话题点赞请求
     *
     * @param httpListener 监听事件
     * @param id      讨论帖ID
     * @param likeType  点赞类型
     */
	public static void sendZanDiscussRequest(BaseHttpController.HttpListener httpListener,
                                             String id, String likeType) {
        // Builds a request identical to the one from sendDiscussLike.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/likeDiscuss.do");
        param.addBodyParameter("id", id);
        param.addBodyParameter("likeType", likeType);
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(httpListener,param,new BaseJson());
        httpRequest.run();
    }

    /**
     * 讨论帖收藏
     *
     * @param httpListener 监听事件
     * @param discussId   讨论帖ID
     */
	public static void sendStoreDiscussRequest(BaseHttpController.HttpListener httpListener,
                                               String discussId) {
        // Builds a request identical to the one from sendDiscussFav.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/favoriteDiscuss.do");
        param.addBodyParameter("discussId", discussId);
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(httpListener,param,new BaseJson());
        httpRequest.run();
    }

    /**
     * 讨论帖取消收藏
     *
     * @param httpListener 监听事件
     * @param discussId   讨论帖ID
     */
	public static void sendCancelStoreDiscussRequest(BaseHttpController.HttpListener httpListener,
                                                     String discussId) {
        // Builds a request identical to the one from sendCancelDiscussFav.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/cancelFavoriteDiscuss.do");
        param.addBodyParameter("discussId", discussId);
        param.setMethod(0);

        HttpRequest httpRequest=new HttpRequest(httpListener,param,new BaseJson());
        httpRequest.run();
    }
    /**
     * 发起话题
     *
     * @param listener
     * @param classfyId   　版块ID
     * @param discussName　　标题
     * @param discuessContent　　帖子内容
     * @param imageUrl　　图片url数组
     * @param discussTags　　话题标签数组
     */
    public static void sendAddDiscuss(BaseHttpController.HttpListener listener,
            String classfyId, String discussName, String discuessContent,
            String imageUrl,String discussTags){

        // Every field here, including the fixed ver value "230", goes through
        // addURLEncoderBodyParameter.
        HttpRequestParam param=new HttpRequestParam();
        param.addURLEncoderBodyParameter("classifyId", classfyId);
        param.addURLEncoderBodyParameter("discussName", discussName);
        param.addURLEncoderBodyParameter("discussContent", discuessContent);
        // discussImage is left out when imageUrl is null or "". A non-empty value is sent as the
        // single string the caller supplies.
        if(imageUrl!=null && !"".equals(imageUrl))
            param.addURLEncoderBodyParameter("discussImage", imageUrl);
        // TextUtils.isEmpty is true for both null and "", so tags are sent only when present,
        // under the key disscussTags.
        if (!TextUtils.isEmpty(discussTags)) {
            param.addURLEncoderBodyParameter("disscussTags", discussTags);
        }
        param.addURLEncoderBodyParameter("ver", "230");

        param.setUrl(server_host + "/learn/app/clientapi/discuss/addDiscuss.do");
        // AddDiscussJson returns code, message and isFirstThree.
        HttpRequest httpRequest=new HttpRequest(listener,param,new AddDiscussJson());
        httpRequest.run();
    }


    /**
     * 获得讨论区标签列表
     *
     * @param listener
     * @param curPage   当前页数
     * @param tagId     标签的ID
     */
	public static void sendForDiscussTagList(BaseHttpController.HttpListener listener,
                                             String curPage, String tagId) {
        // curPage is already a String, so String.valueOf returns it as is, and a null becomes the
        // text "null". tagId uses the URL-encoder variant.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/clientapi/discuss/discussListForTag.do");
		param.addBodyParameter(CUR_PAGE, String.valueOf(curPage));
		param.addBodyParameter(NUM_PER_PAGE, String.valueOf(15));
        param.addURLEncoderBodyParameter("tagId", tagId);

        HttpRequest httpRequest=new HttpRequest(listener,param,new DiscussLableListJson());
        httpRequest.run();
    }


    /**
     * 获得猜你喜欢标签列表
     *
     * @param listener
     * @param curPage       当前页数
     * @param hotTagId      标签的ID
     */
	public static void sendForDiscussGuessLikeTagList(BaseHttpController.HttpListener listener,
                                                      String curPage, String hotTagId) {
        // This path sits under /learn/app/ without clientapi, and the id is sent as hotTagId. The
        // reply uses the same parser as sendForDiscussTagList.
        HttpRequestParam param=new HttpRequestParam();
        param.setUrl(server_host + "/learn/app/discussListForHotTag.do");
		param.addBodyParameter(CUR_PAGE, String.valueOf(curPage));
		param.addBodyParameter(NUM_PER_PAGE, String.valueOf(15));
        param.addURLEncoderBodyParameter("hotTagId", hotTagId);

        HttpRequest httpRequest=new HttpRequest(listener,param,new DiscussLableListJson());
        httpRequest.run();
    }


    /**
     * Parses a comment-list reply. Fields read with getString or getLong are required, and a
     * missing one throws JSONException out of onJsonAnalysis. Fields read with opt* fall back to 0
     * or "". An absent commentsArr gives an empty list rather than an error.
     */
    public static class CommentListJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject rootJson) throws JSONException {
            DiscussCommentListReceivePacket basePacket = new DiscussCommentListReceivePacket();
            // body is required; getJSONObject throws when it is missing, before code or message
            // are read.
            JSONObject data = rootJson.getJSONObject("body");

            JSONArray commentsArr = data.optJSONArray("commentsArr");
            if (commentsArr != null) {
                for (int i = 0; i < commentsArr.length(); i++) {
                    DiscussComment discussComment = new DiscussComment();
                    JSONObject jsonObject = commentsArr.getJSONObject(i);
                    discussComment.setCommentBy(jsonObject.getString("commentBy"));
                    discussComment.setCommentByName(jsonObject.getString("commentByName"));
                    // optInt gives 0 when commentBySex is missing or not numeric.
                    discussComment.setCommentBySex(jsonObject.optInt("commentBySex"));
                    discussComment.setCommentContent(jsonObject.getString("commentContent"));
                    discussComment.setCommentDate(jsonObject.getLong("commentDate"));
                    discussComment.setCommentFloor(jsonObject.getString("commentFloor"));
                    discussComment.setCommentId(jsonObject.getString("commentId"));
                    discussComment.setCommentUserImg(jsonObject.getString("commentUserImg"));
                    discussComment.setCommentVoteNumber(jsonObject.getString("commentVoteNumber"));
                    // The reply's criticsName key fills criticsByName.
                    discussComment.setCriticsByName(jsonObject.optString("criticsName"));
                    // Nested replies go through getRespondents; a missing subCommArr gives an
                    // empty list.
                    discussComment.setSubCommArr(getRespondents(jsonObject.optJSONArray("subCommArr")));
                    //当前讨论帖附加信息
                    discussComment.setHasMore(jsonObject.optInt("hasMore"));
                    discussComment.setIsMyLike(jsonObject.optInt("isMyLike"));
                    basePacket.getCommentsArr().add(discussComment);
                }
            }
            // code and message are read last, so any required-field failure above throws before
            // they are reached.
            basePacket.setCode(rootJson.getString("code"));
            basePacket.setMessage(rootJson.getString("message"));
            return basePacket;
        }

        /**
         * Turns an array of reply objects into Respondents, reading every key with optString so
         * that missing keys become "". A null array gives an empty list. If reading an element
         * throws JSONException, the error is logged and a fresh empty list is returned in place of
         * the partial one.
         */
        public static List<Respondents> getRespondents(JSONArray array) {
            try {
                List<Respondents> respondentsList = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        Respondents respondents = new Respondents();
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        respondents.setCriticsBy(jsonObject.optString("criticsBy"));
                        respondents.setSubcommentBy(jsonObject.optString("subcommentBy"));
                        respondents.setSubcommentByName(jsonObject.optString("subcommentByName"));
                        respondents.setSubcommentBySex(jsonObject.optString("subcommentBySex"));
                        respondents.setSubcommentUserImg(jsonObject.optString("subcommentUserImg"));
                        respondents.setSubcommentId(jsonObject.optString("subcommentId"));
                        respondents.setSubcommentContent(jsonObject.optString("subcommentContent"));
                        respondents.setSubcommentDate(jsonObject.optString("subcommentDate"));
                        respondentsList.add(respondents);
                    }
                }
                return respondentsList;
            } catch (JSONException e) {
                ZNLog.printStacktrace(e);
            }
            return new ArrayList<>();
        }

        /**
         * Same shape as getRespondents, but the name, id and content come from createName,
         * commentId and commentContent instead of the subcomment* keys. The other keys and the
         * null and error handling match.
         */
        public static List<Respondents> getCourseRespondents(JSONArray array) {
            try {
                List<Respondents> respondentsList = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        Respondents respondents = new Respondents();
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        respondents.setCriticsBy(jsonObject.optString("criticsBy"));
                        respondents.setSubcommentBy(jsonObject.optString("subcommentBy"));
                        respondents.setSubcommentByName(jsonObject.optString("createName"));
                        respondents.setSubcommentBySex(jsonObject.optString("subcommentBySex"));
                        respondents.setSubcommentUserImg(jsonObject.optString("subcommentUserImg"));
                        respondents.setSubcommentId(jsonObject.optString("commentId"));
                        respondents.setSubcommentContent(jsonObject.optString("commentContent"));
                        respondents.setSubcommentDate(jsonObject.optString("subcommentDate"));
                        respondentsList.add(respondents);
                    }
                }
                return respondentsList;
            } catch (JSONException e) {
                ZNLog.printStacktrace(e);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Parses discussion search results. body, discussNum, discussArr, and each item's tagArr and
     * imageArr are required. If any of them is missing, JSONException propagates and no packet is
     * returned.
     */
    public static class SearchDiscussByKeywordJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject rootJson) throws JSONException {
            DiscussListReceivePacket basePacket = new DiscussListReceivePacket();
            ZNLog.e("parseDiscussList", rootJson.toString());
            JSONObject data = rootJson.getJSONObject("body");
            basePacket.setCode(rootJson.getString("code"));
            basePacket.setMessage(rootJson.getString("message"));
            // discussNum arrives as text and is converted with Integer.valueOf, so "42" gives 42.
            // A non-numeric value throws NumberFormatException, which is not a JSONException.
            basePacket.setDiscussNum(Integer.valueOf(data.getString("discussNum")));
            JSONArray tagArr = data.getJSONArray("discussArr");
            for (int i = 0; i < tagArr.length(); i++) {
                DiscussItem course = new DiscussItem();
                JSONObject jsonObject = tagArr.getJSONObject(i);
                course.setDiscussId(jsonObject.getString("discussId"));
                // The reply's discussTitle key fills discussName.
                course.setDiscussName(jsonObject.getString("discussTitle"));
                course.setDiscussDesc(jsonObject.getString("discussDesc"));
                course.setCreateName(jsonObject.getString("createName"));
                // ownerImg is optional; when it is absent, setOwnerImg is not called.
                if (jsonObject.has("ownerImg"))
                    course.setOwnerImg(jsonObject.getString("ownerImg"));
                course.setCreateUmid(jsonObject.getString("createUmid"));
                course.setDiscussTime(jsonObject.getLong("discussTime"));
                course.setBrowseNum(jsonObject.getLong("browseNum"));
                course.setLikeNum(jsonObject.getInt("totalLike"));
                // This is true only if isLike exists and equals 1, so 0, 2 or a missing key give
                // false. getInt also accepts a numeric string such as "1".
                course.setLike(jsonObject.has("isLike") && jsonObject.getInt("isLike") == 1 ? true : false);
                course.setCommentNum(jsonObject.getInt("totalComments"));
                course.setStore(jsonObject.has("isStore") && jsonObject.getInt("isStore") == 1 ? true : false);
                course.setTags(new ArrayList<TagItem>());
                JSONArray arrTag = jsonObject.getJSONArray("tagArr");
                for (int j = 0; j < arrTag.length(); j++) {
                    JSONObject tagObject = arrTag.getJSONObject(j);
                    TagItem item = new TagItem();
                    item.setTagId(tagObject.getString("tagId"));
                    item.setTagName(tagObject.getString("tagName"));
                    course.getTags().add(item);
                }
                // The item is added before its images are filled. The list holds the same object,
                // so the images set below still appear in the packet.
                basePacket.getList().add(course);
                // 图片
                course.setImages(new ArrayList<String>());
                JSONArray images = jsonObject.getJSONArray("imageArr");

                for (int j = 0; j < images.length(); j++) {
                    JSONObject jsonImages = images.getJSONObject(j);
                    course.getImages().add(jsonImages.getString("imageUrl"));
                }
            }
            return basePacket;
        }

    }

    /**
     * Parses extra replies under one comment. Any JSONException is logged and the packet is
     * returned with whatever was set before the failure. For example, a missing body yields a
     * packet with no code.
     */
    public static class MoreSubJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject rootJson) throws JSONException {
            MoreSubReceivePacket basePacket = new MoreSubReceivePacket();
            try {
                JSONObject jsonObject = rootJson.getJSONObject("body");
                if (rootJson.getString("code") == null) {
                    basePacket.setCode("0");
                } else {
                    basePacket.setCode(rootJson.getString("code"));
                }
                // "Y" maps to 1 and any other value to 0. optString returns "" for a missing key,
                // so an absent hasMore gives 0.
                basePacket.setHasMore(jsonObject.optString("hasMore").equals("Y")?1:0);
                // The array is read from the commentArr key and passed to the shared reader in
                // CommentListJson.
                basePacket
                        .setSubCommArr(CommentListJson.getRespondents(jsonObject
                                .optJSONArray("commentArr")));
            } catch (JSONException e) {
                ZNLog.printStacktrace(e);
            }
            return basePacket;
        }

    }

    /**
     * A missing body makes optJSONObject return null, and isFirstTime is then left unset while
     * code and message are still returned.
     */
    public static class DiscussCommentJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject rootJson) throws JSONException {
            DiscussCommentReceivePacket basePacket = new DiscussCommentReceivePacket();
            // code and message are required here and are read before body, so a reply without them
            // throws.
            basePacket.setCode(rootJson.getString("code"));
            basePacket.setMessage(rootJson.getString("message"));
            JSONObject jsonObject = rootJson.optJSONObject("body");
            if (jsonObject != null) {
                basePacket.setIsFirstTime(jsonObject.getString("isFirstTime"));
            }
            return basePacket;
        }
    }
    /**
     * 发起话题
     */
    public static class AddDiscussJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject rootJson) throws JSONException {
            // code and message are set first, so they survive a failure below. With no body,
            // optJSONObject returns null and the next call throws. The catch-all logs that and
            // leaves isFirstThree unset.
            AddDiscussReceivePacket basePacket = new AddDiscussReceivePacket();
            try {
                basePacket.setCode(rootJson.getString("code"));
                basePacket.setMessage(rootJson.getString("message"));
                JSONObject jsonObject = rootJson.optJSONObject("body");
                basePacket.setIsFirstThree(jsonObject.getString("isFirstThree"));
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            return basePacket;
        }
    }

    /**
     * Parses a tag's discussion list. The items come from the body's tagArr and the count from
     * tagNum. Unlike SearchDiscussByKeywordJson, each item's tagArr and imageArr are optional and
     * are checked with has(), leaving empty lists when absent.
     */
    public static class DiscussLableListJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject rootJson) throws JSONException {
            DiscussListReceivePacket basePacket = new DiscussListReceivePacket();
            ZNLog.e("parseDiscussList", rootJson.toString());
            JSONObject data = rootJson.getJSONObject("body");
            basePacket.setCode(rootJson.getString("code"));
            basePacket.setMessage(rootJson.getString("message"));
            // tagNum arrives as text, is converted with Integer.valueOf, and is stored as the
            // discussion count.
            basePacket.setDiscussNum(Integer.valueOf(data.getString("tagNum")));
            basePacket.setTagName(data.getString("tagName"));
            JSONArray discussArr = data.getJSONArray("tagArr");
            for (int i = 0; i < discussArr.length(); i++) {
                DiscussItem course = new DiscussItem();
                JSONObject jsonObject = discussArr.getJSONObject(i);
                course.setDiscussId(jsonObject.getString("discussId"));
                course.setDiscussName(jsonObject.getString("discussName"));
                course.setCreateName(jsonObject.getString("createName"));
                course.setDiscussTime(jsonObject.getLong("discussTime"));
                course.setCommentNum(jsonObject.getInt("commentNum"));
                course.setLikeNum(jsonObject.getInt("likeNum"));
                course.setBrowseNum(jsonObject.getLong("browseNum"));
                course.setDiscussDesc(jsonObject.getString("discussDesc"));
                if (jsonObject.has("ownerImg"))
                    course.setOwnerImg(jsonObject.getString("ownerImg"));
                // This reply's createId key fills createUmid.
                course.setCreateUmid(jsonObject.getString("createId"));
                course.setLike(jsonObject.has("isLike") && jsonObject.getInt("isLike") == 1 ? true : false);
                course.setStore(jsonObject.has("isStore") && jsonObject.getInt("isStore") == 1 ? true : false);
                course.setTags(new ArrayList<TagItem>());
                if (jsonObject.has("tagArr")) {
                    JSONArray troops = jsonObject.getJSONArray("tagArr");
                    for (int j = 0; j < troops.length(); j++) {
                        JSONObject troopObject = troops.getJSONObject(j);
                        TagItem item = new TagItem();
                        item.setTagId(troopObject.getString("tagId"));
                        item.setTagName(troopObject.getString("tagName"));
                        course.getTags().add(item);
                    }

                }
                // 图片
                course.setImages(new ArrayList<String>());
                if (jsonObject.has("imageArr")) {
                    JSONArray images = jsonObject.getJSONArray("imageArr");
                    for (int j = 0; j < images.length(); j++) {
                        JSONObject jsonImages = images.getJSONObject(j);
                        course.getImages().add(jsonImages.getString("imageUrl"));
                    }
                }
                // The item is added only after its tags and images are filled.
                basePacket.getList().add(course);
            }
            return basePacket;
        }
    }
}
