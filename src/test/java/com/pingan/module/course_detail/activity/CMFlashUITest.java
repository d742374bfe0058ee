/*
 * Drives a Flash courseware from CMGlobalLogic.NavgateItem into CMFlashUI and back. A package
 * named like the Flash player is installed in the shadow package manager, so the navigation takes
 * the Flash path. NavgateItem starts an activity from a host BaseActivity. The test takes that
 * started Intent and builds CMFlashUI from it. It then checks the title bar text and that the left
 * button finishes the screen.
 */
package com.pingan.module.course_detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bean.CoursewareItem;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.module.course_detail.CMGlobalLogic;
import com.pingan.module.course_detail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Flash courseware opens in CMFlashUI when the Flash player is installed; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CMFlashUITest {

    @Test
    public void aFlashCoursewareOpensWithItsTitleAndGoesBack() {
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        PackageInfo flash = new PackageInfo();
        flash.packageName = "com.adobe.flashplayer";
        // Without this installed package the Flash courseware does not lead to CMFlashUI, and
        // getNextStartedActivity would not return its Intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flash);
        BaseActivity course = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CoursewareItem item = new CoursewareItem();
        item.setFlag("course");
        item.setModel(1);
        item.setType("application/x-shockwave-flash");
        item.setTitle("Fire drill");
        item.setClassId("ware-1");
        item.setClassUrl("http://127.0.0.1/flash/drill.swf");
        CMGlobalLogic.getInstance().NavgateItem(course, item, 0, null, true);
        // Robolectric only records the started Intent; CMFlashUI is created from it on the next
        // line, so its extras carry the title.
        Intent intent = shadowOf(course).getNextStartedActivity();
        CMFlashUI flashUI = Robolectric.buildActivity(CMFlashUI.class, intent).setup().visible().get();

        assertEquals("Fire drill", ((TextView) flashUI.findViewById(R.id.titletext)).getText().toString());
        // The left title-bar button acts as back; isFinishing shows it called finish.
        flashUI.findViewById(R.id.leftbutton).performClick();
        assertTrue(flashUI.isFinishing());
    }
}
