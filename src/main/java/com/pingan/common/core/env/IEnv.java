/*
 * Contract for one environment's settings: getMap exposes the map, and each put method writes
 * entries into it. EnvConfig.create builds an implementing class by reflection and calls every
 * no-argument method that class itself declares. Adding a put method here needs only an
 * implementation, with no call site to add, but a method inherited from a superclass is not run.
 */
package com.pingan.common.core.env;

import java.util.HashMap;

public interface IEnv {
    /**
     * Must return the same mutable map on every call, because getConfigMap adds shared values
     * through repeated getMap calls and then returns getMap itself.
     */
    public HashMap<String, String> getMap();
    /**
     * Put methods run in an unspecified reflection order, so none should depend on another.
     */
    void putPetEntrance();
    void putAiAssistantSkillCenterUrl();
    void putEnvName();
    void putServerCourseHost();
    void putH5Host();
    void putH5HttpsHost();
    void putMessageHost();
    void putOpenPlatformHost();
    void putServerHost();
    void putServerHostEmploy();
    void putServerHostAnydoor();
    void putEmployPositionDetailUrl();
    void putEmployOfferUrl();
    void putEmployTipPageId();
    void putDiscoveryPageId();
    void putEmployAboutPageId();
    void putEmployCompanyId();
    void putH5EnterPagerUrl();
    void putKanYunKey();
    void putLiveAppId();
    void putLiveBizid();
    void putFaceHelp();
    void putWalletHelp();
    void putPanoramaH5();
    void putBuglyAppId();
    void putBuglyAppKey();
    void putImLvs();
    void putImConnector();
    void putImFile();
    void putImToken();
    void putImKey();
    void putImPbsGroup();
    void putImPbsAb();
    void putMicroExpressionDownloadUrl();
    void putRlBqmmAppid();
    void putRlBqmmAppsecret();
    void putPaliveAppId();
    void putWxShareUrl();
    void putInfoDetail();
    void putNormalQuestionUrl();
    void putTrainingQuestionUrl();

    void putLifeReputationUrl();
    void putLifeStudyUrl();
    void putLaborServiceAgreement();

    void putHealthChanneUrl();
    void putPracticeMissionH5Url();

    void putServerHostLogin();
    void putPaDataKey();
    void putPadataEnable();

    //直播和视频相关配置
    void putLiveShareUrl();
    void putLiveAccountType();
    void putPaliveAccountType();
    void putLiveShareH5Url();

    void putPointMallPre();
    void putHttpsPointMallPre();
    void putIsCleanCache();
    void putLivePkShareUrl();
    void putLiveProtocolH5Url();
    void putLiveDefaultProtocolH5Url();


}
