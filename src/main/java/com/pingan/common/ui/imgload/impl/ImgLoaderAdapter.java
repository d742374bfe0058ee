/*
 * Base class for concrete loaders: it keeps the target ImageView behind a WeakReference and lets
 * subclasses reach it through getImageView and getContext. Every load method here throws a
 * RuntimeException, so a subclass must override each one it expects to be called; GlideImgLoader
 * overrides all of them. The nested ScaleType selects which Glide transformation a subclass
 * applies, not the ImageView's own scale type.
 */
package com.pingan.common.ui.imgload.impl;

import android.content.Context;
import android.widget.ImageView;

import com.pabumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.ui.imgload.IImgLoader;
import com.pingan.common.ui.imgload.listener.ImgLoadListener;

import java.lang.ref.WeakReference;

public class ImgLoaderAdapter implements IImgLoader {
    /**
     * Weak so the loader does not by itself keep the view reachable; once the view is collected,
     * getImageView and getContext yield null.
     */
    private WeakReference<ImageView> mImgView;

    /**
     * DEFAULT adds no fit or crop step; FIT_CENTER and CENTER_CROP make GlideImgLoader put Glide's
     * FitCenter or CenterCrop ahead of any other transformation.
     */
    public enum ScaleType{
        DEFAULT,
        FIT_CENTER,
        CENTER_CROP
    }

    public ImgLoaderAdapter(ImageView view){
        mImgView = new WeakReference<ImageView>(view);
    }
    @Override
    public void load(Object path) {
        throw new RuntimeException("stub");

    }

    @Override
    public void load(Object path, int placeHolder) {
        throw new RuntimeException("stub");

    }

    @Override
    public void load(Object path, int placeHolder, int errorHolder) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadGif(Object path) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadGif(Object path, int placeHolder) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadGif(Object path, int placeHolder, int errorHolder) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadRoundImg(Object path) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadRoundImg(Object path, int roundType) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder, int errorHolder) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder, int errorHolder, int radius) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadCircleImg(Object path) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadCircleImg(Object path, int placeHolder) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadCircleImg(Object path, int placeHolder, int errorHolder) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadCustomImg(Object path, BitmapTransformation mTransformation) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadCustomImg(Object path, int placeHolder, BitmapTransformation mTransformation) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadCustomImg(Object path, int placeHolder, int errorHolder, BitmapTransformation mTransformation) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadThumbnail(String path, String thumbnailPath) {
        throw new RuntimeException("stub");
    }

    @Override
    public void loadBitmap(String path, int defaultRes) {
        throw new RuntimeException("stub");

    }

    @Override
    public void loadBitmap(String path) {
        throw new RuntimeException("stub");
    }

    /**
     * Returns null once the view has been garbage-collected, so callers must be ready for null.
     */
    protected ImageView getImageView() {
        if(mImgView != null){
            return mImgView.get();
        }
        return null;
    }

    /**
     * Has a side effect: each call sets the view's own scale type to CENTER_CROP before returning
     * its Context. Every load path that asks for the context therefore forces that scale type on
     * the ImageView, whatever ScaleType was chosen. Returns null when the view is gone.
     */
    protected Context getContext(){
        if(getImageView() != null){
            getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            return getImageView().getContext();
        }
        return null;
    }

    @Override
    public IImgLoader addListner(ImgLoadListener imgLoadListener) {
        return null;
    }
}
