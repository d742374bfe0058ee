/*
 * Keeps a name-to-factory registry for bridge tasks, where each action key maps to a
 * TaskParseFactory built around a ZNTask subclass. The static block fills the registry when the
 * class loads, and registerHandler can add more entries later. Every registration lands in
 * sAllTaskReference, which getFactory reads; global ones also go into sGlobalTaskReference, the
 * set held for the whole ZNView run. Both maps are ConcurrentHashMaps, so registering and looking
 * up from different threads is allowed, and registering a key again replaces its factory in
 * whichever maps that call writes to.
 */
package com.pingan.module.course_detail.openplatform.common;

import com.pingan.module.course_detail.openplatform.task.TaskParseFactory;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.task.audio.StartRecordTask;
import com.pingan.module.course_detail.openplatform.task.audio.StopRecordTask;
import com.pingan.module.course_detail.openplatform.task.business.ToNativeTask;
import com.pingan.module.course_detail.openplatform.task.business.TrackDataTask;
import com.pingan.module.course_detail.openplatform.task.device.GetLoginInfoTask;
import com.pingan.module.course_detail.openplatform.task.device.GetSystemInfoTask;
import com.pingan.module.course_detail.openplatform.task.device.GetWifiStateTask;
import com.pingan.module.course_detail.openplatform.task.navigation.SetNavigationJSBackTask;
import com.pingan.module.course_detail.openplatform.task.navigation.SetNavigationStyleTask;
import com.pingan.module.course_detail.openplatform.task.navigation.SetNavigationTitleTask;
import com.pingan.module.course_detail.openplatform.task.platform.OPLoginTask;
import com.pingan.module.course_detail.openplatform.task.platform.OpenVConsoleTask;
import com.pingan.module.course_detail.openplatform.task.platform.UserInfoTask;
import com.pingan.module.course_detail.openplatform.task.platform.ZNConfigTask;
import com.pingan.module.course_detail.openplatform.task.qrcode.ScanTask;
import com.pingan.module.course_detail.openplatform.task.router.TurnToNativeTask;
import com.pingan.module.course_detail.openplatform.task.sdk.ZnGetDevTask;
import com.pingan.module.course_detail.openplatform.task.sdk.ZnSendInfoTask;
import com.pingan.module.course_detail.openplatform.task.sdk.ZnShowCourseTask;
import com.pingan.module.course_detail.openplatform.task.share.BankDataShare;
import com.pingan.module.course_detail.openplatform.task.share.ShareAwardPicTask;
import com.pingan.module.course_detail.openplatform.task.share.SharePopupTask;
import com.pingan.module.course_detail.openplatform.task.share.ShareTask;
import com.pingan.module.course_detail.openplatform.task.share.ShowShareTask;
import com.pingan.module.course_detail.openplatform.task.webview.CloseAllWebViewTask;
import com.pingan.module.course_detail.openplatform.task.webview.CloseWebViewTask;
import com.pingan.module.course_detail.openplatform.task.webview.GoBackTask;
import com.pingan.module.course_detail.openplatform.task.webview.GoForwardTask;
import com.pingan.module.course_detail.openplatform.task.webview.LoadURLTask;
import com.pingan.module.course_detail.openplatform.task.webview.OpenBrowserTask;
import com.pingan.module.course_detail.openplatform.task.webview.ReloadTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static state, and the registry is filled when the class is first initialized, so
 * getFactory needs no setup call before use.
 */
public class ZNCommonTaskReference {

    private static final String TAG = "ZNCommonTaskReference";

    /**
     * 该sGlobalTaskReference为在ZNView运行过程中一直所需的task列表
     * 如果因为部分功能的支持而需要在运行过程中动态增减Task请新建循环别名大map自行管理
     * 防止占用额外的内存
     */
    public static final ConcurrentHashMap<String, TaskParseFactory> sGlobalTaskReference = new ConcurrentHashMap<>();

    /**
     * Full registry read by getFactory; unlike sGlobalTaskReference it also holds entries
     * registered with global set to false.
     */
    private static final ConcurrentHashMap<String, TaskParseFactory> sAllTaskReference = new ConcurrentHashMap<>();

