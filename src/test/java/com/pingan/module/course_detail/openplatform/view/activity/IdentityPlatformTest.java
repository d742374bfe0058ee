/*
 * Runs whole identity and open-platform flows in Robolectric against a local CourseServer. setUp
 * starts the server, points three host keys of the environment config at it, opens the shell's H5
 * entry and builds the DetailHWActivity that call starts. From that activity it takes the page's
 * WebView and the object registered on it as "android". Tests either call that object as page
 * script would, or go through bridge(), which wraps a fresh ZNTaskManager around the fragment's
 * web view and waits for a new answer. Later screens are built from the intents each earlier
 * screen started, with captcha and SMS codes read from the server's log. tearDown puts the hosts
 * back, detaches the log handler, stops the server and resets RxJava's hooks.
 */
package com.pingan.module.course_detail.openplatform.view.activity;

import static com.pingan.common.core.http.core.HttpCoreTest.envConfig;
import static com.pingan.course.module.ai.face.activity.FaceVerifyTestActivityTest.addBackAndFrontCameras;
import static com.pingan.course.module.ai.face.activity.FaceVerifyTestActivityTest.nv21;
import static com.pingan.course.module.ai.face.activity.FaceVerifyTestActivityTest.showFrames;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.PREFIX;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.answer;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.data;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.message;
import static com.pingan.module.course_detail.openplatform.view.activity.CoursePlatformTest.await;
import static com.pingan.module.course_detail.openplatform.view.activity.CoursePlatformTest.pageOf;
import static com.pingan.module.course_detail.openplatform.view.activity.CoursePlatformTest.showLoadedCourse;
import static com.pingan.module.course_detail.openplatform.view.activity.CoursePlatformTest.startShell;
import static com.pingan.module.course_detail.openplatform.view.activity.CoursePlatformTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ZalviNia.ZalviNiaWebAppActivity;
import com.google.gson.JsonObject;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.DetailHWActivity;
import com.pingan.base.util.Global;
import com.pingan.course.module.ai.IDCardActivity;
import com.pingan.course.module.ai.face.activity.FaceCaptureActivity;
import com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity;
import com.pingan.course.module.ai.face.activity.FaceCaptureVerifyActivity;
import com.pingan.course.module.ai.face.activity.FaceVerifyTestActivity;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.courseserver.CourseServer;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationDao;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.openplatform.task.ZNTaskManager;
import com.pingan.module.course_detail.other.web.JSCallNative;
import com.pingan.module.course_detail.supervise.SuperviseFragment;
import com.pingan.module.course_detail.supervise.SuperviseHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Identity, face checks and the open platform from the start against the course platform's
 * stand-in: the portal page's calls go to its "android" interface and, by handler name, to the
 * bridge's tasks; the camera's frames are handed to the screens as the camera view hands them on,
 * and the user reads the captcha and the SMS code from the stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityPlatformTest {

    /**
     * The environment-config keys that setUp repoints at the local server and that tearDown
     * restores.
     */
    private static final String[] HOSTS = {"SERVER_HOST", "SERVER_HOST_LOGIN", "OPEN_PLATFORM_HOST"};
    /**
     * Group 1 is the run of digits after "captcha for ...: " in a log message. fromLog keeps the
     * last such match.
     */
    private static final String CAPTCHA = "captcha for .*: (\\d+)";

    /**
     * Copy-on-write lets the server's logging add lines while fromLog and the wait in
     * passMobileCheck iterate over them on the test thread.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Keeps each record's raw message, not a formatted line, so the patterns match the text
     * exactly as the server logged it.
     */
    private final Handler logReader = new Handler() {
        @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };
    private final Logger serverLog = Logger.getLogger(CourseServer.class.getName());
    private CourseServer server;
    private Map<String, String> config;
    /**
     * Holds the value each HOSTS key had before setUp replaced it (Map.put returns the previous
     * value), in the same order, so tearDown can put it back.
     */
    private final String[] hosts = new String[HOSTS.length];
    private DetailHWActivity portal;
    private ZNFragment fragment;
    private android.webkit.WebView webView;
    private JSCallNative android;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addBackAndFrontCameras();
        serverLog.addHandler(logReader);
        // start() returns the base URL that every host key and the H5 entry URL are built on.
        server = new CourseServer(0);
        String url = server.start();
        ZalviNiaWebAppActivity shell = startShell();
        config = envConfig();
        for (int i = 0; i < HOSTS.length; i++) {
            hosts[i] = config.put(HOSTS[i], url);
        }
        // Robolectric records the started activity instead of launching it. The intent is picked
        // up next and built with setup(), which runs it up to resumed.
        shell.gotoH5(url + "/h5plugin/index.html");
        Intent next = shadowOf(shell).getNextStartedActivity();
        // The fragment is read from the Global singleton only after gotoH5, and is cast to
        // ZNFragment for its web view proxy and, by reflection, its face helper.
        fragment = (ZNFragment) Global.getInstance().mDetailFragment;
        portal = Robolectric.buildActivity(DetailHWActivity.class, next).setup().get();
        webView = pageOf(portal.getWindow().getDecorView());
        // The object the page registered as "android". Its methods are called directly, as the
        // page's JavaScript would call them.
        android = (JSCallNative) shadowOf(webView).getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        for (int i = 0; i < HOSTS.length; i++) {
            config.put(HOSTS[i], hosts[i]);
        }
        serverLog.removeHandler(logReader);
        server.stop();
        RxJavaPlugins.reset();
    }

    /** What the page's callback got: the last javascript: URL loaded into it, once it is callback(...). */
    private String awaitCallback(String callback) throws InterruptedException {
        // Polls until the last loaded URL is a call to this callback, and returns its argument
        // part, so "javascript:onFace('true')" gives "('true')". Only the last load is checked, so
        // a callback followed by another load before the poll is missed.
        return await(() -> {
            String js = shadowOf(webView).getLastLoadedUrl();
            return js != null && js.startsWith("javascript:" + callback + "(") ? js.substring(js.indexOf('(')) : null;
        });
    }

    /** A call of the page through the bridge, and the task's answer {state, responseId, responseData}. */
    private JsonObject bridge(String handler, String data) throws InterruptedException {
        // The URL loaded before this call. A bridge answer already in the web view is not mistaken
        // for this call's answer.
        String before = shadowOf(webView).getLastLoadedUrl();
        // Each call wraps a new manager around the fragment's current IZNWebView, so the answer is
        // loaded into the real page's web view.
        ZNTaskManager page = new ZNTaskManager(fragment.getZNWebViewProxy().getIZNWebView());
        assertTrue(page.executeTask(handler, message(handler, data)));
        String js = await(() -> {
            String last = shadowOf(webView).getLastLoadedUrl();
            return last.startsWith(PREFIX) && !last.equals(before) ? last : null;
        });
        return answer(js);
    }

    /** The page's znSendInfo, and the user's details stored once they arrive. */
    private void login(String sid, String umId) throws InterruptedException {
        ModifyPersonalInformationDao details = new ModifyPersonalInformationDao();
        details.del(umId); // the app's database helper is process-wide: an earlier test's details are still stored
        bridge("znSendInfo", "{\"sid\":\"" + sid + "\",\"userId\":\"" + umId + "\"}");
        // Each wait covers a separate step that completes after znSendInfo: the session id, then
        // the stored details row with a non-empty user name, then the login item's user name.
        await(() -> sid.equals(LoginBusiness.getInstance().getSid()));
        await(() -> !details.getModifyPersonalInformationFromDB(umId).getUserName().isEmpty());
        await(() -> LoginBusiness.getInstance().getUserName() != null); // put in the login item after the details' table
    }

    private static void click(View view) throws InterruptedException {
        Thread.sleep(510); // taps closer than 500 ms (by the wall clock) are ignored
        // Idling first runs any posted work, so the view is current before the tap. performClick
        // returns true only when a click listener ran, so the assertion checks that the tap was
        // handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /** The positive button of the dialog showing now. */
    private static void confirm() throws InterruptedException {
        click(ShadowDialog.getLatestDialog().findViewById(com.pingan.common.ui.R.id.right_btn));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(com.pingan.common.ui.R.id.content_tv); // none in the waiting dialog
        // Null while the dialog is dismissed or has no content text, so await keeps polling until
        // a dialog with text is up.
        return dialog.isShowing() && content != null ? content.getText().toString() : null;
    }

    /** The last of the stand-in's log lines that match, its first group. */
    private String fromLog(String regex) {
        // Scans every line and keeps the latest match, so a later captcha replaces an earlier one.
        // It returns null when no line matches.
        String found = null;
        for (String line : log) {
            Matcher m = Pattern.compile(regex).matcher(line);
            found = m.find() ? m.group(1) : found;
        }
        return found;
    }

    /** The mobile check the page's dialog opened: the captcha read and typed, the SMS code typed; answers the screen it starts. */
    private Intent passMobileCheck() throws InterruptedException {
        // Waits for the portal's next started activity, which must be the mobile check screen
        // opened after confirming the page's dialog.
        Intent verify = await(() -> shadowOf(portal).getNextStartedActivity());
        assertEquals(AIMobileVerifyActivity.class.getName(), verify.getComponent().getClassName());
        AIMobileVerifyActivity screen = Robolectric.buildActivity(AIMobileVerifyActivity.class, verify).setup().get();
        PopupWindow popup = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Starting at -1 forces the first round. Rounds then continue while the log grew during
        // the last 400 ms or no captcha is found yet, for at most 40 rounds, about 16 seconds. So
        // the loop ends once the log is quiet for one round and holds a captcha.
        int seen = -1;
        for (int i = 0; i < 40 && (seen != log.size() || fromLog(CAPTCHA) == null); i++) {
            seen = log.size(); // the screen asks for the captcha twice: the last one drawn counts
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(400);
        }
        String captcha = fromLog(CAPTCHA);
        // The popup's four single-character boxes receive the captcha's first four digits, one
        // digit per box. The digits from the log must therefore be at least four long, or
        // substring throws.
        int[] boxes = {com.pingan.xueyuan.res.R.id.code1, com.pingan.xueyuan.res.R.id.code2,
                com.pingan.xueyuan.res.R.id.code3, com.pingan.xueyuan.res.R.id.code4};
        for (int i = 0; i < 4; i++) {
            ((EditText) popup.getContentView().findViewById(boxes[i])).setText(captcha.substring(i, i + 1));
        }
        // \D* skips any non-digit text after the phone number, and group 1 is the next six digits.
        String code = await(() -> fromLog("SMS to 13800000001: \\D*(\\d{6})"));
        View grid = screen.findViewById(com.pingan.course.module.ai.R.id.password_view);
        ((EditText) ((ViewGroup) grid).getChildAt(0)).setText(code);
        click(screen.findViewById(com.pingan.course.module.ai.R.id.complete_button));
        // Returns the intent that the check screen started for a result, so the caller can build
        // that next screen, an ID card or face capture screen.
        return await(() -> shadowOf(screen).getNextStartedActivityForResult()).intent;
    }

    /** The face as the camera sees a person: nv21(true) in colour (a skin tone); nv21(true) itself is grey, as a black-and-white print. */
    private static byte[] face() {
        // In an NV21 frame the Y plane takes the first two thirds of the bytes and interleaved V,U
        // pairs fill the rest. This loop rewrites every chroma pair, away from the neutral 128 of
        // a grey image. The stride of 2 assumes the chroma section has an even length.
        byte[] frame = nv21(true);
        for (int i = frame.length * 2 / 3; i < frame.length; i += 2) {
            frame[i] = (byte) 150; // V
            frame[i + 1] = (byte) 110; // U
        }
        return frame;
    }

    private static <T extends FaceCaptureActivity> T showFace(Class<T> type, Intent intent) throws InterruptedException {
        // Uses the coloured frame from face() as the default, which the success paths in these
        // tests rely on.
        return showFace(type, intent, face());
    }

    /** A face screen: its start button (where it has one), then the camera's frames; the first 15 are skipped. */
    private static <T extends FaceCaptureActivity> T showFace(Class<T> type, Intent intent, byte[] frame) throws InterruptedException {
        // setup() takes the screen to resumed, and idling runs its posted start-up work before the
        // start button is looked for.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View start = screen.findViewById(com.pingan.course.module.ai.R.id.start_capture_button);
        // isShown also requires every ancestor to be visible, so a button that exists but is
        // hidden is not tapped.
        if (start != null && start.isShown()) {
            click(start);
        }
        showFrames(screen, frame);
        return screen;
    }

    @Test
    public void examFaceCheckAnswersTrueForAFaceAndShowsTheNoFaceTipsForAUniformFrame() throws Exception {
        login("sid-hanmei", "hanmei"); // her face is on file
        // Opens the page's face view and starts recognition with the "onFace" callback. Idling
        // then lets the fragment create its detector helper.
        android.openFaceIDView("1");
        android.startFaceRecognize("E1001", "A1", "onFace");
        shadowOf(Looper.getMainLooper()).idle();
        // The helper is a private field of the fragment. It is read by reflection and used as the
        // PreviewCallback that camera frames are handed to.
        Field helperField = fragment.getClass().getDeclaredField("mFaceDetectorHelper");
        helperField.setAccessible(true);
        PreviewCallback camera = (PreviewCallback) helperField.get(fragment);

        // Frames from nv21(false) must first show the exception tip on the portal. Only then does
        // nv21(true) lead to the 'true' callback.
        showFrames(camera, nv21(false));
        TextView tips = portal.findViewById(R.id.tv_face_tips);
        await(() -> portal.getString(R.string.face_decetor_exception_message).equals(tips.getText().toString()));
        showFrames(camera, nv21(true));
        assertEquals("('true')", awaitCallback("onFace"));
    }

    /** Real-name verification from the page to its ID card screen: the mobile check, a card picture that reads as lilei, the consent ticked. */
    private IDCardActivity idCard() throws Exception {
        // For a user not yet verified this answers 'false', and confirming the dialog that follows
        // leads into the mobile check.
        android.isNameIdentify("onName");
        assertEquals("('false')", awaitCallback("onName"));
        confirm();
        Intent idCardIntent = passMobileCheck();
        IDCardActivity idCard = Robolectric.buildActivity(IDCardActivity.class, idCardIntent).setup().get();

        // the user picks a card picture from the album; the crop writes it where it was asked to
        click(idCard.findViewById(com.pingan.course.module.ai.R.id.select_pic));
        // Choosing the album starts an activity. The test answers it with a content URI, which
        // makes the screen start the crop activity next.
        click(ShadowDialog.getLatestDialog().findViewById(com.pingan.course.module.ai.R.id.open_album));
        Intent album = shadowOf(idCard).getNextStartedActivity();
        shadowOf(idCard).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(idCard).getNextStartedActivity();
        // The crop activity never runs, so the test writes a JPEG itself to the file path in the
        // crop intent's "output" extra, then reports the crop as done.
        Bitmap card = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(90, 140, 200));
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(idCard).receiveResult(crop, Activity.RESULT_OK, new Intent());
        EditText number = idCard.findViewById(com.pingan.course.module.ai.R.id.num_et);
        // Recognition finishes asynchronously, so the number field is polled until it holds the
        // expected number. The name field is checked after that.
        await(() -> "110105199003072717".equals(number.getText().toString()));
        assertEquals("李雷", ((EditText) idCard.findViewById(com.pingan.course.module.ai.R.id.name_et)).getText().toString());
        click(idCard.findViewById(com.pingan.course.module.ai.R.id.check_iv));
        return idCard;
    }

    @Test
    public void realNameVerificationGoesCaptchaCodeIdCardFaceToVerifiedAndAWrongIdShowsTheMismatch() throws Exception {
        login("sid-lilei", "lilei");
        IDCardActivity idCard = idCard();
        EditText number = idCard.findViewById(com.pingan.course.module.ai.R.id.num_et);
        // A number different from the recognised one, so the face screen started by next shows the
        // mismatch tip.
        number.setText("110105199003072725");
        click(idCard.findViewById(com.pingan.course.module.ai.R.id.next_btn));
        Intent face = shadowOf(idCard).getNextStartedActivity();
        Activity wrong = showFace(FaceCaptureVerifyActivity.class, face);
        assertEquals(idCard.getString(com.pingan.course.module.ai.R.string.ai_face_verify_info_error_tip), await(IdentityPlatformTest::dialogText));
        confirm();
        // The face screen's result is handed back to the ID card screen by hand, because
        // activities built separately in Robolectric do not deliver results to each other.
        shadowOf(idCard).receiveResult(face, shadowOf(wrong).getResultCode(), null);

        // Restoring the recognised number makes the second face screen end in the success tip and
        // RESULT_OK.
        number.setText("110105199003072717");
        click(idCard.findViewById(com.pingan.course.module.ai.R.id.next_btn));
        Activity right = showFace(FaceCaptureVerifyActivity.class, shadowOf(idCard).getNextStartedActivity());
        assertEquals(idCard.getString(com.pingan.course.module.ai.R.string.ai_real_name_verify_success_tips), await(IdentityPlatformTest::dialogText));
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());

        android.isNameIdentify("onName");
        assertEquals("('true')", awaitCallback("onName"));
    }

    @Test
    public void aGreyFaceFailsLivenessAndTheManualReviewIsSent() throws Exception {
        login("sid-lilei", "lilei");
        IDCardActivity idCard = idCard();
        click(idCard.findViewById(com.pingan.course.module.ai.R.id.next_btn));
        showFace(FaceCaptureVerifyActivity.class, shadowOf(idCard).getNextStartedActivity(), nv21(true)); // a black-and-white print

        // For the grey frame the dialog shows the parse-error tip, and its positive button offers
        // manual review instead of a retry.
        assertEquals(idCard.getString(com.pingan.course.module.ai.R.string.ai_face_verify_parse_error_tip), await(IdentityPlatformTest::dialogText));
        TextView review = ShadowDialog.getLatestDialog().findViewById(com.pingan.common.ui.R.id.right_btn);
        assertEquals(idCard.getString(com.pingan.course.module.ai.R.string.ai_artificia_verify), review.getText().toString()); // 人工审核
        click(review);
        assertEquals(idCard.getString(com.pingan.course.module.ai.R.string.ai_face_artificial_tip), await(IdentityPlatformTest::dialogText));
    }

    @Test
    public void aVerifiedUsersSupervisedCourseShowsTheSuperviseViewAndItsFrameIsSeen() throws Exception {
        login("sid-lilei", "lilei");
        // Waits until the supervise switch is on after login, before any course is opened.
        await(() -> AuthController.getInstance().isCourseSuperviseEnable());
        IDCardActivity idCard = idCard(); // a new user verifies first: supervise needs verifyStatus 1 with real-name on
        click(idCard.findViewById(com.pingan.course.module.ai.R.id.next_btn));
        showFace(FaceCaptureVerifyActivity.class, shadowOf(idCard).getNextStartedActivity());
        assertEquals(idCard.getString(com.pingan.course.module.ai.R.string.ai_real_name_verify_success_tips), await(IdentityPlatformTest::dialogText));
        confirm();

        ZNTaskManager page = new ZNTaskManager(fragment.getZNWebViewProxy().getIZNWebView());
        ActivityController<DetailActivity> detail = showLoadedCourse(portal, page, "C1002", false);
        // The TestScheduler stands in for the computation scheduler from here until tearDown
        // resets the plugins. It must be installed before the tap, so the countdown it starts runs
        // on virtual time that moves only when advanced.
        TestScheduler clock = new TestScheduler(); // the countdown's seconds
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        tap(detail, 2); // the "audio" courseware
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.get().findViewById(com.pingan.course.module.ai.R.id.ai_supervise_view).isShown());
        SuperviseFragment supervise = SuperviseHelper.hasThisActivitySupervise(detail.get());

        // Moves the countdown 30 virtual seconds at once. The idle then runs whatever it posted to
        // the main thread before frames are fed.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        showFrames(supervise, face());
        // Index 2 is the courseware tapped above, and its supervise flag is polled until it turns
        // true.
        ClassItem ware = PaCourseInfoFragment.courseItem.getCourseWareList().get(2);
        await(ware::isSuperviseSuccess); // the stand-in saw the frame (superviseStatus 1)
    }

    @Test
    public void faceEnrolmentUploadsTheFaceAndIsHaveSetFaceIdThenAnswersTrue() throws Exception {
        login("sid-lilei", "lilei");
        // Answers 'false' before enrolment. Confirming the dialog leads into the mobile check,
        // which then starts the face check screen.
        android.isHaveSetFaceID("onFaceSet");
        assertEquals("('false')", awaitCallback("onFaceSet"));
        confirm();
        Intent capture = passMobileCheck();
        Activity screen = showFace(FaceCaptureCheckActivity.class, capture);
        assertEquals(screen.getString(com.pingan.course.module.ai.R.string.ai_real_name_verify_success_tips), await(IdentityPlatformTest::dialogText));
        confirm();

        android.isHaveSetFaceID("onFaceSet");
        assertEquals("('true')", awaitCallback("onFaceSet"));
    }

    @Test
    public void examIdentityCheckAnswersTrueWithAFaceOnFile() throws Exception {
        login("sid-hanmei", "hanmei");
        android.isExamIdentify("onIdentify");
        // The identity check starts its screen for a result. Once that screen finishes, the test
        // passes its result code back to the portal, which then calls onIdentify.
        ShadowActivity.IntentForResult started = await(() -> shadowOf(portal).getNextStartedActivityForResult());
        FaceVerifyTestActivity screen = showFace(FaceVerifyTestActivity.class, started.intent);
        assertTrue(screen.findViewById(com.pingan.course.module.ai.R.id.tips_text).isShown()); // the camera's screen with its tips
        await(screen::isFinishing);

        shadowOf(portal).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
        assertEquals("('true')", awaitCallback("onIdentify"));
    }

    /** The page's znConfig, signed by the README's rule with secret over the URL its web view reports. */
    private JsonObject znConfig(String secret) throws InterruptedException {
        // The keys appear in alphabetical order, and nonceStr and timeStamp must equal the values
        // sent in the JSON below. For the first test this hashes
        // "nonceStr=n0nce&secret=corp-safety-secret&timeStamp=1700000000&url=" followed by the
        // page URL.
        String query = "nonceStr=n0nce&secret=" + secret + "&timeStamp=1700000000&url=";
        String signature = MD5.getMD5MessageDigest(query + fragment.getZNWebViewProxy().getIZNWebView().getPageUrl());
        return bridge("znConfig", "{\"corpId\":\"corp-safety\",\"timeStamp\":1700000000,\"nonceStr\":\"n0nce\",\"signature\":\""
                + signature + "\",\"jsApiList\":[\"znScan\"]}");
    }

    @Test
    public void znConfigSignedByTheReadmeRuleSucceedsAndAWrongSignatureFails() throws Exception {
        // Only the first secret produces a signature the server accepts for this corp. The second
        // changes the hash, and the answer has state 1.
        assertEquals(0, znConfig("corp-safety-secret").get("state").getAsInt());
        JsonObject refused = znConfig("another-secret");
        assertEquals(1, refused.get("state").getAsInt());
        assertEquals("MD5 check failed", data(refused).get("message").getAsString());
    }

    @Test
    public void openPlatformLoginAnswersACode() throws Exception {
        login("sid-lilei", "lilei");
        JsonObject answer = bridge("openPlatformLogin", "{\"corpId\":\"corp-safety\"}");
        assertEquals(0, answer.get("state").getAsInt());
        assertTrue(data(answer).get("code").getAsString().startsWith("OP"));
    }

    @Test
    public void znGetUserPassesWithAKnownAppKeyAndFailsWithAnother() throws Exception {
        login("sid-lilei", "lilei");
        JsonObject known = bridge("znGetUser", "{\"appId\":\"app-notice\",\"appKey\":\"key-notice-2024\"}");
        assertEquals(0, known.get("state").getAsInt());
        assertEquals("李雷", data(known).get("userName").getAsString());
        // The avatar URL is built on SERVER_HOST, which setUp pointed at the local server.
        assertEquals(config.get("SERVER_HOST") + "/img/avatar.png", data(known).get("userAvatar").getAsString());
        JsonObject other = bridge("znGetUser", "{\"appId\":\"app-notice\",\"appKey\":\"key-other\"}");
        assertEquals(1, other.get("state").getAsInt());
        assertEquals(40001, data(other).get("errorCode").getAsInt());
    }

    @Test
    public void znGetLoginInfoAnswersTheUsersName() throws Exception {
        login("sid-lilei", "lilei");
        JsonObject info = bridge("znGetLoginInfo", "{}");
        assertEquals(0, info.get("state").getAsInt());
        assertEquals("李雷", data(info).get("name").getAsString());
    }

    @Test
    public void znConfigForAnUnknownCorpAnswersThePlatformsError() throws Exception {
        // The signature here is a placeholder string. The asserted error is the one returned for a
        // corp the server does not know.
        JsonObject refused = bridge("znConfig", "{\"corpId\":\"corp-unknown\",\"timeStamp\":1700000000,\"nonceStr\":\"n0nce\",\"signature\":\"s\",\"jsApiList\":[\"znScan\"]}");
        assertEquals(1, refused.get("state").getAsInt());
        assertEquals(40013, data(refused).get("errorCode").getAsInt());
    }
}
