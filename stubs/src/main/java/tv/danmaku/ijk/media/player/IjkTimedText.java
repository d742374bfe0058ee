// Stand-in for ijkplayer-java 0.8 (tv.danmaku.ijk.media.player), not the real one: the native
// ijkplayer is not served, so this hands the playback on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

/** A subtitle text and where it goes. */
public final class IjkTimedText {

    private final Rect mTextBounds;
    private final String mTextChars;

    public IjkTimedText(Rect bounds, String text) {
        mTextBounds = bounds;
        mTextChars = text;
    }

    public Rect getBounds() {
        return mTextBounds;
    }

    public String getText() {
        return mTextChars;
    }
}
