/*
 * Builds a ZNWebViewProxy over a plain Activity and checks that it closes its host. One path goes
 * through a task run by ZNTaskManager on the proxy's IZNWebView; the other is a back press. JUnit
 * creates a new test instance per test, so each test gets its own activity and proxy.
 */
package com.pingan.module.course_detail.openplatform.iweb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.module.course_detail.openplatform.task.ZNTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The proxy makes the bridge web view and registers the adapters the tasks call back into.
 */
@RunWith(RobolectricTestRunner.class)
public class ZNWebViewProxyTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ZNWebViewProxy proxy = new ZNWebViewProxy(activity, new WebViewParam(), null);

    @Test
    public void znCloseWebViewFinishesTheHostThroughTheRegisteredHostHandler() {
        assertNotNull(proxy.getWebView());

        // executeTask returns true when a handler took znCloseWebView; the close itself is posted,
        // hence the idle call next.
        assertTrue(new ZNTaskManager(proxy.getIZNWebView()).executeTask("znCloseWebView",
                "{\"handlerName\":\"znCloseWebView\",\"data\":{}}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutHistoryClosesThePage() {
        assertFalse(activity.isFinishing());

        // With no page history the back press does not navigate back and finishes the activity.
        proxy.realHandleBackPressed();

        assertTrue(activity.isFinishing());
    }
}
