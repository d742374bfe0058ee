/*
 * Hosts a web page in a fragment by handing almost every lifecycle event to a lazily built
 * AbsZNWebViewProxy. onCreate reads the WebViewParam argument and builds the proxy. onCreateView
 * attaches the web view to its container and registers the title bar views by name.
 * onActivityCreated lets the proxy restore its state before the initial URL is loaded. The
 * fragment is also the proxy's page listener, and the isErrorReceived flag, shared by handleError
 * and onPageLoadComplete, decides whether the web view or the reload panel is shown.
 */
package com.pingan.module.course_detail.openplatform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.ui.customviews.roundedimageview.RoundedImageView;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.openplatform.iweb.AbsZNWebViewProxy;
import com.pingan.module.course_detail.openplatform.iweb.ZNWebViewProxy;
import com.pingan.module.course_detail.openplatform.iweb.base.BaseWebViewFragment;
import com.pingan.module.course_detail.openplatform.iweb.helper.CommonWebHelper;
import com.pingan.module.course_detail.openplatform.iweb.helper.WebEventReportHelper;
import com.pingan.module.course_detail.other.web.WebViewFragmentNew;

public class ZNFragment extends BaseWebViewFragment{

    /**
     * Created on first use by getZNWebViewProxy; every other method reaches the proxy through that
     * getter rather than reading this field directly.
     */
    private AbsZNWebViewProxy mZNWebViewProxy;
    private LinearLayout mWebViewContainer;
    private LinearLayout mReloadLayout;
    private WebViewParam mWebViewParam;
    /**
     * Set by handleError and cleared when the reload panel is tapped; onPageLoadComplete reads it
     * to choose between showing the web view and showing the reload panel.
     */
    private boolean isErrorReceived;

    public static ZNFragment newInstance(WebViewParam param) {
        // Creation is delegated to WebViewFragmentNew.newInstance, so the returned fragment is
        // whatever that factory builds for the given param.
        return WebViewFragmentNew.newInstance(param);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The proxy writes its state before super, so both end up in the same bundle that
        // onActivityCreated later hands back to the proxy.
        getZNWebViewProxy().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no WebViewParam, so the host is finished and the proxy is not
        // built here.
        if(getArguments() == null){
            finish();
            return;
        }
        mWebViewParam = (WebViewParam) getArguments().getSerializable("param");
        CommonWebHelper.specialUrlHandle(mWebViewParam, getBaseActivity());
        // Builds the proxy only after mWebViewParam is set, because the getter captures the param
        // on first creation; a first call before this point would bind a null param.
        initWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Subclasses can swap the layout through getLayoutId, but initView expects the same view
        // ids to exist in it.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the web view is already in its container when the proxy
        // restores state and the URL is loaded below.
        getZNWebViewProxy().onActivityCreated(savedInstanceState);
        CommonWebHelper.registerSaveImageLongClick(getActivity(), getZNWebViewProxy().getWebView()); // 注册长按保存图片事件
        CommonWebHelper.showPanoramaWelcome(getActivity(), getZNWebViewProxy().getWebView(), mWebViewParam); // 显示全景图操作提示
        loadInitUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        getZNWebViewProxy().onResume();
    }

    protected int getLayoutId(){
        return R.layout.fragment_zn_webview;
    }

    private void initWebView(){
        getZNWebViewProxy();
    }

