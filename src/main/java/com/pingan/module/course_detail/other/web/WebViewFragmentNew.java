/*
 * Hosts a web view whose page, back behaviour and extra buttons are all driven by a WebViewParam
 * stored in the fragment arguments; a missing type counts as INFO and a missing back type as HOME.
 * A JS bridge helper, a camera helper and a face-detection helper are wired into the web view, and
 * page callbacks decide how URLs load, when safety script is injected and what a back press does.
 * The fragment registers with WebViewController for event-bus events that stop video players,
 * return file-preload results, toggle the share button and switch INFO pages to JS-driven back.
 * Events aimed at one page carry a hash code and are only acted on when it equals this fragment's
 * hashCode(). Several fields are shared across callbacks: mCurrentUrl, mPageInfo, mUseJsGoBack,
 * mWebTitle and readingTime.
 */
package com.pingan.module.course_detail.other.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.common.ui.webview.WebViewSettingUtil;
import com.pingan.common.ui.webview.js.OnCameraChangeListener;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.Direction;
import com.pingan.module.course_detail.FilePreLoaderEvent;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.ZNSDKManager;
import com.pingan.module.course_detail.openplatform.iweb.WebViewRepository;
import com.pingan.module.course_detail.openplatform.iweb.helper.WebCameraHelper;
import com.pingan.module.course_detail.openplatform.iweb.helper.WebEventReportHelper;
import com.pingan.module.course_detail.openplatform.iweb.helper.WebFaceDetectorHelper;
import com.pingan.module.course_detail.openplatform.view.activity.ZNFragment;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.pingan.module.course_detail.utils.UrlUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Url地址加载
 */
public class WebViewFragmentNew extends ZNFragment {
    /**
     * Format template whose %s is replaced by the note id in gotoStudyNoteEdit; the host part is
     * read once from the "H5_HOST" config entry.
     */
    private static final String NOTE_URL = EnvConfig.getConfig("H5_HOST") + "h5plugin/v2/exam/index.html#/course/note/%s/add";

    /** EasyCamera适配webView*/
    private WebCameraHelper mCameraHelper;
    /** WebView人脸识别*/
    private WebFaceDetectorHelper mFaceDetectorHelper;
    /**js 交互*/
    private JSInterfaceHelper mJSHelper;

