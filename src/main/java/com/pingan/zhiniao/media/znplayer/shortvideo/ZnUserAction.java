/*
 * Defines the integer codes for player user events and the one callback that receives them. Codes
 * 0 to 17 are distinct, so an implementer can switch on type.
 */
package com.pingan.zhiniao.media.znplayer.shortvideo;

/**
 * 用户行为接口
 */
public interface ZnUserAction {

    int ON_CLICK_START_ICON = 0;

    int ON_CLICK_START_ERROR = 1;
    
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    //暂停
    int ON_CLICK_PAUSE = 3;
    //重新开始播放
    int ON_CLICK_RESUME = 4;

    int ON_SEEK_POSITION = 5;

    int ON_AUTO_COMPLETE = 6;

    int ON_ENTER_FULLSCREEN = 7;

    int ON_QUIT_FULLSCREEN = 8;

    int ON_ENTER_TINYSCREEN = 9;

    int ON_QUIT_TINYSCREEN = 10;

    int ON_TOUCH_SCREEN_SEEK_VOLUME = 11;

    int ON_TOUCH_SCREEN_SEEK_POSITION = 12;

    int ON_TOUCH_SCREEN_SEEK_BRIGHTNESS = 13;

    int ON_DISCUSS_CLICK = 14;

    int ON_SHARE_CLICK = 15;

	//点赞
    int ON_LIKE_CLICK = 16;

    int ON_COMPLETE = 17;

    /**
     * type is one of the codes above. The other arguments carry whatever the caller attaches to
     * that event.
     */
    void onEvent(int type, Object url, int screen, String title, Object... objects);

}