    protected void initView(View view){
        mWebViewContainer = (LinearLayout) view.findViewById(R.id.webview_ll);
        mReloadLayout = (LinearLayout) view.findViewById(R.id.reload_ll);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        View titleTextLayout = view.findViewById(R.id.title_text_layout);
        Button titleLeftButton = (Button) view.findViewById(R.id.title_left_button);
        ImageView titleLeftCloseButton = (ImageView) view.findViewById(R.id.title_left_close_button);
        TextView titleTextView_1 = (TextView) view.findViewById(R.id.title_text1);
        TextView titleTextView_2 = (TextView) view.findViewById(R.id.title_text2);
        TextView titleTextView_3 = (TextView) view.findViewById(R.id.title_text3);
        ImageView imageView_1 = (ImageView) view.findViewById(R.id.title_image1);
        RoundedImageView roundImageView_1 = (RoundedImageView) view.findViewById(R.id.title_rounded_image1);
        Button titleRightButton = (Button) view.findViewById(R.id.title_right_button);

        // The web view goes into the webview_ll container, which onPageLoadComplete later shows or
        // hides.
        getZNWebViewProxy().addWebView(mWebViewContainer);
        // 按名称注册标题栏UI元素
        AbsZNWebViewProxy znWebViewProxy = getZNWebViewProxy();
        // Each view is registered under a fixed string key, so changing a key string changes the
        // name under which the proxy holds that view.
        znWebViewProxy.registerView("titleLayout", titleLayout);
        znWebViewProxy.registerView("titleTextLayout", titleTextLayout);
        znWebViewProxy.registerView("titleLeftButton", titleLeftButton);
        znWebViewProxy.registerView("titleLeftCloseButton", titleLeftCloseButton);
        znWebViewProxy.registerView("titleRightButton", titleRightButton);
        znWebViewProxy.registerView("titleTextView_1", titleTextView_1);
        znWebViewProxy.registerView("titleTextView_2", titleTextView_2);
        znWebViewProxy.registerView("titleTextView_3", titleTextView_3);
        znWebViewProxy.registerView("imageView_1", imageView_1);
        znWebViewProxy.registerView("roundImageView_1", roundImageView_1);

        // Called only after every title view is registered, with the same param that was used to
        // build the proxy.
        CommonWebHelper.setTitleBar(getZNWebViewProxy(), mWebViewParam);
    }

    @Override
    public void startShare(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getZNWebViewProxy().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        // Proxy teardown, cancelling the wait indicator and the exit report all run after
        // super.onDestroy; on the early-finish path in onCreate, mWebViewParam is still null here.
        super.onDestroy();
        getZNWebViewProxy().onDestroy();
        cancelWaiting();
        WebEventReportHelper.reportInfoExit(mWebViewParam);
    }

    @Override
    public boolean onBackPressed() {
        handleBackPressed();
        // Always reports the back press as consumed; what happens next is left to the proxy's
        // realHandleBackPressed.
        return true;
    }

    @Override
    public void handleBackPressed(){
        getZNWebViewProxy().realHandleBackPressed();
    }

    public void reload(){
        // Skips the reload when the fragment is detached or its activity is closing, so no load
        // starts on a screen that is going away.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        getZNWebViewProxy().reload();
    }

    protected void loadInitUrl(){
        // Protected so subclasses can load something else; by default it loads the URL carried by
        // the argument param.
        getZNWebViewProxy().loadUrl(mWebViewParam.getUrl());
    }

    @Override
    public void handleError() {
        // Example: a failed load sets isErrorReceived to true and shows the reload panel. When
        // onPageLoadComplete follows, the web view is made INVISIBLE and the panel stays. Tapping
        // the panel reloads and clears the flag, so the next completion shows the web view and
        // hides the panel.
        mReloadLayout.setVisibility(View.VISIBLE);
        mReloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getZNWebViewProxy().reload();
                // The flag is cleared right after the reload is requested; if that load fails too,
                // handleError sets it back to true.
                isErrorReceived = false;
            }
        });
        showToastMsg($(R.string.network_error_page));
        isErrorReceived = true;
    }

    @Override
    public void onPageLoadComplete() {
        super.onPageLoadComplete();
        // INVISIBLE keeps the web view's layout space while it is hidden, unlike GONE, which is
        // used for the reload panel.
        mWebViewContainer.setVisibility(isErrorReceived ? View.INVISIBLE : View.VISIBLE);
        if (!isErrorReceived) {
            mReloadLayout.setVisibility(View.GONE);
            // The click listener is installed again by the next handleError.
            mReloadLayout.setOnClickListener(null);
        }
    }

    protected AbsZNWebViewProxy getZNWebViewProxy(){
        // Lazy creation passes this fragment as two of the constructor arguments and sets it as
        // the page listener, so the proxy's page events reach this fragment.
        if(mZNWebViewProxy == null){
            mZNWebViewProxy = new ZNWebViewProxy(this, mWebViewParam, this);
            mZNWebViewProxy.setPageListener(this);
        }
        return mZNWebViewProxy;
    }
}
