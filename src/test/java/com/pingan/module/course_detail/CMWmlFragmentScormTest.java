package com.pingan.module.course_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.bean.CoursewareItem;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.other.web.JSCallNative;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A SCORM courseware (job 24): the page's doMobile* calls keep and commit its state. */
@RunWith(RobolectricTestRunner.class)
public class CMWmlFragmentScormTest {

    private static android.webkit.WebView pageOf(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = pageOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aScormPageCommitsItsStateUnderTheCourseware() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ZNApplication.setZNContext(app);
        PinganBaseApplication.setIntstance(app);
        BaseActivity course = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CoursewareItem item = new CoursewareItem();
        item.setFlag("course");
        item.setModel(1);
        item.setType("scorm");
        item.setTitle("Fire drill");
        item.setClassId("ware-1");
        item.setClassUrl("http://127.0.0.1/scorm/index.html");
        CMGlobalLogic.getInstance().NavgateItem(course, item, 0, null, true);
        Intent intent = shadowOf(course).getNextStartedActivity();
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        JSCallNative android = (JSCallNative) shadowOf(pageOf(page.getWindow().getDecorView()))
                .getJavascriptInterface("android");
        JSONObject state = new JSONObject(android.doMobileInit());
        assertTrue(state.has("cmi.core.student_id"));
        android.doMobileSetValue("cmi.core.lesson_status", "completed");
        android.doMobileCommit();

        assertEquals("completed", android.doMobileGetValue("cmi.core.lesson_status"));
        String saved = app.getSharedPreferences(LoginBusiness.getInstance().getUmid() + "_SCORM", Context.MODE_PRIVATE)
                .getString("ware-1", null);
        assertEquals("completed", new JSONObject(saved).getString("cmi.core.lesson_status"));
    }
}
