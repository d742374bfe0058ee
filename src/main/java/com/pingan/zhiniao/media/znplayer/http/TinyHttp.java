/*
 * A small HTTP client that is configured by chained setters and then fired with send(), which runs
 * the request on a new thread. Every request starts with the session id, user id, app id and
 * version from the media config, and the caller's parameters are added on top. send() puts the
 * parameters in the query string for GET or in a JSON body for POST, and sends a signed header
 * built by NetUtils. It then either streams the body to a file (download mode, when a file path is
 * set) or parses a JSON reply whose "code" decides between success and fail. All callbacks run on
 * that background thread.
 */
package com.pingan.zhiniao.media.znplayer.http;

import android.text.TextUtils;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class TinyHttp {

    public final static String POST = "POST";
    public final static String GET = "GET";

    public static final String HEADER_SID = "X-PALIVE-TOKEN";
    public static final String HEADER_USER_ID = "X-PALIVE-ID";
    /**
     * Header name that carries the signed JSON produced by NetUtils.getHeaderSig.
     */
    public static final String HEADER_MAP = "headerMap";
    private static final String SID = "sid";
    private static final String UMID = "umId";
    private static final String APPID = "appid";
    private static final String VERSION = "ver";
    /**
     * Prefix of the string hashed into the token for personDetail.do requests.
     */
    private static final String TOKEN_HEAD = "PAZN?";
    private DownloadCallback mDownCallback;

    /**
     * success receives the parsed body when its "code" is 0; fail receives the server's code and
     * message, the HTTP status and reason, or PREERRORCODE for local errors.
     */
    public interface CallBack {
        void success(JSONObject result);

        void fail(int code, String message);
    }

    public interface DownloadCallback {

        void onStart();

        void onLoading(long progress, long max);

        void onSuccess(String filePath);

        void onFail();
    }

    private String mUrl;
    /**
     * Pre-filled by init(); later entries with the same key replace the defaults.
     */
    private Map<String, String> mParams = new HashMap<String, String>();
    private String mMethod;
    private CallBack mCallback;

    private String mDownLoadFilePath;

    /**
     * Controls both the Accept-Encoding header and whether streamToString gunzips the body, so the
     * two always agree.
     */
    private boolean mIsGzip = true;
    private final static int TIMEOUT = 10 * 1000;
    private final static int READTIMEOUT = 10 * 1000;
    /**
     * Code reported for failures raised on the client side: missing url or method, and any
     * exception during the request.
     */
    private final static int PREERRORCODE = -1000;

    public TinyHttp() {
        // The defaults are read from the config at construction, so the config must be set before
        // a TinyHttp is created.
        init();
    }

    private void init() {
        mParams.put(SID, ZhiNiaoCourseManager.getInsatance().getMediaConfig().getSid());
        mParams.put(UMID, ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId());
        mParams.put(APPID, NetUtils.getAppId());
        mParams.put(VERSION, ZhiNiaoCourseManager.getInsatance().getMediaConfig().getVer());
    }

    public TinyHttp setUrl(String url) {
        mUrl = url;
        return this;
    }

    /**
     * A null map is ignored; null values inside the map are stored as given.
     */
    public TinyHttp setParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                mParams.put(param.getKey(), param.getValue());
            }
        }

        return this;
    }

    /**
     * Pairs with an empty or null key or value are dropped silently.
     */
    public TinyHttp addParams(String key, String value) {
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(value)) {
            mParams.put(key, value);
        }
        return this;
    }

    public TinyHttp setMethod(String method) {
        mMethod = method;
        return this;
    }

    public TinyHttp setDownFilePath(String downLoadFilePath) {
        mDownLoadFilePath = downLoadFilePath;
        return this;
    }

    public TinyHttp setGzip(boolean gzip) {
        mIsGzip = gzip;
        return this;
    }

    public TinyHttp setCallback(CallBack callback) {
        mCallback = callback;
        return this;
    }


    public TinyHttp setDownCallback(DownloadCallback downCallback) {
        mDownCallback = downCallback;
        return this;
    }

    /**
     * Each call starts its own thread, and the callbacks fire on it, so callers must switch
     * threads before touching the UI.
     */
    public void send() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                // These checks run before any connection is opened and report PREERRORCODE with a
                // Chinese message.
                if (TextUtils.isEmpty(mUrl)) {
                    fail(PREERRORCODE, "链接地址为空");
                    return;
                }

                if (TextUtils.isEmpty(mMethod)) {
                    fail(PREERRORCODE, "请求类型为空");
                    return;
                }

                HttpURLConnection con = null;

                try {
                    String requestUrl = mUrl;

                    // For GET the parameters go into the query string; a POST keeps the bare URL
                    // and sends them in the body.
                    if (GET.equals(mMethod)) {
                        requestUrl = mUrl + getGetParamsUrl();
                    }

                    // The token is the MD5 of TOKEN_HEAD followed by key=value pairs joined with
                    // "&" in HashMap iteration order; with params {a=1, b=2} the hashed text is
                    // "PAZN?a=1&b=2".
                    if (requestUrl.contains("personDetail.do")) {
                        StringBuffer tokenSource = new StringBuffer(TOKEN_HEAD);
                        Iterator paramIterator = mParams.entrySet().iterator();
                        int count = 0;
                        while (paramIterator.hasNext()) {

                            Map.Entry<String, String> entry = (Map.Entry<String, String>) paramIterator.next();
                            tokenSource.append(entry.getKey() + "=" + entry.getValue());

                            // The separator goes after every entry except the last one, so there
                            // is no trailing "&".
                            if (count < mParams.size() - 1) {
                                tokenSource.append("&");
                            }
                            count++;
                        }

                        requestUrl = requestUrl + "&token=" + NetUtils.getMD5MessageDigest(tokenSource.toString());
                    }

                    final URL postUrl = new URL(requestUrl);

                    con = (HttpURLConnection) postUrl.openConnection();
                    con.setConnectTimeout(TIMEOUT);
                    con.setReadTimeout(READTIMEOUT);
                    con.setUseCaches(false);
                    con.setRequestProperty("Content-Type", "application/json");
                    con.addRequestProperty("Connection", "Keep-Alive");
                    con.setInstanceFollowRedirects(true);
                    con.setRequestMethod(mMethod);

                    con.setDoOutput(true);
                    con.setDoInput(true);

                    // Gzip is requested only when the body is parsed as text; downloads keep the
                    // raw bytes.
                    if (mIsGzip && TextUtils.isEmpty(mDownLoadFilePath)) {
                        con.setRequestProperty("Accept-Encoding", "gzip");
                    }
                    con.setRequestProperty("Cache-Control", "no-cache");
                    // Copies the parameters, then refills mParams from the copy, while headerMap
                    // gets URL-decoded values, so the signature covers decoded values and the body
                    // and log keep them as given.
                    Map<String, String> headerParams = new HashMap<>();
                    for (Map.Entry<String, String> entry : mParams.entrySet()) {
                        headerParams.put(entry.getKey(), entry.getValue());
                    }
                    mParams.clear();
                    Map<String, String> headerMap = new HashMap<>();
                    for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                        mParams.put(entry.getKey(), entry.getValue());
                        headerMap.put(entry.getKey(), URLDecoder.decode(entry.getValue()));

                    }
                    con.setRequestProperty(HEADER_MAP, NetUtils.getHeaderSig(headerMap));
                    // The raw session id is also sent as a plain "sid" header next to the signed
                    // header map.
                    con.setRequestProperty(SID, ZhiNiaoCourseManager.getInsatance().getMediaConfig().getSid());

                    con.connect();
                    // A POST carries its params as the JSON body its Content-Type names.
                    if (POST.equals(mMethod)) {
                        con.getOutputStream().write(new JSONObject(mParams).toString().getBytes("UTF-8"));
                    }

                    final int responseCode = con.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        // getContentLength() is -1 when the server does not send a length, and
                        // that value is passed on as the progress maximum.
                        if (!TextUtils.isEmpty(mDownLoadFilePath)) {

                            download(con.getInputStream(), con.getContentLength());

                        } else {
                            final String result = streamToString(con.getInputStream());

                            // A body that is not JSON, or lacks an int "code", throws here and
                            // ends up as fail(PREERRORCODE, ...).
                            JSONObject _result = new JSONObject(result);
                            final int ret = _result.getInt("code");
                            if (ret == 0) {
                                success(result);
                            } else {
                                final String message = _result.getString("message");
                                fail(ret, message);
                            }
                        }
                    } else {
                        ZNMediaLog.d("getResponseCode:" + responseCode);
                        // For non-200 replies the HTTP status and reason phrase are passed on as
                        // the error.
                        fail(con.getResponseCode(), con.getResponseMessage());
                    }

                } catch (Exception e) {
                    // getMessage() can be null, so callbacks may receive a null message.
                    fail(PREERRORCODE, e.getMessage());
                } finally {
                    // Runs on every path, including the early failures inside the try, so the
                    // connection is always released once it is opened.
                    if (con != null) {
                        try {
                            con.disconnect();
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }).start();
    }

    /**
     * Copies the stream in 1024-byte chunks and reports the running total; a 2500-byte body gives
     * onLoading(1024), onLoading(2048), onLoading(2500), then onSuccess. A write or read error
     * reports onFail instead.
     */
    private void download(InputStream is, long size) {
        if (is == null) {
            return;
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(mDownLoadFilePath);
            byte[] bytes = new byte[1024];
            int len = -1;
            long tmpLen = 0;

            while ((len = is.read(bytes)) != -1) {
                out.write(bytes, 0, len);
                tmpLen += len;
                if (mDownCallback != null) {
                    mDownCallback.onLoading(tmpLen, size);
                }
            }
            if (mDownCallback != null) {
                mDownCallback.onSuccess(mDownLoadFilePath);
            }

        } catch (Exception e) {
            if (mDownCallback != null) {
                mDownCallback.onFail();
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reads the whole body as UTF-8, gunzipping when mIsGzip is set; any read error is logged and
     * "" is returned, which then fails the caller's JSON parse.
     */
    private String streamToString(InputStream is) {
        if (is == null) {
            return "";
        }

        GZIPInputStream gzin = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            byte[] bytes = new byte[1024];
            int len = -1;
            ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
            if (mIsGzip) {
                gzin = new GZIPInputStream(new BufferedInputStream(is, 32));
                while ((len = gzin.read(bytes, 0, 1024)) != -1) {
                    _bytes.write(bytes, 0, len);
                }

            } else {
                while ((len = is.read(bytes, 0, 1024)) != -1) {
                    _bytes.write(bytes, 0, len);
                }
            }

            return new String(_bytes.toByteArray(), "UTF-8");
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        } finally {
            try {
                output.close();

                if (gzin != null)
                    gzin.close();

                if (is != null)
                    is.close();
            } catch (Exception e2) {
                ZNMediaLog.printStacktrace(e2);
            }
        }

        return "";
    }

    /**
     * Builds "?k1=v1&k2=v2" by adding "&" after each pair and then removing the last character;
     * values are added without encoding, and with no parameters the removal takes the "?" and
     * leaves "".
     */
    private String getGetParamsUrl() {

        StringBuilder paramsUrl = new StringBuilder();
        paramsUrl.append("?");

        if (mParams != null) {
            for (Map.Entry<String, String> item : mParams.entrySet()) {
                paramsUrl.append(item.getKey() + "=" + item.getValue());
                paramsUrl.append("&");
            }
        }

        paramsUrl.delete(paramsUrl.length() - 1, paramsUrl.length());

        return paramsUrl.toString();
    }

    /**
     * The body is parsed again into a fresh JSONObject; an exception thrown by the callback itself
     * is caught and only logged.
     */
    private void success(String result) {
        print(result);
        if (mCallback != null) {
            try {
                JSONObject _result = new JSONObject(result);
                mCallback.success(_result);
            } catch (Exception e) {
                ZNMediaLog.printStacktrace(e);
            }
        }
    }

    /**
     * Code -4 first triggers the user listener's onLogout, then both CallBack.fail and
     * DownloadCallback.onFail run if they are set.
     */
    private void fail(int errorCode, String errorMessage) {
        print(errorMessage);

        if (errorCode == -4) {
            if (ZhiNiaoCourseManager.getInsatance().getOnUserListener() != null) {
                ZhiNiaoCourseManager.getInsatance().getOnUserListener().onLogout();
            }
        }

        if (mCallback != null) {
            mCallback.fail(errorCode, errorMessage);
        }

        if (mDownCallback != null) {
            mDownCallback.onFail();
        }
    }

    /**
     * Logs the URL, each parameter and the result between marker lines.
     */
    private void print(String result) {
        ZNMediaLog.d("-------------http---------------");
        ZNMediaLog.d("url:" + mUrl);
        for (Map.Entry<String, String> item : mParams.entrySet()) {
            // the session id is not written to the log
            String value = SID.equals(item.getKey()) ? "***" : item.getValue();
            ZNMediaLog.d("param:" + item.getKey() + "  " + value);
        }
        ZNMediaLog.d("result:" + result);
        ZNMediaLog.d("-------------http---------------");
    }

    public class NullHostNameVerifier implements HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }


}
