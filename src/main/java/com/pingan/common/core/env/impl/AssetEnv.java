/*
 * Builds one environment's configuration table from a properties asset bundled with the app. The
 * constructor loads the whole file into values up front and fails hard if it cannot be read. The
 * put methods then copy single keys from values into map, which getMap hands out. A concrete
 * subclass passes the file's base name and exposes a no-arg method that calls putEveryValue. That
 * method finds the no-arg put methods of IEnv by reflection and runs each, so a key reaches map
 * only once IEnv declares a put method for it and this class implements it.
 */
package com.pingan.common.core.env.impl;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.common.core.env.IEnv;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

/**
 * One environment table: its values are read from assets/env/&lt;name&gt;.properties, which ships
 * with the app, and each put method copies one key from there into the map.
 */
abstract class AssetEnv implements IEnv {
    /**
     * The table handed out by getMap; it starts empty and holds only the keys whose put method has
     * run, so any key read from it before putEveryValue gives null.
     */
    private final HashMap<String, String> map = new HashMap<>();
    /**
     * Every entry of the properties file, loaded once in the constructor; only the keys named by
     * put methods ever reach map.
     */
    private final Properties values = new Properties();

    AssetEnv(String name) {
        // For example, the name "prd" opens env/prd.properties from the app's assets, reached
        // through Utils.getApp().
        String path = "env/" + name + ".properties";
        try (InputStream in = Utils.getApp().getAssets().open(path)) {
            // Reading through a UTF-8 InputStreamReader lets the file hold non-ASCII values as
            // plain text; Properties.load on a bare stream would read ISO-8859-1.
            // Try-with-resources closes the asset stream whether loading succeeds or fails.
            values.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            // A missing or unreadable file becomes an unchecked exception, so constructing the
            // environment fails at once instead of leaving an empty table.
            throw new IllegalStateException("config " + path + " not readable", e);
        }
    }

    @Override
    public HashMap<String, String> getMap() {
        // Returns the map itself, not a copy, so entries a caller adds or removes stay in this
        // environment.
        return map;
    }

    void put(String key) {
        // A key absent from the properties file is still stored, with a null value, since
        // getProperty returns null and HashMap accepts null values; callers then see containsKey
        // true but get null. Calling a put method again just writes the same value.
        map.put(key, values.getProperty(key));
    }

