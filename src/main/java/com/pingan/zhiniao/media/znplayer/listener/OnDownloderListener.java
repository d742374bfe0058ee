package com.pingan.zhiniao.media.znplayer.listener;

/**
 * Reports the result of a media file download.
 */
public interface OnDownloderListener {
    /**
     * 下载完成
     * @param UUID
     * @param mediapath
     * @param success
     */
    void onFileDownloder(String UUID, String mediapath, boolean success);
}
