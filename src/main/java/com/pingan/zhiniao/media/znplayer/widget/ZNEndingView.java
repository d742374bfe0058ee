/*
 * Inflates the ending layout, a title and a play image, into this frame. setText changes the
 * title. Listeners given to setOnClickListener go to the play image, and the frame is clickable so
 * taps elsewhere on it stop here.
 */
package com.pingan.zhiniao.media.znplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.zhiniao.media.znplayer.R;

public class ZNEndingView extends FrameLayout {
    private TextView mTvTitle;
    private ImageView mImPlay;
    private View mMainView;

    public ZNEndingView(Context context) {
        super(context);
        init();
    }

    public ZNEndingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZNEndingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null root the layout's own root size attributes are ignored, and addView then
        // gives the child the FrameLayout default of match_parent in both directions.
        mMainView = inflater.inflate(R.layout.znmedia_view_ending,null);
        mImPlay = (ImageView) mMainView.findViewById(R.id.playimage);
        mTvTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        addView(mMainView);
        // 防止点击穿透，拦截点击事件
        setClickable(true);
    }

    public void setText(String str) {
        mTvTitle.setText(str);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the play image gets the listener, so taps on the rest of the frame are consumed
        // without a callback.
        mImPlay.setOnClickListener(l);
    }
}
