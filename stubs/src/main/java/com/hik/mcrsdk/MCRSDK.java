// Stand-in for the Hikvision MCRSDK (com.hik.mcrsdk), not the real one: a device stand-in written
// from the app's callers. It has no RTSP or talk stack and reaches no server.
package com.hik.mcrsdk;

public class MCRSDK {

    private static boolean sInitialized;
    private static int sPrintLevel;

    public static void init() {
        sInitialized = true;
    }

    /** Log level and log file (null: none). */
    public static void setPrint(int level, String logFile) {
        sPrintLevel = level;
    }
}
