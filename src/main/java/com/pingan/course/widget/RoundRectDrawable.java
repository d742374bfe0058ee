package com.pingan.course.widget;

import android.graphics.drawable.GradientDrawable;

/**
 * A filled rectangle with round corners, used as a view background. setColor comes from
 * GradientDrawable.
 */
public class RoundRectDrawable extends GradientDrawable {

    public void setRadius(int radius) {
        // Value in pixels for all four corners; it replaces any per-corner radii set earlier.
        setCornerRadius(radius);
    }
}
