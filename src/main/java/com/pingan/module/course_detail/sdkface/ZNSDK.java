/*
 * Entry point the host app uses to start the SDK, attach a user and switch environments. A single
 * lazily created instance holds the context, a one-time init flag and an optional nickname.
 * initSDK comes first: it sets up logging, request config, HTTP, downloading, HTTPS, error
 * handling and image loading, and it stores the context that attachUser and setEnvironment later
 * use. attachUser then stores the session in the account component and CoreConfig and issues the
 * profile fetch and auth requests.
 */
package com.pingan.module.course_detail.sdkface;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.common.core.download.ZnDownloader;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.component.AccountComponent;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.component.data.account.LoginInfo;
import com.pingan.component.data.account.UserInfo;
import com.pingan.jar.utils.http.HttpsInit;
import com.pingan.jar.utils.log.LogRecordService;
import com.pingan.module.course_detail.controller.AuthController;

public class ZNSDK {

    private static final String TAG = "ZNSDK";

    private static final String ZN_SDK_VERSION = "2.0.0";

    private Context context;

    private String nickName;
    /**
     * Set once by initSDK and never cleared, so only the first call does the setup.
     */
    private boolean isInited = false;

    private ZNSDK() {}

    /**
     * Holder idiom: SDKHolder is loaded and the instance built on the first call, and JVM class
     * initialization makes that creation happen once.
     */
    public static ZNSDK getInstance() {
        return SDKHolder.instance;
    }

    /**
     * SDK初始化
     */
    public void initSDK(Context context) {
        ZNLog.e(TAG, "initSDK" + isInited + context);
        if (isInited) {
            return;
        }
        isInited = true;
        this.context = context;
        // EnvConfig is initialized with the application context before ZNLog reads its debug flag,
        // and CoreConfig receives the app id, version and key from ZNComponent before HttpCore is
        // initialized.
        EnvConfig.init(Utils.getApp());
        ZNLog.init(EnvConfig.isDebug());
        String clientLoginAppVersion = Components.find(ZNComponent.class).getZnRequestAppVersion();
        CoreConfig.init(Components.find(ZNComponent.class).getZnRequestAppId()
                , clientLoginAppVersion
                , Components.find(ZNComponent.class).getZnRequestAppKey());
        HttpCore.getInstance().initialize(Utils.getApp());
        ZnDownloader.getInstance().init(Utils.getApp(), EnvConfig.isDebug());
        HttpsInit.getInstance().init();
        ZNApiExecutor.init(ZNApiErrorHandler.sErrorConsumer);

        // An ImageLoader that the host app already set up keeps its configuration; otherwise a
        // default one is built from the given context.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * 用户登录
     */
    public void attachUser(SDKUserInfo userInfo) {
        ZNLog.e(TAG, "attachUser" + userInfo);
        // Both sid and umid must be non-empty; the toast uses the context stored by initSDK.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getSid()) || TextUtils.isEmpty(userInfo.getUmid())) {
            ToastN.show(context, "umid或sid不能为空", Toast.LENGTH_SHORT);
            return;
        }

        LogRecordService.startService();
        if (userInfo != null) {
            // Fresh LoginInfo and UserInfo objects replace whatever the account component held.
            // Each value goes through "" + value, so a null becomes the text "null"; for example,
            // an emplId set with setEmplId(null) arrives as "null".
            LoginInfo loginInfo = new LoginInfo();
            UserInfo mUserInfo = new UserInfo();
            loginInfo.setSid("" + userInfo.getSid());
            loginInfo.setUmid("" + userInfo.getUmid());
            loginInfo.setEmplId("" + userInfo.getEmplId());
            // A nickname set earlier through setNickName wins over the user name the host passed.
            mUserInfo.setUserName(!TextUtils.isEmpty(nickName) ? nickName : "" + userInfo.getUserName());
            mUserInfo.setUserPhoto("" + userInfo.getUserPhoto());
            loginInfo.setCompanyId("" + userInfo.getCompanyId());
            loginInfo.setBoundCompanyId("" + userInfo.getBoundCompanyId());
            loginInfo.setBoundCompanyName("" + userInfo.getBoundCompanyName());
            mUserInfo.setTel("" + userInfo.getTel());
            mUserInfo.setBoundMobile("" + userInfo.getBoundMobile());
            Components.find(AccountComponent.class).setUserInfo(mUserInfo);
            Components.find(AccountComponent.class).setLoginInfo(loginInfo);
            // The session ids go into CoreConfig before the profile fetch and the auth request are
            // issued.
            CoreConfig.setSid(userInfo.getSid());
            CoreConfig.setUmId(userInfo.getUmid());
            fetchUserDetail(userInfo.getUmid());
            fetchEmplId();
            AuthController.getInstance().requestAuth();
        }
    }

    private void fetchEmplId() {
    }

    /**
     * Runs asynchronously. On a successful reply, the server user name is applied only when no
     * nickname is set and the image only when it is non-empty, both onto the UserInfo stored by
     * attachUser. Failures are only logged.
     */
    private void fetchUserDetail(String umid) {
        ZNLog.e(TAG, "fetchUserDetailInfo");
        ZNApiExecutor.globalExecute(new GetPersonDetailInfoApi(umid).build(), new ZNApiSubscriber<GenericResp<GetPersonDetailInfoApi.Info>>() {
            @Override
            public void onNext(GenericResp<GetPersonDetailInfoApi.Info> resp) {
                if (resp != null && resp.isSuccess()) {
                    ZNLog.e(TAG, "fetchUserDetailInfo suc");
                    String userName = resp.getBody().getUserName();
                    String userImg = resp.getBody().getUserImg();
                    if(TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userName)) Components.find(AccountComponent.class).getUserInfo().setUserName(userName);
                    if(!TextUtils.isEmpty(userImg)) Components.find(AccountComponent.class).getUserInfo().setUserPhoto(userImg);
                } else {
                    ZNLog.e(TAG, "fetchUserDetailInfo Fail");
                }
            }

            @Override
            public void onError(Throwable t) {
                ZNLog.e(TAG, "fetchUserDetailInfo fail" + t.getMessage());
            }
        });
    }

    /**
     * 切换环境
     */
    public void setEnvironment(String mode) {
        ZNLog.e(TAG, "setEnvironment" + mode);
        // Uses the context from initSDK, then re-reads the debug flag so logging follows the newly
        // selected config.
        EnvConfig.switchConfigTag(this.context, mode);
        ZNLog.init(EnvConfig.isDebug());
    }


    public String getVersion() {
        ZNLog.e(TAG, "getVersion");
        return ZN_SDK_VERSION;
    }


    /**
     * 设置昵称
     */
    public void setNickName(String nickName) {
        ZNLog.e(TAG, "setNickName" + nickName);
        // Stored so that later attachUser calls and profile replies keep it. An empty or null
        // value clears that preference without changing the name already set.
        this.nickName = nickName;
        if(!TextUtils.isEmpty(nickName)) Components.find(AccountComponent.class).getUserInfo().setUserName(nickName);
    }

    /**
     * 用户退出登录
     */
    public void logout() {
        ZNLog.e(TAG, "logout");
        // Stops the log service that attachUser started; account data and the CoreConfig ids are
        // left as they are.
        LogRecordService.stopService();
    }


    private static class SDKHolder {
        private final static ZNSDK instance = new ZNSDK();
    }


    public Context getContext() {
        return context;
    }
}
