/*
 * Performs a blocking HTTP GET on one URL and returns the body decoded as UTF-8, or null when
 * anything fails. createConnection escapes the URL and sets a 5 s connect timeout and a 20 s read
 * timeout. getStringFromNetwork opens that connection, and readFromInput drains the stream into a
 * byte array.
 */
package com.pingan.module.course_detail.other.http;

import android.net.Uri;

import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http GET 请求的工具类
 */
public class HttpGetUtils {


    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    protected static final int MAX_REDIRECT_COUNT = 5;

    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;

    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;

    private String url = null;

    /**
     * The constructor.
     *
     * @param url The URL
     */
    public HttpGetUtils(String url) {
        this.url = url;
    }
    
    protected HttpURLConnection createConnection(String urlStr) throws IOException {
    	// Uri.encode keeps letters, digits and the listed characters and percent-escapes the rest;
    	// for example, a space becomes %20. '%' is in the list, so sequences that are already
    	// escaped are not escaped twice.
    	String encodedUrlStr = Uri.encode(urlStr, ALLOWED_URI_CHARS);
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(encodedUrlStr).openConnection();
        urlConnection.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
        urlConnection.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
        
        return urlConnection;
    }

    public String getStringFromNetwork(){
    	byte[] result = null;
        String str = null;
        // Blocks on network I/O, so call it off the main thread. Any exception, including the one
        // getInputStream throws for an error status, is logged and swallowed, and str stays null.
        try {
        	HttpURLConnection urlConnection = createConnection(this.url);
        	urlConnection.setRequestMethod("GET");
        	result = HttpGetUtils.readFromInput(urlConnection.getInputStream());
        	str = new String(result,"utf-8");
        }catch (Exception e) {
			ZNLog.printStacktrace(e);
        }
        return str;
    }

    public static byte[] readFromInput(InputStream is) throws Exception {
        // 读取请求结果
       ByteArrayOutputStream bos = new ByteArrayOutputStream();
       byte[] buffer = new byte[1024];
       int len = -1;
       // Copies up to 1024 bytes per read until read returns -1, so a body of any length is
       // collected. An empty body gives an empty array and an empty string.
       while ((len = is.read(buffer)) != -1) {
           bos.write(buffer, 0, len);
       }
       is.close();
       return bos.toByteArray();
       }
    
}
