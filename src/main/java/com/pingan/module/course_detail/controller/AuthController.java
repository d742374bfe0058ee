/*
 * Holds per-user feature switches as one process-wide instance, filled from an AuthBean that comes
 * either from the network or from a JSON copy kept in SharedPreferences. requestAuth fetches the
 * bean and hands it to setData, which copies each bean value into an int flag and, by default,
 * writes the bean back to disk. getAuthFromDisk reloads that copy without rewriting it. The
 * is...Enable getters report a flag as on only when it equals 1, and a few of them first try to
 * load data when no bean is held yet.
 */
package com.pingan.module.course_detail.controller;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.module.course_detail.entity.AuthBean;
import com.pingan.module.course_detail.entity.AuthCode;
import com.pingan.module.course_detail.http.VasOperation2NativeList;
import com.pingan.module.course_detail.utils.IdentityUtil;

public class AuthController {

    public static final String SP_FILE_NAME = "authBean";
    public static final String SP_KEY_AUTH = "key_auth";

    /**
     * Failure limit read by requestAuth; because the check is "greater than", a count of 0 through
     * 5 still lets a request go out, so six failures are counted before requests stop.
     */
    private static final int MAX_RETRY_TIME = 5;

    private static AuthController authController = new AuthController();

    /**
     * Each flag counts as enabled only when it is exactly 1; any other value, including the
     * default 0, means disabled. Values arrive through setData.
     */
    private int enableIm = 0;
    private int enableStudyMap = 0;
    private int enablePayment = 0;
    private int enableItrain = 0;
    private int enableStudyPanorama = 0;
    private int enableSmallVideoTab = 0;
    private int enableRealNameVerify = 0;
    private int enableCourseSupervise = 0;
    private int enableStudySign = 0;
    private int enableLeaderPushCourse=0;
    private int enableAskBob=0;
    private AuthBean authBean;

    private AuthController() {

    }

    public static AuthController getInstance() {

        return authController;
    }


    public void setEnableIm(int enableIm) {
        this.enableIm = enableIm;
    }

    public void setEnableStdMap(int enableStdMap) {
        this.enableStudyMap = enableStdMap;
    }

    public void setEnablePayment(int enablePayment) {
        this.enablePayment = enablePayment;
    }

    public void setEnableItrain(int enableItrain) {
        this.enableItrain = enableItrain;
    }

    public void setEnableStudyPanorama(int enableStudyPanorama) {
        this.enableStudyPanorama = enableStudyPanorama;
    }

    public void setEnableSmallVideoTab(int enableSmallVideoTab) {
        this.enableSmallVideoTab = enableSmallVideoTab;
    }

    public void setEnableRealNameVerify(int enableRealNameVerify) {
        this.enableRealNameVerify = enableRealNameVerify;
    }

    public void setEnableCourseSupervise(int enableCourseSupervise) {
        this.enableCourseSupervise = enableCourseSupervise;
    }

    public void setEnableStudySign(int enableStudySign) {
        this.enableStudySign = enableStudySign;
    }

    public void setEnableLeaderPushCourse(int enableLeaderPushCourse) {
        this.enableLeaderPushCourse = enableLeaderPushCourse;
    }

    public void setEnableAskBob(int enableAskBob) {
        this.enableAskBob = enableAskBob;
    }

    /**
     * Delegates to the held bean, so it answers false for every code until a bean has been set
     * from the network or from disk; it does not load anything itself.
     */
    public static boolean isAuthOpen(AuthCode code) {
        if (getInstance().authBean == null) {
            return false;
        }
        return getInstance().authBean.isAuthOpen(code);
    }

    /**
     * Unlike most getters, this tries the disk copy first when no bean is held, so the IM flag can
     * be right before any network reply.
     */
    public boolean isImEnable() {

        getAuthFromDisk();
        return enableIm == 1;
    }

    public boolean isStdMapEnable() {

        return enableStudyMap == 1;
    }

    /**
     * When no bean is held this starts a network request; the flag returned is the one held at
     * call time, and the reply updates the flags through setData.
     */
    public boolean isPaymentEnable() {

        checkInit();
        return enablePayment == 1;
    }

    public boolean isItrainEnable() {

        return enableItrain == 1;
    }

    public boolean isStudyPanoramaEnable() {

        return enableStudyPanorama == 1;
    }

    public boolean isSmallVideoTabEnable() {

        return enableSmallVideoTab == 1;
    }

    public boolean isRealNameVerifyEnable() {

        return enableRealNameVerify == 1;
    }

    public boolean isCourseSuperviseEnable() {

        return enableCourseSupervise == 1;
    }

    public boolean istudySignEnable() {

        return enableStudySign == 1;
    }


    public boolean isAskBobEnable(){
        getAuthFromDisk();
        return enableAskBob==1;
    }

