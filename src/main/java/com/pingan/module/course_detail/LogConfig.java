/*
 * Decides whether app logging and media logging are on, and uploads the latest log file. On beta
 * and prd configurations logging is on only within one hour of being opened. The start time is
 * kept both in a static field and in preferences; on other configurations logging is always on.
 * checkSaveLogState opens the window when given "@log", and uploadAndCloseLog closes it and sends
 * the log on an IO thread. updateState passes the current decision to ZNLog and ZNMediaLog.
 */
package com.pingan.module.course_detail;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.log.LogFileHelp;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.storage.file.FileStorage;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.CustomMultipartEntity;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.HttpUtils;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogConfig {
    /**
     * 测试环境
     */

    private static final String BETA = "beta";
    /**
     * 生产环境
     */

    private static final String PRD = "prd";

    /**
     * Start of the one-hour logging window in epoch milliseconds; 0 means not yet loaded or
     * closed.
     */
    private static long OPENT_LOG_TIME = 0L;


    public static void  updateState() {
        // Both loggers receive the same decision from isNeedOpenLog.
        ZNLog.init(isNeedOpenLog());
        ZNMediaLog.open(isNeedOpenLog());
        if(!isNeedOpenLog()) {
        }
    }

    public static boolean checkSaveLogState(Context pCtx, String pState) {
        if (pCtx == null || TextUtils.isEmpty(pState)) {
            return false;
        }

        // Only the command "@log", in any letter case, opens logging; anything else returns false
        // and changes nothing.
        if (!pState.equalsIgnoreCase("@log")) {
            return false;
        }

        // The time is saved to preferences so the window survives a restart.
        OPENT_LOG_TIME = System.currentTimeMillis();
        PreferenceUtils.saveLongVal("com.pingan.common.core.log.LogHelp",OPENT_LOG_TIME);

        // Returns whether logging is now on; on configurations other than beta and prd this is
        // always true.
        return isNeedOpenLog();
    }

    public static boolean isNeedOpenLog() {
        String matchFlag = EnvConfig.getConfigTag();
        if(BETA.equals(matchFlag) || PRD.equals(matchFlag)){
            // Restores the saved start time on demand; a stored 0 stays 0 and is read again on
            // later calls. For example, a window opened at 10:00 gives true until just before
            // 11:00 and false from then on.
            if (OPENT_LOG_TIME == 0){
                OPENT_LOG_TIME = PreferenceUtils.getLongVal("com.pingan.common.core.log.LogHelp",0L);
            }
            // 打开后一小时内有效
            return (System.currentTimeMillis() - OPENT_LOG_TIME) < (60 * 60 * 1000);
        }


        // Any config tag other than beta or prd keeps logging on with no time limit.
        return true;
    }

    public static void uploadAndCloseLog(final OnLogUploadListener uploadListener) {
        // Closes the window, in memory and in preferences, before the upload starts.
        OPENT_LOG_TIME = 0;
        PreferenceUtils.saveLongVal("com.pingan.common.core.log.LogHelp",OPENT_LOG_TIME);

        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> e) {
                // Form fields sent with the file: the session ID, the Android ID and nonGzip set
                // to "1".
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("sid", LoginBusiness.getInstance().getSid()));
                params.add(new BasicNameValuePair("deviceId", DeviceUtils.getAndroidID()));
                params.add(new BasicNameValuePair("nonGzip", "1"));

                String url = "";
                try {
                    // Only the last log file is sent. If that path is not a regular file, no
                    // upload happens and url stays empty.
                    File file = new File(LogFileHelp.getLastFilePath());
                    if (file.isFile()) {
                        url = HttpUtils.uploadFileWithProgress(PAConfig_ZhiNiao.getConfig("SERVER_HOST") + "/learn/app/clientapi/misc/app/log/upload.do", params, "file", file, uploadListener);
                    }
                    // Success is detected by the text "isSuccess":true in the response. Only then
                    // is the whole logcat directory deleted; otherwise url is set to an empty string.
                    if(url != null && url.contains("\"isSuccess\":true")) {//上传成功
                        FileUtils.deleteDir(FileStorage.getLogcatDir());
                    } else {
                        url = "";
                    }
                } catch (Exception e1) {
                    // An exception is only printed; url keeps whatever value it had at that point
                    // and is still emitted.
                    e1.printStackTrace();
                }

                // Emits a single value, which the consumer below receives on the main thread.
                e.onNext(url);
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) {
                // An empty url becomes null, so a listener sees either the server reply or null.
                if(uploadListener != null)
                    uploadListener.onLogUploadComplete(TextUtils.isEmpty(url) ? null : url);
            }
        });
    }

    public static int getVConsoleStatus() {
        // Always 0.
        return 0;
    }

    /**
     * Extends the multipart progress listener, so the same object also receives upload progress.
     */
    public interface OnLogUploadListener extends CustomMultipartEntity.ProgressListener{
        void onLogUploadComplete(String url);
    }
}
