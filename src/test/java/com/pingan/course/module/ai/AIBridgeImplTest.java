/*
 * Sets up the SDK as an embedding app would, then gets the AI bridge from BridgeFactory. The first
 * test checks that real-name verification opens AIMobileVerifyActivity with the tip and code type,
 * and that success starts the target screen for result with the code and source. The second test
 * starts face verification from a fragment and checks that the result comes back to that fragment.
 * The third test checks that the face setting follows the stored value and that long voiceprint
 * reports false with a toast.
 */
package com.pingan.course.module.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pingan.base.ZNApplication;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.base.bridge.IAIBridge;
import com.pingan.base.bridge.PluginLoaderManager;
import com.pingan.course.module.ai.face.activity.FaceVerifyTestActivity;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.jar.base.PinganBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The AI bridge is found by the name PluginLoaderManager registers and leads the web page's
 * verification calls into this module's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AIBridgeImplTest {

    /**
     * A fresh bridge is fetched before each test.
     */
    private IAIBridge mBridge;

    @Before
    public void embedTheSdk() {
        // As ZNCourseManager.init does.
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
        // Registering the sub-modules is what lets BridgeFactory return this module's AI bridge.
        PluginLoaderManager.getInstance().initAllSubModules();
        mBridge = BridgeFactory.getInstance().getAIBridge();
    }

    @Test
    public void realNameVerifyGoesThroughTheMobileCheckToTheIdCardScreen() {
        FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As JSCallNative.showRealNameVerifyDialog calls it.
        mBridge.naviToAIMobileVerifyActivity(null, web, "com.pingan.course.module.ai.IDCardActivity", true, "",
                "tip", true, "9", IAIBridge.VERIFY_FROM_TEST);
        // The first step is a plain startActivity of the mobile check, not a start for result.
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(AIMobileVerifyActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built from that intent so it receives the extras the bridge set.
        AIMobileVerifyActivity verify = Robolectric.buildActivity(AIMobileVerifyActivity.class, intent).setup().get();
        // The fragment in verify_container carries the tip and the code type as arguments.
        Bundle args = verify.getSupportFragmentManager().findFragmentById(R.id.verify_container).getArguments();
        assertEquals("tip", args.getString(AIMobileVerifyActivity.KEY_TIPS));
        assertEquals("9", args.getString(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE));

        // Simulates a passed mobile check with a code and a password.
        verify.onVerifySuccess("123456", "pwd");
        // After the check, the target screen named in the bridge call is started for result.
        ShadowActivity.IntentForResult next = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(IDCardActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("123456", next.intent.getStringExtra(AIMobileVerifyActivity.KEY_VERIFY_CODE));
        assertEquals(IAIBridge.VERIFY_FROM_TEST, next.intent.getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0));
        // The source value also serves as the request code.
        assertEquals(IAIBridge.VERIFY_FROM_TEST, next.requestCode);
    }

    /**
     * Records the last result delivered to it, so the test can see where the result was routed.
     */
    public static class ResultFragment extends Fragment {
        int requestCode;
        int resultCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    @Test
    public void examFaceCheckAnswersTheFragmentThatAsked() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultFragment fragment = new ResultFragment();
        // commitNow attaches the fragment at once, so it has a host activity before
        // startFaceVerify uses it.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "web").commitNow();
        // As JSCallNative.isExamIdentify calls it.
        mBridge.startFaceVerify(fragment, 9001);
        // The start goes out through the host activity, which is why the host's shadow sees it.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FaceVerifyTestActivity.class.getName(), started.intent.getComponent().getClassName());

        // The support FragmentActivity routes a fragment's request code back to that fragment, so
        // 9001, which fits in 16 bits, arrives unchanged.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(9001, fragment.requestCode);
        assertEquals(Activity.RESULT_OK, fragment.resultCode);
    }

    @Test
    public void faceStateIsTheStoredSettingAndVoiceprintIsNotSupported() {
        // Nothing is stored yet, so face verification reads as disabled.
        assertFalse(mBridge.isFaceEnable(RuntimeEnvironment.getApplication()));
        FaceConstant.setFaceEnabled(RuntimeEnvironment.getApplication(), true);
        // The bridge reads back the value setFaceEnabled stored.
        assertTrue(mBridge.isFaceEnable(RuntimeEnvironment.getApplication()));

        assertFalse(mBridge.isLongVPRegistered());
        // The toast is only shown once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("该功能暂不支持", ShadowToast.getTextOfLatestToast());
    }
}
