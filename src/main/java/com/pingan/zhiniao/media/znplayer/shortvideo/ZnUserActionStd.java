/*
 * Adds three more event codes, numbered from 101 so they never clash with the base codes.
 */
package com.pingan.zhiniao.media.znplayer.shortvideo;

public interface ZnUserActionStd extends ZnUserAction {

    int ON_CLICK_START_THUMB = 101;

    int ON_CLICK_BLANK = 102;

    int ON_CLICK_START_WIFIDIALOG = 103;

}
