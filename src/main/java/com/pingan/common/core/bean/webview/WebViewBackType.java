package com.pingan.common.core.bean.webview;

/**
 * web页面的返回按钮类型，关闭键点击行为（isShowClose=true）
 * HOME, // 关闭页面
 * BACKSPACE, // 回到上一个页面
 * DISABLE; // 不可点击
 */
public enum WebViewBackType {
    HOME,
    BACKSPACE,
    DISABLE;
}
