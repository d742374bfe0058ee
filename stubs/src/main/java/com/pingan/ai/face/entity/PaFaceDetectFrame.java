// Stand-in for the PA face-detection SDK (com.pingan.ai.face), outside code that no registry
// serves; not the real one. It sees a face by a rule on the frame: see PaFaceDetectorManager.
package com.pingan.ai.face.entity;

/** A camera preview frame the detector reported on (the field names are the SDK's own). */
public class PaFaceDetectFrame {

    /** the preview data, in the camera's preview format (NV21) */
    public byte[] frame;
    public int frmaeWidth;
    public int frameHeight;
    /** rotation of the frame: 0 turn 90 clockwise, 1 turn 180, 2 turn 90 counter-clockwise, 3 none */
    public int frmaeOri;
}
