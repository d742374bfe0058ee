/*
 * Public entry point for image loading: a static target call binds an ImageView and a scale type,
 * and every interface method then forwards unchanged to a GlideImgLoader built for that view.
 * Callers chain target(view), optionally addListner, then one load call. The wrapper keeps no
 * state besides its delegate, so the scale type and the listener live in the GlideImgLoader.
 */
package com.pingan.common.ui.imgload;

import android.widget.ImageView;

import com.pabumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.ui.imgload.impl.ImgLoaderAdapter;
import com.pingan.common.ui.imgload.impl.glide.GlideImgLoader;
import com.pingan.common.ui.imgload.listener.ImgLoadListener;

public class ZnImageLoader implements IImgLoader {

    /**
     * Created once in the constructor and never replaced, so each target call gets its own loader
     * and its own listener slot.
     */
    private IImgLoader mImgLoader;

    /**
     * Uses ScaleType.DEFAULT, under which GlideImgLoader adds no CenterCrop or FitCenter step to
     * the request.
     */
    public static ZnImageLoader target(ImageView imageView){
        return new ZnImageLoader(imageView, ImgLoaderAdapter.ScaleType.DEFAULT);
    }

    public static ZnImageLoader target(ImageView imageView, ImgLoaderAdapter.ScaleType scaleType){
        return new ZnImageLoader(imageView, scaleType);
    }

    /**
     * Private so instances come only from the two target factories.
     */
    private ZnImageLoader(ImageView imageView, ImgLoaderAdapter.ScaleType scaleType){
        mImgLoader = new GlideImgLoader(imageView, scaleType);
    }

    @Override
    public void load(Object path) {
        mImgLoader.load(path);
    }

    @Override
    public void load(Object path, int placeHolder) {
        mImgLoader.load(path, placeHolder);
    }

    @Override
    public void load(Object path, int placeHolder, int errorHolder) {
        mImgLoader.load(path, placeHolder, errorHolder);
    }

    @Override
    public void loadGif(Object path) {
        mImgLoader.loadGif(path);

    }

    @Override
    public void loadGif(Object path, int placeHolder) {
        mImgLoader.loadGif(path, placeHolder);
    }

    @Override
    public void loadGif(Object path, int placeHolder, int errorHolder) {
        mImgLoader.loadGif(path, placeHolder, errorHolder);
    }

    @Override
    public void loadRoundImg(Object path) {
        // Defaults such as round type 6, radius 15 and no placeholder are filled in by
        // GlideImgLoader, not here.
        mImgLoader.loadRoundImg(path);
    }

    @Override
    public void loadRoundImg(Object path, int roundType) {
        mImgLoader.loadRoundImg(path, roundType);
    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder) {
        mImgLoader.loadRoundImg(path, roundType, placeHolder);

    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder, int errorHolder) {
        mImgLoader.loadRoundImg(path, roundType, placeHolder, errorHolder);

    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder, int errorHolder, int radius) {
        mImgLoader.loadRoundImg(path, roundType, placeHolder, errorHolder, radius);

    }

    @Override
    public void loadCircleImg(Object path) {
        mImgLoader.loadCircleImg(path);

    }

    @Override
    public void loadCircleImg(Object path, int placeHolder) {
        mImgLoader.loadCircleImg(path, placeHolder);

    }

    @Override
    public void loadCircleImg(Object path, int placeHolder, int errorHolder) {
        mImgLoader.loadCircleImg(path, placeHolder, errorHolder);

    }

    @Override
    public void loadCustomImg(Object path, BitmapTransformation mTransformation) {
        mImgLoader.loadCustomImg(path, mTransformation);

    }

    @Override
    public void loadCustomImg(Object path, int placeHolder, BitmapTransformation mTransformation) {
        mImgLoader.loadCustomImg(path, placeHolder, mTransformation);

    }

    @Override
    public void loadCustomImg(Object path, int placeHolder, int errorHolder, BitmapTransformation mTransformation) {
        mImgLoader.loadCustomImg(path, placeHolder, errorHolder, mTransformation);
    }

    @Override
    public void loadThumbnail(String path, String thumbnailPath) {
        mImgLoader.loadThumbnail(path, thumbnailPath);
    }

    @Override
    public void loadBitmap(String path, int placeHolder) {
        mImgLoader.loadBitmap(path, placeHolder);

    }

    @Override
    public void loadBitmap(String path) {
        mImgLoader.loadBitmap(path);
    }

    /**
     * Returns this wrapper rather than the delegate's result, so a chain such as
     * target(v).addListner(l).load(p) stays on ZnImageLoader. The listener must be added before
     * the load call, because GlideImgLoader reads it while building the request.
     */
    @Override
    public IImgLoader addListner(ImgLoadListener imgLoadListener) {
        mImgLoader.addListner(imgLoadListener);
        return this;
    }
}
