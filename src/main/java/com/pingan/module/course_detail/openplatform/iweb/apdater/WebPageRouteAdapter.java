/*
 * Routes page-navigation requests from web content for a BaseActivity host. gotoCourseDetail
 * builds a PaCourseInfoFragment, hands it to the activity's PushFragmentToDetails, and keeps the
 * JS callback until the host resumes. addWaiting and cancelWaiting forward loading-indicator
 * requests to the WebBehaviorListener.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.content.Intent;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.livetemp.LiveEnterCallback;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.openplatform.business.CallBack;
import com.pingan.module.course_detail.openplatform.business.IPageRouter;
import com.pingan.module.course_detail.openplatform.iweb.listener.WebBehaviorListener;

/**
 * 页面路由接口适配
 */

public class WebPageRouteAdapter implements IPageRouter, LiveEnterCallback {

    /**
     * Host used to push detail fragments. destroy sets it to null, after which gotoCourseDetail
     * does nothing.
     */
    private BaseActivity                activity;

    /**
     * Pending JS callback, run once by resume. Only gotoCourseDetail assigns it; gotoWonderful,
     * gotoWonderfullClassify and gotoPractice take a parameter of the same name that shadows this
     * field.
     */
    private CallBack                    mPageRouterCallBack;

    /**
     * May be null; both waiting methods check it before forwarding.
     */
    private WebBehaviorListener        mWebBehaviorListener;

    public WebPageRouteAdapter(BaseActivity activity, WebBehaviorListener listener) {
        this.activity = activity;
        this.mWebBehaviorListener = listener;
    }

    @Override
    public void destroy() {

        // The callback and listener are kept, so a pending callback can still run on the next
        // resume.
        this.activity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

        // Clearing after onBack means one navigation produces one callback, even if the host
        // resumes several times.
        if (mPageRouterCallBack != null) {
            mPageRouterCallBack.onBack();
            mPageRouterCallBack = null;
        }
    }

    private void showDownloadAppDialog() {
    }

    /**
     * 用户活动得分详情
     *  @param jsonParam     传入赛程ID
     * @param callBack_JS*/
    @Override
    public void gotoAudienceScore(String jsonParam, CallBack callBack_JS) {

    }

    /**
     * AI助理首页
     * @param callBack_JS*/
    @Override
    public void gotoAIHome(CallBack callBack_JS) {

    }

    /**
     * 个人中心
     * @param jsonData     json数据
     * @param studyDays     总学习天数
     * @param callBack_JS*/
    @Override
    public void gotoPersonalCenter(String jsonData, String studyDays, CallBack callBack_JS) {

    }

    /**
     * 问卷组件
     * @param questionID             问卷ID
     * @param launchId               问卷启动ID --- 可以用于上报
     * @param notificationId         消息ID --- 可以是空的
     * @param notificationBusinessId 业务ID --- 可以是空的
     * @param launchType             问卷启动类型 --- 可以用于上报  必传 对应问卷启动类型的code
     */
    @Override
    public void gotoQuestionNair(String questionID, String launchId, String notificationId, String notificationBusinessId, int launchType,
                      CallBack callBack_JS) {

    }

    /**
     * 摇一摇抽奖界面
     * @param callBack_JS*/
    @Override
    public void gotoMinePrize(CallBack callBack_JS) {

    }

    /**
     * 自主学习申请
     * @param callBack_JS*/
    @Override
    public void gotoStudyTask(int activeType, CallBack callBack_JS) {

    }

    /**
     * 我的课程
     * @param callBack_JS*/
    @Override
    public void gotoMyCourse(CallBack callBack_JS) {

    }

    /**
     * 我的电子书
     * @param callBack_JS*/
    @Override
    public void gotoEBookList(CallBack callBack_JS) {

    }

    /**
     * 我的学习资料
     * @param callBack_JS*/
    @Override
    public void gotoLearningFile(CallBack callBack_JS) {

    }

    /**
     * 看直播
     * @param jsonParam     配置直播间参数
     *                      //"id": 234234, // 必填，应用账号ID
     *                      //"account": "1232", // 必填，用户账号
     *                      //"appk": "234234234", // 必填，应用appkey
     *                      //"signature":"xxx", // 非必填，用户签名
     *                      //"timestamp":1230405060 // 非必填，时间戳
     * @param callBack_JS
     */
    @Override
    public void gotoLive(String jsonParam, CallBack callBack_JS) {

    }

    /**
     * 报名直播
     * @param jsonParam     配置直播间参数
     *                      // 必填]：活动id，如： “111111”,
     *                      //"modelType": 55 | 88, // 必填[55: 字符串，88：数字]：报名类型，如：“55”,
     *                      //"comefrom": 1111, // 非必填：报名渠道值，顾客可根据实际需求填写，如：”1111”
     * @param callBack_JS
     */
    @Override
    public void gotoApplyLive(String jsonParam, CallBack callBack_JS) {

    }

    /**
     * 企业学校课程列表
     * @param callBack_JS
     */
    public void gotoCourseList(CallBack callBack_JS){

    }

    /**
     * 超市
     * @param callBack_JS
     */
    public void gotoSchoolHome(CallBack callBack_JS){

    }


    /**
     * 发现
     * @param callBack_JS
     */
    public void gotoStore(CallBack callBack_JS){

    }

    @Override
    public void gotoWonderful(CallBack mPageRouterCallBack) {


    }

    @Override
    public void gotoWonderfullClassify(CallBack mPageRouterCallBack) {

    }

    @Override
    public void gotoPractice(String token, String userAgent, CallBack mPageRouterCallBack) {

    }

    @Override
    public void gotoPracticeRobot(String userAgent, String robotId, CallBack callBack) {

    }

    /**
     * 培训申请（外部能力：通告）
     * @param parameter
     * @param callback
     */
    @Override
    public void gotoTraining(String parameter, CallBack callback) {

    }

    @Override
    public void gotoExam(String parameter, CallBack callback) {

    }

    @Override
    public void gotoFaceCourse(String params, CallBack callBack) {

    }

    @Override
    public void gotoRecommand(String s, CallBack callback) {

    }

    @Override
    public void handleResult(int i, Object[] objects) {

    }

    public void gotoCourseDetail(String courseId, String recommendId, CallBack callback) {

        // After destroy the request is dropped, and the callback is neither stored nor called.
        if(activity == null){
            return;
        }
        // Stored before pushing so that the next resume calls its onBack. A second request before
        // that resume replaces the earlier callback.
        mPageRouterCallBack = callback;

        // courseId and recommendId pass through; the other arguments are fixed.
        PaCourseInfoFragment couresDetailFragment = PaCourseInfoFragment.newInstance(0,courseId, "", 0,recommendId);
        activity.PushFragmentToDetails(couresDetailFragment);
    }

    @Override
    public void addWaiting() {
        // Without a listener, no loading indicator is shown.
        if(mWebBehaviorListener != null){
            mWebBehaviorListener.addLoading();
        }
    }

    @Override
    public void cancelWaiting() {
        // Mirrors addWaiting; calls are forwarded one for one, with no counting here.
        if(mWebBehaviorListener != null){
            mWebBehaviorListener.cancelLoading();
        }
    }
}
