// Stand-in for the PA face-detection SDK (com.pingan.ai.face), outside code that no registry
// serves; not the real one. It sees a face by a rule on the frame: see PaFaceDetectorManager.
package com.pingan.ai.face.control;

public class LiveFaceConfig {

    private static boolean sLiveSwitch;

    /** Turns liveness checking (the motions) on or off. */
    public static void setPA_Live_Switch(boolean on) {
        sLiveSwitch = on;
    }
}
