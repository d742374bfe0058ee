/*
 * Lists what the host app offers other modules: opening the search, login, main and browser
 * screens, checking for updates, sharing to IM, and saving login and upload state. Callers get it
 * from BridgeFactory.getHostBridge, which falls back to a proxy when the registered class cannot
 * be loaded.
 */
package com.pingan.base.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;

/**
 * Under that fallback, every method shows a not-supported toast. isImEnable and getShareUserName
 * then return null, not false or an empty name, so callers should test for null before unboxing.
 */
public interface IHost extends IBridge {
    /**
     * 跳转到宿主的搜索页面
     */

    void jumpToZnSearch(Context context);

    /**
     * 检查是否有新版本
     */

    void checkUpdate(Activity a, boolean silent);

    /**
     * 帮助中心(目前用于我的界面和登录界面)
     */

    void showZNHelpDialog(Context context, boolean canCancelable);

    /**
     * 判断IM 是否启动
     */

    Boolean isImEnable();


    /**
     * 上报学习状态
     */

    void reportLearningState(String courseId);

    /**
     * 到登录页面
     */
    void gotoLoginActivity(Activity a);

    /**
     * 到首页
     */

    void gotoMainActivity(Activity a);

    /**
     * 获取im 中的userName
     */
    String getShareUserName();

    /**
     * @param jsonObject just save
     */
    void saveLoginInfo(LoginZhiNiao.Entity jsonObject);


    /**
     * @bitmap 待分享图片 score 得分 topText1 标题；topText2 分享语
     */
    void sharePracticeImage(Bitmap bitmap, double score, String topText1, String topText2,
                            BaseActivity baseActivity, String userId);

    /**
     * @param courseId        课程id
     * @param title           课程标题
     * @param previewImageUrl 预览图片
     * @param url             点击图片的跳转链接
     */
    void shareCourseToIm(Activity activity, String courseId, String title,
                         String previewImageUrl, String url);


    /**
     * Takes a raw int state; this interface defines no named codes for it.
     */
    void updateSuperviseStatusColumn(int state);

    //更新面部图片的上传状态
    void updateFaceImageUploadColumn(String faceImage, boolean facesuc);

    /**
     * 打开网页浏览器
     */
    void openWebBrowser(Context activity, String url, String title, String shareContent, String shareImage, String shareUrl, String type, String userId, Boolean needLogin, int toolsBarMenuId, boolean showToolbar, boolean showMenu, int flag, BaseActivity.OnFragmentResultListener onFragmentResultListener);

    //跳转推荐课程界面
    void goToPublishCoursePage(Activity a);
}
