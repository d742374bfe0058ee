/*
 * Runs the DCloud WebAppActivity and always reports stream-app mode as off.
 */
package com.ZalviNia;

import io.dcloud.WebAppActivity;

public class ZalviNiaEntryActivity extends WebAppActivity {
    /**
     * 判断当前应用是否以流应用模式启动
     * 应用中如需要区分不同的应用启动模式，可根据此函数的返回值判断即可
     * @return true表示流应用模式；false表示原生应用模式
     */
    @Override
    public boolean isStreamAppMode(){
        return false;
    }

}
