/*
 * Runs a request through HttpCore, ZNApiExecutor and the error handler against a local HttpServer
 * on a free loopback port. The server's handler records the raw query and the headerMap and sid
 * headers, then answers with whatever status and reply the test has set. setUp starts the server
 * and points the environment's SERVER_HOST at it; tearDown puts the saved host back and stops the
 * server. Each test sets the reply (and status), makes a call, then pumps the main looper with
 * waitFor until a result appears. It then checks the recorded request, or the error and the toast.
 */
package com.pingan.common.core.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.GetGlobalTimeStamp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * ZNApi calls through HttpCore, ZNApiExecutor and ZNApiErrorHandler against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCoreTest {
    private HttpServer server;
    /**
     * Volatile because the test thread writes status and the server's handler thread reads it; it
     * stays 200 unless a test changes it.
     */
    private volatile int status = 200;
    /**
     * Must be set before a request reaches the handler, since the handler turns it into the
     * response bytes.
     */
    private volatile String reply;
    /**
     * The handler thread writes these three, and the test reads them after waitFor returns;
     * volatile makes those writes visible to the test thread.
     */
    private volatile String query;
    private volatile String headerMap;
    private volatile String sid;
    private String host;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, and a backlog of 0 means the system default, so
        // parallel runs don't collide on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/learn/app/getGlobalTimestamp.do", exchange -> {
            // The raw query is still URL-encoded; the signing test decodes each pair itself.
            query = exchange.getRequestURI().getRawQuery();
            headerMap = exchange.getRequestHeaders().getFirst("headerMap");
            sid = exchange.getRequestHeaders().getFirst("sid");
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The Content-Length is the UTF-8 byte count, so for "oops" the status line goes out
            // with a length of 4.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The host returned here is the SERVER_HOST from before the override, kept so tearDown can
        // restore it.
        host = initHttpCore("http://127.0.0.1:" + server.getAddress().getPort(), "S1", "U1");
    }

    @After
    public void tearDown() throws Exception {
        // EnvConfig's map is static and outlives this test, so the original host is put back
        // before later tests read it.
        envConfig().put("SERVER_HOST", host);
        server.stop(0);
    }

    /** EnvConfig's own map, which the app reads its settings from. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> envConfig() throws ReflectiveOperationException {
        // get(null) reads configMap as a static field; the returned map is the live one, so
        // writing to it changes the app's settings.
        Field field = EnvConfig.class.getDeclaredField("configMap");
        field.setAccessible(true);
        return (Map<String, String>) field.get(null);
    }

    /** The env's SERVER_HOST pointed at url and the HTTP core set up for the user; answers the SERVER_HOST it had. */
    public static String initHttpCore(String url, String sid, String umId) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // init runs before SERVER_HOST is read, so both the saved value and the override apply to
        // the map that init has set up.
        EnvConfig.init(app);
        Map<String, String> config = envConfig();
        String host = config.get("SERVER_HOST");
        config.put("SERVER_HOST", url);

        // "app1" is the app id that the signing test puts at the front of the signed string.
        CoreConfig.init("app1", "5.3.0", "key1");
        // Per the assertions, the sid is sent as the sid header and the umId as the umId query
        // parameter.
        CoreConfig.setSid(sid);
        CoreConfig.setUmId(umId);
        HttpCore.getInstance().initialize(app);
        // The executor gets the error handler's consumer, which shows the toasts that the error
        // tests read.
        ZNApiExecutor.init(ZNApiErrorHandler.sErrorConsumer);
        return host;
    }

    /** Runs the main looper until done holds, for at most 500 rounds 10 ms apart. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds at 10 ms each, about 5 s plus idle time. On timeout it just returns,
        // and the following assertion then fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Response callbacks are posted to the main looper, which Robolectric only runs when
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void updateTimeStampStoresTheServerTimeFromASignedRequest() throws Exception {
        reply = "{\"code\":\"0\",\"message\":\"\",\"body\":{\"timestamp\":\"1700000000000\"}}";

        HttpCore.getInstance().updateTimeStamp();
        // Waits until HttpDataSource holds a non-empty timestamp, which means the response has
        // been handled.
        waitFor(() -> !TextUtils.isEmpty(HttpDataSource.getInstance().getTimeStamp()));

        long time = Long.parseLong(HttpDataSource.getInstance().getTimeStamp());
        // The stored time may move on from the server's value by the time it is read, so anything
        // from 1700000000000 up to 60 s later is accepted.
        assertTrue(time >= 1700000000000L && time < 1700000060000L);
        assertEquals("S1", sid);
        // headerMap signs app id, platform, nonce, timestamp and the sorted query parameters
        Map<String, String> params = new TreeMap<>();
        // Rebuilds the query parameters. split("=", 2) keeps any '=' inside a value, and the
        // TreeMap orders keys by natural String order, which is the order the sign uses.
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("U1", params.get("umId"));
        JSONObject header = new JSONObject(headerMap);
        // The signed string is the app id, then the header's platform, nonce and timestamp, then
        // each sorted key followed directly by its value.
        StringBuilder signed = new StringBuilder("app1" + header.getString("appDevicePlatform")
                + header.getString("nonce") + header.getString("timestamp"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            signed.append(entry.getKey()).append(entry.getValue());
        }
        // The sign must equal the lowercase 32-digit hex MD5 of that string.
        assertEquals(md5(signed.toString()), header.getString("sign"));
    }

    @Test
    public void listedServerCodeFailsTheCallWithTheServerMessage() throws Exception {
        // The code arrives as the number -100, not a string as in the success reply.
        reply = "{\"code\":-100,\"message\":\"busy\"}";

        Throwable error = call();

        assertTrue(error instanceof ZNApiException);
        assertEquals(-100, ((ZNApiException) error).getCode());
        // The error handler toasts the server's message rather than a fixed text.
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorStatusFailsTheCallWithStatusCodeException() throws Exception {
        status = 500;
        reply = "oops";

        Throwable error = call();

        assertTrue(error instanceof StatusCodeException);
        // For an HTTP error status, the toast is the app's network_error string, not the body
        // "oops".
        assertEquals(RuntimeEnvironment.getApplication().getString(com.pingan.base.R.string.network_error),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts a GetGlobalTimeStamp call through globalExecute and returns the first error passed to
     * onError, or null if none arrives within waitFor's limit.
     */
    private Throwable call() throws InterruptedException {
        // A one-element array lets the anonymous subscriber hand the error back to this method.
        final Throwable[] error = new Throwable[1];
        ZNApiExecutor.globalExecute(new GetGlobalTimeStamp().build(),
                new ZNApiSubscriber<GenericResp<GetGlobalTimeStamp.Entity>>() {
                    @Override
                    public void onNext(GenericResp<GetGlobalTimeStamp.Entity> resp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        error[0] = e;
                    }
                });
        waitFor(() -> error[0] != null);
        // One more idle runs anything posted during onError before the caller reads the latest
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        return error[0];
    }

    public static String md5(String text) throws Exception {
        // BigInteger(1, ...) treats the digest as positive, and %032x pads with leading zeros, so
        // a digest starting with byte 0x0a still gives 32 characters beginning "0a".
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }
}
