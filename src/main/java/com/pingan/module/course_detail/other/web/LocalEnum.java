package com.pingan.module.course_detail.other.web;

/**
 * Only constants are declared here. ordinal() follows declaration order, so inserting or
 * reordering constants changes the ordinal of every later one.
 */
public enum  LocalEnum {

    /**
     * valueOf is case-sensitive, so this lowercase name must be looked up exactly as written.
     */
    updateToast,
    /**
     * 课程端内打开h5的状态存储
     */
    //课程
    COURSE,
    //新闻
    NEWS,
    //开课提醒
    HOME_INFO,
    //资讯详情
    INFO_DETAIL,
    OLD_HOME_SECOND,
    //帖子详情
    DISCUSSION_DETAIL,

    //专题切换到直播列表
    OLD_HOME_SPECIAL,
    //排行榜的跳转
    RANK,

    //云学堂
    TV,

    //游戏
     GAME,
    //商品页
    GOODS,
    //分类accessBranch
    CLASSY,
    //新证书
    COURSE_SUBJECT,
    //积分详情
    INTG_INFO,

    //H5
    H5,


    //===============直播的class学习端改造分类=================
    //直播2.0跳转分类标签
    COURSE_CLASSY,
    //直播列表（废弃学习端）
    LIVE_LIST_TYPE,
    //直播间
    LIVE_ROOM,
    //回放间
    BACK_ROOM,
    //banner点击直播间
    LIVE_ROOM_FORM_BANNER,
    //banner点击直播间-回放间
    BACK_ROOM_FORM_BANNER,

    ZN_OPEN_PLATFORM,

    EXAM_DETAIL_NEW,

    EXAM_DETAIL,

    STORE,

    LIFE_LIVE_FINANCIAL,
    /**
     * 以下为云学堂商城活动中心页面跳转枚举
     */

    BOSS_EXAM,             //入职考试
    RESOURCE_SELECTOR,     //营销资源选品
    STUDY_PANORAMA,        //学习全景
    STUDY_PANORAMA_FOR_MAP,//从学习地图跳转到学习全景

    EBOOK_CLASSIFY_LAB,//电子书分类标签进入

    TRAIN_SIGN_UP,				//开放注册
    TRAIN_HOT_RECOMMEND,		//热门推荐
    TRAIN_COURSE_INTRODUCE,		//培训导航课程介绍
    TRAIN_COURSE_DETAIL,		//培训课程首页帖子
    TRAIN_COURSE_CONTRIBUTION,  //培训课程首页贡献榜
    COURSE_TOPIC_NEW,
    COURSE_CLASSIFY_ITEM,			  //课程标签点击
    TEAM_LEARN_PROGRESS,              //组队学习，议题进展
    TEAM_LEARN_PUSH,                 //排行榜随机推送消息
    TEAM_LEARN_DATA,                 //积分数据获取
    NEW_QUESTION_DETAIL,             //旧贴跳新贴
    TRAIN_BACK,						 //返回原生页面
    HARVARD_CAMP,                   //哈佛报名
    MINE_STUDY_TASK,				//我的学习任务
    MINE_COURSE,					//我的课程
    MINE_E_BOOK,					//我的电子书
    MINE_EXAM,					    //我的考试
    MINE_TRAINING,                  //培训认证
    MINE_PRACTICE,                  //开课提醒
    MINE_QUESTION,                  //我的试题
    MINE_SPECIAL_TOPIC,             //我的专题
    STUDY_MAP,                    //学习地图
    MINE_FAVORITE,                  //我的收藏
    MINE_SUBSCRIPTION,              //我的订阅
    MINE_FOOTPRINT,                 //我的足迹
    MINE_STUDY_NOTE,                //学习笔记
    MINE_LEARN_FILE,                //我的文件
    SHOP,                //商城
    MINE_STUDY_CARD,                //学习卡
    MINE_DOWNLOAD,                  //我的下载
    MINE_TOPIC,                     //我的论坛
    SECURITY_CENTER,                //安全中心
    MINE_INFO,                      //个人信息
    MINE_SETTING,                   //系统设置
    MINE_MESSAGE,                   //消息中心
    MINE_SCORE,                     //我的成绩
    MINE_GRADE,                     //我的等级
    MINE_MEDAL,                     //我的勋章
    WALLET,                         //钱包
    WALLET_TRANSACTION_RECORD_FOR_ZHI_DIAN,  //智点交易记录
    WALLETL_RECHARGE,                        //充值
    MINE_COUPON,                             //我的优惠券
    MINE_BOUGHT,                            //我已购买

    MAKE_COURSE,                             //我主播的课程
    MAKE_COURSE_VIDEO,                       //点播
    MAKE_COURSE_RECORD,                      //录播
    MINE_LIVE,                               //我上的直播
    MINE_TEACH,                              //我教的课程
    TRAINING_CLASS,                          //培训班
    AI_PRACTICE_ROBOT,                       //ai练习助手
    AI_PRACTICE_MISSION,                     //ai考试任务
    STUDY_MAP_DETAIL,                        //学习路线详情
    ZN_SMALL_VIDEO_REVIEW,                   //学习管理小视频
    CHANNEL_PAGE,                             //渠道页面
    /**
     * New constants go after this one to keep existing ordinals unchanged.
     */
    CASE_CLASSIFY //分类列表
}
