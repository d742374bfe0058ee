/*
 * Shared constants for the course player: environment codes, result and login codes, media types,
 * a header name, an intent key and audio speeds.
 */
package com.pingan.zhiniao.media.znplayer;

public class ZNCourseConstant {

    public static final int ZNCourseEnvironmentPrd = 0 ;
    public static final int ZNCourseEnvironmentStg1 = 1;
    public static final int ZNCourseEnvironmentStg2 = 2;

    public static final int ZNFAIL = 1 ;
    public static final int ZNSUCCESS = 0 ;

    //登录回调
    public  static final int ZNERRORLOGOUT = 0 ; //未登录

    /**
     * Unknown is -1, so it stays apart from the video (0) and audio (1) codes.
     */
    public static final int ZNMEDIATYOEUNKNOW= -1;
    public static final int ZNMEDIATYPEVIDEO = 0 ;
    public static final int ZNMEDIATYPEAUDIO= 1 ;

    public static final String REFERER = "Referer";

    /**
     * Six playback rates, from 0.8x up to 2x.
     */
    public static final float[] AudioSpeedData = {0.8f, 1, 1.25f, 1.5f, 1.75f, 2f};

    public static final String INTENT_URL = "intent_url";

}
