/*
 * Shows one courseware page in a WebView, either from an unzipped local package or from a remote
 * URL, and connects it to native code through a JavaScript bridge. The arguments packed by
 * newInstance are read in onCreateView and onActivityCreated; onActivityCreated then sets up the
 * WebView and loads the page, directly for local content or after a background fetch for remote
 * content. EventBus events arrive through the WebViewController registration made in onCreate and
 * turn into JavaScript calls, course-info replies and learn-time dialogs. Lifecycle callbacks
 * start, pause, resume and end the statistics keyed by CourseCatalogFragment.class_id, and report
 * the learned state once. A rule view with a time limit is attached over the window after the view
 * is posted.
 */
package com.pingan.module.course_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.activity.DetailLandActivity;
import com.pingan.base.util.DeviceUtils;
import com.pingan.base.util.FileUtils;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.bean.ShareEvent;
import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.webview.WebViewSettingUtil;
import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.common.LoginItem;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.activity.VideoActivity;
import com.pingan.module.course_detail.entity.ClassLearnedRule;
import com.pingan.module.course_detail.entity.CourseDao;
import com.pingan.module.course_detail.entity.CourseHtmlRecord;
import com.pingan.module.course_detail.entity.LearnTimeResultEvent;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationDao;
import com.pingan.module.course_detail.entity.ScormObject;
import com.pingan.module.course_detail.entity.UpdatePosItem;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;
import com.pingan.module.course_detail.other.http.HttpGetUtils;
import com.pingan.module.course_detail.other.http.HttpUtilHelper;
import com.pingan.module.course_detail.other.web.JSCallBackEvent;
import com.pingan.module.course_detail.other.web.JSCallNative;
import com.pingan.module.course_detail.other.web.WebJsPlayerState;
import com.pingan.module.course_detail.other.web.WebViewController;
import com.pingan.module.course_detail.supervise.SuperviseHelper;
import com.pingan.module.course_detail.supervise.SuperviseInfo;
import com.pingan.module.course_detail.utils.CourseDataUtil;
import com.pingan.module.course_detail.utils.CourseStatisticsUtil;
import com.pingan.module.course_detail.utils.LearnStateHelp;
import com.pingan.module.course_detail.view.CourseRuleView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CMWmlFragment extends BaseTitleFragment implements BaseActivity.OnFragmentResultListener {

    /**
     * Bundle keys; newInstance writes the same strings, partly as literals, so renaming one side
     * breaks the lookups in getCourseId, getCourseTitle and the supervise start.
     */
    private static final String PARAM_COURSE_ID = "courseId";
    private static final String PARAM_COURSE_TITLE = "courseTitle";
    private static final String PARAM_IS_SUPERVISE = "is_supervise";
    private static final String PARAM_REAL_COURSE_ID = "real_course_id";

    /**
     * Key for the flag that makes LoadUrl send mHeader; it is written by newInstance and read in
     * onActivityCreated.
     */
    private static final String PARAM_HAS_ZHURL_HEADER = "has_znurl_header";


    private static final String TAG = "CMWmlFragment";

    private View rootView;
    private WebView webview = null;
    private LinearLayout weblinear = null;
    private ImageButton webImage = null;
    private FrameLayout mainlayout;
    /**
     * Taken from the "sflag" argument in onCreateView and compared case-insensitively in
     * onActivityCreated.
     */
    private String sflag = "";
    private JSCallNative jsCallNative;
    private Button buttonMore = null;

    private LinearLayout titleLayout = null;

    private FrameLayout rulelayout;

    /**
     * When true, LoadUrl passes mHeader with every load made through it.
     */
    private Boolean hasZNURlHeader = false;

    /**
     * Holds the last URL that shouldOverrideUrlLoading kept inside the WebView; it is sent as
     * Referer for the payment-host navigation and is null until the first such navigation.
     */
    private String mRefererUrl;

    /**
     * Set false by onReceivedError and back to true by onPageFinished.
     */
    private boolean isnetWorkSuccess = true;

    /**
     * Last title reported by the page through onReceivedTitle.
     */
    private String titleText;

    /**
     * Raw "cUrl" argument: either an http(s) URL or the file-system path of an unzipped courseware
     * package.
     */
    String mIntentDataString;
    /**
     * The URL actually loaded; its host also decides which link targets stay inside the WebView.
     */
    String sUrl = null;

    /**
     * Time of the last ACTION_DOWN on the WebView, used to tell a tap from a longer press.
     */
    private long time = 0;
    /**
     * mCourseId comes from "real_course_id" and mCoursewareId from "courseId"; setPageNo and
     * getPageNo need both to be non-empty.
     */
    private String mCourseId, mCoursewareId;
    /**
     * The value "url" makes handleCourseLearned report without checking ClassLearnedRule.
     */
    private String mCourseType = "";

    /**
     * Class id passed to handleCourseLearned from onPause.
     */
    private String mClassId;

    private CourseHtmlRecord courseHtmlRecord;
    /**
     * Extra headers for LoadUrl when hasZNURlHeader is true; onActivityCreated puts a Referer
     * entry in it.
     */
    private Map<String, String> mHeader = new HashMap<String, String>();
    /**
     * Created only for remote URLs; its fetch runs on the AsyncTask's background thread.
     */
    HttpGetUtils getUtils = null;

    /**
     * Resets the CMGlobal and LanguageUtils singletons, stores enterTime for the residence time
     * sent in onDestroyView, registers for events, and starts statistics with a 60000 ms interval
     * using the static ids from CourseCatalogFragment; onDestroy reverses the registration and
     * ends the statistics with the same class_id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CMGlobal.getInstance().init();
        LanguageUtils.getInstance().init();
        enterTime = System.currentTimeMillis();
        ZNLog.i(TAG, "oncreat");
        WebViewController.getInstance().registerEvent(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", CourseCatalogFragment.course_Id);
        params.put("coursewareId", CourseCatalogFragment.class_id);
        CourseStatisticsUtil.getInstance().startStatistics(params, getActivity(), 60000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        Log.d(TAG, "oncreatView");


        // Without arguments the fields keep their defaults, so mCourseType stays "" and the ids
        // stay null.
        Bundle bundle = getArguments();


        if (bundle != null) {
            sflag = bundle.getString("sflag");
            mCourseType = bundle.getString("cType");
            mClassId = bundle.getString("sClassId");
            mCourseId = bundle.getString("real_course_id");
            mCoursewareId = bundle.getString("courseId");
        }
        // A DetailLandActivity host gets the landscape layout; haveDefaultTitle and
        // onActivityCreated repeat the same check to pick the matching title and touch handling.
        if (getActivity() instanceof DetailLandActivity) {
            rootView = inflater.inflate(R.layout.new_course_wmldetail_land, null, false);
        } else {
            rootView = inflater.inflate(R.layout.new_course_wmldetail, null, false);
        }

        rulelayout = (FrameLayout) rootView.findViewById(R.id.fl_rule);
        // attRuleTime returns early while mCourseDao is null, so the rule view can only appear
        // after this view is created.
        mCourseDao = new CourseDao();
        return rootView;
    }

    /**
     * Decides whether initTitle calls setBaseTile (default title bar) or setTitle (landscape
     * layout without one).
     */
    @Override
    public boolean haveDefaultTitle() {
        if (getActivity() instanceof DetailLandActivity) {
            return false;
        }
        return true;
    }

    // Removes the JavaScript interfaces that older system WebViews expose by default.
    private void addJsSafe() {
        // Exceptions are only logged, so a failure here never stops the WebView setup; the method
        // is called only on the landscape branch of onActivityCreated.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webview.removeJavascriptInterface("searchBoxJavaBridge_");
                }
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Never returns null; a missing or empty "courseId" argument becomes "". It reads the same key
     * that onCreateView stores in mCoursewareId, and getArguments must be non-null.
     */
    private String getCourseId() {
        String courseId = getArguments().getString(PARAM_COURSE_ID);
        if (StringUtils.isEmpty(courseId)) {
            courseId = "";
        }
        return courseId;
    }

    /**
     * Same rule as getCourseId: a missing or empty title becomes "".
     */
    private String getCourseTitle() {
        String courseTitle = getArguments().getString(PARAM_COURSE_TITLE);
        if (StringUtils.isEmpty(courseTitle)) {
            courseTitle = "";
        }
        return courseTitle;
    }

    /**
     * Resolves the URL, configures the WebView, installs the JavaScript bridge and the clients,
     * and then either loads a local package at once or fetches a remote page first; the supervise
     * start and rule view are posted so they run after the view is laid out.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        // The "" default keeps the startsWith checks below from failing when "cUrl" is absent.
        mIntentDataString = getArguments().getString("cUrl", "");
        hasZNURlHeader = getArguments().getBoolean(PARAM_HAS_ZHURL_HEADER, false);
        mHeader.put("Referer", "https://www.course-platform.example");
        courseHtmlRecord = new CourseHtmlRecord();

        if (mIntentDataString.startsWith("http")) {
            sUrl = CourseDataUtil.formatUrlBySID(mIntentDataString);
        } else {
            sUrl = CourseDataUtil.getUrlByZipDir(mIntentDataString);
        }
        ZNLog.i(TAG, "onActivityCreated() called : sUrl = [" + sUrl + "]");
        setLeftBack();
        setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtil.shrinkKeyboard(getActivity());
                finish();
            }
        });
        titleLayout = (LinearLayout) getView().findViewById(R.id.titlebar);
        // The WebView is looked up in the activity's view tree, not in this fragment's view.
        webview = (WebView) getActivity().findViewById(R.id.webview);
        weblinear = (LinearLayout) getView().findViewById(R.id.weblinear);
        webImage = (ImageButton) getView().findViewById(R.id.web_continue);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(0);
        }

        String courseId = getCourseId();

        // The bridge gets the courseware id and this fragment, and SCORM state is initialised for
        // the same id before the page can call in.
        jsCallNative = new JSCallNative(webview, getActivity());
        jsCallNative.setClasswareId(courseId);
        ScormObject.getScormObject().init(courseId);
        jsCallNative.setFragment(CMWmlFragment.this);
        jsCallNative.setOnDoCourseComplete(new JSCallNative.OnDoCourseComplete() {
            @Override
            public void onComplete(String isComplete) {
                // isLearned must be set before the call, because handleCourseLearned passes it to
                // ClassLearnedRule.isMatchRule.
                isLearned = true;
                handleCourseLearned(isComplete);
            }
        });
        // Exposes the bridge to page scripts under the name "android".
        webview.addJavascriptInterface(jsCallNative, "android");

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Below KitKat the database path is set to the app's private databases directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String cacheDirPath = "/data/data/" + webview.getContext().getPackageName() + "/databases/";
            settings.setDatabasePath(cacheDirPath);
        }

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);



        // Appends "<USER_AGENT config>_<app version>" after a space to the WebView's default user
        // agent, so servers can identify the app.
        String userAgent = "" + PAConfig_ZhiNiao.getConfig("USER_AGENT") + "_" + CoreConfig.getAppVersion();
        settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        ZNLog.i(TAG, "get webview user agent:" + userAgent);

        webview.setWebViewClient(new WDWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the app log, and returning true marks the message as
                // handled.
                ZNLog.i(TAG, String.format("[%s] sourceID: %s lineNumber: %s message: %s",
                        consoleMessage.messageLevel(),
                        consoleMessage.sourceId(),
                        consoleMessage.lineNumber(),
                        consoleMessage.message()));
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants geolocation to the requesting origin without retaining the decision, so
                // later requests are answered again.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Kept in titleText; the visible title bar keeps the argument title set by
                // initTitle.
                titleText = title;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);

            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

            }

            // When the base class gives no loading view, an empty full-size FrameLayout is
            // returned instead.
            View videoProgressView;

            @Override
            public View getVideoLoadingProgressView() {
                videoProgressView = super.getVideoLoadingProgressView();
                if (null == videoProgressView) {
                    videoProgressView = new FrameLayout(getActivity());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    videoProgressView.setLayoutParams(layoutParams);
                }
                return videoProgressView;
            }
        });

        webview.setDownloadListener(new MyWebViewDownloadListener());
        // Only the singleton lookup happens for these two flags.
        if (sflag.equalsIgnoreCase("course") || sflag.equalsIgnoreCase("news")) {
            CMGlobal.getInstance();
        }

        // Landscape host only: the back icon, tap-to-toggle behaviour, interface removal and
        // title-bar toggling are set up here.
        if (getActivity() instanceof DetailLandActivity) {
            iv_back = (ImageView) getView().findViewById(R.id.iv_back);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            webview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press counts as a tap when ACTION_UP comes less than 150 ms after
                    // ACTION_DOWN, e.g. down at 1000 and up at 1120 gives 120 and toggles iv_back;
                    // outside portrait nothing toggles, and false is always returned so the
                    // WebView still gets the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        time = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - time < 150) {
                            if (!DeviceUtils.isScreenPort(getActivity())) {
                                return false;
                            }
                            if (iv_back.isShown()) {
                                iv_back.setVisibility(View.INVISIBLE);

                            } else {
                                iv_back.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    return false;
                }
            });

            addJsSafe();
            LinearLayout titleMain = (LinearLayout) getView().findViewById(R.id.titleMain);
            if (titleMain != null) {
                titleMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping titleMain shows or hides the title bar without changing the
                        // layout size.
                        View view = titleLayout;
                        if (view != null) {
                            if (view.getVisibility() == View.VISIBLE) {
                                view.setVisibility(View.INVISIBLE);
                            } else {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }


        // Local package: the right navigation is hidden and the bundled scorm/Scripts assets are
        // copied into the package's Scripts folder before loading.
        if (sUrl.startsWith("file://")) {
            setRightNaviNone();
            File scriptsDir = new File(mIntentDataString + "/Scripts");
            if (!scriptsDir.exists()) {
                scriptsDir.mkdirs();
            }
            SharedPreferences guide = getActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
            String[] scriptFiles = scriptsDir.list();
            // Copies when the js_update_v2 flag is still true (its default on first use) or the
            // folder is missing or empty; e.g. the first course copies and clears the flag, and a
            // later package with an empty Scripts folder copies again.
            boolean isUpdateV2 = guide.getBoolean("js_update_v2", true) || scriptFiles == null || scriptFiles.length == 0;
            if (isUpdateV2) {
                try {
                    com.pingan.jar.utils.file.FileUtils.CopyAssetsTo(getActivity().getAssets(), "scorm/Scripts", scriptsDir.getAbsolutePath());
                } catch (IOException e) {
                    ZNLog.printStacktrace(e);
                }
                SharedPreferences.Editor edit = guide.edit();
                edit.putBoolean("js_update_v2", false);
                // commit writes synchronously, so the flag is cleared before the page loads.
                edit.commit();
            }

            // Packages whose URL contains a001index.html start at the smallest zoom.
            if (sUrl.contains("a001index.html")) {
                setInitialScale();
            }

            File fZipDir = null;
            if (FileUtils.isDir(mIntentDataString)) {
                fZipDir = new File(mIntentDataString);
            } else {
                fZipDir = new File(mIntentDataString).getParentFile();
            }

            ZNLog.e("sUrl", sUrl);

            LoadUrl(sUrl);
        } else {
            // Remote page: the body is fetched off the main thread while the waiting indicator is
            // shown, and only then is the URL loaded.
            getUtils = new HttpGetUtils(sUrl);
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {
                    return getUtils.getStringFromNetwork();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // If the fragment's view is gone before the fetch finishes, nothing is loaded.
                    if (getView() == null) {
                        return;
                    }
                    // A null body skips this branch and sUrl loads unchanged; a body naming
                    // a001index.html gets "&os=33" appended and the smallest initial zoom.
                    if (s != null && s.contains("a001index.html")) {
                        sUrl += "&os=33";
                        setInitialScale();
                    }
                    LoadUrl(sUrl);
                }

                @Override
                protected void onPreExecute() {
                    addWaiting();
                    super.onPreExecute();
                }
            }.execute("");
        }
        // Reset on every setup; the rule view's remove listener clears it, and onResume removes a
        // leftover rule view once it is false.
        WebViewController.getInstance().setShowRuleView(true);
        // Posted so it runs after the view is attached, when the activity's decor view can hold
        // the rule view.
        getView().post(new Runnable() {
            @Override
            public void run() {
                if (getArguments().getBoolean(PARAM_IS_SUPERVISE)) {
                    SuperviseHelper.startSupervise(getBaseActivity(), new SuperviseInfo(getArguments().getString(PARAM_REAL_COURSE_ID), getArguments().getString(PARAM_COURSE_ID), false, 2));
                }
                attRuleTime();
            }
        });
    }

    /**
     * Uses haveDefaultTitle to choose between the default title bar and the landscape title.
     */
    private void initTitle() {
        String title = getCourseTitle();

        if (title != null) {
            if (haveDefaultTitle()) {
                setBaseTile(title);
            } else {
                setTitle(title);
            }
        }
    }

    /**
     * Set by attRuleTime and cleared by its remove listener, so a non-null value means the view is
     * still attached.
     */
    private CourseRuleView courseRuleView;

    /**
     * setInitialScale takes a percentage; 1 starts the page fully zoomed out, and the
     * wide-viewport and overview settings fit it to the screen.
     */
    private void setInitialScale() {
        webview.setInitialScale(1);
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; missing methods and
     * call failures are ignored, and nothing happens once the WebView is destroyed.
     */
    private void callHiddenWebViewMethod(String name) {
        if (webview == null) return;
        try {
            Method method = WebView.class.getMethod(name);
            method.invoke(webview);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }


    /**
     * Pauses statistics and tries a learned report for mClassId; hasReportLearned keeps this to at
     * most one report for each fragment instance.
     */
    @Override
    public void onPause() {
        super.onPause();
        CourseStatisticsUtil.getInstance().pause(CourseCatalogFragment.class_id);
        handleCourseLearned(mClassId);
    }

    /**
     * Resumes statistics; before onActivityCreated has built the bridge nothing else runs. A
     * pending player state is cleared first and then sent to the page, e.g. state X becomes
     * javascript:stopVideo('X'), so later resumes don't repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        CourseStatisticsUtil.getInstance().resume(CourseCatalogFragment.class_id);
        if (jsCallNative == null) return;
        WebJsPlayerState wjps = WebViewController.getInstance().getWebJsPlayerState();
        if (wjps != WebJsPlayerState.none) {
            WebViewController.getInstance().setWebJsPlayerState(WebJsPlayerState.none);
            WebViewSettingUtil.loadUrl(webview, "javascript:stopVideo('" + wjps.name() + "')");
        }
        if (!WebViewController.getInstance().isShowRuleView() && courseRuleView != null) {
            courseRuleView.remove();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts an UpdatePosItem carrying the courseware id for subscribers, resets the singletons and
     * undoes the onCreate registration and statistics.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdatePosItem item = new UpdatePosItem();
        item.coursewareId = mCoursewareId;
        EventBus.getDefault().post(item);
        CMGlobal.getInstance().init();
        LanguageUtils.getInstance().init();
        WebViewController.getInstance().unRegisterEvent(this);
        CourseStatisticsUtil.getInstance().endStatistics(CourseCatalogFragment.class_id);
    }

    /**
     * Turns the event into a page call, e.g. method "onLoad", id "7", result "ok" gives
     * javascript:onLoad('7','ok').
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(FilePreLoaderEvent event) {
        String js = "javascript:" + event.getMethodName() + "('" + event.getId() + "','" + event.getResult() + "')";
        ZNLog.i(TAG, "onEventMainThread() called jsString = " + js);
        WebViewSettingUtil.loadUrl(webview, js);
    }

    /**
     * Sends a leave event with the time since onCreate in whole seconds (e.g. 125400 ms gives
     * "125s") before destroying the WebView and stopping the bridge's audio service.
     */
    @Override
    public void onDestroyView() {
        long lost = (System.currentTimeMillis() - enterTime) / 1000;
        Map<String, String> map = new HashMap<String, String>();

        String course_Id = getCourseId();

        if (course_Id == null) {
            course_Id = "unknownCourseId";
        }
        map.put(getString(R.string.key_course_id), CourseCatalogFragment.course_Id);
        map.put(getString(R.string.key_residence_time), lost + "s");
        map.put(getString(R.string.key_course_title), CourseCatalogFragment.course_Title);
        map.put("course_ware_id", course_Id);
        map.put("course_ware_title", CourseCatalogFragment.class_Title);
        PAData.onEvent(ZNApplication.getZNContext(), getString(R.string.courseDetail), getString(R.string.courseDetail_leave), map, CMGlobal.getComeFrom());

        if (webview != null) {
            // The field is nulled after destroy, so later code can tell the WebView is gone.
            webview.destroy();

            webview = null;

            jsCallNative.stopAudioService();
        }
        super.onDestroyView();
    }

    private ImageView iv_back;

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ShareEvent event) {
        super.onEventMainThread(event);
        if (event.getType() == ShareEvent.ShareEventType.SHARE_ACTION) {
            handleShare();
        }
    }

    private void handleShare() {

    }

    /**
     * enterTime comes from onCreate, isLearned from the bridge's completion callback, and
     * hasReportLearned ensures the learned state is reported only once.
     */
    private long enterTime;
    private boolean isLearned;
    private boolean hasReportLearned;

    /**
     * For course type "url" the first call reports at once; for other types a call reports only
     * when ClassLearnedRule.isMatchRule accepts the id and isLearned. The flag is set before the
     * request so later pauses and completions don't send another.
     */
    private void handleCourseLearned(String classId) {
        if ("url".equalsIgnoreCase(mCourseType)) {
            if (!hasReportLearned) {
                hasReportLearned = true;
                HttpUtilHelper.reportLearningState(classId);
            }
        } else {
            if (ClassLearnedRule.isMatchRule(classId, isLearned) && !hasReportLearned) {
                hasReportLearned = true;
                HttpUtilHelper.reportLearningState(classId);
            }
        }
    }

    private LearnStateHelp mLearnStateHelp;

    /**
     * The helper is created on the first event and reused; whether a dialog appears is decided by
     * checkShowDialog.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LearnTimeResultEvent event) {
        if (mLearnStateHelp == null) {
            mLearnStateHelp = new LearnStateHelp();
        }
        mLearnStateHelp.checkShowDialog(getBaseActivity(), event);
    }

    private CourseDao mCourseDao;

    /**
     * Runs on a background thread because it reads the personal-information database. COURSE_INFO
     * answers the page's callback with session and user ids, company id, display name, course id
     * and title; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onEventBackgroundThread(JSCallBackEvent event) {
        if (jsCallNative == null) {
            return;
        }
        switch (event.getJSEventType()) {
            case COURSE_INFO:
                LoginBusiness lb = LoginBusiness.getInstance();
                LoginItem loginItem = lb.getLoginItem();

                ModifyPersonalInformation modifyPersonalInformation = new ModifyPersonalInformationDao().getModifyPersonalInformationFromDB(lb.getLoginUmid());

                // A hide-name value of "1" sends the user name; any other value sends the
                // nickname.
                String name = "1".equals(modifyPersonalInformation.getHideName()) ? modifyPersonalInformation.getUserName() : modifyPersonalInformation.getNickName();
                jsCallNative.loadCallbackMore(event.getJSCallback(), lb.getSid(), lb.getUmid(), loginItem.getCompanyId(), name, getCourseId(), getCourseTitle());
                break;
        }
    }

    /**
     * Handles download links: URLs containing "3mv" or "mp4" in any case open VideoActivity in
     * portrait, ".apk" links do nothing, and the rest go to the system through ACTION_VIEW, with
     * failures only logged.
     */
    private class MyWebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (url.toLowerCase().contains("3mv") || url.toLowerCase().contains("mp4")) {
                VideoParam param = new VideoParam();
                param.setUrl(url);
                param.setLand(false);
                // The title comes from the "cTitle" argument, and seeking follows the controller's
                // setting.
                param.setTitle(getArguments().getString("cTitle"));
                param.setCanSeek(WebViewController.getInstance().isCanSeekVideo());
                VideoActivity.playView(CMWmlFragment.this, param);
            } else if (url.toLowerCase().contains(".apk")) {

            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null or empty URLs are ignored, and mHeader is sent only when hasZNURlHeader is true.
     */
    public void LoadUrl(String url) {
        if (url != null && url.length() > 0) {
            if (hasZNURlHeader) {
                webview.loadUrl(url, mHeader);

            } else {
                webview.loadUrl(url);
            }
        }
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final int cmt = data.getIntExtra("commentCount", 0);
        }
    }

    /**
     * Shows the waiting indicator when a page starts and hides it when the page finishes; load
     * errors show the retry panel.
     */
    public class WDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            isnetWorkSuccess = true;
            super.onPageFinished(view, url);


            cancelWaiting();

        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling stops the load on any certificate error.
            handler.cancel();

        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Shows the retry panel; its button reloads the raw "cUrl" argument through LoadUrl
            // and a toast reports the network problem.
            isnetWorkSuccess = false;

            weblinear.setVisibility(View.VISIBLE);
            webImage.setOnClickListener(mInvalidOnClickListerner);
            ToastN.show(getActivity(), getString(R.string.network), Toast.LENGTH_SHORT);

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            addWaiting();
            super.onPageStarted(view, url, favicon);
        }


        /**
         * Every link is consumed: video URLs open VideoActivity, the payment host loads with a
         * Referer, links on sUrl's host load in this WebView, and any other host opens externally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().contains("3mv") || url.toLowerCase().contains("mp4")) {
                VideoParam param = new VideoParam();
                param.setUrl(url);
                // Plays in landscape unless the URL contains "_p".
                param.setLand(!url.contains("_p"));
                param.setTitle(getCourseTitle());
                param.setCanSeek(WebViewController.getInstance().isCanSeekVideo());
                VideoActivity.playView(CMWmlFragment.this, param);
                return true;
            } else {
                if (!TextUtils.isEmpty(url) && url.startsWith("https://wx.tenpay.com")) {
                    Map<String, String> extraHeads = new HashMap<>();
                    extraHeads.put("Referer", mRefererUrl);
                    // The Referer is the previous in-app URL, and this URL becomes the Referer for
                    // the next payment hop.
                    view.loadUrl(url, extraHeads);
                    mRefererUrl = url;

                    ZNLog.d(TAG, "shouldOverrideUrlLoading mRefererUrl = " + mRefererUrl);

                    return true;
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(sUrl).getHost())) {
                    mRefererUrl = url;
                    view.loadUrl(url);
                    return true;
                } else {
                    // Another site opens outside, away from the native bridge.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Packs every argument into the Bundle read by onCreateView and onActivityCreated;
     * sClasswareIsrate is unboxed by putBoolean and so must not be null.
     */
    public static CMWmlFragment newInstance(String cTitle, String cUrl, String cType, String sflag, String sClassId, String courseId, String sClasswareDate,
                                            Boolean sClasswareIsrate, int sClasswarePv, int type, boolean is_supervise, String real_course_id,
                                            boolean has_znurl_header) {
        CMWmlFragment fragment = new CMWmlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseTitle", cTitle);
        bundle.putString("cUrl", cUrl);
        bundle.putString("cType", cType);
        bundle.putString("sflag", sflag);
        bundle.putString("sClassId", sClassId);
        bundle.putString("courseId", courseId);
        bundle.putString("real_course_id", real_course_id);
        bundle.putString("sClasswareDate", sClasswareDate);
        bundle.putBoolean("sClasswareIsrate", sClasswareIsrate);
        bundle.putInt("sClasswarePv", sClasswarePv);
        bundle.putInt("type", type);
        bundle.putBoolean(PARAM_IS_SUPERVISE, is_supervise);
        bundle.putBoolean(PARAM_HAS_ZHURL_HEADER, has_znurl_header);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Retry handler for the error panel: it reloads the original "cUrl" argument, not the resolved
     * sUrl.
     */
    View.OnClickListener mInvalidOnClickListerner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadUrl(getArguments().getString("cUrl"));
        }
    };


    /**
     * Saves the page position under the course and courseware ids and does nothing when either is
     * empty; it needs courseHtmlRecord, which onActivityCreated creates.
     */
    public void setPageNo(String pageNo) {
        if (!TextUtils.isEmpty(mCourseId) && !TextUtils.isEmpty(mCoursewareId)) {
            courseHtmlRecord.setPlayPos(mCourseId, mCoursewareId, pageNo);
        }
    }

    /**
     * Returns the saved position for the two ids, or "0" when either id is empty.
     */
    public String getPageNo() {
        if (!TextUtils.isEmpty(mCourseId) && !TextUtils.isEmpty(mCoursewareId)) {
            return courseHtmlRecord.getClassPos(mCourseId, mCoursewareId);
        }
        return "0";
    }

    /**
     * Closes the screen; the back arrow and the landscape back icon call finish in the same way.
     */
    View.OnClickListener mCloseOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Hides the keyboard, then steps back through the WebView's history before closing; it always
     * returns true, so the host treats the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        CommonUtil.shrinkKeyboard(getActivity());

        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
        return true;
    }

    /**
     * Looks up the rule time for the courseware; when it is positive, a CourseRuleView with that
     * time is attached to the window's decor view and switched to the landscape or portrait form
     * to match the host.
     */
    private void attRuleTime() {
        if (mCourseDao == null) {
            return;
        }
        int ruleTime = ClassLearnedRule.getRuleTime(mCoursewareId);
        View decorView = getActivity().getWindow().getDecorView();
        if (ruleTime > 0 && decorView instanceof ViewGroup) {
            courseRuleView = new CourseRuleView(getContext());
            courseRuleView.setTime(ruleTime);
            courseRuleView.attach(((ViewGroup) decorView));
            // On removal the shared flag is cleared and the reference dropped, so onResume won't
            // try to remove the view again.
            courseRuleView.setRemoveListener(new CourseRuleView.RemoveListener() {
                @Override
                public void onRemove() {
                    WebViewController.getInstance().setShowRuleView(false);
                    courseRuleView = null;
                }
            });
            if (getActivity() instanceof DetailLandActivity) {
                courseRuleView.change(true);
            } else {
                courseRuleView.change(false);
            }

        }
    }

}
