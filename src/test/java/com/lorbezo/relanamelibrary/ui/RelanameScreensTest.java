/*
 * Runs the library's screens under Robolectric against a RelanameServer on this machine. Before
 * each test the server starts and its URL is committed under the base-URL key of the OkHttpUtil
 * preferences; after each test the server stops. Network answers arrive on OkHttp's threads, so
 * every check that depends on them goes through waitFor(). waitFor() keeps running the main looper
 * until its condition holds, or fails after ten seconds.
 */
package com.lorbezo.relanamelibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorbezo.relanameserver.RelanameServer;
import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The library's screens under Robolectric, against the stand-in server
 * (stubs: com.lorbezo.relanameserver) on 127.0.0.1, named in the base-URL setting.
 * The first test is the README's example.
 */
@RunWith(RobolectricTestRunner.class)
public class RelanameScreensTest {

    /**
     * Started before and stopped after each test, so no server is shared between tests.
     */
    private RelanameServer server;

    @Before
    public void startServer() throws Exception {
        server = new RelanameServer(0);
        // start() returns the URL that reaches the server. commit, rather than apply, writes it
        // before the first screen reads the setting.
        String url = server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(OkHttpUtil.SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(OkHttpUtil.KEY_BASE_URL, url).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void projectListThenDetailsThenItsGroupWorkers() {
        // login() leaves the token set; the first row is then clicked to open that project's
        // details.
        MainProjectListActivity main = login();
        assertEquals("滨江花园一期住宅工程", text(main, 0, R.id.proName));
        // The row's click starts PojectInfoActivity, and next() builds that screen from the intent
        // the click produced.
        list(main).findViewHolderForAdapterPosition(0).itemView.performClick();

        PojectInfoActivity info = next(main, PojectInfoActivity.class);
        assertEquals("86000000元", text(info, R.id.tv_buildingPrice));
        assertEquals("2019-04-01 至 2021-06-30", text(info, R.id.startendTime));
        assertEquals("在建", text(info, R.id.tv_buildingStatus));
        info.findViewById(R.id.tvGroupWorker).performClick();

        GroupWorkerListActivity workers = next(info, GroupWorkerListActivity.class);
        // The worker list loads after the screen is shown, so its rows have to be waited for.
        waitFor(() -> rows(workers) > 0);
        assertEquals("人员信息：张建国 男 13800000001", text(workers, 0, R.id.tv_workInfo));
        assertEquals("人员信息：李红 女 13800000002", text(workers, 1, R.id.tv_workInfo));
        assertEquals("身份证号：110101198502020022", text(workers, 1, R.id.tv_idNo));
    }

    @Test
    public void projectListLoadsMoreUntilNoNextQueryIdAndRefreshStartsOver() {
        MainProjectListActivity main = login();
        // The first page holds two projects, and one load-more adds a third.
        assertEquals(2, rows(main));
        assertLoadMoreGives(main, 3);
        assertLoadMoreGives(main, 3); // no next page: nothing is added
        // A refresh drops the loaded pages and fetches the first page again. The count returns to
        // 2, and the second row is again the first page's second project.
        refreshLayout(main).beginRefreshing();
        waitFor(() -> rows(main) == 2);
        assertEquals("东城实验学校教学楼", text(main, 1, R.id.proName));
    }

    @Test
    public void aLoadMoreTheServerRefusesEndsTheFooter() {
        MainProjectListActivity main = login();
        // With a token the server never issued, the next request fails; the load ends with no new
        // rows and the tips toast.
        OkHttpUtil.getInstance().setToken("not-issued");
        assertLoadMoreGives(main, 2);
        assertEquals(main.getString(R.string.tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void projectAccountShowsTheProjectsAccount() {
        login();
        // The project screens read the project id from the proId extra.
        ProjectAccActivity acc = start(ProjectAccActivity.class, "P001");
        // The test waits on the account name, then reads the other fields.
        waitFor(() -> text(acc, R.id.tv_accName).length() > 0);
        assertEquals("6222020200001234567", text(acc, R.id.tv_no));
        assertEquals("1250000.00", text(acc, R.id.tv_balance));
        assertEquals("正常", text(acc, R.id.tv_status));
    }

    @Test
    public void wagesListShowsAndPagesTheProjectsBatches() {
        login();
        WagesListActivity wages = start(WagesListActivity.class, "P001");
        // Two rows on the first page, and a third after one load-more.
        waitFor(() -> rows(wages) == 2);
        assertEquals("审核状态：银行支付完成成功", text(wages, 0, R.id.tv_paidStatus));
        assertLoadMoreGives(wages, 3);
        assertEquals("批次号：W201907", text(wages, 2, R.id.tv_batchNo));
    }

    @Test
    public void workerAttendanceShowsTheProjectsWorkers() {
        login();
        WorkerKqActivity kq = start(WorkerKqActivity.class, "P001");
        waitFor(() -> rows(kq) == 2);
        assertEquals("人员姓名：张建国", text(kq, 0, R.id.tv_workerName));
        assertEquals("110101198001010011", text(kq, 0, R.id.tv_idNo));
        assertEquals("工资发放方式：包工", text(kq, 1, R.id.tv_iwagePayWay));
    }

    @Test
    public void projectAttendanceShowsAndPagesTheProjectsDays() {
        login();
        ProjectKqListActivity kq = start(ProjectKqListActivity.class, "P001");
        waitFor(() -> rows(kq) == 2);
        assertEquals("考勤人数：102人", text(kq, 0, R.id.tv_kqWorkerNum));
        assertLoadMoreGives(kq, 3);
        assertEquals("考勤日期：2019-07-03", text(kq, 2, R.id.tv_kqTime));
    }

    @Test
    public void aTokenTheServerDidNotIssueGetsTheTipsAndNoRows() {
        login();
        // The token is set before the screen starts, so its very first request carries the
        // rejected token.
        OkHttpUtil.getInstance().setToken("not-issued");
        GroupWorkerListActivity workers = start(GroupWorkerListActivity.class, "P001");
        String tips = workers.getString(R.string.tips);
        // The toast is the only visible sign of the refusal, so the test waits for it.
        waitFor(() -> tips.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(workers));
    }

    @Test
    public void aProjectWithoutAccountSaysSo() {
        login();
        // P002 has no account, so the screen shows a toast and leaves the fields empty.
        ProjectAccActivity acc = start(ProjectAccActivity.class, "P002");
        waitFor(() -> "暂无专户信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(acc, R.id.tv_accName));
    }

    /** The project list after its login, as every other screen needs its token. */
    private MainProjectListActivity login() {
        // The cast selects the overload that takes an Intent; the String overload would build an
        // intent with a proId extra.
        MainProjectListActivity main = start(MainProjectListActivity.class, (Intent) null);
        waitFor(() -> rows(main) > 0);
        return main;
    }

    private <T extends Activity> T start(Class<T> screen, String proId) {
        // An explicit intent that carries the project id under proId.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("proId", proId));
    }

    /** Starts a screen with the theme its manifest entry gives it, and shows it. */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The theme is set on the activity before setup() creates it, so layouts inflated in
        // onCreate resolve against the library theme.
        controller.get().setTheme(R.style.RelanameTheme);
        // visible() attaches the window so the lists are laid out, which the row lookups need.
        return controller.setup().visible().get();
    }

    /** Starts the screen that the given one started last. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started a different activity from the one expected.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is started with that same intent, so extras such as proId reach it.
        return start(expected, intent);
    }

    private void assertLoadMoreGives(Activity screen, int rows) {
        BGARefreshLayout refreshLayout = refreshLayout(screen);
        // This triggers the same load-more path a swipe at the bottom would. The wait ends once
        // the layout leaves the loading state, whether rows arrived or the request failed.
        refreshLayout.beginLoadingMore();
        waitFor(() -> !refreshLayout.isLoadingMore());
        assertEquals(rows, rows(screen));
    }

    /** Runs the main looper until the condition holds: the answers come on OkHttp's threads. */
    private static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds of real time. The condition is checked first on each turn, so a
        // condition that already holds returns without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the main looper by 20 ms of scheduled time, running tasks posted from
            // OkHttp threads and any delayed tasks within that window. The real sleep then gives
            // those threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static BGARefreshLayout refreshLayout(Activity screen) {
        return screen.findViewById(R.id.refreshLayout);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycleView);
    }

    private static int rows(Activity screen) {
        return list(screen).getAdapter().getItemCount();
    }

    /** The text of a view of a shown row (scrolls to it and waits until it is laid out). */
    private static String text(Activity screen, int row, int id) {
        // Rows off-screen have no view holder, so the test scrolls to the row and waits until it
        // has been laid out.
        list(screen).scrollToPosition(row);
        waitFor(() -> list(screen).findViewHolderForAdapterPosition(row) != null);
        View item = list(screen).findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * For views of the screen itself rather than views inside a row.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
