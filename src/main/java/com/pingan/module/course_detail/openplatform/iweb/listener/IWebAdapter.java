package com.pingan.module.course_detail.openplatform.iweb.listener;

import android.content.Intent;

/**
 * 一些固定的生命周期方法
 */
public interface IWebAdapter {


    /**
     * destroy page
     */
    void destroy();

    /**
     * resume page
     */
    void resume();


    /**
     * 处理web页面里<p/>
     * {@link Activity#onActivityResult(int, int, Intent)}
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
