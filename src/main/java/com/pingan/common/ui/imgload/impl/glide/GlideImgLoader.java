/*
 * Loads images into one ImageView through Glide. Public overloads fill in missing arguments and
 * call a private into method, which builds a request, adds a CenterCrop or FitCenter step chosen
 * by mScaleType ahead of any shape transformation, then passes it to intoNormalTarget or
 * intoGifTarget. These helpers set the drawables and start the load. Thumbnail and bitmap loads
 * skip that pipeline and call Glide directly. The stored listener is read only on the plain load
 * path.
 */
package com.pingan.common.ui.imgload.impl.glide;

import android.widget.ImageView;

import com.pabumptech.glide.BitmapTypeRequest;
import com.pabumptech.glide.DrawableRequestBuilder;
import com.pabumptech.glide.GifRequestBuilder;
import com.pabumptech.glide.GifTypeRequest;
import com.pabumptech.glide.Glide;
import com.pabumptech.glide.load.engine.DiskCacheStrategy;
import com.pabumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pabumptech.glide.load.resource.bitmap.CenterCrop;
import com.pabumptech.glide.load.resource.bitmap.FitCenter;
import com.pabumptech.glide.load.resource.drawable.GlideDrawable;
import com.pabumptech.glide.request.RequestListener;
import com.pabumptech.glide.request.target.Target;
import com.pingan.common.ui.imgload.impl.ImgLoaderAdapter;
import com.pingan.common.ui.imgload.impl.glide.transformation.GlideCircleTransform;
import com.pingan.common.ui.imgload.impl.glide.transformation.GlideRoundTransform;
import com.pingan.common.ui.imgload.listener.ImgLoadListener;
import com.pingan.common.ui.imgload.listener.SimpleErrorListener;

public class GlideImgLoader extends ImgLoaderAdapter{
    /**
     * Scheme markers that isStorageResource looks for anywhere in a string path; FILE is also the
     * prefix it adds to local paths.
     */
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String FILE = "file://";

    /**
     * Fixed at construction; picks the CenterCrop or FitCenter step placed before other
     * transformations, and DEFAULT adds neither.
     */
    private ImgLoaderAdapter.ScaleType mScaleType;
    /**
     * Set by addListner and read only in intoNormal, so it affects load calls made after it is set
     * and none of the other load kinds.
     */
    private ImgLoadListener imgLoadListener;

    public GlideImgLoader(ImageView imageView, ImgLoaderAdapter.ScaleType scaleType) {
        super(imageView);
        mScaleType = scaleType;
    }

    @Override
    public void load(Object path) {
        // -1 stands for no drawable, because intoNormalTarget applies only ids greater than zero.
        load(path, -1);
    }

    @Override
    public void load(Object path, int placeHolder) {
        load(path, placeHolder, -1);
    }

    @Override
    public void load(Object path, int placeHolder, int errorHolder) {
        intoNormal(path, placeHolder, errorHolder);
    }

    @Override
    public void loadGif(Object path) {
        loadGif(path, -1);
    }

    @Override
    public void loadGif(Object path, int placeHolder) {
        loadGif(path, placeHolder, -1);
    }

    @Override
    public void loadGif(Object path, int placeHolder, int errorHolder) {
        intoGif(path, placeHolder, errorHolder);
    }

    @Override
    public void loadRoundImg(Object path) {
        // Round type 6 and, through the four-argument overload, radius 15 are passed unchanged to
        // GlideRoundTransform.
        loadRoundImg(path, 6);
    }

    @Override
    public void loadRoundImg(Object path, int roundType) {
        loadRoundImg(path, roundType, -1);
    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder) {
        loadRoundImg(path, roundType, placeHolder, -1);
    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder, int errorHolder) {
        loadRoundImg(path, roundType, placeHolder, errorHolder, 15);
    }

    @Override
    public void loadRoundImg(Object path, int roundType, int placeHolder, int errorHolder, int radius) {
        intoRound(path, roundType, placeHolder, errorHolder, radius);
    }

