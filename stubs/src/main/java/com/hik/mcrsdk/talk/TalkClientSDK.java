// Stand-in for the Hikvision MCRSDK (com.hik.mcrsdk), not the real one: a device stand-in written
// from the app's callers. It has no RTSP or talk stack and reaches no server.
package com.hik.mcrsdk.talk;

public class TalkClientSDK {

    private static boolean sInitialized;

    public static void initLib() {
        sInitialized = true;
    }
}
