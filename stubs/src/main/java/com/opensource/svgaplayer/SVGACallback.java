// Stand-in for SVGAPlayer-Android 2.x (com.opensource.svgaplayer), not the real one: no registry
// serves it. A plain renderer stand-in: it reads the movie but has no SVGA decoder, so a movie has
// no frames and an animation ends as soon as it starts.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
