/*
 * Takes the ID-card screen through picking a picture: select_pic opens a dialog, its album option
 * starts an ACTION_GET_CONTENT intent, and delivering a picked URI leads the screen to start a
 * crop intent on that URI.
 */
package com.pingan.course.module.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pingan.base.ZNApplication;
import com.pingan.base.bridge.PluginLoaderManager;
import com.pingan.jar.base.PinganBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The ID-card step: a picture picked from the album goes on to the crop. */
@RunWith(RobolectricTestRunner.class)
public class IDCardActivityTest {

    @Test
    public void anAlbumPictureGoesToTheCropBeforeItsOutputIsWritten() {
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        // Sets up the SDK and its sub-modules as the bridge test does, before the screen is built.
        PluginLoaderManager.getInstance().initAllSubModules();
        // Granting camera and storage permissions up front means the screen finds them granted
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IDCardActivity screen = Robolectric.buildActivity(IDCardActivity.class).setup().get();

        screen.findViewById(R.id.select_pic).performClick();
        // The click shows the dialog on the main looper, so it is idled before the dialog is
        // looked up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Delivers RESULT_OK to the album request with the picked URI as the intent's data.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop acts on exactly the picture that was picked.
        assertEquals(picture, crop.getData());
    }
}
