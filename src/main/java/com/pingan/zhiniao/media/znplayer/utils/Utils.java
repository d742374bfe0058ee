/*
 * Classifies a media URL as video or audio by how its text ends, and extracts the last path
 * segment as a name. It also keeps separate playback speeds for audio and video in the
 * zhiniao_media preferences. getSpeed and setSpeed pick the audio or video speed by running the
 * same ending tests on the mediaType string.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import android.content.Context;
import android.text.TextUtils;

public class Utils {
    private final static String PREFERENCE_NAME = "zhiniao_media";
    public final static String VIDEO_SPEED = "video_speed";
    public final static String AUDIO_SPEED = "audio_speed";

    /**
     * Matching is by suffix of the lower-cased string, so clip.MP4 counts as video. A query string
     * after the extension prevents any match.
     */
    private static String[] VIDEO_SUPPER = {"video", "3mv", "mp4","m3u8"};
    private static String[] AUDIO_SUPPER = {"audio", "mp3", "m4a","audio/aac"};

    /**
     * 1 audio
     * 0 video
     */
    public static int parseMediaType(String mediaUrl) {

        // Video is tested first, and anything unmatched also returns 0. So only a string that ends
        // in an audio suffix and no video suffix gives 1.
        if (isSupperVideo(mediaUrl)) {
            return 0;
        }

        if (isSupperAudio(mediaUrl)) {
            return 1;
        }
        return 0;
    }

    /**
     * 判断扩展名是否是视频
     */
    public static boolean isSupperVideo(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) return false;

        mediaUrl = mediaUrl.toLowerCase();
        for (String a : VIDEO_SUPPER) {
            if (mediaUrl.endsWith(a)) return true;
        }
        return false;
    }

    /**
     * 判断扩展名是否是音频
     */
    public static boolean isSupperAudio(String mediaUrl) {

        if (TextUtils.isEmpty(mediaUrl)) return false;

        mediaUrl = mediaUrl.toLowerCase();
        for (String a : AUDIO_SUPPER) {
            if (mediaUrl.endsWith(a)) return true;
        }
        return false;
    }

    public static String getMediaFromUrl(String mediaUrl) {
        String tag = "";
        if (TextUtils.isEmpty(mediaUrl)) return tag;

        if (isSupperVideo(mediaUrl) || isSupperAudio(mediaUrl)) {
            // Example: a/b/c.mp3 gives c.mp3. A string with no slash splits into one segment and
            // yields the empty tag.
            String[] tag_path = mediaUrl.split("/");
            if (null != tag_path && tag_path.length > 1)
                tag = tag_path[tag_path.length - 1];
        }
        return tag;
    }

    public static void setVideoSpeed(Context context, float speed) {
        // Zero or negative speeds are ignored, so any stored value is positive. An unset value
        // reads back as 1.0.
        if (null == context || speed <= 0) return;
        context.getSharedPreferences(PREFERENCE_NAME, context.MODE_PRIVATE)
                .edit()
                .putFloat(VIDEO_SPEED, speed)
                .commit();
    }

    public static float getVideoSpeed(Context context) {
        if (null != context) {
            float speed = context.getSharedPreferences(PREFERENCE_NAME, context.MODE_PRIVATE)
                    .getFloat(VIDEO_SPEED, 1.0f);
            return speed;
        }
        return 1.0f;
    }

    public static void setAudioSpeed(Context context, float speed) {
        if (null == context || speed <= 0) return;
        context.getSharedPreferences(PREFERENCE_NAME, context.MODE_PRIVATE)
                .edit()
                .putFloat(AUDIO_SPEED, speed)
                .commit();
    }

    public static float getAudioSpeed(Context context) {
        if (null != context) {
            float speed = context.getSharedPreferences(PREFERENCE_NAME, context.MODE_PRIVATE)
                    .getFloat(AUDIO_SPEED, 1.0f);
            return speed;
        }
        return 1.0f;
    }

    public static void setSpeed(Context context, String mediaType, float speed) {
        if (null == context || speed <= 0 || TextUtils.isEmpty(mediaType)) return;

        // Audio is checked before video here, the reverse of parseMediaType. A type that matches
        // neither is not stored.
        if (isSupperAudio(mediaType)) {
            setAudioSpeed(context, speed);
        } else if (isSupperVideo(mediaType)) {
            setVideoSpeed(context, speed);
        }
    }

    public static float getSpeed(Context context, String mediaType) {
        if (null == context || TextUtils.isEmpty(mediaType)) return 1.0f;

        if (isSupperAudio(mediaType)) {
            return getAudioSpeed(context);
        } else if (isSupperVideo(mediaType)) {
            return getVideoSpeed(context);
        }

        // Types that match neither list get normal speed 1.0.
        return 1.0f;
    }


    /**
     * Clamps num into 0..total. For example, -3 gives 0, and 12 with total 10 gives 10. If total
     * is negative, the result is total.
     */
    public static int fixNum(int num, int total) {
        num = num < 0 ? 0 : num;

        num = num > total ? total : num;
        return num;
    }


}
