/*
 * Groups the string keys and templates shared by the bridge: JSBridge holds the URL scheme,
 * JavaScript snippets and message field names, Task holds the action keys that
 * ZNCommonTaskReference maps to task factories, ZNTaskKey holds further keys, and ViewKey names
 * the navigation bar views. JSBridge, Task and ZNTaskKey fields are public static but not final,
 * so any code can reassign them at runtime, while values already built from them, such as
 * RETURN_DATA or registry keys, keep their old text.
 */
package com.pingan.module.course_detail.openplatform.common;

public final class ZNConstants {

    public static final class JSBridge {
        public static String EMPTY_STR = "";
        public static String URL_SCHEME = "zhiniao://";
        public static String RETURN_DATA = URL_SCHEME + "return";
        public static String JS_BRIDGE_LOADED = URL_SCHEME + "__BRIDGE_LOADED__";
        public static String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
        /**
         * Format template with one %s placed inside single quotes, so String.format with "{}"
         * yields "javascript:WebViewJavascriptBridge._handleMessageFromNative('{}');" and a
         * payload needs its quotes and backslashes escaped before formatting.
         */
        public static String HANDLE_MESSAGE_FROM_NATIVE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
        /**
         * Two %s slots, function name then argument: formatting with "cb" and "ok" yields
         * "javascript:cb('ok');".
         */
        public static String LOCATION_JS_CALLBACK = "javascript:%s('%s');";
        /**
         * Same call prefix as HANDLE_MESSAGE_FROM_NATIVE but without the quoted argument and
         * trailing semicolon.
         */
        public static String HANDLE_MESSAGE_FROM_NATIVE_FINAL = "javascript:WebViewJavascriptBridge._handleMessageFromNative";

        public static String SUCCESS_CALLBACK_ID = "successCallbackId";
        public static String FAIL_CALLBACK_ID = "failCallbackId";
        public static String RESPONSE_ID = "responseId";
        public static String RESPONSE_DATA = "responseData";
        public static String STATE = "state";
        /**
         * Values for the STATE field: 0 means success and 1 means failure.
         */
        public static int STATE_SUCCESS = 0;
        public static int STATE_FAILED = 1;
        public static String DATA = "data";
        public static String HANDLER_NAME = "handlerName";

        public static String ERROR_CODE = "errorCode";
        /**
         * The key text is "message", not "errorMessage", so JSON built or read with this constant
         * uses that name.
         */
        public static String ERROR_MESSAGE = "message";
    }

    /**
     * Values are the keys ZNCommonTaskReference registers factories under; two fields with equal
     * text would share one registry slot, with the later registration winning.
     */
    public static final class Task {

        public static String GET_LOCATION = "znGetLocation";

        public static String START_LOCATION = "znFreguentConnect";

        public static String STOP_LOCATION = "znStopFreguentConnect";

        public static String SHOW_LOADING = "znShowLoading";

        public static String HIDE_LOADING = "znHideLoading";

        // 域名合法性校验
        public static String ZN_CONFIG = "znConfig";

        public static String IS_LOCATION_SERVICE_ENABLED = "znIsLocationServiceEnabled";

        // 模拟登陆
        public static String OPEN_PLATFORM_LOGIN = "openPlatformLogin";

        // 获取门户用户信息
        public static String GET_USER_INFO = "znGetUser";

        // 显示WebDebugView
        public static String OPEN_V_CONSOLE = "webDebug";

        // 扫码
        public static String SCAN = "znScan";

        // 本地弹窗
        public static String SHOW_ALERT = "znShowAlert";

        // 网址类型弹窗
        public static String SHOW_WARNING = "znShowWarning";

        // 时间选择器
        public static String SHOW_CHOOSE_DATE = "znShowChooseDate";

        // 本地确认类型弹窗
        public static String SHOW_CONFIRM = "znShowConfirm";

        // 本地提示弹窗
        public static String SHOW_PROMPT = "znShowPrompt";

        // 关闭WebView
        public static String CLOSE_WEB_VIEW = "znCloseWebView";

        // 关闭所有WebView
        public static String CLOSE_ALL_WEB_VIEW = "znCloseAllWebView";

        // 加载http url
        public static String LOAD_URL = "znLoadURL";

