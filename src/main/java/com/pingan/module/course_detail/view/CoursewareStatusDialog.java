/*
 * Shows a short status text in a dialog placed level with an anchor view. The constructor inflates
 * the layout and makes a tap on it dismiss the dialog. setAnchor then positions the window
 * vertically from the anchor. setText stores the text, and create applies it again once the dialog
 * is built.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.base.util.ImmersiveHelper;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.other.ZnSizeUtil;

/**
 * 课件状态提示对话框，显示在锚点控件右侧
 */
public class CoursewareStatusDialog extends Dialog {
    private Context mContext;
    private float mX;
    private float mY;
    private String mContent;
    private final TextView mTv;


    public CoursewareStatusDialog(Context context) {
        super(context, R.style.http_log_dialog);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mView = inflater.inflate(R.layout.courseware_dialog_layout, null);
        this.setContentView(mView);

        mTv = (TextView) mView.findViewById(R.id.org_name_popup_tv);

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Call this after the anchor has been laid out, since an unmeasured anchor reports a height of
     * 0.
     */
    public void setAnchor(View anchor) {
        int[] values = new int[2];
        anchor.getLocationOnScreen(values);
        int statusHeight = ImmersiveHelper.getStatusBarHeight(mContext);
        mX = values[0];
        mY = values[1] - statusHeight;
        ZNLog.d("OrgNamePopupWindow", " mY=" + mY + ",mX=" + mX);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            float halfAnchorHeight = anchor.getHeight() / 2f;
            // With the anchor's screen top at 300, a status bar of 60, an anchor height of 100 and
            // getDP returning 116, y becomes 300 - 60 + 50 - 116 = 174.
            wl.y = (int) (mY + halfAnchorHeight - ZnSizeUtil.getDP(R.dimen.zn_58dp));
            // With RIGHT gravity and x at 0, the dialog is pinned to the right edge, and only y
            // follows the anchor.
            wl.x = 0;
            wl.gravity = Gravity.RIGHT | Gravity.TOP;

            window.setAttributes(wl);
        }
    }

    @Override
    public void create() {
        // setText may run before the dialog is created, so the stored text is applied again here.
        super.create();
        if (null != mTv) {
            mTv.setText(mContent);
        }
    }

    public void setText(String content) {
        this.mContent = content;

        if (null != mTv) {
            mTv.setText(content);
        }
    }
}
