/*
 * Fetches one course's detail from the server and turns its first courseware into playback
 * parameters for a video player. getVideoParamFromCourseId builds an HttpRequestParam and a small
 * body map. It wraps them, together with an anonymous DBController.CallBack, in a CourseInfoModel
 * and hands that to the DBController singleton to load. The callback reports a state through
 * OnPlayParam: HAS_RES, NOT_RES, NOT_NET or HAS_DOWN. Only the HAS_RES report carries a
 * VideoParam, and it is built only when the first courseware is a video that
 * CourseDetailHelper.canLearn accepts.
 */
package com.pingan.module.course_detail;

import com.pingan.jar.base.DBController;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseInfoModel;
import com.pingan.module.course_detail.entity.CourseInfoReceivePacket;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.http.GetCourseUrl;
import com.pingan.module.course_detail.other.http.HttpModel;
import com.pingan.module.course_detail.support.CourseDetailHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程播放地址获取
 */
public class CourseVideoHelper {

    /**
     * 播放视频参数返回
     */
    public interface OnPlayParam {
        /***
         * 有数据
         */
        int HAS_RES = 2;

        /***
         * 网络请求失败
         */
        int NOT_NET = 0;

        /***
         * 无数据
         */
        int NOT_RES = 1;

        /**
         * 本地存在缓存
         */
        int HAS_DOWN = 3;

        /**
         * @param state      {@link #HAS_RES}{@link #NOT_NET}{@link #NOT_RES}{@link #HAS_DOWN}
         * @param videoParam
         */
        void onVideoParam(int state, VideoParam videoParam);
    }

