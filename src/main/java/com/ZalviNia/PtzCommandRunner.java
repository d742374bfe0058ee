/*
 * Sends one pan-tilt-zoom command for the current camera type and reports the result to a web
 * callback. initCmd must run before run; it turns the stop value 100 into a negative,
 * vendor-specific stop code. run drops a command equal to the last one sent, which is tracked in a
 * static shared by all instances. It then dispatches either to the vendor SDK or to an HTTP form
 * POST.
 */
package com.ZalviNia;

import com.hikvision.sdk.RealPlayManagerEx;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import org.apache.http.Header;

public class PtzCommandRunner implements Runnable {
    private ZalviNiaWebAppActivity MainActivity;
    private IWebview _pWebview;
    private String _callbackid = "";
    private int _cmd;
    private int PLAY_WINDOW_ONE = 1;
    /**
     * Last command sent, shared by every instance. 100 means no command is active, and failures
     * reset it to 100 so a retry is not skipped.
     */
    private static int latestCmd = 100;
    String _ptzConst = "START";

    public void initCmd(IWebview pWebview,String callbackid,ZalviNiaWebAppActivity mainActivity,int cmd){
        _pWebview = pWebview;
        _callbackid = callbackid;
        MainActivity = mainActivity;
        _cmd = cmd;
        // A negative value marks a stop: run negates it and clears latestCmd. For HK, 100 becomes
        // a STOP action with code 22; for HK2 it becomes code 5. For any other type it stays 100,
        // and run drops it while latestCmd is 100.
        if(_cmd==100){
            switch (MainActivity.cameraType){
                case "HK":
                    _ptzConst = "STOP";
                    _cmd = -22;
                    break;
                case "HK2":
                    _cmd = -5;
                    break;
            }
        }
        else{
            _ptzConst = "START";
        }
    }

    @Override
    public void run() {

        // 回放时不转动摄像头；
        if (MainActivity.IsPlayBack)
            return;

        // Sending the same command twice in a row issues only one request.
        if (_cmd == latestCmd) {
            return;
        }
        // Stop codes are sent as positive numbers and reset tracking, so the next command of any
        // value other than 100 goes through.
        if (_cmd < 0) {
            _cmd = -_cmd;
            latestCmd = 100;
        } else {
            latestCmd = _cmd;
        }

        switch (MainActivity.cameraType) {
            case "HK":
                RealPlayManagerEx.getInstance().ptzCommand(PLAY_WINDOW_ONE, "https://203.0.113.10", "442", _ptzConst, _cmd, 2, false, MainActivity.sysCode, 256, new OnVMSNetSDKBusiness() {
                    @Override
                    public void onFailure() {
                        latestCmd = 100;
                        super.onFailure();
                        // An empty callback id means no reply is sent.
                        if (!_callbackid.equals(""))
                            JSUtil.execCallback(_pWebview, _callbackid, "fail", JSUtil.ERROR, false);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        if (!_callbackid.equals(""))
                            JSUtil.execCallback(_pWebview, _callbackid, "success", JSUtil.OK, false);
                    }
                });
                break;
            case "HK2":
                // A new client is created for each call. The form carries the activity's camera
                // and credential fields, with the command code as commandType.
                AsyncHttpClient rq = new AsyncHttpClient();
                RequestParams param = new RequestParams();
                param.put("token", MainActivity.token);
                param.put("cameraType", MainActivity.cameraType);
                param.put("commandType", _cmd);
                param.put("ipAddress", MainActivity.ipAddress);
                param.put("portNumber", MainActivity.portNumber);
                param.put("userName", MainActivity.userName);
                param.put("password", MainActivity.password);
                param.put("cameraCode", MainActivity.cameraCode);
                param.put("deviceNo", MainActivity.sysCode);
                rq.post(MainActivity.migServiceURL, param, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        if (!_callbackid.equals("")) {
                            // Success is judged by the body containing a resultCode of "0", not by
                            // the HTTP status.
                            if(response.indexOf("\"resultCode\":\"0\"")>=0){
                                JSUtil.execCallback(_pWebview, _callbackid, "success", JSUtil.OK, false);
                            }
                            else{
                                JSUtil.execCallback(_pWebview, _callbackid, "fail", JSUtil.ERROR, false);
                            }
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        latestCmd = 100;
                        if (!_callbackid.equals(""))
                            JSUtil.execCallback(_pWebview, _callbackid, "fail", JSUtil.ERROR, false);
                    }
                });

                break;
        }
    }
}