    /**
     * Issues a request only while authBean is null; once setData has stored a non-null bean, later
     * calls do nothing.
     */
    private void checkInit() {

        if (authBean == null) {
            requestAuth();
        }
    }


    /**
     * Does nothing when a bean is already held, or when the stored string is empty, which is what
     * saveAuthBean writes for a null bean. Parsed data goes through setData with saveToDisk false,
     * since the same JSON is already on disk. Parse or storage errors are logged and leave the
     * flags unchanged.
     */
    private void getAuthFromDisk() {
        if (authBean != null) {
            return;
        }
        try {
            SharedPreferences sp = PreferenceUtils.getSharedPreferences(AuthController.SP_FILE_NAME);
            String result = PreferenceUtils.getStringVal(sp, AuthController.SP_KEY_AUTH, "");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            AuthBean authBean = new Gson().fromJson(result, AuthBean.class);
            setData(authBean, false);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Stores the bean as JSON under SP_KEY_AUTH. A null bean stores an empty string, which
     * getAuthFromDisk then treats as nothing saved. Errors are logged, not thrown.
     */
    public void saveAuthBean(AuthBean authBean) {
        try {
            if (authBean == null) {
                SharedPreferences sp = PreferenceUtils.getSharedPreferences(AuthController.SP_FILE_NAME);
                PreferenceUtils.saveStringVal(sp, AuthController.SP_KEY_AUTH, "");
                return;
            }

            String authInfo = new Gson().toJson(authBean);
            if (TextUtils.isEmpty(authInfo)) {
                authInfo = "";
            }
            SharedPreferences sp = PreferenceUtils.getSharedPreferences(AuthController.SP_FILE_NAME);
            PreferenceUtils.saveStringVal(sp, AuthController.SP_KEY_AUTH, authInfo);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }


    /**
     * Counts failed or unsuccessful replies. It is raised in the two callbacks below and checked
     * before each request, and it is shared by every call on the single instance.
     */
    int retryTimes = 0;

    /**
     * Sends one call per invocation and does not repeat it; a later caller, such as
     * isPaymentEnable through checkInit, makes the next attempt. Once retryTimes reaches 6, every
     * call returns at once.
     */
    public void requestAuth() {
        if (retryTimes > MAX_RETRY_TIME) {
            return;
        }

        ZNApiExecutor.globalExecute(new VasOperation2NativeList().build(), new ZNApiSubscriber<GenericResp<AuthBean>>() {
            @Override
            public void onNext(GenericResp<AuthBean> resp) {
                // A reply counts as good only with a non-null body and a success status; anything
                // else is counted as a failure, the same as a transport error in onError.
                if (resp != null && resp.getBody() != null && resp.isSuccess()) {
                    setData(resp.getBody());
                } else {
                    retryTimes++;
                }
            }

            @Override
            public void onError(Throwable e) {
                retryTimes++;
            }
        });
    }


    public void setData(AuthBean authBean) {

        setData(authBean, true);
    }

    /**
     * Replaces the held bean and sets all eleven flags in either branch, so the flags never mix
     * values from an old bean and a new one. A null bean switches every flag to 0, and with
     * saveToDisk true it also clears the stored copy.
     */
    public void setData(AuthBean authBean, boolean saveToDisk) {

        this.authBean = authBean;
        if (authBean != null) {
            setEnableIm(authBean.getHasImAuth());
            setEnableStdMap(authBean.getHasStdMapAuth());
            setEnablePayment(authBean.getTob_payment_function());
            // For a user that IdentityUtil reports as a natural person, payment is forced on
            // whatever the bean says, in both branches. For example, tob_payment_function 0 still
            // makes isPaymentEnable return true.
            if (IdentityUtil.isNatureMan()) {
                setEnablePayment(1);
            }
            setEnableItrain(authBean.getHasItrainAuth());
            setEnableStudyPanorama(authBean.getHasStudyPanoramaAuth());
            setEnableSmallVideoTab(authBean.getShortVideoFunction());
            setEnableRealNameVerify(authBean.getRealNameVerifyFunction());
            setEnableCourseSupervise(authBean.getCourseSuperviseFunction());
            setEnableStudySign(authBean.getStudySignFunction());
            setEnableLeaderPushCourse(authBean.getLeaderPushCourse());
            setEnableAskBob(authBean.getStudy_assistant_function());
        } else {//没有权限数据时其他值都置为0
            setEnableIm(0);
            setEnableStdMap(0);
            setEnablePayment(0);
            if (IdentityUtil.isNatureMan()) {
                setEnablePayment(1);
            }
            setEnableItrain(0);
            setEnableStudyPanorama(0);
            setEnableSmallVideoTab(0);
            setEnableRealNameVerify(0);
            setEnableCourseSupervise(0);
            setEnableStudySign(0);
            setEnableLeaderPushCourse(0);
            setEnableAskBob(0);
        }

        if (saveToDisk) {
            saveAuthBean(authBean);
        }
    }

}
