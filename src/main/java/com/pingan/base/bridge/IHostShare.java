/*
 * Share service contract reached through BridgeFactory.getShareBridge, covering a share dialog,
 * direct sharing and an IM share list.
 */
package com.pingan.base.bridge;

import android.content.Context;

import com.pingan.common.core.base.ShareParam;

public interface IHostShare extends IBridge {
    /**
     * Callback pair passed to initFirst.
     */
    public interface ShareListener {
        void shareBegin();

        void shareEnd();
    }

    /**
     * Returns an IHostShare, which allows chained calls; the fallback proxy returns null here.
     */
    public IHostShare initFirst(Context context, ShareListener shareListener, String wxAppId);

    /**
     * 弹出分享dialog
     *
     * @param param
     */
    public void showShareDialog(ShareParam param);

    /**
     * 分享到微信
     *
     * @param shareParam
     */
    public void shareToSNS(ShareParam shareParam);

    /**
     * 显示IM 分享列表
     *
     * @param shareParam
     * @param context
     */
    void showIMShareDlg(ShareParam shareParam, Context context);


    public void showShareDialog(ShareParam param, int pageLine);


}
