/*
 * Drives the course-detail flows end to end under Robolectric against a local CourseServer. setUp
 * starts the server, points the environment config's SERVER_HOST and H5_HTTPS_HOST at its URL,
 * launches the shell, opens the portal page and wraps the portal fragment's web view in a
 * ZNTaskManager, so tests send page calls by handler name through call and showCourse. Replies
 * arrive on other threads, so checks poll with await, which idles the main looper between tries.
 * Static state such as PaCourseInfoFragment.courseItem, LoginBusiness and the config map carries
 * from step to step, and tearDown puts the saved config back and stops the server.
 */
package com.pingan.module.course_detail.openplatform.view.activity;

import static com.pingan.common.core.http.core.HttpCoreTest.envConfig;
import static com.pingan.module.course_detail.openplatform.task.ZNTaskManagerTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ZalviNia.ZalviNiaEntry;
import com.ZalviNia.ZalviNiaWebAppActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.DetailHWActivity;
import com.pingan.base.activity.DetailLandActivity;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.courseserver.CourseServer;
import com.pingan.base.util.Global;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.activity.CommentActivity;
import com.pingan.module.course_detail.activity.VideoBiliActivity;
import com.pingan.module.course_detail.audiocourse.AudioService;
import com.pingan.module.course_detail.audiocourse.view.AudioWidgetManager;
import com.pingan.module.course_detail.audiocourse.view.FloatPlayerView;
import com.pingan.module.course_detail.book.BookFileHelper;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationDao;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.openplatform.task.ZNTaskManager;
import com.pingan.module.course_detail.other.http.HttpUtilHelper;
import com.pingan.module.course_detail.other.web.JSCallNative;
import com.pingan.module.course_detail.other.web.WebViewFragmentNew;
import com.pingan.module.course_detail.signature.SignatureLayout;
import com.pingan.module.course_detail.view.BaseDialog;
import com.pingan.module.course_detail.view.BuyCourseDlg;
import com.pingan.module.course_detail.view.CouponActivity;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNCourseMediaView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The course jobs from the start against the course platform's stand-in (stubs:
 * com.pingan.courseserver): the shell opens the portal page, and the page's calls go by handler
 * name to the bridge's tasks, as the web view hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlatformTest {

    /**
     * Started in setUp and stopped in tearDown; the URL its start() returns is the base for both
     * configured hosts and for every fetched path.
     */
    private CourseServer server;
    /**
     * The map envConfig returns, edited in place rather than replaced, which is why a copy is kept
     * in saved.
     */
    private Map<String, String> config;
    /**
     * Snapshot of config taken before the hosts are overwritten; tearDown copies its entries back
     * with putAll.
     */
    private Map<String, String> saved;
    private ZalviNiaWebAppActivity shell;
    /**
     * Built from the intent gotoH5 starts; its window holds the portal web view that the
     * page-level tests search with pageOf.
     */
    private DetailHWActivity portal;
    /**
     * Dispatcher over the portal fragment's web view; executeTask returns whether the handler name
     * was accepted.
     */
    private ZNTaskManager page;

    @Before
    public void setUp() throws Exception {
        // The server has to run first: its URL is needed both for the config and for the portal
        // address passed to gotoH5.
        server = new CourseServer(0);
        String url = server.start();
        shell = startShell();
        config = envConfig();
        saved = new HashMap<>(config);
        // H5_HTTPS_HOST gets a trailing slash because callers append paths without one, e.g. the
        // exam test expects the prefix url + "/" + "h5plugin/exam/index.html#/...".
        config.put("SERVER_HOST", url);
        config.put("H5_HTTPS_HOST", url + "/");
        shell.gotoH5(url + "/h5plugin/index.html");
        // gotoH5 only records the intent it starts; the test takes that intent and builds the
        // portal screen from it itself.
        Intent next = shadowOf(shell).getNextStartedActivity();
        // The fragment is read from Global before the portal is set up, while the task manager is
        // built from its web view only after setup.
        ZNFragment fragment = (ZNFragment) Global.getInstance().mDetailFragment;
        portal = Robolectric.buildActivity(DetailHWActivity.class, next).setup().get();
        page = new ZNTaskManager(fragment.getZNWebViewProxy().getIZNWebView());
    }

    @After
    public void tearDown() {
        // Puts back every key the snapshot held, so later tests start from the original hosts.
        config.putAll(saved);
        server.stop();
    }

    /** The launcher's screen, and the shell it starts. */
    static ZalviNiaWebAppActivity startShell() {
        // Uses the package's launcher intent, so the entry activity starts exactly as the launcher
        // would start it.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ZalviNiaEntry entry = Robolectric.buildActivity(ZalviNiaEntry.class, launch).setup().get();
        // The entry screen starts the shell; its recorded intent is built into the shell activity,
        // which is what the method returns.
        return Robolectric.buildActivity(ZalviNiaWebAppActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
    }

    /**
     * Polls up to 600 times: idle the main looper, read the value, and sleep 25 ms if it is not
     * ready, about 15 s in all before AssertionError("timed out"). It serves both lookups that
     * give null until found and conditions that give false until met.
     */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            // Idling first lets main-thread callbacks posted by background replies run before the
            // value is read.
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            // null and Boolean.FALSE both mean not yet; any other value, including true, is
            // returned, e.g. the first non-null started Intent.
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** A call of the page, as the bridge hands it to its task. */
    private void call(String handler, String data) {
        // message builds the payload the bridge would pass for this handler; the assertion fails
        // if no task takes the handler name.
        assertTrue(page.executeTask(handler, message(handler, data)));
    }

    private void login(String sid, String umId) throws InterruptedException {
        new ModifyPersonalInformationDao().del(umId); // the app's database helper is process-wide: an earlier test's details are still stored
        // The JSON is built by concatenation, so sid and umId must not contain quotes or
        // backslashes.
        call("znSendInfo", "{\"sid\":\"" + sid + "\",\"userId\":\"" + umId + "\"}");
        // Returns only once LoginBusiness holds this sid, so later calls that need the session run
        // after the login has been applied.
        await(() -> sid.equals(LoginBusiness.getInstance().getSid()));
    }

    /**
     * znShowCourse from the portal's page: the course's detail screen. paid is the page's isPaid,
     * which opens the course as a store course.
     */
    static ActivityController<DetailActivity> showCourse(Activity portal, ZNTaskManager page, String courseId, boolean paid)
            throws InterruptedException {
        // One second of looper time first lets delayed main-thread work from earlier steps finish
        // before the next call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(510); // taps closer than 500 ms (by the wall clock: ZNCourseManager is not instrumented) are ignored
        // isPlay false and isCloseWebView false, so the call only opens the detail and the portal
        // stays open for later calls.
        String data = "{\"courseId\":\"" + courseId + "\",\"isPlay\":false,\"isPaid\":" + paid + ",\"isCloseWebView\":false}";
        assertTrue(page.executeTask("znShowCourse", message("znShowCourse", data)));
        // The intent is read from the portal activity, which the bridge's task uses to start the
        // detail screen.
        Intent intent = await(() -> shadowOf(portal).getNextStartedActivity());
        // visible() attaches and lays out the window, which seen() needs, because widths and
        // heights stay 0 until layout.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().visible();
    }

    /** The course the detail screen holds once its detail arrived. */
    static ActivityController<DetailActivity> showLoadedCourse(Activity portal, ZNTaskManager page, String courseId, boolean paid)
            throws InterruptedException {
        // The previous static course is remembered so that a course left over from an earlier open
        // cannot satisfy the wait.
        CourseItem before = PaCourseInfoFragment.courseItem;
        ActivityController<DetailActivity> detail = showCourse(portal, page, courseId, paid);
        // Done only when a different CourseItem has arrived and its courseware list is filled in.
        await(() -> PaCourseInfoFragment.courseItem != null && PaCourseInfoFragment.courseItem != before
                && PaCourseInfoFragment.courseItem.getCourseWareList() != null);
        return detail;
    }

    /**
     * Shortcut for the usual case: the portal's own page and an unpaid course.
     */
    private ActivityController<DetailActivity> showLoadedCourse(String courseId) throws InterruptedException {
        return showLoadedCourse(portal, page, courseId, false);
    }

    /** The texts of the visible views under view. */
    private static List<String> texts(View view, List<String> into) {
        // A view that is not VISIBLE drops its whole subtree, so only texts visible all the way
        // down the chain are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        // TextView subclasses such as buttons and edit fields count too; texts are added
        // depth-first, parent before children, which fixes the order the rule popup's list is
        // compared in.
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

    /**
     * Matches whole texts only: "a" is not found inside a view whose text is "ab".
     */
    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    /** The view is shown and has room on the screen (one with no image or word has none). */
    private static boolean seen(View view) {
        // isShown also checks every ancestor; width and height above 0 rule out views that were
        // never laid out or that have no content to size them.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Depth-first search returning the first WebView met, or null; the instanceof test in the loop
     * condition ends the loop at once for leaf views.
     */
    static android.webkit.WebView pageOf(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = pageOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the host's web engine or decoder reads at url: the stand-in must serve it. */
    private static byte[] fetch(String url) throws Exception {
        // The URL doubles as the assertion message, so a failure names the path the server did not
        // serve with 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The system's turn of the screen to the orientation the activity asked for. */
    static void turn(ActivityController<? extends Activity> screen) {
        // A copy, so the activity's current configuration is not changed before
        // configurationChange compares against it.
        Configuration config = new Configuration(screen.get().getResources().getConfiguration());
        // Only SCREEN_ORIENTATION_LANDSCAPE gives landscape; every other requested value,
        // unspecified included, is treated as portrait.
        config.orientation = screen.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // Robolectric recreates the activity unless its manifest declares it handles the change,
        // so the assertSame checks after a turn prove the screen was told rather than rebuilt.
        screen.configurationChange(config);
    }

    /** The URL of the shown course's courseware at index, which Robolectric's player plays for millis. */
    private static String playing(int index, int millis) {
        // Reads the static course, so showLoadedCourse must have run for the course in question.
        String url = PaCourseInfoFragment.courseItem.getCourseWareList().get(index).getPlayUrl();
        // MediaInfo(millis, 0): the shadow player reports millis as the duration and prepares with
        // no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return url;
    }

    /** The catalogue's tap on the courseware at index, and the screen it starts (if any). */
    static Intent tap(ActivityController<DetailActivity> detail, int index) {
        // Assumes the detail's first fragment is the course-info fragment that owns the catalogue.
        PaCourseInfoFragment info = (PaCourseInfoFragment) detail.get().getSupportFragmentManager().getFragments().get(0);
        // Positions in the catalogue are taken as the courseware index plus 2, e.g. index 3 is
        // position 5; true means the tap opened the courseware.
        assertTrue(info.courseCatalogFragment.doItemClick(index + 2, true));
        // null when the courseware plays inside the detail itself, as the video one does.
        return shadowOf(detail.get()).getNextStartedActivity();
    }

    /** C1001's detail opened anew, up to 20 times 200 ms apart, until done holds for it; the last one. */
    private DetailActivity reopenUntil(Predicate<DetailActivity> done) throws InterruptedException {
        // Starts null so the loop always opens the course at least once.
        DetailActivity detail = null;
        // Stops at the first open for which done holds, or after 20 opens; the last detail is
        // returned either way, so callers test it again.
        for (int i = 0; i < 20 && (detail == null || !done.test(detail)); i++) {
            Thread.sleep(200);
            // Each open also sleeps 510 ms and idles in showCourse, so 20 tries take well over 14
            // s of wall-clock time.
            detail = showLoadedCourse("C1001").get();
        }
        return detail;
    }

    /** C1001's courseware at index once a new detail shows it learned, with learning time. */
    private ClassItem learned(int index) throws InterruptedException {
        // The predicate ignores its argument and reads the static course, which each reopen
        // replaces with the server's latest data.
        Predicate<DetailActivity> done = detail -> {
            ClassItem item = PaCourseInfoFragment.courseItem.getCourseWareList().get(index);
            // Learned needs both the flag and a positive duration; parseLong throws if the
            // duration is not a number.
            return item.hasLearned() && Long.parseLong(item.getLearnedDuration()) > 0;
        };
        // reopenUntil returns its last detail even when done never held, hence the second test.
        if (!done.test(reopenUntil(done))) {
            throw new AssertionError("not learned");
        }
        return PaCourseInfoFragment.courseItem.getCourseWareList().get(index);
    }

    @Test
    public void courseOpenedFromThePageShowsDetailCatalogueExamsAndRecommendations() throws Exception {
        login("sid-lilei", "lilei");
        // Courses are opened only after login, since the detail request carries the session.
        DetailActivity detail = showLoadedCourse("C1001").get();

        assertEquals("安全生产基础", PaCourseInfoFragment.courseItem.getCourseName());
        List<ClassItem> wares = PaCourseInfoFragment.courseItem.getCourseWareList();
        assertEquals(4, wares.size());
        assertEquals("mp4", wares.get(1).getType());
        await(() -> shows(detail, "安全须知（图文）"));
        await(() -> shows(detail, "消防知识"));
        await(() -> shows(detail, "安全生产基础测试")); // the catalogue's exam list
        View name = detail.findViewById(R.id.classname);
        View type = detail.findViewById(R.id.tvclasstype);
        // The type's top above the name's bottom means the two overlap vertically, i.e. they sit
        // on one line.
        assertTrue(seen(type) && type.getTop() < name.getBottom()); // a catalogue row's type sits beside its name
        View suggest = detail.findViewById(R.id.ivsuggest); // swiped in beside the row, as wide as its icon
        assertTrue(seen(suggest) && suggest.getWidth() < detail.findViewById(R.id.llcitem).getWidth());
        assertTrue(detail.findViewById(R.id.ll_down_layout).isShown()); // the bottom bar's download

        detail.findViewById(R.id.complete_rule_ll).performClick(); // 学习规则
        // The rules open in a popup window, read from the application shadow rather than from the
        // activity.
        View rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the rule type's line (C1001 sends neither 1 nor 2: blank), its two rules, then the confirm
        assertEquals(Arrays.asList("", detail.getString(R.string.course_rule_allvideo),
                detail.getString(R.string.course_rule_time, "80") + detail.getString(R.string.course_learn_exam_norule),
                detail.getString(R.string.know)), texts(rules, new ArrayList<>()));
    }

    @Test
    public void aCommentWithATagIsPostedShowsInTheListAndTheCountGoesUp() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showLoadedCourse("C1001").get();
        detail.findViewById(R.id.inputimg).performClick(); // the catalogue's comment bar
        // The comment bar starts a separate CommentActivity, which is built from the recorded
        // intent.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();

        assertTrue(seen(comments.findViewById(R.id.ivcommenttag)));
        // The tag icon is narrower than the input field, so it does not take over the row.
        assertTrue(comments.findViewById(R.id.ivcommenttag).getWidth() < comments.findViewById(R.id.et_comment).getWidth());
        assertFalse(comments.findViewById(R.id.gototop).isShown()); // only once the list is scrolled
        comments.findViewById(R.id.bt_face).performClick(); // the emoji panel
        // 200 ms of looper time lets the emoji panel finish showing before its dots are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(seen(comments.findViewById(R.id.pageItem))); // its page dots below the emoji
        comments.findViewById(R.id.ivcommenttag).performClick();
        Intent pick = shadowOf(comments).getNextStartedActivity();
        // The tag picker is started as a DetailActivity and laid out so its labels can be clicked.
        DetailActivity picker = Robolectric.buildActivity(DetailActivity.class, pick).setup().visible().get();
        ViewGroup labels = picker.findViewById(R.id.labels);
        await(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).performClick(); // the course's first tag, 实用
        // Robolectric does not hand results back by itself, so the picker's result code and intent
        // are delivered to the comment screen by hand.
        shadowOf(comments).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) comments.findViewById(R.id.et_comment)).append("戴好安全帽");
        comments.findViewById(R.id.bt_publish).performClick();

        View list = comments.findViewById(R.id.list);
        // The posted text is the chosen tag wrapped in # signs followed by the typed words.
        await(() -> texts(list, new ArrayList<>()).contains("#实用#戴好安全帽"));
        ArrayList<View> posted = new ArrayList<>();
        list.findViewsWithText(posted, "#实用#戴好安全帽", View.FIND_VIEWS_WITH_TEXT);
        // The text view's parent is taken as the list row holding the name and like views.
        View row = (View) posted.get(0).getParent();
        assertTrue(row.findViewById(R.id.name).getTop() < posted.get(0).getTop()); // the writer's name above the words
        assertTrue(row.findViewById(R.id.likeLayout).getWidth() < row.getWidth()); // the like icon as wide as itself
        // Reopening fetches the course again so its comment count comes from the server.
        showLoadedCourse("C1001");
        assertEquals(3, PaCourseInfoFragment.courseItem.getTotalComments()); // the data's comment and reply, and this one
    }

    @Test
    public void studyingACoursewareReportsLearningTimeAndTheNextDetailShowsItLearned() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1001");
        ClassItem ware = PaCourseInfoFragment.courseItem.getCourseWareList().get(3);
        // Starts unlearned, so the later learned state can only come from this study session.
        assertEquals("0", ware.getLearnedDuration());

        Intent open = tap(detail, 3); // the "url" courseware
        // The courseware page is taken through its whole lifecycle, up to destroy, before the
        // server is polled for the result.
        Robolectric.buildActivity(DetailActivity.class, open).setup().pause().stop().destroy();

        // learned(3) reopens the course until index 3 reports learned with time above 0.
        assertEquals("C1001-W4", learned(3).getCoursewareId());
    }

    @Test
    public void aCoursewarePageShowsItsWebViewWithNoErrorPictureAndNoDeadBackArrow() throws Exception {
        login("sid-lilei", "lilei");
        // One course per courseware kind, each opened at its first courseware.
        for (String course : new String[] {"C1001", "C1002"}) { // the html courseware, the wml one
            DetailActivity page = Robolectric.buildActivity(DetailActivity.class, tap(showLoadedCourse(course), 0)).setup().visible().get();
            assertTrue(seen(page.findViewById(R.id.webview)));
            assertFalse(page.findViewById(R.id.web_continue).isShown()); // the network-error picture
            // The back arrow must stay hidden on this portrait page.
            assertFalse(page.findViewById(R.id.iv_back).isShown()); // wired on the landscape screen only
        }
    }

    @Test
    public void aCoursewarePagesLinkToItsOwnSiteLoadsInThePageAndOneToAnotherSiteOpensOutside() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, tap(showLoadedCourse("C1002"), 0)).setup().visible().get();
        android.webkit.WebView web = pageOf(page.getWindow().getDecorView());
        // The link stays on the courseware's own site: only the file name changes, from wml.html
        // to next.html.
        String next = await(() -> shadowOf(web).getLastLoadedUrl()).replace("wml.html", "next.html"); // once its page is fetched
        // true means the client handled the link itself; for a same-site link it loads it into the
        // same web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // Also true, but the last loaded URL stays next, because the foreign link leaves the web
        // view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/", outside.getDataString());
    }

    @Test
    public void aVideoCoursewarePlaysToItsEndAndItsLearningTimeIsReported() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1001");
        // The media file must really be served, as the player on a device would read it.
        fetch(playing(1, 3000)); // the device's decoder reads the file
        // tap returns nothing here because the video plays in the detail's head instead of a new
        // screen.
        tap(detail, 1); // the "mp4" courseware plays in the detail's head
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DetailActivity shown = detail.get();
        assertTrue(seen(shown.findViewById(R.id.textMsg)) && seen(shown.findViewById(R.id.video_view))); // beside the loading wheel
        assertFalse(shown.findViewById(R.id.endimage).isShown()); // the replay image

        shown.findViewById(R.id.fl_play_tools_screen_control).performClick(); // full screen
        // Applies the landscape turn the full-screen button requested.
        turn(detail);
        assertSame(shown, detail.get());
        assertFalse(shown.isFinishing());
        // In landscape the head's back only asks for portrait and keeps the screen open, as the
        // assertions below check.
        shown.findViewById(R.id.ivback).performClick(); // the head's back: to portrait first
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, shown.getRequestedOrientation());
        turn(detail);
        assertSame(shown, detail.get());
        // 4 s of looper time is longer than the 3000 ms registered for the file, so playback
        // reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(shows(shown, shown.getString(R.string.video_complete)));
        assertTrue(seen(shown.findViewById(R.id.endimage)));
        detail.pause().stop().destroy();
        // Destroying the detail comes before polling, so the learned state is read only after the
        // screen has closed.
        assertEquals("C1001-W2", learned(1).getCoursewareId());
    }

    @Test
    public void aScormCoursewareCommitsItsStateAndCountsAsLearned() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1001");
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class,
                tap(detail, 2)).setup(); // the "scorm" courseware
        android.webkit.WebView web = pageOf(page.get().getWindow().getDecorView());
        // The page the web view loaded is fetched again and read as UTF-8 to check it calls the
        // commit bridge.
        String html = new String(fetch(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
        assertTrue(html.contains("android.doMobileCommit()"));

        // The object registered under the name the page's script uses, called here in the order
        // the page would call it.
        JSCallNative android = (JSCallNative) shadowOf(web).getJavascriptInterface("android");
        android.doMobileInit(); // the page's script, as the web engine runs it
        android.doMobileSetValue("cmi.core.lesson_status", "completed");
        android.doMobileCommit();
        // State is kept in preferences named after the user with a _SCORM suffix, keyed by
        // courseware id, as JSON.
        String saved = page.get().getSharedPreferences("lilei_SCORM", Context.MODE_PRIVATE).getString("C1001-W3", null);
        assertEquals("completed", new JSONObject(saved).getString("cmi.core.lesson_status"));
        page.pause().stop().destroy();
        assertEquals("C1001-W3", learned(2).getCoursewareId());
    }

    @Test
    public void aPagesSoundClipPlaysAndItsCallbackHearsTheEnd() throws Exception {
        android.webkit.WebView web = pageOf(portal.getWindow().getDecorView());
        String clip = config.get("SERVER_HOST") + "/courseware/C1002/escape.wav";
        fetch(clip);
        // Registered as 2000 ms long, so the 3 s idle below runs past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ((JSCallNative) shadowOf(web).getJavascriptInterface("android")).playAudio(clip, "clipEnded");

        // the host creates a started service (Robolectric does not on its own)
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from the recorded intent and given a start command, flags 0 and
        // start id 1.
        Robolectric.buildService(com.pingan.module.course_detail.other.AudioService.class, play).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The end is reported by loading a javascript: URL that calls the named callback with the
        // clip's address as localId.
        assertEquals("javascript:clipEnded('{\"localId\":\"" + clip + "\"}')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPagesVideoOpensItsScreenWhoseBackButtonShowsAndClosesIt() throws Exception {
        android.webkit.WebView web = pageOf(portal.getWindow().getDecorView());
        String url = config.get("SERVER_HOST") + "/courseware/C1001/lecture.mp4";
        // A 3000 ms file, enough to still be playing after the 1 s idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ((JSCallNative) shadowOf(web).getJavascriptInterface("android")).startVideo("{\"url\":\"" + url + "\",\"L\":\"L\"}", "cb");
        Intent open = await(() -> shadowOf(portal).getNextStartedActivity());
        ActivityController<VideoBiliActivity> screen = Robolectric.buildActivity(VideoBiliActivity.class, open).setup().visible();
        VideoBiliActivity video = screen.get();
        turn(screen); // to landscape, as the video asks
        assertSame(video, screen.get()); // told of the turn, not rebuilt
        // One second of looper time lets playback advance so the position is above 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ZNCourseMediaView player = video.findViewById(R.id.video_view);
        // The position before the turn back, compared afterwards to show playback was not reset.
        int played = player.getCurrentPosition();
        assertTrue(played > 0);

        View back = video.findViewById(R.id.ivback);
        assertTrue(seen(back));
        assertTrue(back.getWidth() < video.findViewById(R.id.content).getWidth()); // as wide as its image
        // Still in landscape here, so this click only turns to portrait.
        back.performClick(); // in landscape: turns to portrait
        turn(screen);
        assertSame(video, screen.get());
        assertFalse(video.isFinishing());
        assertTrue(player.getCurrentPosition() >= played); // not restarted at 0
        // Now in portrait, so the same button finishes the screen.
        back.performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void theIntroductionsKeepShowsAndTogglesTheFavourite() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showLoadedCourse("C1001").get();
        // Starts unmarked, so the later marked state comes from the click.
        assertFalse(PaCourseInfoFragment.courseItem.getB_isFavorate());
        View keep = detail.findViewById(R.id.ll_course_keep_new_style);
        await(() -> seen(keep));

        keep.performClick();
        // The server keeps the mark; reopening reads it back.
        reopenUntil(shown -> PaCourseInfoFragment.courseItem.getB_isFavorate());
        assertTrue(PaCourseInfoFragment.courseItem.getB_isFavorate());
    }

    @Test
    public void theCataloguesExamOpensTheExamPage() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showLoadedCourse("C1001").get();
        await(() -> shows(detail, "安全生产基础测试"));
        ((View) detail.findViewById(R.id.course_exam_item_title).getParent()).performClick(); // the exam's row
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();

        WebViewFragmentNew fragment = (WebViewFragmentNew) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(WebViewType.EXAM, fragment.getType());
        String url = shadowOf(pageOf(page.getWindow().getDecorView())).getLastLoadedUrl();
        // The exam page lives under the H5 host, on the exam introduction route for exam E3001.
        assertTrue(url, url.startsWith(config.get("H5_HTTPS_HOST") + "h5plugin/exam/index.html#/newExamMain/newExamIntroduction/E3001"));
        fetch(url);
    }

    @Test
    public void aSignatureIsUploadedWithStudySignOnOnceTheCourseIsLearned() throws Exception {
        login("sid-lilei", "lilei");
        // The signature only appears once this switch has loaded after login.
        await(() -> AuthController.getInstance().istudySignEnable());
        showLoadedCourse("C1001");
        for (ClassItem ware : PaCourseInfoFragment.courseItem.getCourseWareList()) {
            HttpUtilHelper.reportLearningState(ware.getCoursewareId()); // as each courseware reports when learned
        }
        // the catalogue offers the signature once every courseware is learned
        DetailActivity detail = reopenUntil(shown -> shows(shown, shown.getString(R.string.book_go_sign)));
        detail.findViewById(R.id.sign_ll).performClick();
        DetailLandActivity pad = Robolectric.buildActivity(DetailLandActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        View stroke = ((SignatureLayout) pad.findViewById(R.id.layout_signature)).getSignaturePad();
        // One stroke: down at (10, 10), moved to (60, 40) at 10 ms, lifted there at 20 ms, so the
        // pad holds a drawn line.
        stroke.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        stroke.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        stroke.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        pad.findViewById(R.id.tv_comfirm).performClick(); // first the watermark tip
        pad.findViewById(R.id.tv_know).performClick();

        String signed = detail.getString(R.string.book_signed);
        // The signed text appears only once the upload has reached the server and a reopen reads
        // it back.
        assertTrue(shows(reopenUntil(shown -> shows(shown, signed)), signed));
    }

    @Test
    public void unknownCourseGetsTheRemovedCourseAnswer() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showCourse(portal, page, "C9999", false).get();

        String removed = detail.getString(R.string.course_tips_removed);
        // The latest dialog is read on every try, since the answer arrives after the detail has
        // opened.
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains(removed));
    }

    /** The tips dialog that a course no longer learnable shows, laid out. */
    private static BaseDialog tips() throws InterruptedException {
        // The first shown dialog that is a BaseDialog; other dialogs are skipped.
        BaseDialog tips = (BaseDialog) await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof BaseDialog).findFirst().orElse(null));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's layout pass
        return tips;
    }

    @Test
    public void aCourseNoLongerLearnableShowsTheTipsAndThenTheSearchListForItsTitle() throws Exception {
        login("sid-lilei", "lilei");
        // C1005 is served as no longer learnable, which leads to the tips dialog.
        DetailActivity detail = showCourse(portal, page, "C1005", false).get(); // learnable "0"
        BaseDialog tips = tips();
        assertTrue(texts(tips.getWindow().getDecorView(), new ArrayList<>()).contains(detail.getString(R.string.recommend_tips)));
        assertEquals("取消", tips.textview_left.getText().toString());
        assertTrue(seen(tips.textview_left));
        assertEquals("去看看", tips.textview_right.getText().toString());
        assertTrue(seen(tips.textview_right));
        // The right button leads on to the search list; the detail finishes behind it.
        tips.textview_right.performClick(); // 去看看

        DetailActivity more = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        View list = more.getWindow().getDecorView();
        await(() -> { // the titles are split into their lines as the list is drawn
            // Drawing the decor view into a bitmap of its own size runs the list's drawing;
            // createBitmap would throw if the view had no size yet.
            list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
            return shows(more, "安全生产基础"); // the search for 安全生产 finds C1001 too
        });
        assertFalse(more.findViewById(R.id.gototop_mylearnedcourse).isShown()); // only once the list is scrolled
        // The detail closes once the search list has been started.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theTipsOfACourseNoLongerLearnableCloseItWithCancel() throws Exception {
        login("sid-lilei", "lilei");
        DetailActivity detail = showCourse(portal, page, "C1005", false).get();
        BaseDialog tips = tips();
        assertTrue(seen(tips.textview_left));
        tips.textview_left.performClick(); // 取消

        assertFalse(tips.isShowing());
        assertTrue(detail.isFinishing());
        // Cancel only closes: nothing new is started.
        assertNull(shadowOf(detail).getNextStartedActivity()); // no search list
    }

    /** C1004's e-book file, where the download puts it; the host binds the downloader's service (Robolectric does not on its own). */
    private static File bookFile(ActivityController<DetailActivity> detail) {
        ClassItem book = PaCourseInfoFragment.courseItem.getCourseWareList().get(0);
        // The downloader's service class, bound in-process below.
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        // Without this, binding the downloader's service would find nothing; the shadow returns
        // the created service's binder to the bind call.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(detail.get(), service),
                Robolectric.buildService(service).create().get().onBind(new Intent()));
        // The file the download must end up in, for the first courseware of C1004.
        return new File(BookFileHelper.getBookFilePath(detail.get(), "C1004", book.getCoursewareId()));
    }

    @Test
    public void anEBookIsDownloadedFromTheAddressTheServerGives() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1004");
        File file = bookFile(detail);
        detail.get().findViewById(R.id.tv_read).performClick();

        // The file only appears once the download has finished, so this waits for its completion.
        await(file::isFile);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("建筑识图"));
    }

    @Test
    public void anEBooksChapterListShowsSubChaptersBelowTheirChapterAndASubChaptersTapDownloadsTheBook() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1004");
        File file = bookFile(detail);
        View root = detail.get().getWindow().getDecorView();
        // Waiting for a sub-chapter's text ensures the chapter list has arrived and been built.
        await(() -> shows(detail.get(), "1.1 线型"));
        shadowOf(Looper.getMainLooper()).idle();

        View list = root.findViewById(R.id.ls_book_chapter);
        assertFalse(root.findViewById(R.id.common_network_error_layout).isShown()); // no 暂无数据 beside the chapters
        // The list is as tall as its parent, leaving no room below it.
        assertEquals(((View) list.getParent()).getHeight(), list.getHeight());
        // The first visible view with the chapter id; several rows may carry it.
        View chapter = shown(root, R.id.tv_first_chapter); // 第一章, with 1.1 and 1.2 under it
        View sub = ((View) chapter.getParent()).findViewById(R.id.ll_second_chapter);
        assertEquals("第一章 图纸基础", ((TextView) chapter).getText().toString());
        // Sub-chapters start at or below their chapter's bottom.
        assertTrue(sub.getTop() >= chapter.getBottom());
        TextView first = (TextView) ((ViewGroup) sub).getChildAt(0);
        assertEquals("1.1 线型", first.getText().toString());
        first.performClick(); // read from the chapter: the book's download, as the chapter's tap

        await(file::isFile);
    }

    @Test
    public void aLearnedCourseIsRatedWithStarsAndATag() throws Exception {
        login("sid-lilei", "lilei");
        showLoadedCourse("C1001");
        for (ClassItem ware : PaCourseInfoFragment.courseItem.getCourseWareList()) {
            HttpUtilHelper.reportLearningState(ware.getCoursewareId()); // rating waits for the course to be learned
        }
        // Rating is only offered once the course counts as completed, so this polls until it does.
        DetailActivity detail = reopenUntil(shown -> PaCourseInfoFragment.courseItem.getIsCompleted() == 1);
        detail.findViewById(R.id.layout_score).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ViewGroup tags = rating.findViewById(R.id.rl_line1);
        assertFalse(tags.isShown()); // the tags come with the stars
        View stars = rating.findViewById(R.id.ratingbar);
        // An up event one pixel inside the bar's right edge lands on the last star.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0)); // the fifth star
        // Idling lets the tag row appear in reaction to the star change.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen(tags));
        tags.getChildAt(0).performClick();
        rating.findViewById(R.id.tv_sure).performClick();

        // Polls the server's view of the course until the rating is recorded.
        reopenUntil(shown -> "Y".equals(PaCourseInfoFragment.courseItem.getIsRated()));
        assertEquals("Y", PaCourseInfoFragment.courseItem.getIsRated()); // the stand-in kept the rating
    }

    /** The store course C2001's buy dialog, and the coupon screen its voucher row opens. */
    private CouponActivity showCoupons() throws InterruptedException {
        // Opened as paid, so the course opens as a store course.
        ActivityController<DetailActivity> detail = showLoadedCourse(portal, page, "C2001", true);
        ((ViewPager) detail.get().findViewById(R.id.catalog_pager)).setCurrentItem(2); // 推荐
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen(detail.get().findViewById(R.id.rl_shop_layout))); // the store's header holds its name and icon
        PaCourseInfoFragment info = (PaCourseInfoFragment) detail.get().getSupportFragmentManager().getFragments().get(0);
        // Index 1 at position 3: false means the tap opened the buy dialog instead of the
        // courseware.
        assertFalse(info.courseCatalogFragment.doItemClick(1 + 2, true)); // not free to try: the buy dialog instead
        // The buy dialog is read from a static field, then its voucher row is clicked.
        BuyCourseDlg.buyDlg.getContentView().findViewById(R.id.tvselcoupon).performClick();
        return Robolectric.buildActivity(CouponActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void theCouponScreenListsTheVouchersWithTheirDatesAndItsConfirmShowsAWord() throws Exception {
        login("sid-lilei", "lilei");
        CouponActivity coupons = showCoupons();

        await(() -> shows(coupons, "新人券") && shows(coupons, "课程券"));
        // Each voucher shows its validity as a date range.
        assertTrue(shows(coupons, "2024.01.01 - 2030.12.31"));
        assertFalse(shows(coupons, coupons.getString(R.string.no_data)));
        View face = coupons.findViewById(R.id.rllogo); // the first voucher's face, with its amount on it
        assertTrue(seen(face));
        // The voucher face holds a single visible text, its amount.
        assertEquals(Arrays.asList("10.0"), texts(face, new ArrayList<>()));
        TextView confirm = coupons.findViewById(R.id.title_right);
        assertTrue(seen(confirm));
        assertEquals(coupons.getString(R.string.confirm), confirm.getText().toString());

        // Logging in as another user replaces the session, so the next coupon list is that user's.
        login("sid-hanmei", "hanmei"); // she has no voucher
        CouponActivity none = showCoupons();
        await(() -> shows(none, none.getString(R.string.no_data)));
    }

    @Test
    public void attachingTheUserLoadsItsFeatureSwitches() throws Exception {
        login("sid-lilei", "lilei");

        // The switches arrive after login, so the first is waited for before the second is read.
        await(() -> AuthController.getInstance().istudySignEnable());
        assertTrue(AuthController.getInstance().isCourseSuperviseEnable());
    }

    @Test
    public void anAudioCoursewarePlaysWithItsMiniPlayerOnceTheDetailIsLeft() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1002");
        // Registered as 60 s long, so it is still playing when the mini player is checked.
        playing(2, 60000);
        // Overlay permission granted, so the mini player can be added as a window.
        ShadowSettings.setCanDrawOverlays(true);
        tap(detail, 2); // the "audio" courseware

        // the host creates a started service (Robolectric does not on its own)
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services queue up; earlier ones are skipped until the play request is reached.
        while (!AudioService.PLAY_ACTION.equals(play.getAction())) {
            play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AudioWidgetManager.getInstance().isFloatPlayerAttached()); // hidden on the course's own page
        // Pausing the detail and setting up another screen is what brings the mini player up.
        detail.pause();
        Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(AudioWidgetManager.getInstance().isFloatPlayerAttached());
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The mini player is found among the views added to the window manager, not in an activity
        // window.
        View player = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(view -> view instanceof FloatPlayerView).findFirst().get();
        assertTrue(seen(player.findViewById(R.id.time_text))); // the button's ring leaves the rest of the player its room
        assertTrue(player.findViewById(R.id.play_or_pause_button).isShown());
        assertFalse(player.findViewById(R.id.thumbnail).isShown()); // only once the card is collapsed
    }

    @Test
    public void anAudioCoursewaresWordDraftOpensItsPageWhoseNoteButtonOpensTheNotePage() throws Exception {
        login("sid-lilei", "lilei");
        ActivityController<DetailActivity> detail = showLoadedCourse("C1002");
        playing(2, 60000);
        tap(detail, 2); // the "audio" courseware, which has a word draft

        // The first visible draft button, since the id may occur in several bars.
        View word = shown(detail.get().getWindow().getDecorView(), R.id.tv_audio_word);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen(word)); // 文稿
        word.performClick();
        DetailActivity draft = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().visible().get();
        WebViewFragmentNew fragment = (WebViewFragmentNew) draft.getSupportFragmentManager().getFragments().get(0);
        assertEquals(WebViewType.WORDDRAFT, fragment.getType());
        // The title bar's right button is looked up through the web view proxy by its name.
        View note = fragment.getZNWebViewProxy().getView("titleRightButton");
        assertTrue(seen(note));
        note.performClick();

        DetailActivity notes = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(draft).getNextStartedActivity()).setup().visible().get();
        String page = shadowOf(pageOf(notes.getWindow().getDecorView())).getLastLoadedUrl();
        // The note page's address includes the course id C1002.
        String path = "/h5plugin/v2/exam/index.html#/course/note/C1002/add";
        assertTrue(page, page.contains(path));
        fetch(config.get("SERVER_HOST") + path); // the note page, from the stand-in
    }

    /** The shown view with the id under view (several bars may hold one), or null. */
    private static View shown(View view, int id) {
        // Depth-first, parent before children: the first view that has the id and is shown, or
        // null.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void unknownSidBringsTheShellBack() throws Exception {
        login("sid-nobody", "nobody");

        // The shell is started from the application rather than from one of the test's activities.
        Intent back = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ZalviNiaWebAppActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void aPagesStreamingPlaylistOpensTheVideoScreen() throws Exception {
        android.webkit.WebView web = pageOf(portal.getWindow().getDecorView());
        // No media info is registered for this file: only the opened screen is checked.
        String url = config.get("SERVER_HOST") + "/courseware/C1001/lecture.m3u8";
        ((JSCallNative) shadowOf(web).getJavascriptInterface("android")).startVideo("{\"url\":\"" + url + "\"}", "cb");
        Intent open = await(() -> shadowOf(portal).getNextStartedActivity());
        assertEquals(VideoBiliActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aRatingWhoseStarsWereClearedIsNotSubmitted() throws Exception {
        login("sid-lilei", "lilei");
        showLoadedCourse("C1001");
        for (ClassItem ware : PaCourseInfoFragment.courseItem.getCourseWareList()) {
            HttpUtilHelper.reportLearningState(ware.getCoursewareId());
        }
        DetailActivity detail = reopenUntil(shown -> PaCourseInfoFragment.courseItem.getIsCompleted() == 1);
        detail.findViewById(R.id.layout_score).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        View stars = rating.findViewById(R.id.ratingbar);
        // One event object is dispatched twice, so both taps hit the same last star.
        MotionEvent fifth = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0);
        stars.dispatchTouchEvent(fifth);
        ((ViewGroup) rating.findViewById(R.id.rl_line1)).getChildAt(0).performClick();
        stars.dispatchTouchEvent(fifth); // the same star again clears the stars
        rating.findViewById(R.id.tv_sure).performClick();
        assertTrue(rating.isShowing()); // asks for stars instead of submitting
    }
}