    static {
        //初始化非ZNView生命周期全局持有的task
        registerHandler(ZNConstants.Task.SET_NAVIGATION_JS_BACK, SetNavigationJSBackTask.class, true);
        // Every registration in this block passes global as true, so each of these keys sits in
        // both maps with the same factory instance.
        registerHandler(ZNConstants.Task.SET_NAVIGATION_TITLE, SetNavigationTitleTask.class, true);
        registerHandler(ZNConstants.Task.SET_NAVIGATION_STYLE, SetNavigationStyleTask.class, true);
        //此处管理跟业务相关的task
        //其他调用注册方法形势注册
        //命名统一采用驼峰格式
        registerHandler(ZNConstants.Task.ZN_CONFIG, ZNConfigTask.class, true);
        // Keys are read from ZNConstants.Task fields at this moment; those fields are not final,
        // so reassigning one later leaves the entry stored under its old text.
        registerHandler(ZNConstants.Task.OPEN_PLATFORM_LOGIN, OPLoginTask.class, true);
        registerHandler(ZNConstants.Task.GET_USER_INFO, UserInfoTask.class, true);
        registerHandler(ZNConstants.Task.OPEN_V_CONSOLE, OpenVConsoleTask.class, true);
        registerHandler(ZNConstants.Task.SCAN, ScanTask.class, true);
        registerHandler(ZNConstants.Task.CLOSE_WEB_VIEW, CloseWebViewTask.class, true);
        registerHandler(ZNConstants.Task.LOAD_URL, LoadURLTask.class, true);
        registerHandler(ZNConstants.Task.GO_BACK, GoBackTask.class, true);
        registerHandler(ZNConstants.Task.GO_FORWARD, GoForwardTask.class, true);
        registerHandler(ZNConstants.Task.CLOSE_ALL_WEB_VIEW, CloseAllWebViewTask.class, true);
        registerHandler(ZNConstants.Task.PAGE_RELOAD, ReloadTask.class, true);
        registerHandler(ZNConstants.Task.OPEN_BROWSER , OpenBrowserTask.class, true);

        // Some ZNConstants.Task keys, such as GET_LOCATION, SHOW_ALERT and SHOW_SHARE_PIC, are not
        // registered in this block, so getFactory returns null for them until registerHandler is
        // called with them.
        registerHandler(ZNConstants.Task.TO_NATIVE, ToNativeTask.class, true);
        registerHandler(ZNConstants.Task.TRACK_DATA, TrackDataTask.class, true);
        registerHandler(ZNConstants.Task.GET_SYSTEM_INFO, GetSystemInfoTask.class, true);
        registerHandler(ZNConstants.Task.WIFI_STATE, GetWifiStateTask.class, true);
        registerHandler(ZNConstants.Task.GET_LOGIN_INFO, GetLoginInfoTask.class, true);
        registerHandler(ZNConstants.Task.SHARE, ShareTask.class, true);
        // popup分享
        registerHandler(ZNConstants.Task.SHARE_POPUP, SharePopupTask.class, true);
        // 银行数据分享
        registerHandler(ZNConstants.Task.BANK_DATA_SHARE, BankDataShare.class, true);

        // 中奖信息图片分享
        registerHandler(ZNConstants.Task.SHOW_AWARD_SHARE_PIC, ShareAwardPicTask.class, true);

        // show 分享
        registerHandler(ZNConstants.Task.SHOW_SHARE, ShowShareTask.class, true);
        // 跳转到hibrid或者native
        registerHandler(ZNConstants.Task.TURN_TO_NATIVE, TurnToNativeTask.class, true);

        //start 录音
        registerHandler(ZNConstants.Task.AUDIO_START_RECORD, StartRecordTask.class, true);
        //stop 录音
        registerHandler(ZNConstants.Task.AUDIO_STOP_RECORD, StopRecordTask.class, true);
        //注册sdk设备ID
        registerHandler(ZNConstants.Task.znGetDev, ZnGetDevTask.class, true);

        //注册互动SDK课程注册信息
        registerHandler(ZNConstants.Task.znSendInfo, ZnSendInfoTask.class, true);
        //注册互动SDK课程信息显示
        registerHandler(ZNConstants.Task.znShowCourse, ZnShowCourseTask.class, true);
    }

    /**
     * 注册Task, 一些需要在ZNTextView生命周期内全局持有的Task需要标记global参数参数为true
     *
     * @param actionKey 注册单元的别名
     * @param tClass    Task的类
     * @param global    是否全局引用
     */
    public static <T extends ZNTask> void registerHandler(String actionKey, Class<T> tClass, boolean global) {
        // One factory is built per call and that same instance goes into both maps, so for example
        // registerHandler("znScan", ScanTask.class, true) leaves one object under "znScan" in each
        // map.
        TaskParseFactory factory = new TaskParseFactory<T>(tClass);
        // ConcurrentHashMap rejects null keys, so a null actionKey throws NullPointerException
        // here; an existing entry with the same key is replaced.
        sAllTaskReference.put(actionKey, factory);
        // With global false the key goes only into sAllTaskReference; if that key had been
        // registered earlier as global, sGlobalTaskReference keeps the older factory, and the two
        // maps then differ for that key.
        if (global) {
            sGlobalTaskReference.put(actionKey, factory);
        }
    }

    /**
     * Reads only sAllTaskReference, so global and non-global tasks are found alike; an
     * unregistered key gives null and a null key throws NullPointerException, as
     * ConcurrentHashMap.get does.
     */
    public static TaskParseFactory getFactory(String actionKey) {
        return sAllTaskReference.get(actionKey);
    }
}
