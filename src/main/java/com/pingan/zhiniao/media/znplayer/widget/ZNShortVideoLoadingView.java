/*
 * Inflates the short-video loading layout, which holds a progress bar, into this frame and makes
 * the frame clickable so taps on it stop here. It has no setters, so the progress bar's look comes
 * from the layout alone.
 */
package com.pingan.zhiniao.media.znplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pingan.zhiniao.media.znplayer.R;

public class ZNShortVideoLoadingView extends FrameLayout {
    private View mMainView;
    private ProgressBar mPbProgressbar;

    public ZNShortVideoLoadingView(Context context) {
        super(context);
        init();
    }

    public ZNShortVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZNShortVideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null root the layout root's size attributes are ignored, and addView gives the
        // child match_parent in both directions.
        mMainView = inflater.inflate(R.layout.znmedia_short_video_view_loading, null);
        mPbProgressbar = (ProgressBar) mMainView.findViewById(R.id.pb_progress);
        addView(mMainView);
        // 防止点击穿透，拦截点击事件
        setClickable(true);
    }
}
