/*
 * Image-load listener that only reports failure, through a no-argument onError.
 */
package com.pingan.common.ui.imgload.listener;

public interface SimpleErrorListener extends ImgLoadListener{
    void onError();
}
