/*
 * Adds a share button to the white audio panel. The parent's initView inflates the layout named by
 * getLayoutId, and a click on the button goes out through specialBtn with MEDIACONTROLL_SHARE_BTN
 * for the listener to handle.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.zhiniao.media.znplayer.R;

/**
 * 新样式的白色音频控制面板：多一个分享按钮，经 specialBtn(MEDIACONTROLL_SHARE_BTN) 交给页面。
 */
public class WhiteAudio2MediaControllView extends WhiteAudioMediaControllView {

    public WhiteAudio2MediaControllView(Context context) {
        super(context);
    }

    public WhiteAudio2MediaControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteAudio2MediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.znmedia_view_white_audio2_controll;
    }

    @Override
    protected void initView() {
        // This must run first, because the share button exists only after the parent has inflated
        // this class's layout.
        super.initView();
        findViewById(R.id.iv_audio_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                specialBtn(MEDIACONTROLL_SHARE_BTN);
            }
        });
    }

    public void setShareEnable(boolean enable) {
        // Looks the button up on each call instead of keeping it in a field.
        findViewById(R.id.iv_audio_share).setVisibility(enable ? VISIBLE : GONE);
    }
}
