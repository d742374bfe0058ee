/*
 * No-argument callback taken by IPageRouter methods and IHostHandler.newWindow.
 */
package com.pingan.module.course_detail.openplatform.business;

public interface CallBack {
    void onBack();
}
