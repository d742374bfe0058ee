/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur and returns that same bitmap
 * object.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图片背景工具类
 */

public class ImageUtils {

    /**
     * 使用RenderScript模糊图片, 结果写回原图
     */
    public static Bitmap rsBlur(Context context, Bitmap bmp, int radius) {
        Bitmap outputBitmap = bmp;
        try {
            // Below API 17 nothing is done, and the bitmap comes back unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                RenderScript rs = RenderScript.create(context);
                //Create allocation from Bitmap
                //分配内存
                Allocation input = Allocation.createFromBitmap(rs, bmp);
                // The output allocation has the input's type, and so the same size and format,
                // which lets copyTo write the result straight back into bmp.
                Allocation output = Allocation.createTyped(rs, input.getType());
                //Create script
                //创建具体操作的对象脚本
                ScriptIntrinsicBlur rsObject = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                //Set blur radius (maximum 25.0)
                //设置模糊程度
                rsObject.setInput(input);
                // The intrinsic accepts radii above 0 up to 25. Other values throw, and the catch
                // below swallows the exception, leaving bmp unblurred.
                rsObject.setRadius(radius);

                //Start the ScriptInstricBlut
                //调用最终运算方法
                rsObject.forEach(output);
                //Copy script result into bitmap
                //将结果拷贝到输出图像
                output.copyTo(bmp);
                rs.destroy();
            }
        } catch (Exception e) {
        }
        // outputBitmap is the same object as bmp. After any exception, the caller gets the input
        // back without the blur.
        return outputBitmap;
    }

}
