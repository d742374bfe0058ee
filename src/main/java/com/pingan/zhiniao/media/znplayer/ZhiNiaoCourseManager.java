/*
 * Process-wide entry point for the course SDK. It holds the application context, the media config,
 * the course helper, and the H5 and report proxies behind a lazily built singleton. init must run
 * before the helper or network layer is used. setUser then fills the config and flushes pending
 * learning records, clearnUser and release drop state, and the setters forward report events only
 * when a report proxy is set.
 */
package com.pingan.zhiniao.media.znplayer;

import android.app.Application;
import android.content.Context;

import com.pingan.zhiniao.media.znplayer.course.ZNCourse;
import com.pingan.zhiniao.media.znplayer.course.ZNCourseHelper;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.OnUserListener;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.proxy.ZNH5Proxy;
import com.pingan.zhiniao.media.znplayer.proxy.ZNReportProxy;

public class ZhiNiaoCourseManager {

    private ZhiNiaoCourseManager(){}

    //实例对象
    private static ZhiNiaoCourseManager mInstance = null;
    //上下文对象
    private Application mContext;
    //系统配置
    private ZNMediaConfig mMediaConfig = new ZNMediaConfig();
    //是否完成初始化
    private boolean mInit = false ;
    //时间差
    private long mDiffTime  = 0;
    //当前为sdk 非demo 方式
    private boolean mIsSdk = false  ;

    //用户回调接口
    private OnUserListener mOnUserListener;

    private ZNCourseHelper mZNCourseHelper ;

    private String mSid = "";

    private ZNH5Proxy mZHH5Proxy;

    private ZNReportProxy mZNReportProxy;

    /**
     * Double-checked locking: the synchronized block runs only while the instance is still null,
     * and the second check stops two threads from both constructing it.
     */
    public static ZhiNiaoCourseManager getInsatance(){

        if(mInstance == null){

            synchronized (ZhiNiaoCourseManager.class) {

                if(mInstance == null){
                    mInstance = new ZhiNiaoCourseManager();
                }

            }
        }

        return mInstance ;
    }

    /**
     * The cast needs the application context to be an Application. The config is rebuilt here if
     * release cleared it.
     */
    public void init(Context context ,  int evn){

        this.mContext = (Application) context.getApplicationContext();
        if(this.mMediaConfig == null)
            this.mMediaConfig = new ZNMediaConfig();
        this.mMediaConfig.setEvn(evn);


        // Turns logging off only for the production environment; other codes leave the log state
        // unchanged.
        if(this.mMediaConfig.getEvn() == ZNCourseConstant.ZNCourseEnvironmentPrd)
           ZNMediaLog.open(false);

        mZNCourseHelper = new ZNCourseHelper(mContext);

        ZNNet.init(mContext);

        mInit  = true;
        // Both flags are set only after the helper and ZNNet are initialised.
        mIsSdk = true;

    }

    public boolean isSdk(){

        return mIsSdk ;
    }



    /**
     * mMediaConfig becomes null until a later init recreates it;
     * getMediaConfig returns null after this. mIsSdk stays true.
     */
    public void release(){

        mInit  = false;

        mContext = null;
        mMediaConfig = null;
        mZNCourseHelper = null;
        mZHH5Proxy = null;
        mZNReportProxy = null;

    }

    public Application getApplication(){
        return mContext;
    }


    /**
     * After release the config is null, so the user fields and mSid stay unchanged. The helper is
     * still recreated if a context remains.
     */
    public void setUser(String user ,String sid , String nickName ,String photo){

        if(mMediaConfig != null){
            mMediaConfig.setUserId(user);
            mMediaConfig.setSid(sid);
            mMediaConfig.setNickName(nickName);
            mMediaConfig.setPhoto(photo);

            mSid = sid;
        }

        if(mZNCourseHelper == null && mContext != null)
            mZNCourseHelper = new ZNCourseHelper(mContext);

        if(mZNCourseHelper != null) {
            mZNCourseHelper.setUserInfo(user);
            // Once a helper exists, it takes the new user and then uploads all missed learning
            // records.
            mZNCourseHelper.upAllMissLearn();
        }

    }



    /**
     * Drops the course helper; setUser creates a new one while the manager is initialised.
     */
    public void clearnUser(){
        // Nickname and photo are kept; only the id and session are cleared.
        if(mMediaConfig != null){
            mMediaConfig.setUserId(null);
            mMediaConfig.setSid(null);

            mSid = "";
        }
        mZNCourseHelper = null;
    }
    /**
     * Description: 获取系统配置
     */

    public ZNMediaConfig getMediaConfig(){

        return mMediaConfig;
    }




    /**
     * Description: 设置时间差
     */
    public void setDiffTime(long diff){

            mDiffTime = diff;
    }



    /**
     * Description: 获取时间差
     */
    public long getDifTime(){

        return mDiffTime;
    }



    public ZNCourseHelper getZNCourseHelper(){

        return mZNCourseHelper;
    }

    public void setOnUserListener(OnUserListener listener){
        mOnUserListener = listener;
    }

    public OnUserListener getOnUserListener(){
        return mOnUserListener;
    }

    public void setH5Proxy(ZNH5Proxy h5Proxy){
        mZHH5Proxy = h5Proxy;
    }


    public ZNH5Proxy getH5Proxy(){
        return mZHH5Proxy;
    }

    /**
     * Does nothing when no report proxy is set, for example after release.
     */
    public void setReportCourse(ZNCourse course){

        if(mZNReportProxy != null){
             mZNReportProxy.setZnCourse(course);
        }

    }

    public void setZNReport(ZNReportProxy znReportProxy){
        this.mZNReportProxy = znReportProxy;
    }

    public ZNReportProxy getZNReportProxy(){
        return mZNReportProxy;
    }

    /**
     * Forwards the media event type and time to the report proxy, if one is set.
     */
    public void setZNMediaReport(int type , long utc){

        if(mZNReportProxy != null)
            mZNReportProxy._OnMediaReport(type , utc);

    }

    /**
     * Passes the current session id, which is empty before setUser and after clearnUser.
     */
    public String getWordDraftUrl (String word){
        return ZNNet.getWordDraftUrl(word , mSid);
    }
}
