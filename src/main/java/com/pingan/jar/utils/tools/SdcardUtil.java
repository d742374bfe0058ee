package com.pingan.jar.utils.tools;

/**
 * 操作SD卡的方法, the same as the player module's.
 */
public class SdcardUtil extends com.pingan.zhiniao.media.znplayer.utils.SdcardUtil {
}
