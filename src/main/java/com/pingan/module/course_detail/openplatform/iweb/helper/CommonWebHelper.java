/*
 * Static helpers that adapt a web page screen to its WebViewParam: they set up the title bar, turn
 * on caching for panorama pages and warn old systems about https pages. setTitleBar is the entry
 * point. It takes the IZNWebView from the proxy and runs five title helpers in turn. Each helper
 * looks up a view by name through WebViewRepository and returns quietly if that view is missing.
 * The title rules come from the param's title style, type, URL query and flags, and button clicks
 * call back into AbsZNWebViewProxy. No state is kept between calls.
 */
package com.pingan.module.course_detail.openplatform.iweb.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.openplatform.iweb.AbsZNWebViewProxy;
import com.pingan.module.course_detail.openplatform.iweb.WebViewRepository;
import com.pingan.module.course_detail.openplatform.iweb.constant.WebConstant;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.pingan.module.course_detail.utils.UrlUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CommonWebHelper {
    /**
     * 低版本系统加载https的ZZ页面时提示用户
     */
    public static void handleZZErrorToast(Context context, String url) {
        // JELLY_BEAN_MR2 is API 18, so the toast can appear only on API 18 and below. url must be
        // non-null here, because contains is called on it directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (url.contains(WebConstant.ZZ_HOST)) {
                if (url.contains("https")) {
                    ToastN.show(context, R.string.opf_zz_not_support_https_version, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    public static void openPanoramaCache(WebView webView, WebViewParam webParam) {
        // Only panorama pages get the app cache; any other type, or a null view or param, leaves
        // the settings untouched.
        if (webParam == null || webParam.getType() != WebViewType.PANORAMA_MAP || webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached resources while they are valid and the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public static void showPanoramaWelcome(final Activity activity, WebView webView, WebViewParam webParam) {
        if (webParam == null || webParam.getType() != WebViewType.PANORAMA_MAP) {
            return;
        }

        // The first-load flag is stored per user by appending the umid to the key, and it reads as
        // true when it was never written.
        boolean next = PreferenceUtils.getBooleanVal("FIRST_LOAD_PANORAMA" + LoginBusiness.getInstance().getUmid(), true);
        if (!next) {
            return;
        }
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void specialUrlHandle(WebViewParam webParam, BaseActivity activity) {
    }

    /**
     * Substring test, so "page.html?id=5&share=1" enables sharing; webParam must be non-null
     * because getUrl is called on it directly.
     */
    private static boolean isShareEnable(WebViewParam webParam) {
        return !TextUtils.isEmpty(webParam.getUrl()) && webParam.getUrl().contains(WebConstant.TAG_SHARE);
    }

    /**
     * Rules are checked in order: a null param keeps the bar, a title style of -1 hides it,
     * showNavBar=0 in the URL hides it, and otherwise the type decides. For example,
     * "a.html?showNavBar=0" with title style 0 returns true before the type is looked at.
     */
    public static boolean isHideTitleBar(WebViewParam webParam) {
        if (webParam == null) {
            return false;
        }

        if (webParam.getTitleStyle() == -1) {
            return true;
        }

        String url = webParam.getUrl();
        if (!TextUtils.isEmpty(url) && TextUtils.equals(UrlUtils.getUrlParam(url, WebConstant.SHOW_NAV_BAR), "0")) {
            return true;
        }

        WebViewType webViewType = webParam.getType();
        // A switch on a null enum would throw NullPointerException, so a missing type keeps the
        // bar visible.
        if (webViewType == null) {
            return false;
        }

        // Every type listed here hides the bar; any other type keeps it.
        switch (webViewType) {
            case PUBLIC_EXAM:
            case EXAM:
            case EXAM_RESULT:
            case OFFER:
            case TEST_16PF:
            case TEST_IQ:
            case TEST_IT:
            case EXAM_TRAINING:
            case HEALTH:
                return true;

            default:
                return false;
        }
    }

    /**
     * 设置头部的主题背景
     */
    private static void setTitleLayout(IZNWebView webView, WebViewParam webParam) {
        View titleLayout = WebViewRepository.getView(webView, "titleLayout");
        if (titleLayout == null) {
            return;
        }

        // The AI skill background is set before the hide check, so it is applied even when the
        // layout is then hidden.
        if (webParam.getType() == WebViewType.AI_SKILL_CENTER) {
            titleLayout.setBackgroundResource(R.drawable.ai_assistant_title_bg);
        }

        if (isHideTitleBar(webParam)) {
            // GONE rather than INVISIBLE, so the bar's space goes to the page.
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 返回按钮
     */
    private static void setLeftButton(final AbsZNWebViewProxy webViewProxy) {
        // Clicks on the view named titleLeftButton are routed to the proxy's handleBackPressed.
        View titleLeftButton = WebViewRepository.getView(webViewProxy.getIZNWebView(), "titleLeftButton");
        if (titleLeftButton == null) {
            return;
        }
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewProxy.handleBackPressed();
            }
        });
    }

    /**
     * 头部标题
     */
    private static void setTitle(IZNWebView webView, WebViewParam webParam) {
        // The cast assumes the view registered as titleTextView_1 is a TextView.
        TextView title = (TextView) WebViewRepository.getView(webView, "titleTextView_1");
        if (title == null) {
            return;
        }

        String titleText = webParam.getTitle();
        // Shows an empty string when the noTitle flag is set or the title is empty; for example,
        // noTitle false with a null title gives "".
        title.setText(webParam.isNoTitle() || TextUtils.isEmpty(titleText) ? "" : titleText);

        if (webParam.getType() == WebViewType.NEW_QUESTION) {
            // INVISIBLE keeps the title's space, so the bar's layout does not shift for this type.
            title.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 右边按钮响应
     */
    private static void setRightButton(final AbsZNWebViewProxy webViewProxy, WebViewParam webParam) {
        View titleRightButton = WebViewRepository.getView(webViewProxy.getIZNWebView(), "titleRightButton");
        if (titleRightButton == null) {
            return;
        }

        // Visibility is only ever set to VISIBLE here; when sharing is off, the button keeps
        // whatever visibility the layout gave it.
        if (isShareEnable(webParam)) {
            titleRightButton.setVisibility(View.VISIBLE);
            titleRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webViewProxy.startShare(v);
                }
            });
        }
    }

    /**
     * 左侧关闭按钮事件和显示前提条件
     */
    private static void setLeftCloseBtn(final AbsZNWebViewProxy webViewProxy, WebViewParam webParam) {
        IZNWebView iznWebView = webViewProxy.getIZNWebView();
        ImageView titleLeftCloseButton = (ImageView) WebViewRepository.getView(iznWebView, "titleLeftCloseButton");
        View titleTextLayout = WebViewRepository.getView(iznWebView, "titleTextLayout");

        // Both views are required, because the title text margins depend on whether the close
        // button is shown.
        if (titleLeftCloseButton == null || titleTextLayout == null) {
            return;
        }

        // The cast assumes the text layout's parent supplies MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleTextLayout.getLayoutParams();
        // Equal left and right margins keep the title centred: 65dp leaves room for both the back
        // and close buttons, and 45dp (the else branch) for the back button alone.
        if (webParam.isShowClose()) {
            titleLeftCloseButton.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = SizeUtils.dp2pix(ZNApplication.getZNContext(), 65);
            layoutParams.rightMargin = SizeUtils.dp2pix(ZNApplication.getZNContext(), 65);
        } else {
            titleLeftCloseButton.setVisibility(View.GONE);
            layoutParams.leftMargin = SizeUtils.dp2pix(ZNApplication.getZNContext(), 45);
            layoutParams.rightMargin = SizeUtils.dp2pix(ZNApplication.getZNContext(), 45);
        }

        // Setting the params again applies the changed margins and requests a new layout.
        titleTextLayout.setLayoutParams(layoutParams);

        // A GONE view receives no clicks, so this listener only acts while the close button is
        // shown.
        titleLeftCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewProxy.closeWebView();
            }
        });
    }

    public static void setTitleBar(final AbsZNWebViewProxy webViewProxy, WebViewParam webParam) {
        if (webViewProxy == null || webParam == null) {
            return;
        }

        IZNWebView webView = webViewProxy.getIZNWebView();
        if (webView == null) {
            return;
        }

        // The helpers are independent, and each stops only on its own missing view, so one absent
        // view does not block the rest.
        setTitleLayout(webView, webParam);
        setLeftButton(webViewProxy);
        setTitle(webView, webParam);
        setRightButton(webViewProxy, webParam);
        setLeftCloseBtn(webViewProxy, webParam);
    }

    public static void registerSaveImageLongClick(final Activity baseActivity, final WebView webView) {
    }

    private static void selectPage(WebViewParam webViewParam, BaseActivity baseActivity) {
    }
}
