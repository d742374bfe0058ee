package com.pingan.module.course_detail.openplatform.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ZalviNia.ZalviNiaEntry;
import com.ZalviNia.ZalviNiaWebAppActivity;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.DetailHWActivity;
import com.pingan.base.activity.DetailLandActivity;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.courseserver.CourseServer;
import com.pingan.base.util.Global;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.activity.CommentActivity;
import com.pingan.module.course_detail.ZNCourseManager;
import com.pingan.module.course_detail.audiocourse.AudioService;
import com.pingan.module.course_detail.audiocourse.view.AudioWidgetManager;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.openplatform.task.ZNTaskManager;
import com.pingan.module.course_detail.other.http.HttpUtilHelper;
import com.pingan.module.course_detail.signature.SignatureLayout;
import com.pingan.module.course_detail.support.CourseExamSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The course jobs from the start against the course platform's stand-in (stubs:
 * com.pingan.courseserver): the shell opens the portal page, and the page's calls go by handler
 * name to the bridge's tasks, as the web view hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlatformTest {

    private CourseServer server;
    private Map<String, String> config;
    private String host;
    private ZalviNiaWebAppActivity shell;
    private DetailHWActivity portal;
    private ZNTaskManager page;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = new CourseServer(0);
        String url = server.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ZalviNiaEntry entry = Robolectric.buildActivity(ZalviNiaEntry.class, launch).setup().get();
        shell = Robolectric.buildActivity(ZalviNiaWebAppActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        Field field = EnvConfig.class.getDeclaredField("configMap");
        field.setAccessible(true);
        config = (Map<String, String>) field.get(null);
        host = config.get("SERVER_HOST");
        config.put("SERVER_HOST", url);
        // the host's clock starts again with each test, the SDK's singleton keeps the last tap's time
        Field lastTap = ZNCourseManager.class.getDeclaredField("lastPlayTime");
        lastTap.setAccessible(true);
        lastTap.setLong(ZNCourseManager.getInstance(), 0);
        shell.gotoH5(url + "/h5plugin/index.html");
        Intent next = shadowOf(shell).getNextStartedActivity();
        ZNFragment fragment = (ZNFragment) Global.getInstance().mDetailFragment;
        portal = Robolectric.buildActivity(DetailHWActivity.class, next).setup().get();
        page = new ZNTaskManager(fragment.getZNWebViewProxy().getIZNWebView());
    }

    @After
    public void tearDown() {
        config.put("SERVER_HOST", host);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** A call of the page, as the bridge hands it to its task. */
    private void call(String handler, String data) {
        assertTrue(page.executeTask(handler, "{\"handlerName\":\"" + handler + "\",\"data\":" + data
                + ",\"successCallbackId\":\"ok\",\"failCallbackId\":\"fail\"}"));
    }

    private void login(String sid, String umId) throws InterruptedException {
        call("znSendInfo", "{\"sid\":\"" + sid + "\",\"userId\":\"" + umId + "\"}");
        await(() -> sid.equals(LoginBusiness.getInstance().getSid()));
    }

    /** znShowCourse from the page: the course's detail screen. */
    private ActivityController<DetailActivity> showCourse(String courseId) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(510); // taps closer than 500 ms (by the wall clock: ZNCourseManager is not instrumented) are ignored
        call("znShowCourse", "{\"courseId\":\"" + courseId + "\",\"isPlay\":false,\"isPaid\":false,\"isCloseWebView\":false}");
        Intent intent = await(() -> shadowOf(portal).getNextStartedActivity());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().visible();
    }

    /** The course the detail screen holds once its detail arrived. */
    private ActivityController<DetailActivity> showLoadedCourse(String courseId) throws InterruptedException {
        CourseItem before = PaCourseInfoFragment.courseItem;
        ActivityController<DetailActivity> detail = showCourse(courseId);
        await(() -> PaCourseInfoFragment.courseItem != null && PaCourseInfoFragment.courseItem != before
                && PaCourseInfoFragment.courseItem.getCourseWareList() != null);
        return detail;
    }

    /** The texts of the visible views under view. */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    @Test
    public void courseOpenedFromThePageShowsDetailCatalogueExamsAndRecommendations() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showLoadedCourse("C1001").get();

        assertEquals("安全生产基础", PaCourseInfoFragment.courseItem.getCourseName());
        List<ClassItem> wares = PaCourseInfoFragment.courseItem.getCourseWareList();
        assertEquals(4, wares.size());
        assertEquals("mp4", wares.get(1).getType());
        await(() -> shows(detail, "安全须知（图文）"));
        await(() -> shows(detail, "消防知识"));
        // the catalogue's exam list asks with the id it read before the detail came (issue 16), so
        // its exams are checked with the course's id
        CourseExamSupport exams = new CourseExamSupport(detail, "C1001");
        View examList = exams.initView();
        exams.initData();
        await(() -> texts(examList, new ArrayList<>()).contains("安全生产基础测试"));
    }

    @Test
    public void aCommentWithATagIsPostedShowsInTheListAndTheCountGoesUp() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showLoadedCourse("C1001").get();
        detail.findViewById(R.id.inputimg).performClick(); // the catalogue's comment bar
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();

        comments.findViewById(R.id.ivcommenttag).performClick();
        Intent pick = shadowOf(comments).getNextStartedActivity();
        DetailActivity picker = Robolectric.buildActivity(DetailActivity.class, pick).setup().visible().get();
        ViewGroup labels = picker.findViewById(R.id.labels);
        await(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).performClick(); // the course's first tag, 实用
        shadowOf(comments).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) comments.findViewById(R.id.et_comment)).append("戴好安全帽");
        comments.findViewById(R.id.bt_publish).performClick();

        View list = comments.findViewById(R.id.list);
        await(() -> texts(list, new ArrayList<>()).contains("#实用#戴好安全帽"));
        showLoadedCourse("C1001");
        assertEquals(3, PaCourseInfoFragment.courseItem.getTotalComments()); // the data's comment and reply, and this one
    }

    @Test
    public void studyingACoursewareReportsLearningTimeAndTheNextDetailShowsItLearned() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1001");
        ClassItem ware = PaCourseInfoFragment.courseItem.getCourseWareList().get(3);
        assertEquals("0", ware.getLearnedDuration());

        PaCourseInfoFragment info = (PaCourseInfoFragment) detail.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(info.courseCatalogFragment.doItemClick(3 + 2, true)); // the "url" courseware
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        Robolectric.buildActivity(DetailActivity.class, open).setup().pause().stop().destroy();

        ClassItem learned = null;
        for (int i = 0; i < 20 && learned == null; i++) {
            Thread.sleep(200);
            showLoadedCourse("C1001");
            ClassItem item = PaCourseInfoFragment.courseItem.getCourseWareList().get(3);
            learned = item.hasLearned() && Long.parseLong(item.getLearnedDuration()) > 0 ? item : null;
        }
        assertNotNull(learned);
        assertEquals("C1001-W4", learned.getCoursewareId());
    }

    @Test
    public void aSignatureIsUploadedWithStudySignOnOnceTheCourseIsLearned() throws Exception {
        login("sid-lilei", "lilei");
        await(() -> AuthController.getInstance().istudySignEnable());
        showLoadedCourse("C1001");
        for (ClassItem ware : PaCourseInfoFragment.courseItem.getCourseWareList()) {
            HttpUtilHelper.reportLearningState(ware.getCoursewareId()); // as each courseware reports when learned
        }
        // the catalogue offers the signature once every courseware is learned
        DetailActivity detail = null;
        for (int i = 0; i < 20 && (detail == null || !shows(detail, detail.getString(R.string.book_go_sign))); i++) {
            Thread.sleep(200);
            detail = showLoadedCourse("C1001").get();
        }
        detail.findViewById(R.id.sign_ll).performClick();
        DetailLandActivity pad = Robolectric.buildActivity(DetailLandActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        View stroke = ((SignatureLayout) pad.findViewById(R.id.layout_signature)).getSignaturePad();
        stroke.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        stroke.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        stroke.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        pad.findViewById(R.id.tv_comfirm).performClick(); // first the watermark tip
        pad.findViewById(R.id.tv_know).performClick();

        boolean signed = false;
        for (int i = 0; i < 20 && !signed; i++) {
            Thread.sleep(200);
            signed = shows(showLoadedCourse("C1001").get(), detail.getString(R.string.book_signed));
        }
        assertTrue(signed);
    }

    @Test
    public void unknownCourseGetsTheRemovedCourseAnswer() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showCourse("C9999").get();

        String removed = detail.getString(R.string.course_tips_removed);
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains(removed));
    }

    @Test
    public void attachingTheUserLoadsItsFeatureSwitches() throws Exception {
        login("sid-lilei", "lilei");

        await(() -> AuthController.getInstance().istudySignEnable());
        assertTrue(AuthController.getInstance().isCourseSuperviseEnable());
    }

    @Test
    public void anAudioCoursewarePlaysWithItsMiniPlayerOnceTheDetailIsLeft() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1002");
        String url = PaCourseInfoFragment.courseItem.getCourseWareList().get(2).getPlayUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowSettings.setCanDrawOverlays(true);
        PaCourseInfoFragment info = (PaCourseInfoFragment) detail.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(info.courseCatalogFragment.doItemClick(2 + 2, true)); // the "audio" courseware

        // the host creates a started service (Robolectric does not on its own)
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!AudioService.PLAY_ACTION.equals(play.getAction())) {
            play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AudioWidgetManager.getInstance().isFloatPlayerAttached()); // hidden on the course's own page
        detail.pause();
        Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(AudioWidgetManager.getInstance().isFloatPlayerAttached());
    }

    @Test
    public void unknownSidBringsTheShellBack() throws Exception {
        login("sid-nobody", "nobody");

        Intent back = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ZalviNiaWebAppActivity.class.getName(), back.getComponent().getClassName());
    }
}
