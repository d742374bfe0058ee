/*
 * Chooses the app language at start-up from a saved preference or the system locale, and applies
 * it to the application resources. A lazily created singleton holds the application context. init
 * must run first, because initLanguage reads resources through that context. The chosen locale
 * string and its matching web-page tag are kept in public static fields for other code to read.
 */
package com.pingan.module.course_detail;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.PreferenceUtils;

import java.util.Locale;

public class LanguageUtils {
    private final String TAG = LanguageUtils.class.getSimpleName();
    private Context mAppContext = null;
    public static boolean mLanguageChanged;
    public static String mCurLanguage;
    public static String mH5_LanguageStr;

    private static LanguageUtils me;

    public static LanguageUtils getInstance() {
        // The fast path returns the existing instance; the lock guards only the first creation.
        if(me != null) {
            return me;
        }

        synchronized (LanguageUtils.class) {
            if(me == null) {
                me = new LanguageUtils();
            }
        }

        return me;
    }

    public void init() {
        // The context has to be set before initLanguage, which reads resources through it.
        mAppContext = Utils.getApp();
        mLanguageChanged = false;
        initLanguage();
    }

    private void initH5Language(String language) {
         if(language == null && "".equals(language)) {
             mH5_LanguageStr = KeyConstants.H5_LANGUAGE_CH;
             return;
         }

         // Compares whole locale strings: "en_US" maps to "en", "zh_TW" to "zh-Hant", and
         // everything else to "zh-Hans".
         if(language.equals(Locale.US.toString())) {
             mH5_LanguageStr = KeyConstants.H5_LANGUAGE_EN;
         } else if(language.equals(Locale.TAIWAN.toString())) {
             mH5_LanguageStr = KeyConstants.H5_LANGUAGE_TW;
         } else {
             mH5_LanguageStr = KeyConstants.H5_LANGUAGE_CH;
         }
    }

    private void initLanguage() {
        Resources resources = GetApplication().getResources();
        Configuration configuration = resources.getConfiguration();
        String language = PreferenceUtils.getStringVal("KEY_APP_LANGUAGE", null);
        // With no saved choice, the system locale is recorded and the configuration is left
        // unchanged.
        if(language == null) {
            mCurLanguage = configuration.locale.toString();
            initH5Language(mCurLanguage);
        } else {
            mCurLanguage = language;
            initH5Language(language);
            // A match on either the full locale string or just its language code counts as already
            // applied. For example, a saved "zh" with the current zh_CN needs no update.
            if(language.equals(configuration.locale.toString()) || language.equals(configuration.locale.getLanguage()) ) {
                return;
            }

            // Any saved value other than en_US or zh_TW falls back to Locale.CHINA.
            if(language.equals(Locale.US.toString())) {
                configuration.locale = Locale.US;
            } else if(language.equals(Locale.TAIWAN.toString())) {
                configuration.locale = Locale.TAIWAN;
            } else {
                configuration.locale = Locale.CHINA;
            }
            ZNLog.d(TAG, "initLanguage " + configuration.locale.toString());
            // Writes the new locale into the application resources so later resource lookups use
            // it.
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
    }

    public void switchLanguage(Locale locale) {
    }

    private Context GetApplication() {
        return mAppContext;
    }
}