    /**
     * Returned by getParam when the arguments hold no param, so callers never get null; its own
     * getters can still return null, which getType, getBackType and getUrl replace with defaults.
     */
    private WebViewParam mEmptyParam = new WebViewParam();
    /**
     * The param is stored under "param", the same key getParam reads back.
     */
    public static WebViewFragmentNew newInstance(WebViewParam param) {
        WebViewFragmentNew wvfn = new WebViewFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        wvfn.setArguments(bundle);
        return wvfn;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view_new;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The JS helper and web listeners are attached before the superclass setup runs; the
        // controller registration comes after it.
        bindJsHelper();
        attachWebListener();
        super.onActivityCreated(savedInstanceState);
        // Subscribes the @Subscribe handlers below; the matching unRegisterEvent is in onDestroy.
        WebViewController.getInstance().registerEvent(this);
        // Reads the raw type rather than getType(), so a null type never shows the note button.
        if(getParam().getType() == WebViewType.WORDDRAFT){
            showNoteBtn();
        }
    }
    /**
     * Start of the current visible span: set in onResume and reported in onPause, so each
     * resume-pause pair is reported on its own.
     */
    private long readingTime;
    @Override
    public void onResume() {
        super.onResume();
        readingTime = System.currentTimeMillis();
        // A player state left in the controller is consumed here: it is reset to none before the
        // JS call, so stopVideo runs once with the enum's name, such as stopVideo('X') for a state
        // named X.
        WebJsPlayerState webJsPlayerState = WebViewController.getInstance().getWebJsPlayerState();
        if(webJsPlayerState!=WebJsPlayerState.none){
            WebViewController.getInstance().setWebJsPlayerState(WebJsPlayerState.none);
            WebViewSettingUtil.loadUrl(getZNWebViewProxy().getWebView(),"javascript:stopVideo('"+webJsPlayerState.name()+"')");
        }
        if(mFaceDetectorHelper!=null)mFaceDetectorHelper.onResume();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so requests started by the JS helper get their answer.
        getJSHelper().onActivityResult(requestCode, resultCode , data);
    }
    @Override
    public void onPause() {
        super.onPause();
        if(mFaceDetectorHelper!=null)mFaceDetectorHelper.onPause();
        WebEventReportHelper.reportInfoReadTime(getParam(), readingTime);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The audio player is only stopped inside the same guard that destroys the web view.
        if(getZNWebViewProxy().getWebView()!=null) {
            WebViewSettingUtil.destroy(getZNWebViewProxy().getWebView());
            mJSHelper.stopAudioPlayer();
        }
        if(mCameraHelper != null) {
            mCameraHelper.closeCamera();
        }
    }
    @Override
    public void onDestroy() {
        // Unregistering first means no bus event reaches the fragment while it is being destroyed.
        WebViewController.getInstance().unRegisterEvent(this);
        super.onDestroy();
        if(mCameraHelper != null) {
            mCameraHelper.destroy();
        }
        if(mFaceDetectorHelper != null) {
            mFaceDetectorHelper.onDestroy();
        }
        WebEventReportHelper.reportInfoExit(getParam());
    }
    @Override
    public void handleBackPressed() {
        // HOME hides the keyboard and closes the fragment, BACKSPACE walks page history, and any
        // other back type ignores the press.
        switch (getBackType()) {
            case HOME:
                CommonUtil.shrinkKeyboard(getActivity());
                finish();
                break;
            case BACKSPACE:
                handleBackSpace();
                break;
            default:
                break;
        }
    }
    /**
     * Checks run in a fixed order: type-specific handling, then the sign-in success page, then the
     * web view's own intercept, then history, and finally closing the activity.
     */
    private void handleBackSpace() {
        ZNLog.d(TAG, "handleBackSpace >>>>>");
        switch (getType()) {
            case EXAM:
            case EXAM_RESULT:
            case EXAM_TRAINING:
            case PUBLIC_EXAM:
            case WEB_BACK:
                // Exam-like types and WEB_BACK hand the press to page JS when the SDK's web view
                // init flag is set; otherwise they close the fragment, and they never reach the
                // history check.
                if (ZNSDKManager.getInstance().getWebviewInit()) {
                    getJSHelper().goBack();
                }else {
                    finish();
                }
                return;
            case INFO:
                // mUseJsGoBack comes from a WebJsGoBack event for this instance; when it is false,
                // INFO falls through to the generic handling below.
                if(mUseJsGoBack){
                    weKaBackShare();
                    getJSHelper().goBack2();
                    return;
                }
                break;
            default:
                break;
        }
        //签到成功页返回时关闭自己
        if (mCurrentUrl != null && mCurrentUrl.contains("/app/sign-work/success.html")) { finish(); return; }
        IZNWebView webViewnew = getZNWebViewProxy().getIZNWebView();
        if (webViewnew == null) return;
        // The web view gets the first chance to consume the press before history is used.
        if (webViewnew.interceptBackPressed()) return;
        if (webViewnew.canGoBack()) {
            webViewnew.goBack();
            // The share info belonged to the page just left, so the button is hidden after
            // stepping back.
            weKaBackShare();
            return;
        }
        //非Web容器退出
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Only clears mPageInfo when it had asked for a share button ("1"); a later WebPageInfo event
     * can show the button again.
     */
    private void weKaBackShare() {
        if(mPageInfo!=null&&"1".equals(mPageInfo.getShowShareBtn())){//返回时隐藏当前页的分享按钮
            mPageInfo = null;
            switchShareBtn(false);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both helpers are created here, which is why the lifecycle methods null-check them.
        mCameraHelper = new WebCameraHelper(getActivity(), view);
        mFaceDetectorHelper = new WebFaceDetectorHelper(this, view, getJSHelper());
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Every intercepted request is checked for exam safety-script injection; the superclass
        // response is returned unchanged.
        handleInjectSafeJS(url);
        return super.shouldInterceptRequest(view, url);
    }
    @Override
    public void onPageLoadStart() {
        super.onPageLoadStart();
        // Safety script is injected again at the start of every page load.
        getJSHelper().injectSaftyJS();
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true stops the web view from loading URLs without a whitelisted prefix, for
        // example "tel:123".
        if (!WebViewHelper.isNormalScheme(url))
            return true;

        // For wallet pages only the callback page is handled, by finishing the activity with
        // RESULT_OK; every other URL returns false so the web view loads it itself, and the rest
        // of the method is skipped.
        if (getType() == WebViewType.WLT_WALLET) {
            //微联投回调页，结束当前页面
            if (url.toLowerCase().contains("www.learning.example/live/wltback.html")) {
                WebViewHelper.handlePayment(getBaseActivity());
                return true;
            } else
                return false;
        }
        WebViewType backType = getType() == WebViewType.INFO ? WebViewType.NORMAL : getType();
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // mCurrentUrl is only updated when the hit-test type is 0; handleBackSpace later checks it
        // for the sign-in success page.
        if(hitTestResult != null && hitTestResult.getType() == 0) {// url点击
            mCurrentUrl = url;
        }

        if (super.shouldOverrideUrlLoading(webView, url))
            return true;
        if (!TextUtils.isEmpty(url) && (url.toLowerCase().contains("3mv") || url.toLowerCase().contains("mp4"))) {
            WebViewController.getInstance().playVideo(getActivity(), url, getUserTitle(), Direction.none, false);
            return true;
        }
        // Loads everything else explicitly and returns true, so the navigation stays in this web
        // view.
        webView.loadUrl(url);
        return true;
    }
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // A page title is only used when the caller supplied none; mWebTitle is recorded even when
        // the title bar is hidden.
        if (StringUtils.isEmpty(getUserTitle())) {
            //标题是否有左右切换
            if (!getParam().isNoTitle()) {
                TextView titleName1 = (TextView) WebViewRepository.getView(getZNWebViewProxy().getIZNWebView(), "titleTextView_1");
                if (titleName1 != null)
                    titleName1.setText(title);
            }
            mWebTitle = title;
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Falls back to an empty match-parent FrameLayout; it stays null if the fragment is
        // detached from its activity.
        View view = super.getVideoLoadingProgressView();
        if (view == null) {
            if (getActivity() != null) {
                view = new FrameLayout(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return view;
    }
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The JS helper handles the prompt first; the superclass is only asked when the helper
        // returns false.
        return getJSHelper().handlePrompt(view, url, message, defaultValue, result) ||
                super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    protected void loadInitUrl() {
        // getUrl never returns null, so an empty string is what selects the local-page branch.
        String url = getUrl();
        ZNLog.e(TAG, "load init url:   "+ url);
        WebView webView = getZNWebViewProxy().getWebView();
        if (webView == null) return;
        //本地路径
        if (TextUtils.isEmpty(url)) {
            url = WebViewHelper.getLocalUrl(getType(), getParam());
            ZNLog.e(TAG, "load local url:   "+ url);
            // getLocalUrl returns null for types outside its switch, in which case nothing loads,
            // but the error log is reported either way.
            if (url != null) {
                webView.loadUrl(url);
            }
            WebEventReportHelper.reportErrorLog(getParam());
            return;
        }
        // For external links the old sid is swapped for the current login sid:
        // "...?source=externalLink&sid=abc" loses "&sid=abc" and then gets sid set again through
        // addUrlParam.
        if ("externalLink".equals(UrlUtils.getUrlParam(url, "source"))) {//处理外部链接问题,修改sid
            String stringSid = UrlUtils.getUrlParam(url, "sid");
            url = url.replace("&sid=" + stringSid, "");
            url = UrlUtils.addUrlParam(url, "sid", LoginBusiness.getInstance().getSid());
        }
        ZNLog.e(TAG, "load init url final :   "+ url);
        // The remote URL goes through the proxy, while the local branch above calls
        // webView.loadUrl directly.
        getZNWebViewProxy().loadUrl(url);
    }

    /**
     * The tag is "1" while visible and null while hidden, and the click listener is set again on
     * every call.
     */
    private void switchShareBtn(boolean isVisible) {
        View titleRightButton = WebViewRepository.getView(getZNWebViewProxy().getIZNWebView(), "titleRightButton");
        if (titleRightButton != null) {
            titleRightButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            titleRightButton.setTag(isVisible ? "1" : null);
            titleRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startShare(v);
                }
            });
        }
    }

    /**
     * Attach listeners to web view.
     */
    private void attachWebListener() {
        getZNWebViewProxy().getWebView().setDownloadListener(new WebViewDownloadListener());
        getZNWebViewProxy().setPageListener(this);
    }

    /**
     * 绑定JS交互相关
     */
    private void bindJsHelper() {
        // Binds the web view, this fragment and the face helper. The camera listener answers page
        // open requests with 0 when openCamera succeeds and 1 when it fails.
        getJSHelper().bindWebView(getZNWebViewProxy().getWebView(), null);
        getJSHelper().bindFragment(this);
        getJSHelper().bindFaceRecognize(mFaceDetectorHelper);
        getJSHelper().setOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void open(String type) {
                if (mCameraHelper != null) {
                    getJSHelper().handleOpenCamera(mCameraHelper.openCamera() ? 0 : 1, type);
                }
            }

            @Override
            public void close() {
                if (mCameraHelper != null) {
                    mCameraHelper.closeCamera();
                }
            }
        });
    }
    private void handleInjectSafeJS(String url) {
        // Only .html requests on the four exam types get the script.
        if (url == null || !url.contains(".html")) {
            return;
        }
        switch (getType()) {
            case EXAM:
            case EXAM_RESULT:
            case EXAM_TRAINING:
            case PUBLIC_EXAM:
                String localUrl = null;
                try {
                    if (url.startsWith("file://")) {
                        int spPos = url.indexOf("?");//去除url后面的参数
                        if (spPos <= 0) spPos = url.length();
                        localUrl = url.substring(url.indexOf(":") + 3, spPos);//去除协议名称
                    }
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }
                getJSHelper().injectSaftJS2HTML(getZNWebViewProxy().getWebView(), localUrl);
                break;
            default:
                break;
        }

    }
    /**
     * Media URLs open the native player. APK URLs go to an external VIEW intent and close the
     * fragment, and anything else is handed to whichever app handles ACTION_VIEW.
     */
    private class WebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ZNLog.v(TAG, "onDownloadStart" + url);
            if (url.toLowerCase().contains("3mv") || url.toLowerCase().contains("mp4")) {
                WebViewController.getInstance().playVideo(getActivity(), url, getUserTitle(), Direction.none, false);
            } else if (url.toLowerCase().contains(".apk")) {//weka
                if (getContext() != null) {
                    WebViewHelper.handleExternalUrl(getContext(), url);
                }
                finish();
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(WebJsPlayerState webJsPlayerState) {
        // Ignores the event once the fragment is no longer attached.
        if(!isAdded())
            return;
        String jsName = webJsPlayerState.name();
        ZNLog.d(TAG, "onEventMainThread() called with: jsName = " + jsName);
        WebViewSettingUtil.loadUrl(getZNWebViewProxy().getWebView(),"javascript:stopVideo('"+jsName+"')");
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(FilePreLoaderEvent fileEvent) {
        // Builds a call such as methodName('7','ok') from the event's method name, id and result,
        // and runs it in the page.
        String jsString = "javascript:"+fileEvent.getMethodName()+"('"+fileEvent.getId()+"','"+fileEvent.getResult()+"')";
        ZNLog.d(TAG, "onEventMainThread() called jsString = " + jsString);
        WebViewSettingUtil.loadUrl(getZNWebViewProxy().getWebView(),jsString);
    }
    @Override
    public void startShare(View view) {
    }
    /**
     * Last WebPageInfo addressed to this instance; weKaBackShare clears it.
     */
    private WebPageInfo mPageInfo = null;
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(WebPageInfo webPageInfo) {
        // Any event for another instance, or a null one, hides the button. Showing it needs "1", a
        // non-empty URL and a non-empty title.
        if(webPageInfo!=null&&hashCode() == webPageInfo.getHashCode()){
            mPageInfo = webPageInfo;
            boolean isVisible = "1".equals(webPageInfo.getShowShareBtn()) && !TextUtils.isEmpty(webPageInfo.getUrl()) && !TextUtils.isEmpty(webPageInfo.getTitle());
            switchShareBtn(isVisible);
        }else{
            switchShareBtn(false);
        }
    }
    /**
     * Set from WebJsGoBack events for this instance; only read for INFO pages in handleBackSpace.
     */
    private boolean mUseJsGoBack;
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(WebJsGoBack jsGoBack) {
        ZNLog.e(TAG ,"onEventMainThread jsGoBack ");
        if(jsGoBack!=null&&hashCode() == jsGoBack.getHashCode()){
            mUseJsGoBack = "1".equals(jsGoBack.getUseJsGoBack());
        }
    }
    /**
     * Delivered on a background thread, so the JS callback is handled off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onEventBackgroundThread(JSCallBackEvent jsCallBackEvent) {
        getJSHelper().handleJSCallback(jsCallBackEvent);
    }
    /**
     * @return JS接口对象
     */
    protected JSInterfaceHelper getJSHelper() {
        // Created lazily with whatever activity is attached at the first call.
        if (mJSHelper == null)
            mJSHelper = new JSInterfaceHelper(getActivity());
        return mJSHelper;
    }
    /**
     * Re-reads the arguments on every call instead of caching the value.
     */
    private WebViewParam getParam() {
        WebViewParam param = null;
        if (getArguments() != null) {
            param = (WebViewParam) getArguments().getSerializable("param");
        }
        return param == null ? mEmptyParam : param;
    }
    public WebViewType getType() {
        WebViewType webType = getParam().getType();
        if (webType == null) return WebViewType.INFO;
        return webType;
    }
    private WebViewBackType getBackType() {
        WebViewBackType backType = getParam().getBackType();
        if (backType == null) return WebViewBackType.HOME;
        return backType;
    }
    protected String getUrl() {
        String url = WebViewSettingUtil.formatVersion(getParam().getUrl());
        if (StringUtils.isEmpty(url)) url = "";
        return url;
    }
    /**
     * Uses the caller's title, then the page title, then "".
     */
    private String getTitle() {
        return StringUtils.isEmpty(getUserTitle()) ? getWebTitle() : getUserTitle();
    }
    private String getUserTitle() {
        String title = getParam().getTitle();
        if (StringUtils.isEmpty(title)) title = "";
        return title;
    }
    private String mWebTitle = null;
    private String getWebTitle() {
        return StringUtils.isEmpty(mWebTitle) ? "" : mWebTitle;
    }
    private String getThumbUrl() {
        return getParam().getThumbUrl();
    }
    private String getDesc() {
        return getParam().getDesc();
    }
    private String mCurrentUrl = null;
    /**
     * Shows the title-bar button with the note icon; a click opens the note editor, using the
     * param's desc as the note id.
     */
    private void showNoteBtn(){
        Button titleRightButton = (Button)getZNWebViewProxy().getView("titleRightButton");
        if(titleRightButton != null){
            titleRightButton.setVisibility(View.VISIBLE);
            titleRightButton.setBackground(getContext().getResources().getDrawable(R.drawable.web_note));
            titleRightButton.setOnClickListener(new ViewClickClockListener() {
                @Override
                public void onClockClick(View v) {
                    gotoStudyNoteEdit(getParam().getDesc());
                }
            });
        }
    }

    /**
     * An empty id does nothing. For id "42", the note page loads in a NORMAL fragment whose
     * BACKSPACE back type walks page history, pushed through the host BaseActivity.
     */
    private void gotoStudyNoteEdit(String id){
        if(StringUtils.isEmpty(id)){
            return;
        }
        String url = String.format(NOTE_URL, id);
        ZNLog.e(TAG, "url="+url);
        WebViewParam param = new WebViewParam();
        param.setType(WebViewType.NORMAL);
        param.setTitleStyle(-1);
        param.setUrl(url);
        param.setBackType(WebViewBackType.BACKSPACE);
        ZNFragment fragment = ZNFragment.newInstance(param);
        ((BaseActivity) getActivity()).PushFragmentToDetails(fragment);
    }
}