    /**
     * 被动播放
     *
     * @param courseId
     * @param onPlayParam
     */
    public static void getVideoParamFromCourseId(final String courseId, boolean isStoreCourse, final OnPlayParam onPlayParam) {
        // Builds the course-detail request for one course. The result only ever reaches the caller
        // through onPlayParam. When the packet is null, no state is reported at all.
        HttpRequestParam requestParam = new HttpRequestParam();
        // The endpoint path depends on isStoreCourse, so store courses and regular courses use
        // different detail URLs under the same server host.
        String url = HttpModel.getServerHost() + GetCourseUrl.getCourseDetailUrl(isStoreCourse);
        requestParam.setUrl(url);
        requestParam.addBodyParameter("courseId", courseId);
        // These body values are fixed: courseWareId is sent empty and lv as "0". Only courseId
        // changes from call to call.
        requestParam.addBodyParameter("courseWareId", "");
        requestParam.addBodyParameter("lv", "0");
        requestParam.setMethod(0);
        // tempBody carries only courseId and is passed to CourseInfoModel alongside the request.
        Map<String, Object> tempBody = new HashMap<String, Object>();
        tempBody.put("courseId", courseId);
        DBController.CallBack<ClassItem, CourseInfoReceivePacket> callback = new DBController.CallBack<ClassItem, CourseInfoReceivePacket>() {

            @Override
            public void onSuccess(List<ClassItem> data_list, CourseInfoReceivePacket receivePacket, Object OtherObj) {
                if (receivePacket != null) {
                    try {
                        // The list handed in by the loader takes priority; the packet's own
                        // courseware array is used only when data_list is null. An empty but
                        // non-null data_list is kept and ends up as NOT_RES below.
                        List<ClassItem> courseWareList = data_list;
                        if (courseWareList == null) {
                            if (receivePacket != null) {
                                courseWareList = receivePacket.getCourseFileArr();
                            }
                        }
                        // Four conditions are checked left to right: a null list, an empty list,
                        // course state "8", or learnable "0". A null state makes equals throw, and
                        // the catch below turns that into NOT_NET.
                        if (courseWareList == null || courseWareList.size() == 0 || receivePacket.getState().equals("8") || "0".equals(receivePacket.getLearnable())) {
                            // 课程状态不允许学习，或者无课件
                            if (onPlayParam != null) {
                                onPlayParam.onVideoParam(OnPlayParam.NOT_RES, null);
                            }
                            return;
                        }
                        // CourseItem gathers the course-level fields that
                        // CourseDetailHelper.canLearn checks together with the chosen courseware.
                        CourseItem courseItem = new CourseItem();
                        courseItem.setCourseId(courseId);
                        courseItem.setState(receivePacket.getState());
                        courseItem.setStoreCourse(isStoreCourse);
                        courseItem.setCourseWareList(courseWareList);
                        courseItem.setLearnRules(receivePacket.getLearnRules());
                        // Stays false unless the first courseware passes both the video check and
                        // canLearn, which leads to the NOT_RES fallback below.
                        boolean isCanPlay = false;
                        if (courseWareList != null && courseWareList.size() > 0) {
                            // Only the first courseware is considered. If it is not a video type,
                            // later video coursewares are never tried and the result is NOT_RES.
                            if (CourseDetailHelper.isVideoCourse(courseWareList.get(0).getType())) {
                                ClassItem currentClassItem = courseWareList.get(0);
                                if (CourseDetailHelper.canLearn(courseItem, currentClassItem)) {
                                    isCanPlay = true;
                                    VideoParam videoParam = new VideoParam();
                                    videoParam.setCourseId(courseId);
                                    // In the orientation mapping below, "L" gives setLand(true)
                                    // and any other value, null included, gives false.
                                    videoParam.setclassid(currentClassItem.getCoursewareId());
                                    videoParam.setUrl(currentClassItem.getPlayUrl());
                                    videoParam.setCanSeek(currentClassItem.isCanSeek());
                                    videoParam.setTitle(currentClassItem.getFileName());
                                    videoParam.setSupervise(currentClassItem.isSupervise());
                                    // Fixed flags for this path: not from JS, not from the
                                    // catalog, allInParam set to true, plus the caller's
                                    // store-course flag.
                                    videoParam.setFromJs(false);
                                    videoParam.setLand("L".equals(currentClassItem.getOrientation()));
                                    videoParam.setFromCatalog(false);
                                    videoParam.setAllInParam(true);
                                    videoParam.setStoreCourse(isStoreCourse);
                                    if (onPlayParam != null) {
                                        onPlayParam.onVideoParam(OnPlayParam.HAS_RES, videoParam);
                                    }
                                }
                            }
                        }
                        // Reached both when the first courseware is not a video and when canLearn
                        // rejects it.
                        if (!isCanPlay) {
                            if (onPlayParam != null) {
                                onPlayParam.onVideoParam(OnPlayParam.NOT_RES, null);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while building the result, including one thrown by the
                        // listener itself, is reported here as NOT_NET.
                        if (onPlayParam != null) {
                            onPlayParam.onVideoParam(OnPlayParam.NOT_NET, null);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorNo, Response errorResponse) {
                try {
                    String code = errorResponse.getJsonObject().optString("code");
                    // Only code E22022 maps to HAS_DOWN. Every other code, including a missing
                    // one, maps to NOT_NET. If reading the error body throws, NOT_NET is reported.
                    if ("E22022".equals(code)) {
                        // 已有缓存
                        if (onPlayParam != null) {
                            onPlayParam.onVideoParam(OnPlayParam.HAS_DOWN, null);
                        }
                    } else {
                        // 无网络
                        if (onPlayParam != null) {
                            onPlayParam.onVideoParam(OnPlayParam.NOT_NET, null);
                        }
                    }
                } catch (Exception e) {
                    if (onPlayParam != null) {
                        onPlayParam.onVideoParam(OnPlayParam.NOT_NET, null);
                    }
                }
            }

        };
        // Passing CourseInfoReceivePacket.class lets the model produce the packet type this
        // callback expects.
        CourseInfoModel model = new CourseInfoModel(requestParam, tempBody, callback, CourseInfoReceivePacket.class);
        // This method reports nothing itself; every result reaches the caller only through the
        // callback above.
        DBController.getInstance().load(model);
    }

}
