/*
 * Empty bodies mean a pause, a loop restart and each frame step do nothing unless a subclass
 * overrides them; onFinished is left abstract.
 */
package com.pingan.common.ui.svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA 播放回调，只需关心播放结束时覆写 onFinished
 */
public abstract class ZnSVGACallBack implements SVGACallback {

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
