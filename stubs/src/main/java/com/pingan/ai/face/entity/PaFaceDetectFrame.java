// Stand-in for the PA face-detection SDK (com.pingan.ai.face), outside code that no registry
// serves; not the real one. It has no face model: see PaFaceDetectorManager.
package com.pingan.ai.face.entity;

/** A camera preview frame the detector reported on (the field names are the SDK's own). */
public class PaFaceDetectFrame {

    /** the preview data, in the camera's preview format (NV21) */
    public byte[] frame;
    public int frmaeWidth;
    public int frameHeight;
    /** rotation of the frame, degrees */
    public int frmaeOri;
}