    /**
     * EnvConfig invokes only the no-arg methods an environment class declares itself, so each
     * environment declares one that calls this: it runs every put method of IEnv.
     */
    void putEveryValue() {
        // getMethods on an interface returns its public methods, including those of
        // superinterfaces, in no fixed order, so no put method may depend on another having run
        // first.
        for (Method method : IEnv.class.getMethods()) {
            // The test keeps IEnv's no-arg methods whose names start with put; getMap fails the
            // name test, and any later no-arg IEnv method named put… will be run here too.
            if (method.getName().startsWith("put") && method.getParameterTypes().length == 0) {
                try {
                    // Invoking the interface Method on this dispatches to the override below, as a
                    // normal call would.
                    method.invoke(this);
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside a put method arrives wrapped in
                    // InvocationTargetException, itself a ReflectiveOperationException, so it is
                    // rewrapped here as well; the loop stops at the first failure and leaves map
                    // partly filled.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Each override below copies one EnvConstants key; the method name usually mirrors the key,
     * e.g. putHealthChanneUrl stores KEY_HEALTH_CHANNE_URL.
     */
    @Override
    public void putPetEntrance() {
        put(EnvConstants.KEY_PET_ENTRANCE);
    }

    @Override
    public void putAiAssistantSkillCenterUrl() {
        // Stored under KEY_AI_SKILL_CENTER_H5, whose name does not follow the method's, so trace
        // this value by the constant rather than by the method name.
        put(EnvConstants.KEY_AI_SKILL_CENTER_H5);
    }

    @Override
    public void putEnvName() {
        put(EnvConstants.KEY_ENV_NAME);
    }

    @Override
    public void putServerCourseHost() {
        put(EnvConstants.KEY_SERVER_COURSE_HOST);
    }

    @Override
    public void putH5Host() {
        put(EnvConstants.KEY_H5_HOST);
    }

    @Override
    public void putH5HttpsHost() {
        put(EnvConstants.KEY_H5_HTTPS_HOST);
    }

    @Override
    public void putMessageHost() {
        put(EnvConstants.KEY_MESSAGE_HOST);
    }

    @Override
    public void putOpenPlatformHost() {
        put(EnvConstants.KEY_OPEN_PLATFORM_HOST);
    }

    @Override
    public void putServerHost() {
        put(EnvConstants.KEY_SERVER_HOST);
    }

    @Override
    public void putServerHostEmploy() {
        put(EnvConstants.KEY_SERVER_HOST_EMPLOY);
    }

    @Override
    public void putServerHostAnydoor() {
        put(EnvConstants.KEY_SERVER_HOST_ANYDOOR);
    }

    @Override
    public void putEmployPositionDetailUrl() {
        put(EnvConstants.KEY_EMPLOY_POSITION_DETAIL_URL);
    }

    @Override
    public void putEmployOfferUrl() {
        put(EnvConstants.KEY_EMPLOY_OFFER_URL);
    }

    @Override
    public void putEmployTipPageId() {
        put(EnvConstants.KEY_EMPLOY_TIP_PAGE_ID);
    }

    @Override
    public void putDiscoveryPageId() {
        put(EnvConstants.KEY_DISCOVERY_PAGE_ID);
    }

    @Override
    public void putEmployAboutPageId() {
        put(EnvConstants.KEY_EMPLOY_ABOUT_PAGE_ID);
    }

    @Override
    public void putEmployCompanyId() {
        put(EnvConstants.KEY_EMPLOY_COMPANY_ID);
    }

    @Override
    public void putH5EnterPagerUrl() {
        // The key here is KEY_H5_ENTER_PAGE_URL, worded differently from the method.
        put(EnvConstants.KEY_H5_ENTER_PAGE_URL);
    }

    @Override
    public void putKanYunKey() {
        put(EnvConstants.KEY_KAN_YUN_KEY);
    }

    @Override
    public void putLiveAppId() {
        put(EnvConstants.KEY_LIVE_APP_ID);
    }

    @Override
    public void putLiveBizid() {
        put(EnvConstants.KEY_LIVE_BIZID);
    }

    @Override
    public void putFaceHelp() {
        put(EnvConstants.KEY_FACE_HELP);
    }

    @Override
    public void putWalletHelp() {
        put(EnvConstants.KEY_WALLET_HELP);
    }

    @Override
    public void putPanoramaH5() {
        put(EnvConstants.KEY_PANORAMA_H5);
    }

    @Override
    public void putBuglyAppId() {
        put(EnvConstants.KEY_BUGLY_APP_ID);
    }

    @Override
    public void putBuglyAppKey() {
        put(EnvConstants.KEY_BUGLY_APP_KEY);
    }

    @Override
    public void putImLvs() {
        put(EnvConstants.KEY_IM_LVS);
    }

    @Override
    public void putImConnector() {
        put(EnvConstants.KEY_IM_CONNECTOR);
    }

    @Override
    public void putImFile() {
        put(EnvConstants.KEY_IM_FILE);
    }

    @Override
    public void putImToken() {
        put(EnvConstants.KEY_IM_TOKEN);
    }

    @Override
    public void putImKey() {
        put(EnvConstants.KEY_IM_KEY);
    }

    @Override
    public void putImPbsGroup() {
        put(EnvConstants.KEY_IM_PBS_GROUP);
    }

    @Override
    public void putImPbsAb() {
        put(EnvConstants.KEY_IM_PBS_AB);
    }

    @Override
    public void putMicroExpressionDownloadUrl() {
        put(EnvConstants.KEY_MICRO_EXPRESSION_DOWNLOAD_URL);
    }

    @Override
    public void putRlBqmmAppid() {
        put(EnvConstants.KEY_RL_BQMM_APPID);
    }

    @Override
    public void putRlBqmmAppsecret() {
        put(EnvConstants.KEY_RL_BQMM_APPSECRET);
    }

    @Override
    public void putPaliveAppId() {
        put(EnvConstants.KEY_PALIVE_APP_ID);
    }

    @Override
    public void putWxShareUrl() {
        put(EnvConstants.KEY_WX_SHARE_URL);
    }

    @Override
    public void putInfoDetail() {
        put(EnvConstants.KEY_INFO_DETAIL);
    }

    @Override
    public void putNormalQuestionUrl() {
        put(EnvConstants.KEY_NORMAL_QUESTION_URL);
    }

    @Override
    public void putTrainingQuestionUrl() {
        put(EnvConstants.KEY_TRAINING_QUESTION_URL);
    }

    @Override
    public void putLifeReputationUrl() {
        put(EnvConstants.KEY_LIFE_REPUTATION_URL);
    }

    @Override
    public void putLifeStudyUrl() {
        put(EnvConstants.KEY_LIFE_STUDY_URL);
    }

    @Override
    public void putLaborServiceAgreement() {
        put(EnvConstants.KEY_LABOR_SERVICE_AGREEMENT);
    }

    @Override
    public void putHealthChanneUrl() {
        put(EnvConstants.KEY_HEALTH_CHANNE_URL);
    }

    @Override
    public void putPracticeMissionH5Url() {
        // Stores KEY_PRACTICE_MISSION_H5, a key that does not end in URL like the method name
        // does.
        put(EnvConstants.KEY_PRACTICE_MISSION_H5);
    }

    @Override
    public void putServerHostLogin() {
        put(EnvConstants.KEY_SERVER_HOST_LOGIN);
    }

    @Override
    public void putPaDataKey() {
        put(EnvConstants.KEY_PA_DATA_KEY);
    }

    @Override
    public void putPadataEnable() {
        put(EnvConstants.KEY_PADATA_ENABLE);
    }

    @Override
    public void putLiveShareUrl() {
        put(EnvConstants.KEY_LIVE_SHARE_URL);
    }

    @Override
    public void putLiveAccountType() {
        put(EnvConstants.KEY_LIVE_ACCOUNT_TYPE);
    }

    @Override
    public void putPaliveAccountType() {
        put(EnvConstants.KEY_PALIVE_ACCOUNT_TYPE);
    }

    @Override
    public void putLiveShareH5Url() {
        put(EnvConstants.KEY_LIVE_SHARE_H5_URL);
    }

    @Override
    public void putPointMallPre() {
        put(EnvConstants.KEY_POINT_MALl_PRE);
    }

    @Override
    public void putHttpsPointMallPre() {
        put(EnvConstants.KEY_HTTPS_POINT_MALl_PRE);
    }

    @Override
    public void putIsCleanCache() {
        put(EnvConstants.KEY_IS_CLEAN_CACHE);
    }

    @Override
    public void putLivePkShareUrl() {
        put(EnvConstants.KEY_LIVE_PK_SHARE_URL);
    }

    @Override
    public void putLiveProtocolH5Url() {
        put(EnvConstants.KEY_LIVE_PROTOCOL_H5_URL);
    }

    /**
     * Like every put here, calling it alone refreshes only this one entry and leaves the rest of
     * map as it is.
     */
    @Override
    public void putLiveDefaultProtocolH5Url() {
        put(EnvConstants.KEY_LIVE_DEFAULT_PROTOCOL_H5_URL);
    }
}
