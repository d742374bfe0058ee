/*
 * Media view whose controller is a WhiteVideoMediaControllView. It is held in a typed field
 * alongside the inherited generic controller reference, so listener and fast-forward settings can
 * reach it directly.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.WhiteVideoMediaControllView;

public class ZNSimpleMediaView extends ZNMediaView {

    private WhiteVideoMediaControllView mWhiteVideoMediaControllView;

    @Override
    public void setOnMediaOperationListener(OnMediaControllOperationListener onMediaControllOperationListener) {
        this.mOnMediaControllOperationListener = onMediaControllOperationListener;
        // The listener is forwarded only if the controller already exists, and it is kept in the
        // inherited field either way.
        if (mWhiteVideoMediaControllView != null) {
            mWhiteVideoMediaControllView.setOnMediaOperationListener(mOnMediaControllOperationListener);
        }
    }

    public ZNSimpleMediaView(Context context) {
        super(context);
    }

    public ZNSimpleMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZNSimpleMediaView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
    }

    @Override
    protected void initMediaControll() {
        mWhiteVideoMediaControllView = new WhiteVideoMediaControllView(getContext());
        addMaxView(mWhiteVideoMediaControllView);
        // The same object is held twice: mMediaControll for the base class and the typed field for
        // white-controller methods.
        mMediaControll = mWhiteVideoMediaControllView;

    }

    @Override
    public void setCanFF(boolean canFF) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setCanFF(canFF);
        }
        // Called without a null check, so initMediaControll must have run before setCanFF.
        mWhiteVideoMediaControllView.setCanFF(canFF);
    }
}
