// Stand-in for the Hikvision iVMS-8700 mobile SDK (com.hikvision.sdk), not the real one: a
// camera-free device stand-in written from the app's callers. It opens no stream and reaches no
// server.
package com.hikvision.sdk.net.business;

/** Receives the result of an SDK call; subclasses override what they need and call super. */
public class OnVMSNetSDKBusiness {

    public void onFailure() {
    }

    public void onSuccess(Object result) {
    }

    public void onStatusCallback(int status) {
    }
}
