package com.pingan.zhiniao.media.znplayer.shortvideo;

/**
 * Holds the player view the engine's callbacks go to.
 */
public class VideoPlayerMgr {
    /**
     * Holds one player at a time: setting another replaces it, and setting null clears it.
     */
    private static Player sCurrentPlayer;

    /**
     * Null until a player is set, so callers check before delivering events.
     */
    public static Player getCurrentPlayer() {
        return sCurrentPlayer;
    }

    public static void setCurrentPlayer(Player player) {
        sCurrentPlayer = player;
    }

    /**
     * Engine events, always delivered on the main thread.
     */
    public interface Player {
        void onPrepared();

        void onVideoSizeChanged();

        void onAutoCompletion();

        void onError(int what, int extra);

        void onInfo(int what, int extra);

        void setBufferProgress(int percent);

        void onSeekComplete();
    }
}
