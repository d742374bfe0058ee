/*
 * Drives the web app shell under Robolectric. Each test starts from the package's launch intent
 * and lets the entry activity hand over to the shell. It then calls plug-in methods through exec
 * with a JSON array whose first element is the callback id, and reads answers from the page's
 * callback list. call() polls that list while running the main looper, because some answers come
 * back over HTTP on other threads. Tests also read static state such as the plug-in's activity
 * reference, the current app id and Global's parked fragment, so each relies on start() having run
 * first.
 */
package com.ZalviNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.ZalviNia.H5PlusPlugin.DingdingPlugin;
import com.ZalviNia.H5PlusPlugin.HikVisionPlayerPlugin;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.pingan.base.activity.DetailHWActivity;
import com.pingan.base.util.Global;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.skateboard.zxinglib.CaptureActivity;

import io.dcloud.AppWebview;

import migservice.PtzRelayServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The start and each plug-in method reached the way the web runtime reaches it: by the
 * feature name of assets/data/dcloud_properties.xml and the method name.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalviNiaWebAppActivityTest {

    /**
     * The shell being tested, built fresh by start() before each test; call() and the assertions
     * read its public fields.
     */
    private ZalviNiaWebAppActivity activity;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent, so the flow begins where a tap on the app icon would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ZalviNiaEntry entry = Robolectric.buildActivity(ZalviNiaEntry.class, launch).setup().get();
        // The entry activity does not show the shell itself; it starts it, and the test builds the
        // shell from that started intent so it gets the same extras.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(ZalviNiaWebAppActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes this fail if the extra is absent, so the entry must set
        // is_stream_app and set it to false.
        assertFalse(next.getBooleanExtra("is_stream_app", true));
        activity = Robolectric.buildActivity(ZalviNiaWebAppActivity.class, next).setup().get();
    }

    /**
     * Calls one plug-in method and returns the single callback it produced. It fails if nothing
     * arrives within five seconds, or if more than one callback arrives.
     */
    private JSONObject call(String feature, String method, Object... args) throws InterruptedException {
        AppWebview page = activity.obtainWebview();
        int before = page.getCallbacks().size();
        // Position 0 holds the callback id, and the arguments follow from position 1.
        JSONArray array = new JSONArray().put("cb");
        // Pads to at least five arguments with empty strings, so a method reading a position the
        // test leaves out gets "" rather than no element. For example, captureImage with no
        // arguments sends ["cb","","","","",""], while ten arguments are sent as they are.
        for (int i = 0; i < Math.max(5, args.length); i++) {
            array.put(i < args.length ? args[i] : "");
        }
        activity.exec(feature, method, array);
        // an answer over HTTP arrives on the main looper
        for (long end = System.currentTimeMillis() + 5000; page.getCallbacks().size() == before
                && System.currentTimeMillis() < end; ) {
            // The real sleep gives the HTTP threads time to post, and idling the looper then runs
            // what they posted, which is where the callback gets added.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JSONObject> callbacks = page.getCallbacks();
        // Exactly one new callback is expected, so a method that answered twice fails here.
        assertEquals(before + 1, callbacks.size());
        return callbacks.get(callbacks.size() - 1);
    }

    @Test
    public void startInitialisesTheShellAndItsPlugins() {
        // The video plug-in reaches the shell through this static field, so it must point to this
        // instance and not to one from an earlier test.
        assertSame(activity, HikVisionPlayerPlugin.MainActivity);
        assertSame(activity, ZalviNiaWebAppActivity.getInstance());
        assertEquals("123445", ZalviNiaWebAppActivity.CURRENT_USING_APP_ID);
        assertNotNull(DingdingPlugin.iddShareApi);
        assertNotNull(activity.mPlayer);
        // The time bar is attached directly to the shell's content view.
        assertSame(activity.timeBar.getParent(), activity.obtainActivityContentView());
    }

    @Test
    public void recordAndCaptureAreRefusedWhileNothingPlays() throws Exception {
        // With nothing playing, both record and capture answer with an error and the same
        // not-playing message.
        JSONObject record = call("HikVisionPlayer", "opRecord", false);
        assertEquals("ERROR", record.getString("status"));
        assertEquals("视频不在播放状态", record.getString("message"));
        JSONObject capture = call("HikVisionPlayer", "captureImage");
        assertEquals("视频不在播放状态", capture.getString("message"));
    }

    @Test
    public void liveViewPlaysThenStops() throws Exception {
        // The stream URL comes first; the fourth value selects the platform type, and with HK2 the
        // live view starts.
        JSONObject play = call("HikVisionPlayer", "checkPTZPermission", "rtsp://127.0.0.1/live", "sys", "token", "HK2");
        assertEquals("success", play.getString("message"));
        assertTrue(activity.IsPlaying);
        JSONObject stop = call("HikVisionPlayer", "stopRealPlay");
        assertEquals("success", stop.getString("message"));
        // Stopping clears both the playing flag and the stored URL.
        assertFalse(activity.IsPlaying);
        assertEquals("", activity.VideoURL);
    }

    @Test
    public void playbackClipsTheSegmentsToTheDayAndRefusesPtz() throws Exception {
        // Two recorded segments overlap the requested day: the first starts on the day before and
        // the second ends on the day after.
        JSONArray segments = new JSONArray()
                .put(new JSONObject().put("beginTime", "2018-05-06T23:50:00.000+08:00")
                        .put("endTime", "2018-05-07T01:00:00.000+08:00").put("size", 10))
                .put(new JSONObject().put("beginTime", "2018-05-07T23:00:00.000+08:00")
                        .put("endTime", "2018-05-08T00:30:00.000+08:00").put("size", 20));
        // startPlayBack takes the URL, the segments, the day and the platform type. With "HK" it
        // answers with a refusal, but it has already stored the segments and the time range that
        // the assertions below read.
        JSONObject answer = call("HikVisionPlayer", "startPlayBack", "rtsp://127.0.0.1/back", segments, "2018-05-07 00:00:00", "HK");
        // the 8700 platform ("HK") has no playback
        assertEquals("8700设备不支持回放", answer.getString("message"));
        assertEquals(2, activity.FileInfoList.size());
        // The start is the requested day's midnight, even though the first segment begins on the
        // previous day.
        assertEquals(CalendarUtil.yyy_MM_dd_HH_mm_ssToCalendar("2018-05-07 00:00:00").getTimeInMillis(), activity.startTimeMillis);
        // the stop is the latest recorded end, clipped to the day
        assertEquals(Math.min(CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToCalendar("2018-05-08T00:30:00.000+08:00").getTimeInMillis(),
                CalendarUtil.yyy_MM_dd_HH_mm_ssToCalendar("2018-05-07 23:59:59").getTimeInMillis()), activity.stopTimeMillis);
        // The playback flag stays set after the refusal, and the PTZ call below is answered with
        // the no-PTZ-during-playback message instead of success.
        assertTrue(activity.IsPlayBack);
        JSONObject ptz = call("HikVisionPlayer", "sendPTZCommand", "up", 21);
        assertEquals("回放过程不支持云控", ptz.getString("message"));
    }

    @Test
    public void aDragAfterAPinchOnTheTimeBarStartsFromTheFingerLeft() {
        TimeBarView bar = activity.timeBar;
        // The bar is given a width of 1000 pixels, so the pixel distances below map to a time
        // span.
        bar.layout(0, 0, 1000, 100);
        // A fixed middle time, so the check after the gesture compares against a known value.
        bar.mMiddleLineMillis = 1525651200000L;
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f));
        // The index bits select pointer 1, so a second finger goes down at x 300 and a two-finger
        // pinch begins.
        bar.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f));
        bar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 90f, 320f));
        // POINTER_UP with no index bits lifts pointer index 0, which is the finger at x 90; the
        // finger at x 320 stays down.
        bar.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 90f, 320f));
        long afterPinch = bar.mMiddleLineMillis;
        // The remaining finger reports x 320, where it already was. If the bar kept the lifted
        // finger's x 90 as the drag origin, this move would drag by 230 pixels; starting from the
        // remaining finger, it moves by nothing.
        MotionEvent still = MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 320f, 50f, 0);
        bar.onTouchEvent(still);
        assertEquals(afterPinch, bar.mMiddleLineMillis);
    }

    /**
     * Builds a multi-pointer event in which pointer i has id i, x equal to xs[i] and y of 50. All
     * events share event time 10, so only the positions and the action differ.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 50f;
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        return MotionEvent.obtain(0, 10, action, xs.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void hk2PanThroughTheRelayIsAnsweredAndRepeatedAfterStop() throws Exception {
        PtzRelayServer relay = new PtzRelayServer(0);
        // start() returns the URL that reaches the relay, which is passed to the plug-in below.
        String url = relay.start();
        try {
            // The four live-view arguments come first, then six more; the last is the relay's URL.
            call("HikVisionPlayer", "checkPTZPermission", "rtsp://127.0.0.1/live", "sys", "token", "HK2",
                    "127.0.0.1", "8000", "admin", "pwd", "camera1", url);
            assertEquals("success", call("HikVisionPlayer", "sendPTZCommand", "left", 4).getString("message"));
            // A "left" sent after a stop must also succeed, so the state a stop leaves behind
            // still accepts a new pan.
            assertEquals("success", call("HikVisionPlayer", "sendPTZCommand", "stop", 100).getString("message"));
            assertEquals("success", call("HikVisionPlayer", "sendPTZCommand", "left", 4).getString("message"));
        } finally {
            // Stopping the relay in finally keeps it from outliving a test whose assertion failed.
            relay.stop();
        }
    }

    /**
     * Checks that the next started activity is DetailHWActivity, then returns the URL its page
     * will load. The URL is read from the WebViewParam in the arguments of the fragment parked in
     * Global.
     */
    private String openedPortal() {
        assertEquals(DetailHWActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return ((WebViewParam) Global.getInstance().mDetailFragment.getArguments().getSerializable("param")).getUrl();
    }

    @Test
    public void pageOpensThePortalByUrlOrByAScannedCode() {
        // The permissions the flow below needs are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // exec is used here instead of call() because this path answers by starting an activity,
        // not through a callback. The false argument means the given URL is opened directly.
        activity.exec("ZNPlugin", "startZN", new JSONArray().put("cb").put(false).put("http://127.0.0.1:8080/portal"));
        assertEquals("http://127.0.0.1:8080/portal", openedPortal());

        // true with an empty URL means a code is scanned first, so the shell starts the scanner
        // for a result.
        activity.exec("ZNPlugin", "startZN", new JSONArray().put("cb").put(true).put(""));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Simulates a decoded code. The scanner sets its result, and the test hands that result
        // back to the shell itself, since Robolectric does not route results between activities on
        // its own.
        scanner.onDecoded("http://127.0.0.1:8080/scanned");
        ShadowActivity result = shadowOf(scanner);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        shadowOf(activity).receiveResult(scan, result.getResultCode(), result.getResultIntent());
        assertEquals("http://127.0.0.1:8080/scanned", openedPortal());
    }

    @Test
    public void miniProgramRequestIsHandedOver() throws Exception {
        // Hands an id and a page path to the mini-program launcher, which answers OK.
        JSONObject answer = call("WXPlugin", "openApp", "gh_123456", "pages/index");
        assertEquals("OK", answer.getString("status"));
        assertEquals("启动小程序成功", answer.getString("message"));
    }

    @Test
    public void dingTalkAuthIsAnsweredAtOnceWithoutDingTalkAndLaterThroughDDShareActivity() throws Exception {
        // Auth answers at once with an error callback when the other app is not there to take the
        // request.
        JSONObject answer = call("DingdingPlugin", "auth", "state");
        assertEquals("ERROR", answer.getString("status"));
        assertEquals("授权失败", answer.getString("message"));

        // Builds the reply the other app would send: error code 0 and an auth code. The SDK's own
        // toBundle writes it, so the extras carry the SDK's keys.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.mErrCode = 0;
        resp.code = "ddcode-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", "com.alibaba.android.rimet")
                .putExtra("android.intent.ding.EXTRA_COMMAND_TYPE", resp.getType());
        // Starting DDShareActivity with that intent delivers the code: the shell's latest callback
        // becomes OK with the code as its message, and the share activity finishes itself.
        DDShareActivity share = Robolectric.buildActivity(DDShareActivity.class, intent).setup().get();
        List<JSONObject> callbacks = activity.obtainWebview().getCallbacks();
        JSONObject last = callbacks.get(callbacks.size() - 1);
        assertEquals("OK", last.getString("status"));
        assertEquals("ddcode-1", last.getString("message"));
        assertTrue(share.isFinishing());
    }
}
