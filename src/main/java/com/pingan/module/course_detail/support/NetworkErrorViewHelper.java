/*
 * Switches a shared error panel, found inside the given root view, between hidden and an
 * icon-plus-hint state chosen by an error code. show(NETWORK_NORMAL) and hide() both hide the
 * panel. Any other code sets the matching icon and hint text and makes the panel visible.
 */
package com.pingan.module.course_detail.support;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;

/**
 * Description  view helper for showing network error icon and hint.
 */
public class NetworkErrorViewHelper {
    /**
     * Codes accepted by show; a value outside this set gets the no-data icon and hint.
     */
    public static final int NETWORK_ERROR = 0;
    public static final int NETWORK_EMPTY_DATA = 1;
    public static final int NETWORK_NO_PERMISSION = 2;
    public static final int NETWORK_NORMAL = -1;

    private Context mContext;
    private View mErrorLayout;
    private ImageView mIvIcon;
    private TextView mTvHint;
    private View mRootView;

    public NetworkErrorViewHelper(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
        init();
    }

    private void init() {
        mErrorLayout = mRootView.findViewById(R.id.common_network_error_layout);
        mIvIcon = (ImageView) mRootView.findViewById(R.id.common_network_error_iv_icon);
        mTvHint = (TextView) mRootView.findViewById(R.id.common_network_error_tv_hint);
    }

    /**
     * Starts from the no-data icon and hint, so codes with no case of their own still show
     * something.
     */
    public void show(int error) {
        int iconRes = R.drawable.network_no_data_icon;
        int hintRes = R.string.network_error_no_data;
        switch (error) {
            case NETWORK_ERROR:
                iconRes = R.drawable.network_error_icon;
                hintRes = R.string.network_error_no_net;
                break;
            case NETWORK_EMPTY_DATA:
                iconRes = R.drawable.network_no_data_icon;
                hintRes = R.string.network_error_no_data;
                break;
            case NETWORK_NO_PERMISSION:
                iconRes = R.drawable.network_no_permission;
                hintRes = R.string.no_permission;
                break;
            case NETWORK_NORMAL:
                mErrorLayout.setVisibility(View.GONE);
                return;
            // Unknown codes keep the no-data defaults set above.
            default:
                break;
        }
        mIvIcon.setImageResource(iconRes);
        mTvHint.setText(hintRes);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    public View getLayout() {
        return mErrorLayout;
    }

    /**
     * Replaces only the hint text; the icon and the panel's visibility stay as they are.
     */
    public void setText(String str) {
        mTvHint.setText(str);
    }

    public void hide() {
        mErrorLayout.setVisibility(View.GONE);
    }

    private String getStringSafely(int res) {
        String string = "";
        try {
            string = mContext.getString(res);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return string;
    }
}
