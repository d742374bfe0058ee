// Stand-in for the Hikvision iVMS-8700 mobile SDK (com.hikvision.sdk), not the real one: a
// camera-free device stand-in written from the app's callers. It opens no stream and reaches no
// server.
package com.hikvision.sdk.net.bean;

/** A rectangle in view pixels. */
public class CustomRect {

    private float left;
    private float top;
    private float right;
    private float bottom;

    public CustomRect() {
    }

    public CustomRect(float left, float top, float right, float bottom) {
        setValue(left, top, right, bottom);
    }

    public void setValue(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }
}
