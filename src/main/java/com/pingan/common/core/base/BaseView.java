/*
 * Interface for a view that can show and hide a waiting indicator.
 */
package com.pingan.common.core.base;

public interface BaseView {

    void addWaiting();

    void cancelWaiting();


}
