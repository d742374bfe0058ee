/*
 * A TextView whose background is a RoundRectDrawable, filled with the colour and corner radius
 * read from its styled attributes. Only the three-argument constructor, also reached through the
 * two-argument one, sets this background; the Context-only constructor keeps the default.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pingan.course.widget.RoundRectDrawable;

public class SimpleBackgroundTextView extends TextView {

    public SimpleBackgroundTextView(Context context) {
        super(context);

    }

    public SimpleBackgroundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SimpleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleBackgroundTextView,
                defStyleAttr, 0);
        int radius = typedArray.getDimensionPixelSize(R.styleable.SimpleBackgroundTextView_simpleBackgroundRadius,
                0);
        // If either attribute is absent, the radius falls back to 0 and the colour to 0, which is
        // fully transparent.
        int backgroundColor = typedArray.getColor(R.styleable.SimpleBackgroundTextView_simpleBackgroundColor, 0);
        typedArray.recycle();

        RoundRectDrawable drawable = new RoundRectDrawable();
        drawable.setColor(backgroundColor);
        drawable.setRadius(radius);
        setBackgroundDrawable(drawable);
    }
}
