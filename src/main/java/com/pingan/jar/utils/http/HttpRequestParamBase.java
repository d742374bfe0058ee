/*
 * Holds one request's settings: method code, url, callback, gzip flag, page and an ordered
 * name/value list. The constructor seeds the list with global parameters (version, app id, umId,
 * audio-live support flag and platform), each URL-encoded, so later additions come after them.
 * Both add methods create the list on first use and drop pairs whose name or value is null.
 */
package com.pingan.jar.utils.http;

import android.text.TextUtils;

import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数 基类
 */
public class HttpRequestParamBase {
    private static final String TAG = HttpRequestParam.class.getSimpleName();
    private static String appVer;
    public static final String SID = "sid";
    public static final String UMID = "umId";
    public static final String VERSION = "ver";

    public static final String IS_SUPPORT_AUDIO_LIVE = "isSupportAudioLive";

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int METHOD_SINGLE = 3;

    private int method;
    private String url;
    private String callback;
    private List<NameValuePair> bodyParams;

    private boolean isGzip = true;
    private int page = -1;

    public HttpRequestParamBase() {
        //全局参数放到这里init，请注意同名问题
        String umid = LoginBusiness.getInstance().getUmid();
        String packageName = "5.3.0";
        if (TextUtils.isEmpty(packageName)) {
            packageName = getAppVer();
        }
        HttpDataSource httpDataSource = HttpDataSource.getInstance();

        addURLEncoderBodyParameter(VERSION, packageName);
        addURLEncoderBodyParameter("appId", "com.pingan.zhiniao");
        // If the login has no umId the pair is skipped with a log, since null values are rejected.
        addURLEncoderBodyParameter(UMID, umid);
        addURLEncoderBodyParameter(IS_SUPPORT_AUDIO_LIVE, "1");//默认支持

        addURLEncoderBodyParameter("os", httpDataSource.getPlatform());
    }

    /**
     * Computes the system version code once and stores it in the static appVer, so later calls on
     * any instance return the cached text.
     */
    private String getAppVer() {
        if (TextUtils.isEmpty(appVer)) {
            appVer = String.valueOf(CommonUtil.getSystemVersionCode());
        }
        return appVer;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller change this request; it is
     * non-null after construction because the constructor's adds create it.
     */
    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public void addBodyParameter(String name, String value) {
        // The list is created before the null check, so even a rejected add leaves a non-null
        // list.
        if (bodyParams == null) {
            bodyParams = new ArrayList<NameValuePair>();
        }
        if (value == null || name == null) {
            ZNLog.d(TAG, "参数不能为空！！！");
            return;
        }
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addURLEncoderBodyParameter(String name, String value) {
        if (bodyParams == null) {
            bodyParams = new ArrayList<NameValuePair>();
        }
        if (value == null || name == null) {
            ZNLog.d(TAG, "参数不能为空！！！");
            return;
        }
        try {
            // Encodes with form rules in UTF-8, so a b&c is stored as a+b%26c.
            bodyParams.add(new BasicNameValuePair(name, URLEncoder.encode(value, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            ZNLog.printStacktrace(e);
        }
    }

    public boolean isGzip() {
        return isGzip;
    }

    public void setGzip(boolean gzip) {
        isGzip = gzip;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
