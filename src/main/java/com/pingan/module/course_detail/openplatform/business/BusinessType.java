package com.pingan.module.course_detail.openplatform.business;

/**
 * 说明：业务类型的标识，适用于宿主去实现扩展业务
 */
public enum BusinessType {
    // 提供组件能力，比如browser, webview
    COMPONENT,
    // 需要把宿主处理的web event扔给宿主
    HOST_HANDLER,
    // 与Notification相关
    NOTIFICATION,
    // 与扫描二维码相关
    QRCODE,
    // 与导航条目相关
    NAVIGATION,
    // 与分享相关
    SHARE,
    // 其他业务相关
    BUSINESS,
    // 路由跳转
    PAGE_ROUTER,
    // 与定位相关
    LOCATION,
    // 与录音，播放音频相关
    AUDIO,
    // sdk课程注册信息
    SDKCOURSE,

    /**
     * The lone semicolon ends the constant list, so a new type can be added above it without
     * editing this line.
     */
    ;
}
