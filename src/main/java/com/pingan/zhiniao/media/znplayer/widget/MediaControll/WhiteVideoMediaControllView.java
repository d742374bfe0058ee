/*
 * Uses the parent's course video panel unchanged and adds only a way for the page to set the speed
 * button's right and top margins.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.zhiniao.media.znplayer.R;

/**
 * 课程视频的控制面板：MediaControllView 的播放、拖动、全屏和倍速，倍速按钮的位置可由页面调整。
 */
public class WhiteVideoMediaControllView extends MediaControllView {

    public WhiteVideoMediaControllView(Context context) {
        super(context);
    }

    public WhiteVideoMediaControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteVideoMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the speed button away from the page's own buttons over the video.
     */
    public void setSpeedMargin(int rightMargin, int topMargin) {
        // The button comes from the parent's layout, and its parent must use margin layout params
        // or the cast fails; setting the params again requests a new layout.
        View speed = findViewById(R.id.tv_speed);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) speed.getLayoutParams();
        params.rightMargin = rightMargin;
        params.topMargin = topMargin;
        speed.setLayoutParams(params);
    }
}
