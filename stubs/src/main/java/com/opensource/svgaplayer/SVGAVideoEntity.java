// Stand-in for SVGAPlayer-Android 2.x (com.opensource.svgaplayer), not the real one: no registry
// serves it. A plain renderer stand-in: it reads the movie but has no SVGA decoder, so a movie has
// no frames and an animation ends as soon as it starts.
package com.opensource.svgaplayer;

/** A parsed movie: its bytes as read, and its frames (none: the stand-in decodes nothing). */
public class SVGAVideoEntity {

    private final byte[] mData;

    public SVGAVideoEntity(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    public int getFrames() {
        return 0;
    }
}
