/*
 * Shows one centred line of grey 14sp text as the pull-down header and changes it as the layout
 * reports state changes. The five texts are read from string resources in the constructor and are
 * public, so a caller may replace them. onStateChanged picks the pulling, release or refreshing
 * text. onFinish shows the finish or failed text and returns the stay time of the base class.
 */
package com.pingan.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.ui.R;
import com.pingan.smartrefresh.layout.api.RefreshHeader;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;
import com.pingan.smartrefresh.layout.internal.InternalAbstract;
import com.pingan.smartrefresh.layout.util.DensityUtil;

/**
 * 经典下拉头部：一行文字提示下拉、释放、刷新中和刷新结果
 */
public class ClassicsHeader extends InternalAbstract implements RefreshHeader {

    /**
     * Each text is read only when its state arrives, so a replaced text shows from the next
     * matching state on.
     */
    public String mTextPulling;
    public String mTextRelease;
    public String mTextRefreshing;
    public String mTextFinish;
    public String mTextFailed;

    protected TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPulling = context.getString(R.string.srl_header_pulling);
        mTextRelease = context.getString(R.string.srl_header_release);
        mTextRefreshing = context.getString(R.string.srl_header_refreshing);
        mTextFinish = context.getString(R.string.srl_header_finish);
        mTextFailed = context.getString(R.string.srl_header_failed);

        DensityUtil density = new DensityUtil();
        // Converts 60dp with rounding; at density 3, for example, the minimum height is 180 px.
        setMinimumHeight(density.dip2px(60));
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setText(mTextPulling);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mTitleText, lp);
    }

    /**
     * Replaces the "release to refresh" text; it shows from the next time the header is pulled
     * past its height.
     */
    public void setRefreshReleaseString(int resId) {
        mTextRelease = getContext().getString(resId);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // RefreshFinish and every footer state fall to default and keep the current text; the
        // finish text is set by onFinish instead.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                break;
            case RefreshReleased:
            case Refreshing:
                mTitleText.setText(mTextRefreshing);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? mTextFinish : mTextFailed);
        // Returns the base stay time, 500 ms unless a subclass changes mFinishDuration, so the
        // result text is seen before the header closes.
        return super.onFinish(refreshLayout, success);
    }
}
