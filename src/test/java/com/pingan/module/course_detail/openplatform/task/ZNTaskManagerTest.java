/*
 * Drives ZNTaskManager directly with a fake page, an IZNWebView that records each URL loaded into
 * it, and checks the javascript: answer the manager loads back. Each test calls executeTask with a
 * handler name and a message built by message(). It then runs the main looper in awaitAnswer until
 * exactly one URL was loaded. answer() strips PREFIX and the closing "');" and parses the JSON,
 * and data() parses its responseData string a second time. PREFIX, message, answer and data are
 * public static, so the platform activity test reuses them on a real web view.
 */
package com.pingan.module.course_detail.openplatform.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.module.course_detail.ZNSDKManager;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A bridge message goes by its handler name to its task, and the task's answer comes back to the
 * page as javascript:WebViewJavascriptBridge._handleMessageFromNative('{state, responseId, responseData}').
 */
@RunWith(RobolectricTestRunner.class)
public class ZNTaskManagerTest {

    private static final String PAGE_URL = "http://127.0.0.1/page.html";
    /** How native's answers to the page start. */
    public static final String PREFIX = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";

    /** The page: keeps what native loads into it. */
    private static class Page implements IZNWebView {
        /**
         * Every loadUrl call appends here in order. awaitAnswer insists on exactly one entry, so a
         * task that loads twice fails its size check.
         */
        final List<String> loaded = new ArrayList<>();

        @Override public void setOnPageListener(OnPageListener onPageListener) { }
        /**
         * Returns the Robolectric application, so a task that asks the page for a Context gets one
         * without any activity.
         */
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
    /**
     * JUnit creates a new test instance per test method, so each test gets a fresh page with an
     * empty list and a fresh manager.
     */
    private final ZNTaskManager manager = new ZNTaskManager(page);

    @Before
    public void setUp() {
        // Runs before each test and installs the Robolectric application as
        // PinganBaseApplication's instance (setIntstance as named) before any task runs.
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
    }

    /** A page's bridge message: success and fail callbacks ok_1 and fail_1. */
    public static String message(String handler, String data) {
        // data is spliced in unquoted, so it must already be JSON text, while handler is quoted.
        // For example, message("znGetDev", "{}") gives
        // {"handlerName":"znGetDev","data":{},"successCallbackId":"ok_1","failCallbackId":"fail_1"}.
        return "{\"handlerName\":\"" + handler + "\",\"data\":" + data
                + ",\"successCallbackId\":\"ok_1\",\"failCallbackId\":\"fail_1\"}";
    }

    /** Runs the main looper until the page got an answer, and parses it. */
    private JsonObject awaitAnswer() throws InterruptedException {
        // Allows up to 100 rounds of idling the main looper with a 50 ms sleep after each empty
        // round, about 5 seconds in all. The sleep lets work finishing on other threads post back
        // before the next idle, and the loop stops as soon as something was loaded.
        for (int i = 0; i < 100 && page.loaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (page.loaded.isEmpty()) {
                Thread.sleep(50);
            }
        }
        // Zero loads here means the wait timed out, and two or more means the task answered more
        // than once.
        assertEquals(1, page.loaded.size());
        String js = page.loaded.get(0);
        // The URL itself is the assertion message, so a failure shows what was actually loaded.
        assertTrue(js, js.startsWith(PREFIX) && js.endsWith("');"));
        return answer(js);
    }

    /** The answer {state, responseId, responseData} in native's javascript: call to the page. */
    public static JsonObject answer(String js) {
        // Cuts PREFIX from the front and the 3 characters "');" from the end, then turns each \"
        // back into ". For example, PREFIX + {\"state\":0} + "');" becomes {"state":0}. No other
        // escape is undone.
        String json = js.substring(PREFIX.length(), js.length() - 3).replace("\\\"", "\"");
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public static JsonObject data(JsonObject answer) {
        // responseData arrives as a JSON string inside the answer, so it is parsed a second time
        // to read its fields.
        return new JsonParser().parse(answer.get("responseData").getAsString()).getAsJsonObject();
    }

    @Test
    public void znGetDevAnswersTheDeviceAndMarksTheWebViewInitialised() throws Exception {
        // Clears the flag first, so the final assertion can only pass if the task itself set it.
        ZNSDKManager.getInstance().setWebviewInit(false);

        // true means a task exists for this handler name and was started. The answer itself comes
        // later, through awaitAnswer.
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
        // The unknown name is wrapped inside znToNative's data. The call is accepted, and the
        // failure is reported through the page's fail callback.
        assertTrue(manager.executeTask("znToNative", message("znToNative", "{\"name\":\"znNoSuchCall\"}")));

        JsonObject answer = awaitAnswer();
        assertEquals(1, answer.get("state").getAsInt());
        assertEquals("fail_1", answer.get("responseId").getAsString());
        assertEquals(1048, data(answer).get("errorCode").getAsInt());
        assertEquals("params invalid", data(answer).get("message").getAsString());
    }

    @Test
    public void znToNativeWithoutANameIsAnsweredWithAFailure() throws Exception {
        // Without a name field, znToNative still accepts the call and then fails it through the
        // callback with the same error code.
        assertTrue(manager.executeTask("znToNative", message("znToNative", "{}")));

        JsonObject answer = awaitAnswer();
        assertEquals(1, answer.get("state").getAsInt());
        assertEquals(1048, data(answer).get("errorCode").getAsInt());
    }
}
