/*
 * Exposes page-callable actions that drive a camera player held by the shared static activity:
 * live preview start and stop, recording, snapshots, pan-tilt-zoom commands and playback of one
 * day's recorded segments. Each action takes a JSON array whose index 0 is the callback ID. It
 * writes connection or playback settings into fields of the activity, and then either calls the
 * activity's StartPlayer or branches on its cameraType. That branch uses the "HK" manager
 * singleton or the "HK2" mPlayer object. MainActivity must be assigned before any action runs,
 * because every action reads it, and results return to the page through JSUtil.execCallback.
 */
package com.ZalviNia.H5PlusPlugin;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ZalviNia.CalendarUtil;
import com.ZalviNia.ZalviNiaWebAppActivity;
import com.ZalviNia.PtzCommandRunner;
import com.ZalviNia.RecordSegment;
import com.hikvision.sdk.RealPlayManagerEx;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class HikVisionPlayerPlugin extends StandardFeature {

    // 录像/抓拍的返回状态码
    private static final int RECORD_PERMISSION = 1004;
    /**
     * Compared against the value returned by the "HK" manager's startRecord; the "HK2" branch maps
     * its boolean result onto RECORD_SUCCESS or RECORD_FAIL so both types share the switch below.
     */
    private static final int RECORD_PATH_NOT_ENOUGH = 1005;
    private static final int RECORD_FAIL = 1008;
    private static final int RECORD_SUCCESS = 1009;
    /**
     * These share the values 1004 and 1005 with the record codes, but they are only compared
     * against a capture result, so the two flows never meet.
     */
    private static final int CAPTURE_PERMISSION = 1004;
    private static final int CAPTURE_PATH_NOT_ENOUGH = 1005;
    private static final int CAPTURE_ERROR = 1006;
    private static final int CAPTURE_SUCCESS = 1007;

    /**
     * Not assigned in this class; it holds the player views, connection settings and play flags
     * that each action reads and writes.
     */
    public  static ZalviNiaWebAppActivity MainActivity;

    protected SurfaceView surfaceView;
    /**
     * Passed to every "HK" manager call, so stop, record and capture all act on the same window.
     */
    private int PLAY_WINDOW_ONE = 1;

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pPlugList) {
    }

    /**
     * Copies the connection parameters at array indexes 1 to 10 into the activity, then hands the
     * webview and callback ID to StartPlayer.
     */
    public void checkPTZPermission(final IWebview pWebview, JSONArray array) {
        String cbID = array.optString(0);
        MainActivity.VideoURL = array.optString(1);
        MainActivity.sysCode = array.optString(2);
        MainActivity.token = array.optString(3);
        MainActivity.cameraType = array.optString(4);
        MainActivity.ipAddress = array.optString(5); //设备的Ip地址。
        MainActivity.portNumber = array.optString(6);  //设备的端口号
        MainActivity.userName = array.optString(7);//设备用户名
        MainActivity.password = array.optString(8);//密码
        MainActivity.cameraCode = array.optString(9) ;
        MainActivity.migServiceURL = array.optString(10) ;
        // Clearing this flag is what lets sendPTZCommand accept commands during this live session.
        MainActivity.IsPlayBack = false ;
        MainActivity.StartPlayer(pWebview, cbID);
    }

    /**
     * Collapses the player views, returns the screen to portrait with the status bar shown, and
     * then stops the stream for the current camera type.
     */
    public void stopRealPlay(final IWebview pWebview, JSONArray array) {
        String cbID = array.optString(0);
        MainActivity.IsPlaying = false;
        MainActivity.IsPlayBack = false;
        MainActivity.VideoURL="";
        // One shared 1x1 layout at the top-left corner shrinks masker, surfaceView, textureView
        // and timeBar together, so they stay attached but out of sight.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = 0;
        params.topMargin = 0;
        MainActivity.masker.setLayoutParams(params);
        MainActivity.surfaceView.setLayoutParams(params);
        MainActivity.textureView.setLayoutParams(params);
        MainActivity.timeBar.setLayoutParams(params);
        if(MainActivity != null ) {
            MainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //顺便把状态栏强制了显示出来
            MainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A cameraType other than "HK" or "HK2" matches no case, so no callback is sent.
        switch (MainActivity.cameraType)
        {
            case "HK":
                try {
                    RealPlayManagerEx.getInstance().stopRealPlay(PLAY_WINDOW_ONE) ;
                    JSUtil.execCallback(pWebview, cbID, "success", JSUtil.OK, false);
                }catch (Exception ee){
                    JSUtil.execCallback(pWebview, cbID, "fail", JSUtil.ERROR, false);
                }
                break;
            case "HK2":
                try {
                    MainActivity.mPlayer.stopPlay() ;
                    JSUtil.execCallback(pWebview, cbID, "success", JSUtil.OK, false);
                }catch (Exception ee){
                    JSUtil.execCallback(pWebview, cbID, "fail", JSUtil.ERROR, false);
                }
                break;
        }
    }

    /**
     * A false flag at index 1 starts recording and a true flag stops it. Both branches need
     * IsPlaying; without it the page gets an error and no player call is made.
     */
    public void opRecord(final IWebview pWebview, JSONArray array)
    {
        String cbID = array.optString(0);
        boolean start = array.optBoolean(1);

        String strResult =  "";
        int iRet = JSUtil.OK;
        if(MainActivity.IsPlaying == false) {
            JSUtil.execCallback(pWebview, cbID, "视频不在播放状态", JSUtil.ERROR, false);
            return ;
        }
        try {
            if(start == false) {
                String sSDPath = Environment.getExternalStorageDirectory().getPath();
                String sPath = sSDPath + "/DCIM/Camera";
                String sFileName = "Video" + System.currentTimeMillis() + ".mp4";

                // Stays 0 when cameraType is neither "HK" nor "HK2". Because 0 matches no case
                // below, the callback then carries an empty message with JSUtil.OK.
                int status = 0 ;
                switch (MainActivity.cameraType)
                {
                    case "HK":
                        status = RealPlayManagerEx.getInstance().startRecord(PLAY_WINDOW_ONE, sPath, sFileName);
                        break;
                    case "HK2":
                        boolean startResult = MainActivity.mPlayer.startRecord(sPath + "/" + sFileName);
                        if (startResult == true)
                            status = RECORD_SUCCESS;
                        else
                            status = RECORD_FAIL;
                        break;
                }
                switch (status) {
                    case RECORD_PATH_NOT_ENOUGH:
                        iRet = JSUtil.ERROR;
                        strResult = "存储空间不足";
                        break;
                    case RECORD_PERMISSION:
                        iRet = JSUtil.ERROR;
                        strResult = "没有允许存储权限，无法保存";
                        break;
                    case RECORD_FAIL:
                        iRet = JSUtil.ERROR;
                        strResult = "录像启动失败";
                        break;
                    case RECORD_SUCCESS:
                        iRet = JSUtil.OK;
                        // The new file is added to the media store and the scanner is asked to
                        // index it as soon as recording starts, so the gallery can list it.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.TITLE, sFileName);
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, sFileName);
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.DATA, sPath + "/" + sFileName);
                        mApplicationContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        mApplicationContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(sPath, sFileName))));
                        strResult = "开始录像";
                        break;
                }
            }
            else
            {
                // Stop results are not inspected, so the saved message is sent whenever the stop
                // call returns without throwing.
                switch (MainActivity.cameraType)
                {
                    case "HK":
                        RealPlayManagerEx.getInstance().stopRecord(PLAY_WINDOW_ONE);
                        iRet = JSUtil.OK;
                        strResult = "录像成功,已保存至相册";
                        break;
                    case "HK2":
                        MainActivity.mPlayer.stopRecord() ;
                        iRet = JSUtil.OK;
                        strResult = "录像成功,已保存至相册";
                        break;
                }
            }

            JSUtil.execCallback(pWebview, cbID, strResult, iRet, false);
        } catch (Exception e) {
            JSUtil.execCallback(pWebview, cbID, "fail", JSUtil.ERROR, false);
        }
    }

    /**
     * Saves one JPEG frame of the live stream under DCIM/Camera and adds it to the gallery; like
     * opRecord, it returns an error at once unless IsPlaying is set.
     */
    public void captureImage(final IWebview pWebview, JSONArray array)
    {
        String cbID = array.optString(0);
        String strResult =  "";
        int iRet = JSUtil.OK;

        if(MainActivity.IsPlaying == false) {
            JSUtil.execCallback(pWebview, cbID, "视频不在播放状态", JSUtil.ERROR, false);
            return ;
        }

        try {
            String sSDPath = Environment.getExternalStorageDirectory().getPath();
            String sPath = sSDPath +  "/DCIM/Camera";
            String sFileName = "Picture" + System.currentTimeMillis() + ".jpg";
            int status = 0;

            switch (MainActivity.cameraType)
            {
                case "HK":
                    status = RealPlayManagerEx.getInstance().capture(PLAY_WINDOW_ONE, sPath, sFileName);
                    break;
                case "HK2":
                    // On an "HK2" failure, the message is set here and status stays 0. No case
                    // below matches 0, so this message reaches the callback unchanged.
                    boolean capResult= MainActivity.mPlayer.capturePicture(sPath +  "/" +sFileName) ;
                    if ( capResult == true)
                        status = CAPTURE_SUCCESS;
                    else {
                        iRet = JSUtil.ERROR;
                        strResult = "抓拍失败";
                    }
                    break;
            }
            switch (status)
            {
                case CAPTURE_ERROR:
                    iRet = JSUtil.ERROR;
                    strResult = "抓拍启动失败";
                    break;
                case CAPTURE_PATH_NOT_ENOUGH:
                    iRet = JSUtil.ERROR;
                    strResult = "存储空间不足";
                    break;
                case CAPTURE_PERMISSION:
                    iRet = JSUtil.ERROR;
                    strResult = "没有允许存储权限，无法保存";
                    break;
                case CAPTURE_SUCCESS:
                    iRet = JSUtil.OK;
                    // This preset covers a file that was saved but could not be inserted: if
                    // insertImage throws FileNotFoundException, the message stays and iRet becomes
                    // ERROR. The success text replaces it only when insertion returns.
                    strResult = "保存图片成功，刷新相册失败，请手动刷新相册";
                    try {
                        MediaStore.Images.Media.insertImage(mApplicationContext.getContentResolver(), sPath + "/" + sFileName, sFileName, null);
                        strResult = "抓拍成功,已保存至相册";
                    } catch (FileNotFoundException fe) {
                        iRet = JSUtil.ERROR;
                    }
                    // The scan broadcast is sent whether or not the insertion succeeded.
                    mApplicationContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(sPath, sFileName))));
                    break;
            }

            JSUtil.execCallback(pWebview, cbID, strResult, iRet, false);
        } catch (Exception e) {
            JSUtil.execCallback(pWebview, cbID, "fail", JSUtil.ERROR, false);
        }

    }

    /**
     * Refuses commands while IsPlayBack is set. Otherwise it calls the runner's run() directly, so
     * the command executes on the calling thread with the activity and the speed from index 2.
     */
    public void sendPTZCommand(final IWebview pWebview, JSONArray array) {
        String cbID = array.optString(0);
        String command = array.optString(1);
        int speed = array.optInt(2);
        if (MainActivity.IsPlayBack == true) {
            JSUtil.execCallback(pWebview, cbID, "回放过程不支持云控", JSUtil.ERROR, false);
        } else {
            PtzCommandRunner runner = new PtzCommandRunner();
            runner.initCmd(pWebview,cbID,MainActivity, speed);
            runner.run();
        }
    }

    /**
     * Index 1 is the playback URL, index 2 the segment array, index 3 the start time text and
     * index 4 the camera type. The method fills the activity's segment list and overall time
     * window, then starts the player in playback mode.
     */
    public void startPlayBack(final IWebview pWebview, JSONArray recorders)
    {
        String cbID = recorders.optString(0);

        MainActivity.PlaybackVideoURL = recorders.optString(1);
        MainActivity.cameraType= recorders.optString(4);

        Calendar startTime = CalendarUtil.yyy_MM_dd_HH_mm_ssToCalendar(recorders.optString(3));

        // endTime is the last second of startTime's day; a start of 08:30:00 gives 23:59:59 on the
        // same day.
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(startTime.getTime());
        endTime.set(Calendar.HOUR_OF_DAY,23);
        endTime.set(Calendar.MINUTE,59);
        endTime.set(Calendar.SECOND,59);
        // Seeded so that the first segment always replaces them. The start is "now", which lies
        // after any recorded begin, and the stop is the day start, which lies at or before any
        // recorded end.
        Calendar totalStartTime =  Calendar.getInstance();
        Calendar totalStopTime =  Calendar.getInstance();
        totalStopTime.setTime(startTime.getTime());
        // Cleared first so segments from an earlier playback do not remain in the list.
        MainActivity.FileInfoList.clear();
        try {
            JSONArray mjagged = recorders.getJSONArray(2);
            for (int i = 0; i < mjagged.length(); i++) {
                String beginTime = mjagged.getJSONObject(i).getString("beginTime");
                String sEndTime = mjagged.getJSONObject(i).getString("endTime");
                long size = mjagged.getJSONObject(i).getLong("size");

                Calendar beginTimeCalendar = null;
                Calendar EndTimeCalendar = null;
                // Each segment is clipped to startTime..endTime; a segment from 07:00 to 09:00
                // with a start of 08:30 is stored as 08:30 to 09:00.
                beginTimeCalendar= CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToCalendar(beginTime) ;
                if(beginTimeCalendar.compareTo(startTime) < 0 )
                    beginTimeCalendar = startTime ;

                EndTimeCalendar=CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToCalendar(sEndTime);
                if(EndTimeCalendar.compareTo(endTime) > 0)
                    EndTimeCalendar = endTime ;

                // The totals track the earliest clipped begin and the latest clipped end over all
                // segments.
                if(totalStartTime.compareTo(beginTimeCalendar) > 0)
                    totalStartTime = beginTimeCalendar ;
                if(totalStopTime.compareTo(EndTimeCalendar) < 0)
                    totalStopTime = EndTimeCalendar ;

                RecordSegment recordSegment = new RecordSegment();
                recordSegment.setBeginTime(CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(beginTimeCalendar));
                recordSegment.setEndTime(CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(EndTimeCalendar));
                recordSegment.setSize(size);
                MainActivity.FileInfoList.add(recordSegment);
            }
        }
        catch (JSONException e) {

        }
        // Clips the totals once more. With no segments, the start stays at the current time unless
        // that precedes startTime, and the stop stays at startTime.
        if(totalStartTime.compareTo(startTime)< 0)
            totalStartTime = startTime ;
        if(totalStopTime.compareTo(endTime) > 0)
            totalStopTime = endTime ;

        // The window is stored in two forms: CalendarUtil's ABS conversion and epoch milliseconds
        // from getTimeInMillis.
        MainActivity.startTimeST= CalendarUtil.calendarToABS(totalStartTime);
        MainActivity.stopTimeST= CalendarUtil.calendarToABS(totalStopTime);
        MainActivity.startTimeMillis =  totalStartTime.getTimeInMillis() ;
        MainActivity.stopTimeMillis =   totalStopTime.getTimeInMillis() ;

        MainActivity.IsPlayBack = true ;
        // The time bar's middle-line position is reset to 0 before StartPlayer begins the new
        // playback.
        MainActivity.timeBar.mMiddleLineMillis = 0L ;
        MainActivity.StartPlayer(pWebview, cbID);
    }
}
