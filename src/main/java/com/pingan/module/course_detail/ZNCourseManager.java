/*
 * Gives a host app its entry point into the course module through a lazily created singleton. The
 * host calls init with its Application, then setUser with the logged-in user, then startZNCourse
 * to open a course. init sets up the sub-modules and the open platform and stores the application
 * in static holders. setUser writes the user id and session into the request config and the saved
 * login record, then requests user info. startZNCourse hands a course fragment to DetailActivity
 * through a shared global field, and the background-play setting switches the overlay permission
 * check.
 */
package com.pingan.module.course_detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.bridge.PluginLoaderManager;
import com.pingan.base.util.Global;
import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.common.LoginItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.openplatform.ZNOpenPlatformEngine;
import com.pingan.module.course_detail.utils.CheckPermission;
import com.pingan.module.course_detail.utils.UserUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZNCourseManager {

    public static final int Prd = 0;        // 生产
    public static final int Stg1 = 1;      // 预生产
    public static final int Stg2 = 2;      // 测试

    @Retention(RetentionPolicy.SOURCE)
    public @interface Evn{

    }

    private static ZNCourseManager instance;

    private ZNCourseManager() { }

    /**
     * The outer null check avoids taking the lock once the instance exists; the inner check stops
     * two threads that both saw null from each creating one.
     */
    public static ZNCourseManager getInstance() {

        if (instance == null) {

            synchronized (ZNCourseManager.class) {

                if (instance == null) {

                    instance = new ZNCourseManager();
                }
            }
        }

        return instance;
    }

    private boolean isNeedPlayBackground = true;
    /**
     * Time of the last startZNCourse call, used for tap debouncing; starting at 0 means the first
     * call always passes, since the current time minus 0 exceeds 500.
     */
    private long lastPlayTime = 0;

    /**
     * Returns mContext, which stays null if init was never called or was given null.
     */
    private static Application getContext() {
        return mContext;
    }

    /**
     * 设置是否允许app在后台播放视频
     */
    public void setNeedPlayBackground(boolean needPlayBackground) {
        isNeedPlayBackground = needPlayBackground;
        // The overlay check is enabled exactly when background playback is disallowed: passing
        // false turns it on, and passing true turns it off.
        if (needPlayBackground) {
            CheckPermission.setCheckOverlay(false);
        } else {
            CheckPermission.setCheckOverlay(true);
        }
    }

    /**
     * 获取app在后台播放视频设置
     */
    public boolean getNeedPlayBackground() {
        return isNeedPlayBackground;
    }

    /**
     * 私有application静态变量
     */
    private static Application mContext;

    /**
     * 初始化（包括初始化课程模块和 开放平台）
     * <p>
     * 建议 Application 中调用
     */
    public void init(Application context) {

        // Sub-modules and the open platform are initialised before the null check, so they run
        // even when context is null, and the open platform receives the raw argument.
        PluginLoaderManager.getInstance().initAllSubModules();

        // 开放平台初始化
        ZNOpenPlatformEngine.getInstance().initialize(context);

        // With a null context, the global holders fall back to Utils.getApp(), but mContext is
        // left unchanged, so getContext can still return null.
        if (context != null) {
            mContext = context;
            ZNApplication.setZNContext(context);
            PinganBaseApplication.setIntstance(context);
        } else {
            ZNApplication.setZNContext(Utils.getApp());
            PinganBaseApplication.setIntstance(Utils.getApp());
        }
    }

    /**
     * 设置用户
     */
    public void setUser(String umId, String sid) {

        // The request config is updated first, then the login record is persisted, then user info
        // is fetched for umId.
        CoreConfig.setSid(sid);
        CoreConfig.setUmId(umId);

        LoginItem loginItem = new LoginItem();
        loginItem.setUmId(umId);
        loginItem.setsId(sid);

        LoginBusiness.getInstance().saveLoginItem(loginItem);

        // 查询用户信息
        UserUtil.getUserInfo(umId);
    }

    /**
     * 启动课程视频（带上课时任务）页面
     *
     * @param act
     * @param courseId    课程 id
     * @param studyTaskid 如果有上课任务需传入任务id，否则传入 ""，如果没有上课任务则该参数无用
     * @param isSynch     传给课程详情页的同步标记
     */
    public void startZNCourse(Activity act, String courseId, String studyTaskid, boolean isSynch) {
        // 以免外层用户无限点击导致app弹出多个相同的fragment或者出现异常
        long currentTime = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1300 ms differ by 300, which is not more than 500, so the
        // second returns. lastPlayTime is updated even on a rejected call, so taps that each come
        // under 500 ms after the previous one keep being rejected.
        boolean statusJudge = (currentTime - lastPlayTime) > 500;
        lastPlayTime = currentTime;
        if (!statusJudge) {  //两次查询间隔小于500ms 被认为快速点击频繁访问
            return;
        }
        // The fragment is stored in Global.mDetailFragment before the activity starts; the intent
        // carries only its hashCode under "hash".
        PaCourseInfoFragment fragment = PaCourseInfoFragment.newInstance("", courseId, "", 0, studyTaskid, "category", isSynch);
        fragment.setFrom("11-课程详情");
        Global.getInstance().mDetailFragment = fragment;
        Intent intent = new Intent();
        intent.setClass(act, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        act.startActivity(intent);
    }
}
