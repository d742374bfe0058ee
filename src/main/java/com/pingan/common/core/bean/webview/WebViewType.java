package com.pingan.common.core.bean.webview;

/**
 * WEB页面的特殊链接类型，设置类型可自动获取这个链接的动态参数
 */
public enum WebViewType {
    /**
     * Several constants carry no comment; their meaning comes only from the code that switches on
     * them.
     */
    INFO, //详情
    LEVEL, //战力评估
    SCAN, //扫脸
    EXAM,//AI模拟面试详情
    EXAM_TRAINING,//AI模拟面试列表
    PUBLIC_EXAM,//公考
    EXAM_RESULT,
    REGISTER, //自主分销注册页面
    HEALTH, //蛋生旅程
    GAME,//AI筛街机“我的预约”
    NEW_QUESTION, //真题集锦
    WLT_WALLET, //钱包
    TEST_16PF, //16pf 测评
    TEST_IQ,//iq 测评
    TEST_IT,//it 技能 测评
    OFFER,
    LIFE_SHOP,//生活商城
    LUCKY_TURNTABLE, //幸运转盘
    PET,
    SPRING_ACTIVIE,
    WEB_BACK, //web页面返回
    NORMAL, //通用  帮助中心
	PANORAMA_MAP,//全景图
    STUDY_MAP,
    WORDDRAFT,// 云笔记
    AI_SKILL_CENTER//职多多AI技能中心
}
