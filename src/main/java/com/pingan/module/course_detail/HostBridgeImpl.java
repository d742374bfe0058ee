/*
 * Answers host-side bridge calls for this module through IHost. Most navigation, sharing and
 * update hooks are left empty, and getProperty, route and isImEnable return fixed values. The
 * methods that do work read and update the stored personal-information record through a new
 * ModifyPersonalInformationDao each time. The record is keyed by a user ID taken from
 * LoginBusiness or from the caller. openWebBrowser forwards all of its arguments to CMGlobalLogic.
 */
package com.pingan.module.course_detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.base.bridge.IHost;
import com.pingan.base.bridge.Property;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationDao;

public class HostBridgeImpl implements IHost {

    @Override
    public Property getProperty(String key) {
        // Only "module_name" is recognised, and it answers "Host"; any other key gives null.
        if ("module_name".equals(key)) {
            return Property.of("Host");
        }
        return null;
    }

    @Override
    public void gotoMainActivity(Activity activity) {

    }

    @Override
    public void gotoLoginActivity(Activity activity) {

    }

    @Override
    public void saveLoginInfo(LoginZhiNiao.Entity entity) {

    }

    @Override
    public void updateSuperviseStatusColumn(int value) {
        // Each update reads the record, changes one field and writes the whole record back, so the
        // other columns keep their stored values.
        ModifyPersonalInformationDao mModifyPersonalInformationDao = new ModifyPersonalInformationDao();
        // The record is looked up by the logged-in user's UmId from the login item.
        ModifyPersonalInformation personalInfo1111 = mModifyPersonalInformationDao.getModifyPersonalInformationFromDB(LoginBusiness.getInstance().getLoginItem().getUmId());
        // The int status is stored as its decimal string, so 2 becomes "2".
        personalInfo1111.setVerifyStatus(String.valueOf(value));
        mModifyPersonalInformationDao.updateModifyPersonalInformation(personalInfo1111);
    }

    @Override
    public void showZNHelpDialog(Context context, boolean backPressFlag) {

    }

    @Override
    public void updateFaceImageUploadColumn(String id, boolean isUploaded) {
        ModifyPersonalInformationDao mModifyPersonalInformationDao = new ModifyPersonalInformationDao();
        // Unlike updateSuperviseStatusColumn, the record key here comes from the caller's id, not
        // from the login state.
        ModifyPersonalInformation personalInfo = mModifyPersonalInformationDao.getModifyPersonalInformationFromDB(id);
        personalInfo.setFaceImgUploaded(isUploaded);
        mModifyPersonalInformationDao.updateModifyPersonalInformation(personalInfo);
    }

    @Override
    public void jumpToZnSearch(Context context) {

    }

    @Override
    public String getShareUserName() {
        ModifyPersonalInformationDao mModifyPersonalInformationDao = new ModifyPersonalInformationDao();
        // Looks the record up by LoginBusiness.getUmid() and returns only its user name.
        ModifyPersonalInformation personalInfo = mModifyPersonalInformationDao.getModifyPersonalInformationFromDB(LoginBusiness.getInstance().getUmid());
        return personalInfo.getUserName();
    }

    @Override
    public void shareCourseToIm(Activity activity, String courseId, String title, String message, String openUrl) {

    }

    @Override
    public Bundle route(Context context, String extra, Bundle data) {
        // Every route request gets the bridge's not-supported marker, whatever the extra or data.
        return BridgeFactory.NOT_SUPPORT_RETURN;
    }

    @Override
    public void openWebBrowser(Context context, String url, String shareTitle, String shareUrl, String share_StrTitle, String share_StrMessage,
                               String shareImg, String shareAppIconUrl, Boolean supportWechatAppletsToolBar, int orientation, boolean popWebView,
                               boolean isHideShareTitle, int requestCode, BaseActivity.OnFragmentResultListener listener) {
        // A pure pass-through: every argument keeps its position.
        CMGlobalLogic.getInstance().OpenWebBrowser(context, url, shareTitle, shareUrl, share_StrTitle,
                share_StrMessage, shareImg, shareAppIconUrl, supportWechatAppletsToolBar, orientation, popWebView, isHideShareTitle, requestCode, listener);
    }

    @Override
    public void sharePracticeImage(Bitmap bitmap, double scrore, String shareUserName, String shareTitle, BaseActivity activity, String imgUrl) {

    }

    @Override
    public void reportLearningState(String json) {

    }

    @Override
    public void checkUpdate(Activity activity, boolean requestPermission) {

    }

    @Override
    public Boolean isImEnable() {
        // Always reports false.
        return false;
    }

    @Override
    public void goToPublishCoursePage(Activity activity) {

    }
}
