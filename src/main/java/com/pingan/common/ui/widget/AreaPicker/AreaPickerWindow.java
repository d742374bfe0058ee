/*
 * Builds a full-width, content-high popup from an inflated layout holding cancel and confirm
 * labels and a wheel area picker. Cancel only dismisses. Confirm reads the picker's current
 * province, city and area at click time, passes them to the optional select listener, then
 * dismisses. The listener is read only when confirm is clicked, so it may be set or replaced at
 * any point after construction.
 */
package com.pingan.common.ui.widget.AreaPicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.ui.R;
import com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets.WheelAreaPicker;

public class AreaPickerWindow extends PopupWindow {
    private TextView tvCancle;
    private TextView tvConfirm;
    private final WheelAreaPicker wheelAreaPicker;
    private onSelectListener onSelectListener;

    public AreaPickerWindow(Context context) {
        super(context);
        // 设置弹窗的View
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sel_card_area_pop, null);
        tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        wheelAreaPicker = (WheelAreaPicker) view.findViewById(R.id.wheel_area_picker);
        setContentView(view);
        // 设置弹窗的背景
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // 设置弹窗可点击
        setFocusable(true);
        // 设置弹窗的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, confirm behaves like cancel and just closes the popup.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(wheelAreaPicker.getProvince(), wheelAreaPicker.getCity(), wheelAreaPicker.getArea());
                }
                // Dismiss runs whether or not a listener exists, so the popup always closes after
                // confirm.
                dismiss();
            }
        });
    }

    public void setOnSelectListener(AreaPickerWindow.onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface onSelectListener {
        void onSelect(String province, String city, String zone);
    }
}
