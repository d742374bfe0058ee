package com.pingan.course.module.ai.face.activity;

import static com.pingan.module.course_detail.openplatform.view.activity.CoursePlatformTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.ai.R;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.jar.base.PinganBaseApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The face screen loads the face SDK (its native library) under the host and takes the camera's
 * frames to the detector: a uniform frame shows the no-face tip, a face-like one completes.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTestActivityTest {

    /** The preview size the screen picks from the host camera's 320x240 and 640x480. */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private ActivityController<FaceVerifyTestActivity> mController;
    private FaceVerifyTestActivity mScreen;

    @Before
    public void openTheScreenOnAPhoneWithBackAndFrontCameras() {
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        addBackAndFrontCameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mController = Robolectric.buildActivity(FaceVerifyTestActivity.class).setup();
        mScreen = mController.get();
        ShadowLooper.idleMainLooper();
    }

    /** The phone's back camera (id 0) and front camera (id 1), as the host reports them. */
    public static void addBackAndFrontCameras() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @After
    public void closeTheScreen() {
        mController.pause().stop().destroy();
    }

    @Test
    public void theSdkLoadsAndAUniformFrameShowsTheNoFaceTip() {
        assertFalse(mScreen.isFinishing());
        showFrames(mScreen, nv21(false));
        ShadowLooper.idleMainLooper();
        assertEquals(mScreen.getString(R.string.face_capture_tips_no_face),
                ((TextView) mScreen.findViewById(R.id.tips_text)).getText().toString());
        assertEquals(View.GONE, mScreen.findViewById(R.id.wave_layout).getVisibility());
    }

    @Test
    public void aFaceLikeFrameCompletesTheDetection() {
        showFrames(mScreen, nv21(true));
        // The detector's report alone, not the upload that detectSuccess starts and that hides the wave.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, mScreen.findViewById(R.id.wave_layout).getVisibility());
    }

    @Test
    public void afterAPauseAndResumeWithoutStopAFaceLikeFrameStillCompletesTheDetection() {
        mController.pause().resume();
        showFrames(mScreen, nv21(true));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, mScreen.findViewById(R.id.wave_layout).getVisibility());
    }

    @Test
    public void afterTheTimeoutTheDetectorWaitsBehindTheFailureDialogUntilRetry() throws Exception {
        View retry = await(() -> { // the failure dialog; the screen's 10 s timeout runs on its own timer thread
            ArrayList<View> views = new ArrayList<>();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // This screen's, not one an earlier test's upload shows late on its own screen.
                if (shown.isShowing() && ((ContextWrapper) shown.getContext()).getBaseContext() == mScreen) {
                    shown.getWindow().getDecorView().findViewsWithText(views,
                            mScreen.getString(R.string.face_verify_fail_dialog_retry), View.FIND_VIEWS_WITH_TEXT);
                }
            }
            views.removeIf(view -> !view.hasOnClickListeners()); // the button, not the words that name it
            return views.isEmpty() ? null : views.get(0);
        });
        Thread.sleep(1200); // longer than a restart's 1 s pause
        ShadowLooper.idleMainLooper();
        showFrames(mScreen, nv21(true));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle()); // the detector reports nothing behind the dialog

        retry.performClick();
        Thread.sleep(2000); // the restart's 1 s pause
        ShadowLooper.idleMainLooper();
        showFrames(mScreen, nv21(true));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, mScreen.findViewById(R.id.wave_layout).getVisibility());
    }

    /** 16 frames, as the camera view hands them on; the screens skip the first 15. */
    public static void showFrames(PreviewCallback screen, byte[] frame) {
        for (int i = 0; i < 16; i++) {
            screen.onPreviewFrame(frame);
        }
    }

    /** A mid-grey frame, or a bright oval (a face) on a dark background. */
    public static byte[] nv21(boolean face) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                double dx = (x - WIDTH / 2) / 120.0;
                double dy = (y - HEIGHT / 2) / 160.0;
                frame[y * WIDTH + x] = (byte) (!face ? 128 : dx * dx + dy * dy <= 1 ? 200 : 50);
            }
        }
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        return frame;
    }
}
