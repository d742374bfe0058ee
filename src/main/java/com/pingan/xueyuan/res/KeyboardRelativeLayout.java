/*
 * Detects the soft keyboard opening or closing by comparing the height offered in each measure
 * pass with the previous measured height, then notifies a registered listener. onLayout records
 * the first laid-out height. Until that height is recorded and a listener is set, onMeasure only
 * measures.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;

public class KeyboardRelativeLayout extends RelativeLayout {
    private int originHeight;

    private int defaultKeyboardHeight;

    private OnSoftKeyboardListener onSoftKeyboardListener;

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // A third of the screen height is the smallest height that onShown reports.
        defaultKeyboardHeight = getResources().getDisplayMetrics().heightPixels / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (onSoftKeyboardListener != null && originHeight != 0) {
            int nowHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // This still holds the previous pass's result, because super.onMeasure runs only after
            // the comparison.
            int measuredHeight = getMeasuredHeight();

            int keyboardHeight = measuredHeight - nowHeight;
            ZNLog.v("keyboard", "keyboard height ? = " + keyboardHeight);

            if (measuredHeight != 0 && measuredHeight != nowHeight) {
                // Changes under 100 dp are ignored. For example, a previous height of 1800 px and
                // a new one of 1000 px give 800 px, which is raised to a third of the screen if
                // that is larger.
                if (Math.abs(nowHeight - measuredHeight) >= CommonUtil.dip2px(getContext(), 100.0F)) {
                    if (measuredHeight > nowHeight) {

                        onSoftKeyboardListener.onShown(Math.max(keyboardHeight, defaultKeyboardHeight));

                    } else {

                        onSoftKeyboardListener.onHidden();
                    }
                }

            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 首次布局时记录原始高度
        if (originHeight == 0) {
            originHeight = getHeight();
        }
    }

    public final void setOnSoftKeyboardListener(
            final OnSoftKeyboardListener listener) {
        onSoftKeyboardListener = listener;
    }

    public interface OnSoftKeyboardListener {
        public void onShown(int keyboardHeight);

        public void onHidden();
    }
}
