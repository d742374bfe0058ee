/*
 * Empty View subclass that other code sizes to match the video view.
 */
package com.ZalviNia;

import android.content.Context;
import android.view.View;

public class MaskerView extends View {
    public MaskerView(Context context) {
        super(context);
    }

}
