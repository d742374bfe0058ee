/*
 * Share request from an H5 page: title, text, image and link, plus optional per-platform content;
 * the list starts empty, never null.
 */
package com.pingan.zhiniao.media.znplayer.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 分享
 */

public class ISZShare {

    public List<ISZShareType> shareTypes;

    public String image;
    public String content;
    public String title;
    public String shareUrl;

    public static class ISZShareType {
        public String platformID;
        public String content;
    }

    public ISZShare() {
        shareTypes = new ArrayList<>();
    }
}
