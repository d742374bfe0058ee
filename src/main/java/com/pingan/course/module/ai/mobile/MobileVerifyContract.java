package com.pingan.course.module.ai.mobile;

/**
 * The parts of the mobile verification page.
 */
public interface MobileVerifyContract {

    /**
     * The host activity of the code and password fragments.
     */
    interface IActivity {

        /**
         * The code or the password was accepted; the one not used is null.
         */
        void onVerifySuccess(String verifyCode, String password);

        /**
         * Switches between code and password verification.
         */
        void changeVerifyMethod();
    }
}
