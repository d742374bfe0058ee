/*
 * Sends znShare messages through ZNTaskManager to the share adapter that ZNWebViewProxy registers.
 * It reads each reply from the JavaScript the proxy last loaded into its WebView, decoded with the
 * ZNTaskManagerTest helpers. The first two shares run with no WeChat package installed. The test
 * then installs one signed with the SDK's own expected signature, so the third share reaches
 * WeChat. These steps must stay in this order, because the package is installed for the rest of
 * the test.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.PREFIX;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.answer;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.data;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.module.course_detail.openplatform.iweb.ZNWebViewProxy;
import com.pingan.module.course_detail.openplatform.task.ZNTaskManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * A page's znShare goes through the share adapter the proxy registers: WeChat absent and IM fail,
 * and the share succeeds once WeChat takes the request.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ZNWebViewProxy proxy = new ZNWebViewProxy(activity, new WebViewParam(), null);

    /**
     * The reply is delivered by loading a script URL into the WebView after the looper runs. The
     * last loaded URL must start with PREFIX before answer() parses it.
     */
    private JsonObject znShare(int type) {
        assertTrue(new ZNTaskManager(proxy.getIZNWebView()).executeTask("znShare", message("znShare",
                "{\"url\":\"http://127.0.0.1/course.html\",\"title\":\"t\",\"content\":\"c\",\"type\":" + type + "}")));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf((android.webkit.WebView) proxy.getWebView().getView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith(PREFIX));
        return answer(js);
    }

    @Test
    public void znShareFailsWithoutWeChatAndForIMAndSucceedsWhenWeChatTakesTheRequest() throws Exception {
        // Checked before WeChat is installed, so this share fails with the not-installed message.
        JsonObject absent = znShare(IShareType.WEIXIN_FRIEND);
        assertEquals("fail_1", absent.get("responseId").getAsString());
        assertEquals("未安装微信", data(absent).get("message").getAsString());

        // IM is answered with error code 1 and the not-supported message whether or not WeChat is
        // present.
        JsonObject im = znShare(IShareType.IM);
        assertEquals("fail_1", im.get("responseId").getAsString());
        assertEquals(1, data(im).get("errorCode").getAsInt());
        assertEquals("该功能暂不支持", data(im).get("message").getAsString());

        // WeChat installed, signed with the certificate the SDK checks
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // WEIXIN maps to the WXSceneTimeline scene, which the SDK sends as an extra on the Intent
        // it starts into com.tencent.mm.
        JsonObject taken = znShare(IShareType.WEIXIN);
        assertEquals(0, taken.get("state").getAsInt());
        assertEquals("ok_1", taken.get("responseId").getAsString());
        // The SDK starts WeChat from the application context, so the Intent is read from the
        // application shadow rather than the activity.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    /** The ordinals of IShare.ShareType, as a page sends them. */
    private interface IShareType {
        int WEIXIN = 0;
        int IM = 1;
        int WEIXIN_FRIEND = 2;
    }
}
