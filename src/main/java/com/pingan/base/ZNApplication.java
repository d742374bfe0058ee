package com.pingan.base;

import android.content.Context;
import android.content.Intent;

import com.pingan.common.core.BuildConfig;
import com.pingan.jar.base.PinganBaseApplication;

/**
 * Application of the course SDK. The activity list and the application instance come from
 * PinganBaseApplication; this adds the process-wide context the SDK code reads. When the SDK is
 * embedded, the host keeps its own Application and ZNCourseManager.init hands it in through
 * setZNContext.
 */
public abstract class ZNApplication extends PinganBaseApplication {

    /**
     * Opened when the user is kicked out (server code -4, or ZNComponent.kickedOut). Set by the
     * host app.
     */
    public static Intent sLogoutIntent;

    private static Context sZNContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored after super.onCreate; an embedding host's later setZNContext call replaces it.
        sZNContext = this;
    }

    /**
     * The last call wins, and a null context makes getZNContext fall back to the application
     * instance again.
     */
    public static void setZNContext(Context context) {
        sZNContext = context;
    }

    /**
     * Until a context is set, the application instance stands in.
     */
    public static Context getZNContext() {
        return sZNContext != null ? sZNContext : getAppInstance();
    }

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }
}
