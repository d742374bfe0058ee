/*
 * Provides a title-bar cell, at least 44 dp in each direction, that adds a centred TextView and a
 * centred ImageView only when they are first needed. The defaults for text size, colour and
 * padding are read only when the text view is created, so their setters must be called before the
 * first setText or getTextView. The getters create a missing child, while the visibility setters
 * do nothing when the child does not exist yet. When both children exist, they overlap at the
 * centre.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.base.R;

public class TitleItem extends RelativeLayout {

    private TextView mTextView;

    private ImageView mImageView;

    private int mMinSize;

    private int mDefaultTextSizeDb = 14;

    private int mDefaulgTextColor = 0xff333333;

    private int mDefaultTextPaddingDb = 5;

    public TitleItem(Context context) {
        this(context, null);
    }

    public TitleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setDefaultTextSizeDb(int defaultTextSizeDb) {
        mDefaultTextSizeDb = defaultTextSizeDb;
    }

    public void setDefaulgTextColor(int defaulgTextColor) {
        mDefaulgTextColor = defaulgTextColor;
    }

    public void setmDefaultTextPadding(int mDefaultTextPaddingDb) {
        this.mDefaultTextPaddingDb = mDefaultTextPaddingDb;
    }

    private void init(Context context) {
        // dp2px converts 44 dp to pixels, and that value is used for the minimum width and height
        // and as the default icon width in getImageView.
        mMinSize = SizeUtils.dp2px(44);
        setMinimumWidth(mMinSize);
        setMinimumHeight(mMinSize);
    }

    /**
     * A resid of -1 keeps the current image. An iconSize of 0 resets both dimensions to wrap
     * content, and any other value sets only the width, so adjustViewBounds then scales the
     * wrap-content height to keep the aspect ratio.
     */
    public ImageView setImageResource(int resid, int iconSize) {
        if (mImageView == null) {
            mImageView = new ImageView(getContext());
            mImageView.setId(R.id.header_item_image);
            mImageView.setAdjustViewBounds(true);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mImageView, params);
        }
        // These are the RelativeLayout params given to addView, so the centring rule stays in
        // place when they are edited.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        if (iconSize == 0) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = iconSize;
        }
        if (resid != -1) {
            mImageView.setImageResource(resid);
        }
        mImageView.setLayoutParams(params);
        return mImageView;
    }

    public TextView setText(CharSequence text) {
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            mTextView.setId(R.id.header_item_text);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setSingleLine();
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mDefaultTextSizeDb);
            mTextView.setTextColor(mDefaulgTextColor);
            // The padding is in dp and is converted once, when the view is created; for example,
            // the default 5 dp becomes 5 times the screen density.
            int padding = SizeUtils.dp2px(mDefaultTextPaddingDb);
            mTextView.setPadding(padding, 0, padding, 0);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mTextView, params);
        }
        // Null or empty input becomes "", so setText(null) clears the text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        mTextView.setText(text);
        return mTextView;
    }

    /**
     * Returns null and changes nothing when no text view exists yet.
     */
    public TextView setTextSize(int dp) {
        if (mTextView != null) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        }
        return mTextView;
    }

    public ImageView getImageView() {
        if (mImageView == null) {
            // Creates an image view with no image set and a width of 44 dp.
            setImageResource(-1, mMinSize);
        }
        return mImageView;
    }

    public TextView getTextView() {
        if (mTextView == null) {
            setText("");
        }
        return mTextView;
    }

    /**
     * 显示隐藏参数同android.view.View中的一样
     * @param visibility android.view.View.VISIBLE
     * android.view.View.INVISIBLE
     * android.view.View.GONE
     */
    public void setImageVisibility(int visibility) {
        // Does nothing when setImageResource or getImageView has not been called yet.
        if (mImageView != null) {
            mImageView.setVisibility(visibility);
        }
    }

    public void setTextVisibility(int visibility) {
        if (mTextView != null) {
            mTextView.setVisibility(visibility);
        }
    }
}
