/*
 * A selectable tag view: a LinearLayout that wraps one fixed-width, single-line TextView and flips
 * between a selected and an unselected look on each tap. setSkin maps the isSelect flag to a
 * background drawable and a text colour, and both a tap and setSelect go through it. Only a tap
 * reports the new state to the OnItemClickListener; setSelect changes the look without notifying
 * it.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.module.course_detail.R;

public class CureseEvaluateItem extends LinearLayout implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    private TextView mTvText;
    private boolean isSelect = false;
    private String mText;

    public CureseEvaluateItem(Context context) {
        super(context);
        init();
    }

    public CureseEvaluateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void init() {

        // The view is its own click listener, which is why onClick checks v == this.
        setOnClickListener(this);

        mTvText = new TextView(getContext());
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // setWidth fixes the text width at 80dp converted to pixels, so a longer label is cut with
        // an ellipsis at the end instead of widening the item.
        mTvText.setWidth(SizeUtils.dp2px(80));
        mTvText.setGravity(Gravity.CENTER);
        mTvText.setSingleLine(true);
        mTvText.setEllipsize(TextUtils.TruncateAt.END);
        mTvText.setTextColor(getContext().getResources().getColor(R.color.common_edittext));

        mTvText.setPadding(com.pingan.base.util.SizeUtils.dp2pix(getContext(), 6),
                com.pingan.base.util.SizeUtils.dp2pix(getContext(), 6),
                com.pingan.base.util.SizeUtils.dp2pix(getContext(), 6),
                com.pingan.base.util.SizeUtils.dp2pix(getContext(), 6));


        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mTvText, params);
        // Applies the unselected look, adding the unselected background to the text colour already
        // set above.
        setSkin();
    }

    private void setSkin() {
        if (isSelect) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.course_evaluate_item_bg));
            mTvText.setTextColor(getContext().getResources().getColor(R.color.no_interest_dialog_select_item_text));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.course_evaluate_item_bg2));
            mTvText.setTextColor(getContext().getResources().getColor(R.color.common_edittext));
        }
    }

    public void setText(String text) {
        mText = text;
        mTvText.setText(text);
    }

    public void setSelect(boolean bSelect) {
        isSelect = bSelect;
        setSkin();
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Returns the last value passed to setText, or null if setText was never called.
     */
    public String getText() {
        return mText;
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            // The flag flips before the listener runs, so the listener receives the new state; for
            // example, the first tap on an unselected item reports true.
            isSelect = !isSelect;
            setSkin();
            if (null != onItemClickListener) {
                onItemClickListener.onClick(isSelect);
            }
        }
    }

    public interface OnItemClickListener {
        public void onClick(boolean isSelect);
    }
}
