package com.pingan.course.module.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.base.bridge.IAIBridge;
import com.pingan.base.bridge.IBridge;
import com.pingan.base.bridge.Property;
import com.pingan.common.core.toast.ToastN;
import com.pingan.course.module.ai.face.activity.FaceVerifyTestActivity;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;

import io.reactivex.Flowable;

/**
 * This module's IAIBridge, registered by name in PluginLoaderManager. Face verification runs on
 * FaceVerifyTestActivity, the mobile check on AIMobileVerifyActivity. This module has no
 * voiceprint, so those calls answer as BridgeFactory's empty bridge does: a "not supported" toast.
 */
public class AIBridgeImpl implements IAIBridge {

    @Override
    public Property getProperty(String key) {
        // Only the module name is answered; any other key gives null.
        if (PROPERTY_MODULE_NAME.equals(key)) {
            return Property.of("AI");
        }
        return null;
    }

    @Override
    public Bundle route(Context context, String api, Bundle param) {
        // Every api gets the same not-supported bundle.
        return BridgeFactory.NOT_SUPPORT_RETURN;
    }

    @Override
    public void startFaceVerify(Activity activity, int requestCode) {
        // The result comes back to the activity with this requestCode.
        activity.startActivityForResult(new Intent(activity, FaceVerifyTestActivity.class), requestCode);
    }

    @Override
    public void startFaceVerify(Fragment fragment, int requestCode) {
        // The result comes back to the fragment, RESULT_OK when the face matched.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FaceVerifyTestActivity.class), requestCode);
    }

    /**
     * Callers pass the screen to open after the mobile check as userId, the tip as courseId and the
     * verify-code request type as phone. faceEnable decides need_verify_password; name and flag are
     * not read by AIMobileVerifyActivity.
     */
    @Override
    public void naviToAIMobileVerifyActivity(Fragment fragment, Context id, String userId, boolean faceEnable,
                                             String name, String courseId, boolean flag, String phone, int verifyFrom) {
        // id is the Context. It builds the intent and, when there is no fragment, starts it.
        Intent intent = new Intent(id, AIMobileVerifyActivity.class);
        intent.putExtra(AIMobileVerifyActivity.KEY_NAVI_CLASS, userId);
        intent.putExtra(AIMobileVerifyActivity.KEY_NEED_VERIFY_PASSWORD, faceEnable);
        intent.putExtra(AIMobileVerifyActivity.KEY_TIPS, courseId);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE, phone);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, verifyFrom);
        // The result goes to the fragment only when one is given. Started from id, no result is
        // returned.
        if (fragment != null) {
            // As AIMobileVerifyActivity does with its target: verify-from is the request code.
            fragment.startActivityForResult(intent, verifyFrom);
        } else {
            id.startActivity(intent);
        }
    }

    @Override
    public void naviToAIMobileVerifyActivity(Context id, String userId, boolean faceEnable, String name,
                                             String courseId, boolean flag, String phone) {
        // No fragment, so no result, and verify-from 0.
        naviToAIMobileVerifyActivity(null, id, userId, faceEnable, name, courseId, flag, phone, 0);
    }

    @Override
    public boolean isFaceEnable(Context id) {
        // Whether face verification is on is decided by FaceConstant for this context.
        return FaceConstant.isFaceEnabled(id);
    }

    @Override
    public void startVoiceVerify(Context id) {
        notSupport();
    }

    @Override
    public void startUpVP() {
        notSupport();
    }

    @Override
    public Flowable<String> startLongRecord(boolean isFace) {
        // Returns null after the toast, so callers must check before subscribing.
        notSupport();
        return null;
    }

    @Override
    public Flowable<Boolean> verifyLong(String phone, String filepath) {
        // Returns null after the toast, so callers must check before subscribing.
        notSupport();
        return null;
    }

    @Override
    public void startUpLongVP() {
        notSupport();
    }

    @Override
    public void stopLongRecord() {
        notSupport();
    }

    @Override
    public boolean isLongVPRegistered() {
        // Reports no voiceprint as registered.
        notSupport();
        return false;
    }

    private void notSupport() {
        // The toast text is the message inside NOT_SUPPORT_RETURN, so it matches what route
        // returns.
        ToastN.show(ZNApplication.getZNContext(),
                BridgeFactory.NOT_SUPPORT_RETURN.getString(IBridge.PARAM_RETURN_MSG), Toast.LENGTH_SHORT);
    }
}
