/*
 * Sharing contract: a share dialog overloaded by business type or by an id string, plus a separate
 * IM share dialog. EMPTY shows nothing for any of them.
 */
package com.pingan.component;

import android.content.Context;

import com.pingan.common.core.base.ShareParam;
import com.pingan.component.event.ComponentEvent;

public interface ShareComponent extends IComponent {

    ShareComponent EMPTY = new ShareComponent() {

        // The fallback ignores the ShareParam, so nothing appears and no error is raised when the
        // share component is absent.
        @Override
        public void showShareDialog(Context context, ShareParam shareParam, int classType, String id) {

        }

        @Override
        public void showIMShareDlg(Context context, ShareParam shareParam, String id) {

        }

        @Override
        public void showShareDialog(Context context, ShareParam shareParam, String from) {

        }

        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };

    /**
     * 展示分享窗口（文本链接+图+描述文本）+ 业务类型
     *
     * @param context:  上下文
     * @param shareParam:   分享的参数封装，如有需要新增的，在shareParam中新增
     * @param classType：   业务类型
     * @param id:           业务类型后台标识
     */
    void showShareDialog(Context context, ShareParam shareParam, int classType, String id);


    /**
     * 展示分享窗口（文本链接+图+描述文本）
     *
     * @param context:     上下文
     * @param shareParam: 分享的参数封装，如有需要新增的，在shareParam中新增
     */
    void showShareDialog(Context context, ShareParam shareParam, String id);


    /**
     * Takes the same ShareParam and id as the shorter showShareDialog but is declared separately.
     */
    void showIMShareDlg(Context context, ShareParam shareParam, String id);
}
