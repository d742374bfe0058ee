package com.pingan.module.course_detail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Course comments (job 28): the comment screen opens with its title bar, and its tag button opens the tag picker. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void commentsOpenAndTheTagButtonOpensTheTagPicker() {
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        BaseActivity course = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment bottom = new Fragment();
        course.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bottom).commitNow();
        CourseItem item = new CourseItem();
        item.setCourseId("course-1");
        item.setCourseName("Safety basics");
        CommentActivity.gotoComment(bottom, item, "catalog", false);
        Intent intent = shadowOf(course).getNextStartedActivity();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(comments.getString(R.string.coursecomment),
                ((TextView) comments.findViewById(R.id.titletext)).getText().toString());

        comments.findViewById(R.id.ivcommenttag).performClick();
        Intent tags = shadowOf(comments).getNextStartedActivity();
        DetailActivity picker = Robolectric.buildActivity(DetailActivity.class, tags).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.searchkeyEditText).getVisibility());
        picker.findViewById(R.id.rightbutton).performClick();
        assertEquals(true, picker.isFinishing());
    }
}