        // WebView回退
        public static String GO_BACK = "znGoBack";

        // WebView前进
        public static String GO_FORWARD = "znGoForward";

        // 页面刷新
        public static String PAGE_RELOAD = "znReload";

        // 设置NaviJSBack
        public static String SET_NAVIGATION_JS_BACK = "znSetNaviJSBack";

        // 设置导航栏标题
        public static String SET_NAVIGATION_TITLE = "znSetNaviTitle";

        // 设置导航栏样式
        public static String SET_NAVIGATION_STYLE = "znSetNaviStyle";

        // 调用到native功能
        public static String TO_NATIVE = "znToNative";

        public static String TRACK_DATA = "znTrackData";
        // 打开浏览器
        public static String OPEN_BROWSER = "znOpenBrowser";

        public static String GET_SYSTEM_INFO = "znGetSystemInfo";

        public static String WIFI_STATE = "znGetWifiState";

        public static String GET_LOGIN_INFO = "znGetLoginInfo";

        public static String SHARE = "znShare";

        public static String SHARE_POPUP = "znSharePopup";

        public static String BANK_DATA_SHARE = "znBankDataShare";

        public static String SHOW_SHARE_PIC = "znSharePic";

        public static String SHOW_AWARD_SHARE_PIC = "znAwardPicShare";

        public static String SHOW_PET_SHARE_PIC = "znShareKeepingPets";

        public static String SHOW_PRIZE_RECEIVER_INFO = "znEditRecAddress";

        public static String SHOW_SHARE = "znShowSharePoster";

        public static String SHOW_YEAR_LUCK_CARD = "znYearLuckCard";

        public static String SHOW_USER_APPRAISE_SHARE = "znShareUserAppraise";

        // 显示虚假中奖弹窗
        public static String ZN_FICTITIOUS_AWARD = "znFictitiousAward";

        //录音功能
        public static String AUDIO_START_RECORD = "znStartRecord";
        //结束并上传录音文件
        public static String AUDIO_STOP_RECORD = "znStopRecord";

        //注册sdk设备ID
        public static String znGetDev = "znGetDev";

        //注册互动sdk课程信息
        public static String znSendInfo = "znSendInfo";

        //显示互动sdk课程信息
        public static String znShowCourse = "znShowCourse";

        public static String TURN_TO_NATIVE = "znTurnToNative"; // 跳转到hibrid或者native
    }

    /**
     * More string keys, written in snake_case unlike the camelCase Task values.
     */
    public static final class ZNTaskKey {
        public static String TASK_EXECUTE_RESULT = "task_execute_result";
        public static String PAGE_URL = "page_url";
        public static String FUNCTION_NAME = "function_name";
        public static String RESPONSE = "response";
        public static String API_ARRAY = "api_array";
        public static String JSON_RAW_DATA = "json_raw_data";
    }

    /**
     * znTextView使用的View的Key
     */
    public static final class ViewKey {
        // 容纳左中右三个大区块的根布局
        public static final String TITLE_LAYOUT = "titleLayout";
        // 左侧的返回课首按钮
        public static final String TITLE_LEFT_CLOSE_BTN = "titleLeftCloseButton";
        // 左侧的后退按钮
        public static final String TITLE_LEFT_BTN      = "titleLeftButton";
        // 中间导航栏头像、主标题、子标题都属于该区块
        public static final String TITLE_TEXT_LAYOUT   = "titleTextLayout";
        /**
         * Unlike the other nested classes' fields, ViewKey fields are static final literals, so
         * they are compile-time constants inlined wherever they are used and cannot be reassigned.
         */
        public static final String TITLE_RIGHT_BTN     = "titleRightButton";
        // 导航条图标
        public static final String TITLE_IMAGE_VIEW_1  = "imageView_1";
        // 导航栏主标题
        public static final String TITLE_TEXT_VIEW_1   = "titleTextView_1";
        // 导航栏子标题
        public static final String TITLE_TEXT_VIEW_2   = "titleTextView_2";
        /**
         * INavigation likewise exposes a third text view and a rounded image view through its
         * getters.
         */
        public static final String TITLE_TEXT_VIEW_3   = "titleTextView_3";
        public static final String TITLE_ROUND_IMAGE_VIEW_1 = "roundImageView_1";
    }
}
