// Stand-in for the Hikvision iVMS-8700 mobile SDK (com.hikvision.sdk), not the real one: a
// camera-free device stand-in written from the app's callers. It opens no stream and reaches no
// server.
package com.hikvision.sdk;

import android.app.Application;

public class VMSNetSDK {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
