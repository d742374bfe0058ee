package com.pingan.module.course_detail.openplatform.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.module.course_detail.ZNSDKManager;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * A bridge message goes by its handler name to its task, and the task's answer comes back to the
 * page as javascript:WebViewJavascriptBridge._handleMessageFromNative('{state, responseId, responseData}').
 */
@RunWith(RobolectricTestRunner.class)
public class ZNTaskManagerTest {

    private static final String PAGE_URL = "http://127.0.0.1/page.html";

    /** The page: keeps what native loads into it. */
    private static class Page implements IZNWebView {
        final List<String> loaded = new ArrayList<>();

        @Override public void setOnPageListener(OnPageListener onPageListener) { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void loadUrl(String url) { loaded.add(url); }
        @Override public void reload() { }
        @Override public void destroy() { }
        @Override public boolean interceptBackPressed() { return false; }
        @Override public void goBack() { }
        @Override public void goForward() { }
        @Override public boolean canGoBack() { return false; }
        @Override public WebView getWebView() { return null; }
        @Override public String getPageUrl() { return PAGE_URL; }
    }

    private final Page page = new Page();
    private final ZNTaskManager manager = new ZNTaskManager(page);
    private HttpServer server;
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the open platform answers gzipped, as the app's requests ask
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(answer.getBytes(StandardCharsets.UTF_8));
            }
            byte[] bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        EnvConfig.init(RuntimeEnvironment.getApplication());
        Field field = EnvConfig.class.getDeclaredField("configMap");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> config = (Map<String, String>) field.get(null);
        config.put("OPEN_PLATFORM_HOST", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String message(String handler, String data) {
        return "{\"handlerName\":\"" + handler + "\",\"data\":" + data
                + ",\"successCallbackId\":\"ok_1\",\"failCallbackId\":\"fail_1\"}";
    }

    /** Runs the main looper until the page got an answer, and parses it. */
    private JsonObject awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && page.loaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (page.loaded.isEmpty()) {
                Thread.sleep(50);
            }
        }
        assertEquals(1, page.loaded.size());
        String js = page.loaded.get(0);
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(js, js.startsWith(prefix) && js.endsWith("');"));
        String json = js.substring(prefix.length(), js.length() - 3).replace("\\\"", "\"");
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static JsonObject data(JsonObject answer) {
        return new JsonParser().parse(answer.get("responseData").getAsString()).getAsJsonObject();
    }

    @Test
    public void znGetDevAnswersTheDeviceAndMarksTheWebViewInitialised() throws Exception {
        ZNSDKManager.getInstance().setWebviewInit(false);

        assertTrue(manager.executeTask("znGetDev", message("znGetDev", "{}")));

        JsonObject answer = awaitAnswer();
        assertEquals(0, answer.get("state").getAsInt());
        assertEquals("ok_1", answer.get("responseId").getAsString());
        assertEquals("cheanda", data(answer).get("dev").getAsString());
        assertTrue(ZNSDKManager.getInstance().getWebviewInit());
    }

    @Test
    public void aNameNoTaskHandlesIsAnsweredWithAFailure() throws Exception {
        // direct: nothing runs; through znToNative: the page's fail callback gets 1048
        assertEquals(false, manager.executeTask("znNoSuchCall", message("znNoSuchCall", "{}")));
        assertTrue(manager.executeTask("znToNative", message("znToNative", "{\"name\":\"znNoSuchCall\"}")));

        JsonObject answer = awaitAnswer();
        assertEquals(1, answer.get("state").getAsInt());
        assertEquals("fail_1", answer.get("responseId").getAsString());
        assertEquals(1048, data(answer).get("errorCode").getAsInt());
        assertEquals("params invalid", data(answer).get("message").getAsString());
    }

    private JsonObject znConfig(String signature) throws Exception {
        answer = "{\"errcode\":0,\"errmsg\":\"ok\",\"sign_encrypt\":\""
                + MD5.getMD5MessageDigest(PAGE_URL + "right-signature" + "YOUR_KEYSTORE_KEY") + "\"}";
        page.loaded.clear();
        assertTrue(manager.executeTask("znConfig", message("znConfig", "{\"corpId\":\"c1\",\"timeStamp\":1,"
                + "\"nonceStr\":\"n\",\"signature\":\"" + signature + "\",\"jsApiList\":[\"znScan\"]}")));
        return awaitAnswer();
    }

    @Test
    public void znConfigRefusesAWrongSignatureAndAcceptsTheRightOne() throws Exception {
        JsonObject refused = znConfig("wrong-signature");
        assertEquals(1, refused.get("state").getAsInt());
        assertEquals(1000, data(refused).get("errorCode").getAsInt());
        assertEquals("MD5 check failed", data(refused).get("message").getAsString());

        JsonObject accepted = znConfig("right-signature");
        assertEquals(0, accepted.get("state").getAsInt());
        assertEquals("ok_1", accepted.get("responseId").getAsString());
    }
}
