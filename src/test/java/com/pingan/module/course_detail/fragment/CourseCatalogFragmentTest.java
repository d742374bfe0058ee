/*
 * Attaches CourseCatalogFragment to a BaseActivity and checks the tabs its pager adapter builds
 * for a course. The exam list is fetched over HTTP from a CourseServer started on a free port.
 * initHttpCore points the HTTP core at that server and returns the previous host. tearDown
 * restores that host before stopping the server. showCourse copies the order PaCourseInfoFragment
 * uses: the static courseItem is empty while the fragment attaches and filled before update().
 */
package com.pingan.module.course_detail.fragment;

import static com.pingan.common.core.http.core.HttpCoreTest.envConfig;
import static com.pingan.common.core.http.core.HttpCoreTest.initHttpCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.module.course_detail.CMGlobalLogic;
import com.pingan.base.activity.BaseActivity;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;

import com.pingan.courseserver.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseCatalogFragmentTest {

    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private CourseServer server;
    /**
     * Previous SERVER_HOST from initHttpCore, put back in tearDown so later tests use the original
     * host.
     */
    private String host;

    /** The tabs load exams and recommendations from the course platform's stand-in. */
    @Before
    public void setUp() throws Exception {
        server = new CourseServer(0);
        String url = server.start();
        host = initHttpCore(url, "sid-lilei", "lilei");
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        envConfig().put("SERVER_HOST", host);
        server.stop();
    }

    /**
     * Every course has the id C1001 and three coursewares, ware-0 to ware-2, all of the given
     * type. The type decides which catalogue tab is built.
     */
    private static CourseItem course(String type) {
        CourseItem item = new CourseItem();
        item.setCourseId("C1001");
        item.setCourseName("Safety basics");
        item.setKey("");
        item.setB_isFavorate(false);
        item.setIsRated("N");
        item.setAverageScore("0");
        List<ClassItem> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ClassItem ware = new ClassItem();
            ware.setCourseId("C1001");
            ware.setCoursewareId("ware-" + i);
            ware.setFileName("Part " + i);
            ware.setType(type);
            ware.setCourseCode("3");
            list.add(ware);
        }
        item.setCourseWareList(list);
        return item;
    }

    /**
     * Set by showCourse; the tests call doItemClick and read views through it.
     */
    private CourseCatalogFragment catalog;

    private FragmentPagerAdapter showCourse(CourseItem item) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // as PaCourseInfoFragment does: the catalogue is attached before the course detail arrives
        PaCourseInfoFragment.courseItem = new CourseItem();
        catalog = new CourseCatalogFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, catalog).commitNow();
        // Runs the work the attached fragment posts to the main looper before update() is called.
        shadowOf(Looper.getMainLooper()).idle();
        PaCourseInfoFragment.courseItem = item;
        // update() builds the tabs from the courseware list; the idle call after it lets the pager
        // set up its adapter.
        catalog.update(item.getCourseWareList(), item, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) catalog.getView().findViewById(R.id.catalog_pager);
        return (FragmentPagerAdapter) pager.getAdapter();
    }

    @Test
    public void courseDetailShowsIntroductionAndCoursewareCatalog() throws Exception {
        FragmentPagerAdapter tabs = showCourse(course("mp4"));
        // An mp4 course gets an introduction tab and a courseware list tab.
        assertEquals(2, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof IntroductionFragment);
        assertTrue(tabs.getItem(1) instanceof CoursewareListFragment);
        assertEquals("C1001", CourseCatalogFragment.course_Id);
        assertEquals("Safety basics", CourseCatalogFragment.course_Title);
        // the courseware tab asks for the course's related exams with its id, and shows them
        for (int i = 0; i < 100 && !texts(catalog.getView()).contains("安全生产基础测试"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(catalog.getView()), texts(catalog.getView()).contains("安全生产基础测试"));
    }

    /**
     * Joins the text of every TextView under view, depth first, each followed by "|". A view that
     * is neither a TextView nor a ViewGroup gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void bookCourseShowsChapterCatalog() {
        FragmentPagerAdapter tabs = showCourse(course("zx_epub"));
        // A zx_epub course puts a chapter tab where other types have the courseware list.
        assertTrue(tabs.getItem(1) instanceof BookChapterFragment);
    }

    @Test
    public void webCoursewareClickedInCatalogOpensTheWebPlayer() {
        showCourse(course("text/html"));
        // catalog positions are the courseware index plus 2
        assertTrue(catalog.doItemClick(1 + 2, true));
        assertEquals("ware-1", CourseCatalogFragment.class_id);
        assertEquals("ware-1", CMGlobalLogic.getInstance().mWmlUIData.item.getClassId());
    }
}
