/*
 * Declares the image-loading operations a view-bound loader offers: plain, GIF, rounded, circular,
 * custom-transformed, thumbnail and bitmap loads. Most come with overloads that add placeholder
 * and error drawable ids. In the shown implementation the shorter overloads fill in defaults and
 * funnel into the longest one. addListner returns a loader so a listener can be attached in a call
 * chain before a load call.
 */
package com.pingan.common.ui.imgload;

import android.support.annotation.DrawableRes;

import com.pabumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.ui.imgload.listener.ImgLoadListener;

public interface IImgLoader {

    void load(Object path);

    /**
     * placeHolder and errorHolder are drawable resource ids; GlideImgLoader treats any value of
     * zero or below as no drawable.
     */
    void load(Object path, @DrawableRes int placeHolder);

    void load(Object path, @DrawableRes  int placeHolder, @DrawableRes  int errorHolder);

    void loadGif(Object path);

    void loadGif(Object path, @DrawableRes int placeHolder);

    void loadGif(Object path, @DrawableRes int placeHolder, @DrawableRes int errorHolder);

    void loadRoundImg(Object path);

    void loadRoundImg(Object path, int roundType);

    void loadRoundImg(Object path, int roundType, @DrawableRes int placeHolder);

    void loadRoundImg(Object path, int roundType, @DrawableRes int placeHolder, @DrawableRes int errorHolder);
    void loadRoundImg(Object path, int roundType, @DrawableRes int placeHolder, @DrawableRes int errorHolder, int radius);

    void loadCircleImg(Object path);

    void loadCircleImg(Object path, @DrawableRes int placeHolder);

    void loadCircleImg(Object path,  @DrawableRes int placeHolder, @DrawableRes int errorHolder);

    void loadCustomImg(Object path, BitmapTransformation mTransformation);

    void loadCustomImg(Object path, @DrawableRes int placeHolder, BitmapTransformation mTransformation);

    void loadCustomImg(Object path,@DrawableRes  int placeHolder, @DrawableRes int errorHolder, BitmapTransformation mTransformation);

    void loadThumbnail(String path, String thumbnailPath);

    void loadBitmap(String path, @DrawableRes int placeHolder);

    void loadBitmap(String path);

    IImgLoader addListner(ImgLoadListener imgLoadListener);
}
