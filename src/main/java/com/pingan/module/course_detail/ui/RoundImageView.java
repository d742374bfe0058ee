/*
 * Draws its drawable as a circle cut to fit the view, with optional stroked rings around it and an
 * optional small badge in the top-right corner. The XML constructors read border thickness, inside
 * colour, padding and badge size once. Each onDraw turns the drawable into a bitmap and works out
 * the circle radius from the view size and the border setup. It then draws the rings, crops the
 * bitmap through getCroppedRoundBitmap and paints the result centred. Last it draws the badge
 * chosen by setLabel.
 */
package com.pingan.module.course_detail.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.module.course_detail.R;

public class RoundImageView extends ImageView {

    /**
     * 无标签
     */
    public static final int LABEL_NULL = 0;
    /**
     * 大师标签
     */
    public static final int LABEL_MASTER = 1;
    /**
     * 体验标签
     */
    public static final int LABEL_EXPERIENCE = 2;

    /**
     * 圆框的宽度
     */
    private int mBorderThickness = 0;
    /**
     * 圆框的默认颜色 - NULL
     */
    private int defaultColor = 0xFF000000;
    /**
     * 外圈颜色
     */
    private int mBorderOutsideColor = defaultColor;
    /**
     * 内圈颜色
     */
    private int mBorderInsideColor = 0;
    /**
     * Size captured on the first draw that has a non-zero width and height, then reused; the
     * circle centre, the radius and the ring positions all come from these cached values rather
     * than the current size.
     */
    private int defaultWidth = 0;
    private	int defaultHeight = 0;

    private int padding = 0;
    private Context mContext;
    //标签
    private int mLabel = LABEL_NULL;
    //标签的宽度
    private int mMarkWidth;
    //标签的高度
    private int mMarkHeight;

