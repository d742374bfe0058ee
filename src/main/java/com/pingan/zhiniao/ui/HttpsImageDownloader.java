/*
 * Image downloader for the image loading library that opens each image URL itself, using the
 * configured connect and read timeouts. For HTTPS connections it installs a socket factory built
 * once from an SSLContext initialised with the platform default key and trust managers. It also
 * installs a hostname verifier that delegates to the platform default verifier. The response body
 * is wrapped in a buffered stream of the library's buffer size.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * 图片下载器
 */

public class HttpsImageDownloader extends BaseImageDownloader {

    private SSLSocketFactory mSSLSocketFactory;
    private HostnameVerifier mVerifier;

    public HttpsImageDownloader(Context context) {
        super(context);
        mSSLSocketFactory = getSSLContext().getSocketFactory();
    }

    /**
     * If the SSLContext cannot be created, the socket factory stays null and connections keep
     * their own default factory.
     */
    public HttpsImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        SSLContext sslContext = getSSLContext();
        if (sslContext != null) {
            mSSLSocketFactory = sslContext.getSocketFactory();
        }
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (conn instanceof HttpsURLConnection) {
            // Null when context creation failed; the connection's default factory is used then.
            if (mSSLSocketFactory != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(mSSLSocketFactory);
            }
            ((HttpsURLConnection) conn).setHostnameVerifier(getVerifier());
        }
        // getInputStream performs the request, so connection and HTTP failures reach the library
        // here as IOException.
        return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
    }

    private HostnameVerifier getVerifier() {
        // Created lazily on the first HTTPS request and reused for every later one.
        if (mVerifier == null) {
            mVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Looks up the default verifier on each call, so a later change to the
                    // process-wide default applies to later checks.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
        }
        return mVerifier;
    }

    /**
     * 这里使用系统默认的证书校验来创建https请求的SSLContext
     */
    private SSLContext getSSLContext() {
        // Install the platform default trust managers
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            // Passing null managers and a null random source makes init fall back to the installed
            // defaults.
            sc.init(null, null, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Null when either exception was caught.
        return sc;
    }

    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
