/*
 * Receives the results that the DingTalk share SDK sends back to this app. onCreate builds the
 * share API for the app id held by ZalviNiaWebAppActivity and hands it the launching intent, with
 * this activity as the event handler. onResp turns the response's error code into an OK or ERROR
 * result for DingdingPlugin.CallBack2JS and then closes the activity. A successful auth response
 * passes its code on; every other case passes a fixed message.
 */
package com.ZalviNia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ZalviNia.H5PlusPlugin.DingdingPlugin;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

import io.dcloud.common.util.JSUtil;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {
    public static final String TAG = "DDShareActivity";
    /**
     * Set only in onCreate, and stays null if the factory call throws.
     */
    private IDDShareApi mIDDShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("lzc", "onCreate==========>" );
        try{
            // The API is bound to the app id currently held by ZalviNiaWebAppActivity, so that id
            // must be set before this activity starts. If creation throws, mIDDShareApi stays
            // null.
            mIDDShareApi = DDShareApiFactory.createDDShareApi(this, ZalviNiaWebAppActivity.CURRENT_USING_APP_ID,
                false);
            // Hands the SDK message carried by the launching intent to this handler, which means
            // onReq or onResp.
            mIDDShareApi.handleIntent(getIntent(), this);
        }catch (Exception e){
            // On failure the error is only logged, no result is sent to JS, and the activity is
            // not finished here.
            e.printStackTrace();
            Log.d("lzc", "e===========>"+e.toString() );

        }

    }
    @Override
    public void onReq(BaseReq req) {

        // Incoming requests are only logged, and the activity is not finished on this path.
        Log.d("lzc", "onReq=============>" );
    }
    //请求回调
    @Override
    public void onResp(BaseResp resp) {
        // The switches below read 0 as success and -2 as a user cancel; any other code counts as a
        // failure.
        int errorCode = resp.mErrCode;
        Log.d("lzc", "errorCode==========>" +errorCode);
        Log.d("lzc", "errMsg==========>" +resp.mErrStr);
        // 100: auth response type
        if (resp.getType() == 100 && resp instanceof SendAuth.Resp) {
            // The instanceof check above guards this cast.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;

            switch (errorCode) {

                case 0:
                    // The auth code is the OK payload sent to JS.
                    DingdingPlugin.CallBack2JS(JSUtil.OK, authResp.code);
                    break;
                case -2:
                    DingdingPlugin.CallBack2JS(JSUtil.ERROR, "授权取消");
                    break;
                default:
                    // Any other code, for example -1, is reported as an auth failure.
                    DingdingPlugin.CallBack2JS(JSUtil.ERROR, "授权失败");
                    break;
            }

        }
        else{
            // Every response that is not a SendAuth.Resp of type 100 is handled as a share result.
            switch (errorCode) {

                case 0:
                    DingdingPlugin.CallBack2JS(JSUtil.OK, "分享成功");
                    break;
                case -2:
                    DingdingPlugin.CallBack2JS(JSUtil.ERROR, "分享取消");
                    break;
                default:
                    DingdingPlugin.CallBack2JS(JSUtil.ERROR, "分享失败");
                    break;
            }
        }
        // The activity closes only after the JS callback has been made.
        this.finish();


    }
    protected void startMainActivity() {
        final Intent intent = new Intent();
        // NEW_TASK is needed because the start goes through the application context, which is not
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().startActivity(intent);

    }
}
