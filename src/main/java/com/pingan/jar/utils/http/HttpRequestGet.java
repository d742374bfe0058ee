/*
 * Sends a GET request whose query string is built from a name/value list and returns the JSON body
 * wrapped in a Response. The caller's list is rewritten in place: a token may be appended,
 * duplicate names collapse to one, and the order becomes hash-map order. The same pairs,
 * URL-decoded, feed the HttpDataSource header map, and the URL scheme picks the HTTPS or plain
 * client. Only status 200 yields a Response; other codes abort the request and throw IOException.
 */
package com.pingan.jar.utils.http;

import com.pingan.base.util.StringUtils;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.encrypt.MD5;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpRequestGet {
    private static final String TAG = HttpRequestGet.class.getSimpleName();

    /**
     * Prefix of the hashed text; for params a=1 and b=2 the MD5 input is PAZN?a=1&b=2.
     */
    private static final String TOKEN_HEAD = "PAZN?";

    public static boolean isConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    public static Response requestGet(String url, List<NameValuePair> params, boolean gzip) throws Exception {
        if (!isConnected()) {
            throw new HttpUtils.NoNetworkException("未检测到可用网络");
        }
        // Empty url or null params returns null rather than a Response, and this is checked only
        // after the network check has passed.
        if (StringUtils.isEmpty(url) || params == null) {
            System.out.println((url == null) + "===================" + (params == null));
            return null;
        }
        Response response = new Response();
        /**增加请求参数**/
        // personDetail.do requests carry an MD5 token over TOKEN_HEAD plus the joined parameters
        if (url.contains("personDetail.do")) {
            StringBuffer orderString = new StringBuffer(TOKEN_HEAD);
            for (int i = 0; i < params.size(); i++) {
                orderString.append(params.get(i).getName() + "=" + params.get(i).getValue());
                if (i < params.size() - 1) {
                    orderString.append("&");
                }
            }
            String token = MD5.getMD5MessageDigest(orderString.toString());
            params.add(new BasicNameValuePair("token", token));
        }
        HttpUriRequest request = null;
        HttpGet httpGet = new HttpGet();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // One value per name survives, the last one seen, and the list order is lost.
        for (NameValuePair nameValuePair : params) {
            paramsMap.put(nameValuePair.getName(), nameValuePair.getValue());
        }
        // The caller's list is refilled from the map, so afterwards it holds the token and the
        // deduplicated pairs in map order.
        params.clear();
        HashMap<String, String> newParamsMap = new HashMap<String, String>();
        Set<Map.Entry<String, String>> set = paramsMap.entrySet();
        for (Map.Entry<String, String> entry : set) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            // Values arrive URL-encoded, so the header map sees decoded values while the query
            // keeps the encoded ones.
            newParamsMap.put(entry.getKey(), URLDecoder.decode(entry.getValue()));
        }

        /*************************************************** 添加header ***************************************************/
        httpGet.addHeader("headerMap", HttpDataSource.getInstance().getHeaderMap(newParamsMap));
        httpGet.addHeader("Referer", "https://www.portal.example");
        httpGet.addHeader("sid", HttpDataSource.getInstance().getSID());
        /************************************************** 添加header end *************************************************/

        int length = params.size() - 1;
        StringBuffer newUrl = new StringBuffer(url + "?");
        for (int i = 0; i < length; i++) {
            newUrl.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }
        if (length >= 0) {
            newUrl.append(params.get(length).getName() + "=" + params.get(length).getValue());
        }
        // Pairs are joined as they are, with no encoding here, so characters invalid in a URI make
        // new URI throw URISyntaxException.
        httpGet.setURI(new URI(newUrl.toString()));
        ZNLog.d(TAG, "HttpRequestGet url: " + url);

        if (gzip) {
            httpGet.addHeader("Accept-Encoding", "gzip");
        }

        /*************************************************** 添加header ***************************************************/
        httpGet.setHeader("Cache-Control", "no-cache");
        request = httpGet;

        JSONObject jsonObj = null;
        String jsonStr = null;
        GZIPInputStream gzin = null;
        try {
            HttpResponse httpResponse = null;
            // A case-sensitive https prefix selects the HTTPS client; any other URL uses the plain
            // client.
            if (url.startsWith("https")) {
                httpResponse = HttpsInit.getInstance().getHttpsClient().execute(request);
            } else {
                httpResponse = HttpInit.getInstance().getHttpClient().execute(request);
            }
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                int count = 0;
                byte[] sbf = new byte[1024];
                ByteArrayOutputStream os = new ByteArrayOutputStream();

                if (gzip) {
                    // Decompression follows the gzip argument, not the response headers, so an
                    // uncompressed body makes this throw.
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
                // A body that is not a JSON object makes the JSONObject constructor throw
                // JSONException.
                jsonStr = new String(os.toByteArray(), "UTF-8");
                os.flush();
                os.close();
                ZNLog.d(TAG, "json str:" + jsonStr);

                jsonObj = new JSONObject(jsonStr);

            } else {
                // Any code other than 200 aborts the request and throws with the full URL, so no
                // Response is returned.
                request.abort();
                throw new IOException("HTTP请求：" + newUrl.toString() + " 返回码："
                        + httpResponse.getStatusLine().getStatusCode());
            }
        } finally {
            if (gzin != null) {
                gzin.close();
            }
        }
        response.setMessage(jsonStr);
        response.setUrl(url);
        response.setJsonObject(jsonObj);
        return response;

    }

}
