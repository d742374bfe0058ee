package com.pingan.zhiniao.media.znplayer.utils;

/**
 * dp to pixel conversions of the player; the same as the app's SizeUtils, whose static methods
 * this class hands on.
 */
public class SizeUtils extends com.pingan.base.util.SizeUtils {
}
