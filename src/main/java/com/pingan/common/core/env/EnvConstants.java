/*
 * Names the string keys of EnvConfig's settings map, read back through EnvConfig.getConfig. A few
 * keys are written by EnvConfig.getConfigMap for every environment; the rest can only come from
 * the selected IEnv class. Each constant's value is the exact map key, so changing a string breaks
 * lookups of values stored under it, while renaming a field does not.
 */
package com.pingan.common.core.env;

/**
 * The CONFIG_TAG key that init writes has no constant here and is read by its literal.
 */
public class EnvConstants {

    /**
     * Its value equals the literal "RESOURCE" that getConfigMap writes as "android", so the two
     * must stay in step.
     */
    public static final String KEY_RESOURCE = "RESOURCE";

    /**
     * No shared default exists for this key; if the selected environment class does not write it,
     * getConfig returns null.
     */
    public static final String KEY_ENV_NAME = "ENV_NAME";
    //#H5请求的服务器地址
    public static final String KEY_H5_HTTPS_HOST = "H5_HTTPS_HOST";
    public static final String KEY_H5_HOST = "H5_HOST";
    /**
     * Equals the "H5_DIR" literal that getConfigMap sets to "net" in every environment.
     */
    public static final String KEY_H5_DIR = "H5_DIR";

    //#接口请求服务器地址
    public static final String KEY_MESSAGE_HOST = "MESSAGE_HOST";
    public static final String KEY_OPEN_PLATFORM_HOST = "OPEN_PLATFORM_HOST";
    public static final String KEY_SERVER_HOST = "SERVER_HOST";
    public static final String KEY_SERVER_HOST_LOGIN = "SERVER_HOST_LOGIN";
    public static final String KEY_SERVER_COURSE_HOST = "SERVER_COURSE_HOST";
    public static final String KEY_SERVER_HOST_ANYDOOR = "SERVER_HOST_ANYDOOR";
    //ai-招聘
    public static final String KEY_SERVER_HOST_EMPLOY = "SERVER_HOST_EMPLOY";
    //#岗位详情
    public static final String KEY_EMPLOY_POSITION_DETAIL_URL =
            "EMPLOY_POSITION_DETAIL_URL";
    //#offer页面
    public static final String KEY_EMPLOY_OFFER_URL = "EMPLOY_OFFER_URL";
    public static final String KEY_EMPLOY_TIP_PAGE_ID = "EMPLOY_TIP_PAGE_ID";
    //#关于
    public static final String KEY_EMPLOY_ABOUT_PAGE_ID = "EMPLOY_ABOUT_PAGE_ID";
    //#公司的IM id
    public static final String KEY_EMPLOY_COMPANY_ID = "EMPLOY_COMPANY_ID";  //companyId
    //H5入口页面
    public static final String KEY_H5_ENTER_PAGE_URL = "H5_ENTER_PAGE_URL";
    public static final String KEY_AI_SKILL_CENTER_H5 = "AI_SKILL_CENTER_H5";
    public static final String KEY_WX_SHARE_URL = "WX_SHARE_URL";
    /**
     * Filled from the APP_CHANNEL meta-data entry in every environment, and null when that entry
     * is missing.
     */
    public static final String KEY_CHANNEL = "CHANNEL";

    /**
     * getConfigMap sets this to "true" after the environment class runs, so any value that class
     * gives is replaced.
     */
    public static final String KEY_ENCRYPT_FLAG = "ENCRYPT_FLAG";
    //#加解密
    public static final String KEY_PA_DATA_KEY = "PA_DATA_KEY";
    //#智鸟UA
    public static final String KEY_USER_AGENT = "USER_AGENT";
    /**
     * Always "100", written by getConfigMap.
     */
    public static final String KEY_HTML_RESOURCE_VER = "HTML_RESOURCE_VER";

    public static final String KEY_PADATA_ENABLE = "PADATA_ENABLE";
    /**
     * The value keeps its mixed case, "Plugin_DEBUG"; getConfigMap sets it to "true" for every
     * environment.
     */
    public static final String KEY_PLUGIN_DEBUG = "Plugin_DEBUG";
    /**
     * getConfigMap sets this to "1" for every environment.
     */
    public static final String KEY_LOG_CRASH = "LOG_CRASH";

