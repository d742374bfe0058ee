/*
 * Holds one inflated list row and the child views looked up in it. The private constructor
 * inflates layoutId into parent without attaching it and stores the holder as the root view's tag.
 * The static get() reads that tag back from a recycled row, reuses the holder when its layout id
 * matches, and otherwise builds a fresh one. getView caches findViewById results by id, and the
 * chained setters return this so calls can be strung together. The image setters hand URLs or file
 * paths to the Universal Image Loader singleton with options chosen per call.
 */
package com.pingan.jar.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 复用的ViewHolder
 *
 * 
 */
public class ViewHolder {

    /**
     * Cache of child views keyed by view id, filled lazily by getView; it lives as long as the
     * holder and its row view.
     */
    private final SparseArray<View> mViews;

    /**
     * Row index last bound, updated by get() when a row is recycled.
     */
    private int mPosition;

    private View mConvertView;

    /**
     * Compared in get() to decide whether a recycled row can serve the requested layout.
     */
    private int mLayoutId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {

        mLayoutId = layoutId;
        mPosition = position;

        mViews = new SparseArray<View>();
        // Passing parent with attachToRoot false applies the parent's layout params from the XML
        // without adding the row, which the AdapterView does itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() finds this holder again from a recycled convertView.
        mConvertView.setTag(this);
    }

    /**
     * @description ViewHolder设置网络图片
     * @param viewId
     * @param imageUrl 图片url
     * @param defauldImgId 默认图片
     * @return
     */
    public ViewHolder setImageByHttpUrl(int viewId, String imageUrl, int defauldImgId) {
        // The same default image shows while loading, on failure and for an empty URL; results are
        // cached in memory and on disk, and EXACTLY_STRETCHED scales the bitmap to the target
        // size, enlarging it if needed.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defauldImgId)
                .showImageOnFail(defauldImgId)
                .showImageForEmptyUri(defauldImgId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Looks the view up directly rather than through the getView cache; the id must name an
        // ImageView.
        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) mConvertView.findViewById(viewId), imageOptions);
        return this;
    }
    /**
     * @description ViewHolder设置网络图片
     * @param viewId
     * @param imageUrl 图片url
     * @param defauldImgId 默认图片
     * @return
     */
    public ViewHolder setImageByHttpUrl(int viewId, String imageUrl, int defauldImgId, BitmapDisplayer bitmapDisplayer) {
        // Same options as the three-argument form, except that the caller chooses how the bitmap
        // is shown.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defauldImgId)
                .showImageOnFail(defauldImgId)
                .showImageForEmptyUri(defauldImgId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(bitmapDisplayer)
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) mConvertView.findViewById(viewId), imageOptions);
        return this;
    }

    public ViewHolder setImageByHttpUrl(int viewId, String imageUrl) {
        // Only caching, EXIF handling and scaling are configured; no loading, failure or empty-URL
        // image is set.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) mConvertView.findViewById(viewId), imageOptions);
        return this;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * Changing it makes a later get() with the old layout id build a new holder instead of reusing
     * this one.
     */
    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

        ViewHolder holder;
        // A null convertView means there is nothing to recycle, so the layout is inflated.
        if (convertView == null) {

            holder = new ViewHolder(context, parent, layoutId, position);
        } else {

            // convertView must have been produced by this class, since its tag is cast to
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
            // A recycled row built from another layout cannot be reused, so a new row is inflated
            // and the recycled view is not returned.
            if (holder.getLayoutId() != layoutId) {

                holder = new ViewHolder(context, parent, layoutId, position);
            }
            // A new holder already got its position in the constructor, so this assignment matters
            // only for a reused one.
            holder.mPosition = position;
        }

        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {

        // A miss calls findViewById once and stores the result, so later calls skip the tree
        // search; a missing id stores null and is searched again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {

            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    /**
     * 设置TextView文本
     *
     * 
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {

        TextView view = getView(viewId);
        // Skipped silently when the id is not in the layout.
        if (view != null) {
            view.setText(text);
        }
        return this;
    }
    
    public ViewHolder replaceView (int viewId, int newViewId) {
        // The id must name a ViewGroup; all of its children are removed before the one new child
        // is added.
        ViewGroup viewGroup = (ViewGroup) getView(viewId);
        viewGroup.removeAllViews();
        // Inflated with no root, so the new layout's own layout_ attributes are ignored and the
        // container's default params apply when it is added.
        View view = View.inflate(mConvertView.getContext(), newViewId, null);
        viewGroup.addView(view);
        return this;
    }
    
    /**
     * 设置TextView文本字体颜色
     * 
     * 
     * @param viewId 待更改颜色itemView id
     * @param textColorId 颜色值
     * @return
     */
    public ViewHolder setTextColor(int viewId, int textColorId) {
        
        // Takes a color value, not a color resource id; the view must exist, as it is not
        // null-checked.
        TextView view = getView(viewId);
        view.setTextColor(textColorId);
        return this;
    }

    /**
     * 设置TextView的背景
     *
     * 
     * @param viewId 待设背景的itemViewId
     * @param drawableId 图片id（R）
     * @return
     */
    public ViewHolder setTextBg(int viewId, int drawableId) {

        // Sets a drawable resource as the background; 0 removes it.
        TextView view = getView(viewId);
        view.setBackgroundResource(drawableId);
        return this;
    }

    /**
     * Takes a color value rather than a resource id.
     */
    public ViewHolder setBackgroundColor(int viewId, int color) {

        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;

    }

    /**
     * 设置 ImageView的图片资源
     *
     * 
     * @param viewId 待设的itemViewId
     * @param drawableId 更换图 R文件对应id
     * @return
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {

        ImageView view = getView(viewId);
        view.setImageResource(drawableId);

        return this;
    }

    /**
     * 设置位图
     *
     * 
     * @param viewId 待设位图的itemViewId
     * @param bm Bitmap 对象
     * @return
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 设置TextView的图片
     *
     * 
     * @param viewId 待设左图的itemViewId
     * @param img 图片 R文件对应id
     * @return
     */
    public ViewHolder setTextViewLeftImage(int viewId, int img) {
        // Places the drawable on the left at its intrinsic size and clears top, right and bottom,
        // since 0 means no drawable there.
        TextView view = getView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
        return this;
    }

    /**
     * 设置ImageView 图片
     *
     * 
     * @param viewId 待设图片itemViewId
     * @param url 图片路径
     * @return
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        System.out.println(ImageDownloader.Scheme.FILE.wrap(url));
        // The path is wrapped with the file scheme so the loader reads local storage; RGB_565 uses
        // two bytes per pixel instead of four, the old image stays until the new one loads, and
        // unlike the HTTP setters this caches in memory only.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url), (ImageView) mConvertView.findViewById(viewId), options);
        return this;
    }

    /**
     * 设置ImageView 图片
     *
     * 
     * @param viewId 待设图片itemViewId
     * @param url 图片路径
     * @param options 相关配置
     * @return
     */
    public ViewHolder setImageByUrl(int viewId, String url, DisplayImageOptions options) {
        System.out.println(ImageDownloader.Scheme.FILE.wrap(url));
        // Null options fall back to the loader's configured default display options.
        if (null == options) {
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url), (ImageView) mConvertView.findViewById(viewId));
        } else {
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url), (ImageView) mConvertView.findViewById(viewId), options);
        }
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
