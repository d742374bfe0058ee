/*
 * Shows a text and, when drawing finds it spans more lines than the max-lines limit, cuts
 * characters off its start and shows the rest after a leading ellipsis, so the end stays visible.
 * Text set through setIniText, from code or the initText attribute, is the text that onDraw trims
 * step by step, while initText keeps the full value.
 */
package com.pingan.common.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;

import com.pingan.common.ui.R;

/**
 * TextView that, when its text exceeds the max line count, drops leading characters
 * and prefixes the remaining text with an ellipsis.
 */
public class EllipsisTextView extends AppCompatTextView {
    private static final String TAG = "EllipsisTextView";

    /**
     * Working copy without the ellipsis, shortened from the front on each trimming draw; null when
     * no initial text was set.
     */
    private String newText;
    private String initText;
    private static final String ELLIPSIS = "...";

    public EllipsisTextView(Context context) {
        this(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.EllipsisTextView);
            setIniText(a.getString(R.styleable.EllipsisTextView_initText));
            Log.d(TAG, "EllipsisTextView: init ---" + newText);
            a.recycle();
        }
    }

    /**
     * Resets both copies, so a trimmed text starts over from the full value.
     */
    public void setIniText(String ini) {
        newText = ini;
        initText = ini;
        setText(ini);
    }

    public String getInitText() {
        return initText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int maxLines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = getMaxLines();
        } else {
            maxLines = -1;
        }
        final int lineCount = getLineCount();
        Log.d(TAG, "onDraw: maxLines= " + maxLines);
        Log.d(TAG, "onDraw: lineCount= " + lineCount);
        // Below API 16 maxLines cannot be read and is -1, so no trimming is done.
        if (maxLines != -1) {
            if (lineCount > maxLines) {
                if (newText == null) {
                    return;
                }

                String originalText = getText().toString();
                final int totalChars = originalText.length();
                final Layout layout = getLayout();
                // Index just past the last character shown on the last allowed line; everything
                // after it does not fit.
                final int lastChar = layout.getLineVisibleEnd(maxLines - 1);
                int diff = totalChars - lastChar;

                // Trims only if more than one character would remain. Example: 50 characters with
                // 40 visible gives diff 10, so newText keeps its last 40 and shows as 43 with the
                // ellipsis; setText triggers another layout and draw, which can trim the
                // characters the ellipsis pushed out.
                if (newText.length() - 1 > diff) {
                    newText = newText.substring(diff);
                    setText(ELLIPSIS + newText);
                    Log.d(TAG, "onDraw: text = " + originalText + ", length = " + originalText.length());
                    Log.d(TAG, "onDraw: lastText = " + newText + ", length = " + newText.length());
                }
            }
        }
    }
}