    public static final String KEY_KAN_YUN_KEY = "KAN_YUN_KEY";
    public static final String KEY_LIVE_APP_ID = "LIVE_APP_ID";
    public static final String KEY_LIVE_BIZID = "LIVE_BIZID";
    public static final String KEY_PALIVE_APP_ID = "PALIVE_APP_ID";
    public static final String KEY_BUGLY_APP_ID = "BUGLY_APP_ID";
    public static final String KEY_BUGLY_APP_KEY = "BUGLY_APP_KEY";

    //IM
    public static final String KEY_IM_KEY = "IM_KEY";
    public static final String KEY_IM_TOKEN = "IM_TOKEN";
    public static final String KEY_IM_CONNECTOR = "IM_CONNECTOR";
    public static final String KEY_IM_FILE = "IM_FILE";
    public static final String KEY_IM_LVS = "IM_LVS";
    //       照片上传pbs group
    public static final String KEY_IM_PBS_GROUP = "IM_PBS_GROUP";
    public static final String KEY_IM_PBS_AB = "IM_PBS_AB";

    public static final String KEY_LIVE_ACCOUNT_TYPE = "LIVE_ACCOUNT_TYPE";
    public static final String KEY_LIVE_SHARE_URL = "LIVE_SHARE_URL";
    public static final String KEY_PALIVE_ACCOUNT_TYPE = "PALIVE_ACCOUNT_TYPE";
    public static final String KEY_LIVE_SHARE_H5_URL = "LIVE_SHARE_H5_URL";
    public static final String KEY_RL_BQMM_APPID = "RL_BQMM_APPID";
    public static final String KEY_RL_BQMM_APPSECRET =
            "RL_BQMM_APPSECRET";
    public static final String KEY_LIVE_PK_SHARE_URL = "LIVE_PK_SHARE_URL";

    public static final String KEY_LIVE_PROTOCOL_H5_URL = "LIVE_PROTOCOL_H5_URL";
    public static final String KEY_LIVE_DEFAULT_PROTOCOL_H5_URL =
            "LIVE_DEFAULT_PROTOCOL_H5_URL";
    /**
     * Map lookups are case-sensitive, so lowercase keys such as this one, point_mall_pre,
     * panorama_h5 and key_pet_entrance must be written in exactly this form by whatever fills
     * them.
     */
    public static final String KEY_HTTPS_POINT_MALl_PRE = "https_point_mall_pre";
    public static final String KEY_IS_CLEAN_CACHE = "IS_CLEAN_CACHE";

    //常见问题
    public static final String KEY_NORMAL_QUESTION_URL = "NORMAL_QUESTION_URL";
    //培训
    public static final String KEY_TRAINING_QUESTION_URL = "TRAINING_QUESTION_URL";

    public static final String KEY_HEALTH_CHANNE_URL = "HEALTH_CHANNE_URL";

    //宠物入口
    public static final String KEY_PET_ENTRANCE = "key_pet_entrance";
    public static final String KEY_PRACTICE_MISSION_H5 = "PRACTICE_MISSION_H5";
    public static final String KEY_FACE_HELP = "FACE_HELP";
    public static final String KEY_WALLET_HELP = "WALLET_HELP";
    public static final String KEY_PANORAMA_H5 = "panorama_h5";
    //表情下载地址
    public static final String KEY_MICRO_EXPRESSION_DOWNLOAD_URL = "MICRO_EXPRESSION_DOWNLOAD_URL";
    public static final String KEY_DISCOVERY_PAGE_ID = "DISCOVERY_PAGE_ID";
    public static final String KEY_INFO_DETAIL = "INFO_DETAIL";

    public static final String KEY_POINT_MALl_PRE = "point_mall_pre";

    public static final String KEY_LIFE_REPUTATION_URL = "LIFE_REPUTATION_URL";//信誉值
    public static final String KEY_LIFE_STUDY_URL ="LIFE_STUDY_URL"; //工作学习

    public static final String KEY_LABOR_SERVICE_AGREEMENT = "LABOR_SERVICE_AGREEMENT";


}