    @Override
    public void loadCircleImg(Object path) {
        loadCircleImg(path,  -1);
    }

    @Override
    public void loadCircleImg(Object path, int placeHolder) {
        loadCircleImg(path, placeHolder, -1);
    }

    @Override
    public void loadCircleImg(Object path, int placeHolder, int errorHolder) {
        intoCircle(path, placeHolder, errorHolder);
    }

    @Override
    public void loadCustomImg(Object path, BitmapTransformation mTransformation) {
        loadCustomImg(path, -1, mTransformation);
    }

    @Override
    public void loadCustomImg(Object path, int placeHolder, BitmapTransformation mTransformation) {
        loadCustomImg(path, placeHolder, -1, mTransformation);
    }

    @Override
    public void loadCustomImg(Object path, int placeHolder, int errorHolder, BitmapTransformation mTransformation) {
        intoCuntom(path, placeHolder, errorHolder, mTransformation);
    }

    /**
     * The thumbnail request is attached to the main one, so Glide can show thumbnailPath while
     * path loads. Both requests skip the memory and disk caches, so every call fetches both again.
     * Neither path goes through isStorageResource, so local files need their own scheme.
     */
    @Override
    public void loadThumbnail(String path, String thumbnailPath) {
        DrawableRequestBuilder<String> thumbnailReq = Glide.with(getContext())
                .load(thumbnailPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true) ;

        Glide.with(getContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .thumbnail(thumbnailReq)
                .into(getImageView()) ;
    }

    @Override
    public void loadBitmap(String path, int defaultRes) {
        // Uses the String path as given: no file prefix, no mScaleType step and no listener.
        // defaultRes goes straight to placeholder without the greater-than-zero check.
        Glide.with(getContext())
                .load(path)
                .transform(new CenterCrop(getContext()))
                .dontAnimate()
                .dontTransform()
                .placeholder(defaultRes)
                .into(getImageView());
    }

    @Override
    public void loadBitmap(String path) {
        Glide.with(getContext())
                .load(path)
                .transform(new CenterCrop(getContext()))
                .dontAnimate()
                .dontTransform()
                .into(getImageView());
    }

    /**
     * Covariant return keeps the GlideImgLoader type when chaining; a later call replaces any
     * earlier listener.
     */
    @Override
    public GlideImgLoader addListner(ImgLoadListener imgLoadListener) {
        this.imgLoadListener = imgLoadListener;
        return this;
    }

    /**
     * Returns without loading when path is null; otherwise it applies the scale step, then the
     * optional listener, then the drawables and into.
     */
    private void intoNormal(Object path, int placeHolder, int errorHolder){
        DrawableRequestBuilder<Object> builder = getRequestBuilder(path);
        if(builder==null) return;
        if(ImgLoaderAdapter.ScaleType.CENTER_CROP.equals(mScaleType)){
            builder.transform(new CenterCrop(getContext()));
        }else if(ImgLoaderAdapter.ScaleType.FIT_CENTER.equals(mScaleType)){
            builder.transform(new FitCenter(getContext()));
        }
        if (imgLoadListener != null) {
            // onException notifies only a listener that is a SimpleErrorListener. Both callbacks
            // return false, so Glide still does its own handling, such as showing the error
            // drawable.
            builder.listener(new RequestListener<Object, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (imgLoadListener != null && imgLoadListener instanceof SimpleErrorListener) {
                        ((SimpleErrorListener) imgLoadListener).onError();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
        }
        intoNormalTarget(builder, placeHolder, errorHolder);
    }

    private void intoGif(Object path, int placeHolder, int errorHolder){
        GifTypeRequest<Object> builder = getGifRequestBuilder(path);
        if(builder==null) return;
        intoGifTarget(builder, placeHolder, errorHolder);
    }

    private void intoRound(Object path, int roundType, int placeHolder, int errorHolder, int radius){
        DrawableRequestBuilder<Object> builder = getRequestBuilder(path);
        if(builder==null) return;
        // The fit or crop step is listed before the round transform, so it is applied first. With
        // DEFAULT only the round transform runs.
        if(ImgLoaderAdapter.ScaleType.CENTER_CROP.equals(mScaleType)){
            builder.transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), roundType, radius));
        }else if(ImgLoaderAdapter.ScaleType.FIT_CENTER.equals(mScaleType)){
            builder.transform(new FitCenter(getContext()), new GlideRoundTransform(getContext(), roundType, radius));
        }else{
            builder.transform(new GlideRoundTransform(getContext(), roundType, radius));
        }
        intoNormalTarget(builder, placeHolder, errorHolder);
    }

