/*
 * Provides a vertical, centered placeholder view built in code with an image, a main text and a
 * smaller sub text. Callers fill it through setAllEmptyText, whose overloads all funnel into the
 * four-argument form, and through setSubText and setImageSize. setErrorText also makes the view
 * visible and uses a default image. setMargin edits the layout params supplied by the parent.
 */
package com.pingan.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.ui.R;

public class EmptyLayout extends LinearLayout {

    private Context context;
    private ImageView imageView;
    private TextView textView;
    private TextView subTextView;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xfff9f9f9);
        // A clickable container consumes touches on its own area, so taps on the blank space do
        // not reach views underneath.
        setClickable(true);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        // Fixed ids let code outside this class look up the two text views by id.
        textView.setId(R.id.empty_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(R.color.empty_text));
        textView.setGravity(Gravity.CENTER);
        // This 5dp value is reused as the padding of both texts, the main text's top margin, and,
        // times 8, the 40dp bottom padding of the whole layout.
        int padding = SizeUtils.dp2px(5);
        textView.setPadding(padding, padding, padding, padding);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, padding, 0, 0);
        addView(textView, layoutParams);
        subTextView = new TextView(context);
        subTextView.setId(R.id.empty_sub_text);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subTextView.setTextColor(Color.parseColor("#999999"));
        subTextView.setGravity(Gravity.CENTER);
        subTextView.setPadding(padding, padding, padding, padding);
        MarginLayoutParams subLayoutParams = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The sub text sits 17dp below the main text.
        subLayoutParams.topMargin = SizeUtils.dp2px(17);
        layoutParams.setMargins(0, padding, 0, 0);
        addView(subTextView, subLayoutParams);
        setPadding(0, 0, 0, padding * 8);
    }

    public void setAllEmptyText(int imageResId, String imageText, OnClickListener listener) {
        // Uses the same R.color.empty_text color that init gives the main text.
        setAllEmptyText(imageResId, imageText, context.getResources().getColor(R.color.empty_text), listener);
    }

    public void setAllEmptyText(int imageResId, String imageText, int textColor, OnClickListener listener) {
        // A non-positive resource id leaves the current image unchanged instead of clearing it.
        if (imageResId > 0) {
            imageView.setImageResource(imageResId);
        }
        textView.setText(imageText);
        textView.setTextColor(textColor);
        // A listener goes on both the image and the text; with none, both are made non-clickable,
        // which also undoes clickability from an earlier call.
        if (listener != null) {
            textView.setOnClickListener(listener);
            imageView.setOnClickListener(listener);
        } else {
            textView.setClickable(false);
            imageView.setClickable(false);
        }
    }

    public void setSubText(String subText){
        if (subTextView == null){
            return;
        }
        subTextView.setText(subText);
    }

    /**
     * Width and height are in dp and are converted to pixels here.
     */
    public void setImageSize(int width, int height) {
        if (imageView == null){
            return;
        }
        // These are the LinearLayout params given to the image in init, so they are present once
        // init has run.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(width);
        layoutParams.height = SizeUtils.dp2px(height);
        imageView.setLayoutParams(layoutParams);
    }

    public void setAllEmptyText(int imageResId, int textResId, OnClickListener listener) {
        setAllEmptyText(imageResId, context.getString(textResId), listener);
    }

    /**
     * Top and bottom are used as raw pixels, with no dp conversion.
     */
    public void setMargin(int top, int bottom) {
        try {
            MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
            marginParams.topMargin = top;
            marginParams.bottomMargin = bottom;
            this.setLayoutParams(marginParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setErrorText(int stringResId) {
        setVisibility(VISIBLE);
        // Passes no listener, so the image and text are left non-clickable.
        setAllEmptyText(R.drawable.common_empty_layout_all_empty, stringResId, null);
    }
}
