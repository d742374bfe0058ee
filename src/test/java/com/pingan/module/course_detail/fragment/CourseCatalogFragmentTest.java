package com.pingan.module.course_detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseCatalogFragmentTest {

    private static CourseItem course(String type) {
        CourseItem item = new CourseItem();
        item.setCourseId("course-1");
        item.setCourseName("Safety basics");
        List<ClassItem> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ClassItem ware = new ClassItem();
            ware.setCourseId("course-1");
            ware.setCoursewareId("ware-" + i);
            ware.setFileName("Part " + i);
            ware.setType(type);
            ware.setCourseCode("3");
            list.add(ware);
        }
        item.setCourseWareList(list);
        return item;
    }

    private FragmentPagerAdapter showCourse(CourseItem item) {
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PaCourseInfoFragment.courseItem = item;
        CourseCatalogFragment catalog = new CourseCatalogFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, catalog).commitNow();
        catalog.update(item.getCourseWareList(), item, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) catalog.getView().findViewById(R.id.catalog_pager);
        return (FragmentPagerAdapter) pager.getAdapter();
    }

    @Test
    public void courseDetailShowsIntroductionAndCoursewareCatalog() {
        FragmentPagerAdapter tabs = showCourse(course("mp4"));
        assertEquals(2, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof IntroductionFragment);
        assertTrue(tabs.getItem(1) instanceof CoursewareListFragment);
        assertEquals("course-1", CourseCatalogFragment.course_Id);
        assertEquals("Safety basics", CourseCatalogFragment.course_Title);
    }

    @Test
    public void bookCourseShowsChapterCatalog() {
        FragmentPagerAdapter tabs = showCourse(course("zx_epub"));
        assertTrue(tabs.getItem(1) instanceof BookChapterFragment);
    }
}
