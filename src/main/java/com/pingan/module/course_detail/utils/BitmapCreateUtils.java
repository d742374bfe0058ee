/*
 * Abstract base that inflates the given layout with no parent at construction and declares
 * setupView so subclasses can fill in the inflated view.
 */
package com.pingan.module.course_detail.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BitmapCreateUtils {

	private final Context mContext;

	private final View mRoot;

	public BitmapCreateUtils(Context context, int layout) {
		mContext = context;
		mRoot = LayoutInflater.from(context).inflate(layout, null);
	}

	protected abstract void setupView(Context context, View root);

	public Bitmap generateBitmap(int width, int height) {
		return null;
	}
}
