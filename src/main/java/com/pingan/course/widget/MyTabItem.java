/*
 * A tab cell that inflates a text, an underline view and a count text. setSelected recolors both
 * texts and shows or hides the line. When bold mode is on and both sizes are positive, it also
 * switches typeface and text size. Color and size setters mostly just store values that the next
 * setSelected applies. Subclasses override init to inflate another layout and must fill the same
 * protected fields.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.xueyuan.res.R;

public class MyTabItem extends FrameLayout {
    protected Context mContext;

    protected TextView mTextView;
    protected View mLine;
    protected TextView mCountView;
    protected int mSelectColor;
    protected int mUnSelectColor;
    protected int mSelectLineColor;
    /**
     * Only stored and returned; nothing here derives it.
     */
    protected int mPosition;

    protected boolean mIsBold = false;
    protected int mSelSize, mNorSize;

    public MyTabItem(Context context) {
        this(context, null);
    }

    public MyTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from the constructor. setSelected and the setters use mTextView, mLine and mCountView
     * without null checks, so any override must assign them.
     */
    protected void init(Context context) {
        mContext = context;
        // Inflated with a null root, so the layout's own root params are dropped and replaced by
        // the match-parent params below.
        View view = LayoutInflater.from(context).inflate(
                R.layout.super_tab_item, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mTextView = (TextView) view.findViewById(R.id.super_tab_text);
        mLine = view.findViewById(R.id.super_tab_line);
        mCountView = (TextView) view.findViewById(R.id.super_tab_count);
        mSelectColor = getResources().getColor(R.color.common_skin_green);
        mSelectLineColor = getResources().getColor(R.color.common_skin_green);
        mUnSelectColor = getResources().getColor(
                R.color.common_skin_unselect);
    }

    public void setCount(int count){
        mCountView.setText(String.valueOf(count));
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * Returns an empty string rather than null when the text view or its text is missing.
     */
    public String getText() {
        if(mTextView != null && mTextView.getText() != null) {
            return mTextView.getText().toString();
        }
        return "";
    }

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    /**
     * Recolors the line at once and requires its background to be a GradientDrawable, or the cast
     * fails. The text color changes only at the next setSelected(true).
     */
    public void setSelectColor(int color) {
        mSelectColor = color;
        mSelectLineColor = color;
        GradientDrawable drawable = ((GradientDrawable)mLine.getBackground());
        drawable.setColor(color);
    }


    /**
     * Takes effect at the next setSelected(false).
     */
    public void setUnSelectColor(int unSelectColor) {
        this.mUnSelectColor = unSelectColor;
    }

    /**
     * Changes only the line's drawable color; text colors are left as they are.
     */
    public void setLineSelectOolor(int selectColor) {
        mSelectLineColor = selectColor;
        GradientDrawable drawable = ((GradientDrawable)mLine.getBackground());
        drawable.setColor(selectColor);
    }

    /**
     * GradientDrawable takes the radius in pixels.
     */
    public void setLineSelectRadius(int radius) {
        GradientDrawable drawable = ((GradientDrawable)mLine.getBackground());
        drawable.setCornerRadius(radius);
    }

    public void setLineHeight(int height) {
        ViewGroup.LayoutParams params = mLine.getLayoutParams();
        params.height = height;
        mLine.setLayoutParams(params);
    }

    /**
     * The line becomes INVISIBLE rather than GONE, so it keeps its space and the text doesn't
     * shift. With bold mode on, sizes 18 and 14 give a bold 18 when selected and a normal 14 when
     * not. If either size is 0, typeface and size stay as they are.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? mSelectColor : mUnSelectColor;
        mTextView.setTextColor(color);
        mCountView.setTextColor(color);
        mLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if(mIsBold) {
            if(mSelSize > 0 && mNorSize > 0) {
                if (selected) {
                    mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTextView.setTextSize(mSelSize);
                } else {
                    mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mTextView.setTextSize(mNorSize);
                }
            }
        }
    }

    public void setIsBold(boolean isBold) {
        mIsBold = isBold;
    }

    /**
     * Applies the size now and also records it as the unselected size for setSelected.
     */
    public void setTextSize(int textSize) {
        mTextView.setTextSize(textSize);
        mNorSize = textSize;
    }

    public void setSelTextSize(int textSize) {
        mSelSize = textSize;
    }

    /**
     * Lasts only until the next setSelected, which sets the line's visibility again.
     */
    public void hideLine(boolean hide) {
        mLine.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    public void setLineWidth(int width) {
        ViewGroup.LayoutParams params = mLine.getLayoutParams();
        params.width = width;
        mLine.setLayoutParams(params);
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