    public RoundImageView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Used when inflated from XML and reads the custom attributes; the one-argument constructor
     * skips them and keeps the field initialiser values.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs, context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomAttributes(attrs, context);
    }

    /**
     * 初始化自定义参数
     * @param attrs
     * @param context
     */
    private void setCustomAttributes(AttributeSet attrs, Context context) {
        // Attributes absent from XML fall back to a thickness and padding of 0 and an inside
        // colour of defaultColor, which onDraw treats as no border; the badge defaults to 12dp
        // square, converted to pixels.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.roundedimageview);
        mBorderThickness = a.getDimensionPixelSize(
                R.styleable.roundedimageview_border_thickness, 0);
        mBorderInsideColor = a.getColor(
                R.styleable.roundedimageview_border_inside_color, defaultColor);
        padding = a.getDimensionPixelSize(
                R.styleable.roundedimageview_border_padding, 0);
        //标签宽高
        mMarkWidth = a.getDimensionPixelSize(R.styleable.roundedimageview_mark_width, SizeUtils.dp2pix(context, 12));
        mMarkHeight = a.getDimensionPixelSize(R.styleable.roundedimageview_mark_height, SizeUtils.dp2pix(context, 12));
        // Returns the TypedArray to the shared pool, so every value must be read before this call.
        a.recycle();
    }

    /**
     * Only stores the value and requests no redraw; it shows on the next onDraw. Values other than
     * LABEL_MASTER and LABEL_EXPERIENCE draw no badge.
     */
    public void setLabel(int label) {
        mLabel = label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Nothing is drawn until layout has given the view a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        this.measure(0, 0);
        // Nine-patch drawables are skipped. Any other drawable that is not a BitmapDrawable (a
        // loader's, a transition, a colour or a vector) is first drawn into a bitmap.
        if (drawable.getClass() == NinePatchDrawable.class)
            return;
        Bitmap b = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap()
                : CommonUtil.drawableToBitmap(drawable);
        if (b == null) {
            return;
        }

        // Cached once; see defaultWidth.
        if (defaultWidth == 0) {
            defaultWidth = getWidth();
        }
        if (defaultHeight == 0) {
            defaultHeight = getHeight();
        }

        //绘制空心圆
        int radius = 0;
        // Two rings are drawn only when both colours differ from defaultColor. mBorderOutsideColor
        // is never set from attributes and stays defaultColor, so a view with an inside colour set
        // takes the single-border branch.
        if (mBorderInsideColor != defaultColor && mBorderOutsideColor != defaultColor) {//定义画两个边框，分别为外圆边框和内圆边框
            // Example with a 100x80 view and a 4px border: 80/2 - 8 = 32. The inner ring is
            // centred at 34 and covers 32..36, and the outer ring is centred at 38 and covers
            // 36..40. Both rings fit inside the shorter side, and the image circle ends where the
            // inner ring begins.
            radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - 2 * mBorderThickness;
            // 画内圆
            drawCircleBorder(canvas, radius + mBorderThickness / 2, mBorderInsideColor);
            // 画外圆
            drawCircleBorder(canvas, radius + mBorderThickness + mBorderThickness / 2, mBorderOutsideColor);
        } else if (mBorderInsideColor != defaultColor && mBorderOutsideColor == defaultColor) {// 定义画一个边框
            // Example with a 100x80 view and a 4px border: 40 - 4 = 36. The ring is centred at 38,
            // so its 4px stroke covers 36..40 and touches the image edge.
            radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - mBorderThickness;
            drawCircleBorder(canvas, radius + mBorderThickness / 2, mBorderInsideColor);
        } else if (mBorderInsideColor == defaultColor && mBorderOutsideColor != defaultColor) {
            radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2 - mBorderThickness;
            drawCircleBorder(canvas, radius + mBorderThickness / 2, mBorderOutsideColor);
        } else {
            // With no border the image circle fills the shorter side, radius 40 for a 100x80 view.
            radius = (defaultWidth < defaultHeight ? defaultWidth : defaultHeight) / 2;
        }
        Bitmap roundBitmap = getCroppedRoundBitmap(b, radius);
        try {
            // The top-left corner is chosen so the circle is centred: for 100x80 and radius 36 it
            // is (14, 4). Exceptions from this draw or from the badge are logged, not thrown.
            canvas.drawBitmap(roundBitmap, defaultWidth / 2 - radius, defaultHeight / 2 - radius, null);
            //绘制标签
            drawLabel(canvas, mLabel);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * 获取裁剪后的圆形图片
     *
     */
    public Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
        // Holds the diameter, twice the given radius; the output bitmap is this size on each side.
        int tartgetRadius = radius * 2;
        int scaleWidth = bmp.getWidth();
        int scaleHeight = bmp.getHeight();
        // Centre-crops the longer side to a square: a 300x200 bitmap keeps a 200x200 region
        // starting at x = 50.
        if (scaleHeight > scaleWidth) {
            bmp = Bitmap.createBitmap(bmp, 0, (scaleHeight - scaleWidth) / 2,
                    scaleWidth, scaleWidth);
        } else if (scaleHeight < scaleWidth) {
            bmp = Bitmap.createBitmap(bmp, (scaleWidth - scaleHeight) / 2, 0,
                    scaleHeight, scaleHeight);
        }
        // Scales the square to the diameter, for example 200 down to 72 for radius 36; the step is
        // skipped when the sizes already match.
        if (bmp.getWidth() != tartgetRadius || bmp.getHeight() != tartgetRadius) {
            bmp = Bitmap.createScaledBitmap(bmp, tartgetRadius, tartgetRadius,
                    true);
        }

        // Tries a 32-bit bitmap with alpha first and retries with the smaller RGB_565 format if
        // memory runs out.
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                    Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clears the output to fully transparent before the circular mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        /**
         * 绘制圆形图片
         */
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        // SRC_IN keeps the source bitmap only where the circle just drawn is opaque, so the
        // corners outside the circle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    /**
     * 绘制圆圈
     * @param canvas
     * @param radius
     * @param color
     */
    private void drawCircleBorder(Canvas canvas, int radius, int color) {
        // Strokes a circle centred on the cached view centre. The stroke straddles the given
        // radius by half the thickness on each side, which is why onDraw adds mBorderThickness / 2
        // to place it.
        Paint paint = new Paint();
        /**设置需要抗锯齿*/
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        /**设置画笔风格*/
        paint.setStyle(Paint.Style.STROKE);
        /**设置镂空宽度*/
        paint.setStrokeWidth(mBorderThickness);
        canvas.drawCircle(defaultWidth / 2, defaultHeight / 2, radius, paint);
    }

    /**
     * 绘制标签
     * @param canvas
     * @param label
     */
    private void drawLabel(Canvas canvas, int label) {
        if (label == LABEL_NULL) return;
        Bitmap bitmap = null;
        // The badge resource is decoded again on every draw.
        if (label == LABEL_MASTER) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_uesr_head_label_master);
        } else if (label == LABEL_EXPERIENCE){
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_uesr_head_label_experience);
        }
        if (bitmap == null) return;

        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // Scales each axis separately to the attribute size: a 48x48 image with a 36px mark size
        // gets factors 0.75 and 0.75. A resource with a different aspect ratio is stretched to
        // fit.
        float scaleWidth = (float) mMarkWidth / (float) bWidth; //按标签固定宽度缩放
        float scaleHeight = (float) mMarkHeight / (float) bHeight; //按标签固定高度缩放
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap rBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, true);
        // Pins the badge to the top-right corner using the current width, not the cached
        // defaultWidth.
        canvas.drawBitmap(rBitmap, getWidth() - rBitmap.getWidth(), 0, null);
    }

}
