/*
 * Sends a POST with the name/value list as a UTF-8 form body and returns the JSON response in a
 * Response. Like the GET path, it collapses duplicate names through a HashMap, rewrites the
 * caller's list in that order, adds the header map, Referer and sid headers, and picks the client
 * by URL scheme. A non-200 status is logged and aborted but does not throw; the Response then has
 * a null message and JSON object.
 */
package com.pingan.jar.utils.http;

import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestPost {
    private static final String TAG = HttpRequestPost.class.getSimpleName();

    public static boolean isConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    public static Response requestPost(String url, List<NameValuePair> params, boolean gzip) throws JSONException,
            HttpUtils.NoNetworkException, IOException {
        // Unlike requestGet there is no empty check, so a null url or params throws
        // NullPointerException once the network check passes.
        if (!isConnected()) {
            throw new HttpUtils.NoNetworkException("未检测到可用网络");
        }

        Response response = new Response();

        HttpUriRequest request = null;

        HttpPost httpPost = new HttpPost(url);
        if (gzip) {
            httpPost.addHeader("Accept-Encoding", "gzip");
        }

        /*************************************************** 添加header ***************************************************/
        httpPost.setHeader("Cache-Control", "no-cache");
        request = httpPost;
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The last value wins for a repeated name, and the list order becomes map order.
        for (NameValuePair nameValuePair : params) {
            paramsMap.put(nameValuePair.getName(), nameValuePair.getValue());
        }
        params.clear();
        HashMap<String, String> newParamsMap = new HashMap<String, String>();
        Set<java.util.Map.Entry<String, String>> set = paramsMap.entrySet();
        for (Map.Entry<String, String> entry : set) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            // Values go into the header map as they are, without the URL-decoding the GET path
            // applies.
            newParamsMap.put(entry.getKey(), entry.getValue());
        }
        /*************************************************** 添加header ***************************************************/
        httpPost.addHeader("headerMap", HttpDataSource.getInstance().getHeaderMap(newParamsMap));
        httpPost.addHeader("Referer", "https://www.portal.example");
        httpPost.addHeader("sid", HttpDataSource.getInstance().getSID());
        /*************************************************** 添加header ***************************************************/
        httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        JSONObject jsonObj = null;
        String jsonStr = null;
        GZIPInputStream gzin = null;
        HttpResponse httpResponse = null;
        // A case-sensitive https prefix selects the HTTPS client; other URLs use the plain client.
        if (url.startsWith("https")) {
            httpResponse = HttpsInit.getInstance().getHttpsClient().execute(request);
        } else {
            httpResponse = HttpInit.getInstance().getHttpClient().execute(request);
        }
        // Only 200 counts as success.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            byte[] sbf = new byte[1024];
            int count = 0;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            if (gzip) {
                // Gzip decoding follows the argument, not the response headers, so an uncompressed
                // body makes this throw.
                gzin = new GZIPInputStream(new BufferedInputStream(httpResponse.getEntity().getContent(), 32));
                while ((count = gzin.read(sbf, 0, 1024)) != -1) {
                    os.write(sbf, 0, count);
                }
            } else {
                InputStream is = httpResponse.getEntity().getContent();
                while ((count = is.read(sbf, 0, 1024)) != -1) {
                    os.write(sbf, 0, count);
                }
            }
            // The body is buffered fully and decoded as UTF-8; non-JSON text throws JSONException
            // from the constructor below.
            jsonStr = new String(os.toByteArray(), "UTF-8");
            os.flush();
            os.close();
            ZNLog.d(TAG, "json str:" + jsonStr);
            jsonObj = new JSONObject(jsonStr);
            if (gzin != null) {
                gzin.close();
            }
        } else {
            // Failure is only logged and the connection aborted, so callers must check for a null
            // JSON object rather than catch an exception.
            ZNLog.e(TAG, httpResponse.getStatusLine().getStatusCode() + ":" + url);
            request.abort();
        }
        // The url field is not set here, unlike in requestGet.
        response.setMessage(jsonStr);
        response.setJsonObject(jsonObj);
        return response;
    }

}
