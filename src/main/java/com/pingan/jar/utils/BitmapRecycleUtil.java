package com.pingan.jar.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * BitmapRecycleUtil 类用于处理 bitmap 的回收
 *
 */

public class BitmapRecycleUtil {


	/**
	 * recycleBitmap 静态方法
	 * 根据版本号选择合适的回收方法
	 * @param bmp 要回收的 bitmap
	 * @param isRecycleCheck 低版本系统上是否回收
	 * 
	 */
	public static void recycleBitmap(Bitmap bmp, boolean isRecycleCheck) {
		// On Honeycomb and later the bitmap is always recycled; on older releases only when
		// isRecycleCheck is true. Null or already recycled bitmaps are skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		} else {
			if (bmp != null && !bmp.isRecycled() && isRecycleCheck) {
				bmp.recycle();
			}
		}
		// Runs on every call, even when nothing was recycled, so a caller looping over many views
		// triggers a collection request per call.
		System.gc();
	}
	
	/**
	 * recycleImageViewBmp 静态方法
	 * 删除 ImageView 中的图片资源
	 * @param iv 删除 bitmap 资源的 ImageView
	 * @param isRecycleCheck 低版本系统上是否回收
	 * 
	 */
	public static void recycleImageViewBmp(ImageView iv, boolean isRecycleCheck) {
		if (iv != null) {
			iv.setBackgroundResource(0);
			BitmapDrawable bmpDrawable = null;
			try {
				// A drawable that is not a BitmapDrawable fails the cast and is treated as having
				// no bitmap; a null drawable casts to null.
				bmpDrawable = (BitmapDrawable) iv.getDrawable();
			} catch (Exception e) {
				bmpDrawable = null;
			}
			Bitmap bmp = bmpDrawable != null ? bmpDrawable.getBitmap() : null;
			// The drawable is detached before its bitmap is recycled, so the ImageView never draws
			// a recycled bitmap.
			iv.setImageDrawable(null);
			recycleBitmap(bmp, isRecycleCheck);
		}
	}
	
	/**
	 * recycleViewGroupBg 静态方法
	 * 删除 ViewGroup 背景
	 * @param viewGroup 删除 bitmap 资源的 ViewGroup
	 * @param isRecycleCheck 低版本系统上是否回收
	 * 
	 */
	public static void recycleViewGroupBg(ViewGroup viewGroup, boolean isRecycleCheck) {
		if (viewGroup != null) {
			BitmapDrawable bmpDrawable = null;
			try {
				// Read before the background is cleared below, because after that the drawable can
				// no longer be fetched from the view.
				bmpDrawable = (BitmapDrawable) viewGroup.getBackground();
			} catch (Exception e) {
				bmpDrawable = null;
			}
			viewGroup.setBackgroundResource(0);
			if (bmpDrawable != null) {
				// Unhooks the drawable from the view before its bitmap is recycled.
				bmpDrawable.setCallback(null);
				recycleBitmap(bmpDrawable.getBitmap(), isRecycleCheck);
			}
		}
	}
}