    private void intoCircle(Object path, int placeHolder, int errorHolder){
        DrawableRequestBuilder<Object> builder = getRequestBuilder(path);
        if(builder==null) return;

        if(ImgLoaderAdapter.ScaleType.CENTER_CROP.equals(mScaleType)){
            builder.transform(new CenterCrop(getContext()), new GlideCircleTransform(getContext()));
        }else if(ImgLoaderAdapter.ScaleType.FIT_CENTER.equals(mScaleType)){
            builder.transform(new FitCenter(getContext()), new GlideCircleTransform(getContext()));
        }else{
            builder.transform(new GlideCircleTransform(getContext()));
        }
        intoNormalTarget(builder, placeHolder, errorHolder);
    }

    private void intoCuntom(Object path, int placeHolder, int errorHolder, BitmapTransformation mTransformation){
        DrawableRequestBuilder<Object> builder = getRequestBuilder(path);
        if(builder==null) return;
        if(ImgLoaderAdapter.ScaleType.CENTER_CROP.equals(mScaleType)){
            builder.transform(new CenterCrop(getContext()), mTransformation);
        }else if(ImgLoaderAdapter.ScaleType.FIT_CENTER.equals(mScaleType)){
            builder.transform(new FitCenter(getContext()), mTransformation);
        }else{
            builder.transform(mTransformation);
        }
        intoNormalTarget(builder, placeHolder, errorHolder);
    }


    private DrawableRequestBuilder<Object> getRequestBuilder(Object path){
        if(path == null) return null;
        if(isStorageResource(path)){
            path = FILE+path;
        }
        return Glide.with(getContext())
                .load(path);
    }

    private GifTypeRequest<Object> getGifRequestBuilder(Object path){
        if(path == null) return null;
        if(isStorageResource(path)){
            path = FILE+path;
        }
        return Glide.with(getContext())
                .load(path).asGif();
    }

    private BitmapTypeRequest<Object> getBitmapRequestBuilder(Object path){
        if(path == null) return null;
        if(isStorageResource(path)){
            path = FILE+path;
        }
        return Glide.with(getContext())
                .load(path).asBitmap();
    }

    /**
     * Placeholder and error ids are set only when positive, so 0 or the -1 default leaves none.
     * into then starts the request against the view, if it still exists.
     */
    private void intoNormalTarget(DrawableRequestBuilder<Object> builder, int placeHolder, int errorHolder){
        if(builder == null)return;
        if(placeHolder>0)
            builder.placeholder(placeHolder);
        if(errorHolder>0)
            builder.error(errorHolder);
        builder.into(getImageView());
    }

    private void intoGifTarget(GifRequestBuilder<Object> builder, int placeHolder, int errorHolder){
        if(builder == null)return;
        if(placeHolder>0)
            builder.placeholder(placeHolder);
        if(errorHolder>0)
            builder.error(errorHolder);
        builder.into(getImageView());
    }

    /**
     * Uses contains rather than a prefix test, so any string that has one of the schemes anywhere
     * counts as already qualified. Non-String models always return false.
     */
    private boolean isStorageResource(Object path){
        boolean flag = false;
        if(path instanceof String){
            String uri = (String) path;
            if(!uri.contains(HTTP) && !uri.contains(HTTPS) && !uri.contains(FILE) && !uri.contains("content://")){
                flag = true;
            }
        }
        return flag;
    }



}
