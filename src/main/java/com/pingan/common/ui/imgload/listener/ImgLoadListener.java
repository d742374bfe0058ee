/*
 * Marker interface with no methods, serving as the common type for image-load listeners.
 */
package com.pingan.common.ui.imgload.listener;

public interface ImgLoadListener {
}
