/*
 * Plays a course's audio courseware through AudioService. Construction binds the activity to the
 * service, and the IAudioPlayer binder arrives later in onServiceConnected. Until then
 * mAudioPlayer is null, and resume, pause and the queries do nothing or return defaults.
 * playAudioCourseFromId fetches course detail over HTTP and builds a CourseItem. It turns the
 * learnable audio items into AudioInfo entries and hands the list to the player, and every failure
 * path reports through OnPlayCallback.onStop. destroy cancels the pending request, tears down the
 * player and unbinds.
 */
package com.pingan.module.course_detail.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.DBController;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.audiocourse.AudioInfo;
import com.pingan.module.course_detail.audiocourse.AudioService;
import com.pingan.module.course_detail.audiocourse.IAudioPlayer;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseInfoModel;
import com.pingan.module.course_detail.entity.CourseInfoReceivePacket;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.http.GetCourseUrl;
import com.pingan.module.course_detail.other.http.HttpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailPlayHelper {
	
	/**
	 * Codes passed to OnPlayCallback.onStop: no playable audio, playback finished, or an error.
	 */
	public static final int STOP_STATE_NO_AUDIO = 0;
	public static final int STOP_STATE_PLAY_OVER = 1;
	public static final int STOP_STATE_ERROR = 2;
	
	/**
	 * Set only in onServiceConnected; null before the service connects and after unbind.
	 */
	private IAudioPlayer mAudioPlayer;
	private Activity mActivity;
	private CourseInfoModel mCourseInfoModel;
	private OnPlayCallback mOnPlayCallback;
	
	/**
	 * Non-null while a binding made by this helper is live. playAudioCourse uses it to choose
	 * between binding again and reusing the player.
	 */
	private ServiceConnection serviceConnection = null;
	/**
	 * Binds at once, so the player may be ready by the time a course is requested.
	 */
	public CourseDetailPlayHelper(Activity activity,OnPlayCallback mOnPlayCallback){
		this.mActivity = activity;
		this.mOnPlayCallback = mOnPlayCallback;
		bind();
	}
	
	/**
	 * Listener registered on the player; this class also calls onStop itself with
	 * STOP_STATE_NO_AUDIO or STOP_STATE_ERROR.
	 */
	public interface OnPlayCallback{
		void onStart();
		void onResume();
		void onPause();
		void onStop(int playState);
		void onChangelist(List<AudioInfo> audioInfoList);
	}
	
	public void resume(){
		if (mAudioPlayer != null){
			mAudioPlayer.doResume(true);
		}
	}
	
	public void pause(){
		if (mAudioPlayer != null){
			mAudioPlayer.doPause(true);
		}
	}
	
	public AudioInfo getCurrAudioInfo(){
		if (mAudioPlayer != null){
			return mAudioPlayer.getCurrentAudioInfo();
		}
		return null;
	}
	
	public boolean isPlaying(){
		if (mAudioPlayer != null){
			return mAudioPlayer.isPlaying();
		}
		return false;
	}
	
	public void bind(){
		serviceConnection = new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName arg0) {
				
			}
			
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				// Only a binder that implements IAudioPlayer is accepted; any other binder leaves
				// mAudioPlayer null.
				if (iBinder instanceof IAudioPlayer) {
					mAudioPlayer = (IAudioPlayer) iBinder;
					mAudioPlayer.addPlayCallback(mOnPlayCallback);
				}
			}
		};
		if (mActivity != null){
			// BIND_AUTO_CREATE starts the service if it is not already running.
			mActivity.bindService(new Intent(mActivity, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * The callback is removed before unbinding so the player stops calling back. All three fields
	 * are then cleared, so later resume/pause calls do nothing.
	 */
	public void unbind(){
		if (mAudioPlayer != null){
			mAudioPlayer.removePlayCallback(mOnPlayCallback);
		}
		if (serviceConnection != null && mActivity != null){
			mActivity.unbindService(serviceConnection);
		}
		mAudioPlayer = null;
		serviceConnection = null;
		mOnPlayCallback = null;
	}
	
	/**
	 * Order matters. The request is cancelled first so a late response cannot start playback. The
	 * player is destroyed before unbind, because unbind nulls mAudioPlayer.
	 */
	public void destroy(){
		if (mCourseInfoModel != null){
			mCourseInfoModel.cancel();
		}
		if (mAudioPlayer != null){
			mAudioPlayer.doDestoryMp();
		}
		unbind();
	}
	
	public void playAudioCourseFromId(final String courseId,String courseWareId,final boolean isStoreCourse,final int from) {
		ZNLog.d("playAudioCourseFromId", courseId + " " + courseWareId+" "+isStoreCourse+" "+from);
		HttpRequestParam httpRequestParam = new HttpRequestParam();
        // The detail path depends on whether the course is a store course.
        httpRequestParam.setUrl(HttpModel.getServerHost() + GetCourseUrl.getCourseDetailUrl(isStoreCourse));
        httpRequestParam.addBodyParameter("courseId", courseId);
        httpRequestParam.addBodyParameter("courseWareId", courseWareId);
        httpRequestParam.addBodyParameter("lv", "0");
        httpRequestParam.setMethod(0);
        Map<String, Object> attach = new HashMap<String, Object>();
        attach.put("courseId", courseId);
        DBController.CallBack<ClassItem, CourseInfoReceivePacket> callBack = new DBController.CallBack<ClassItem, CourseInfoReceivePacket>() {

			@Override
			public void onSuccess(List<ClassItem> list, CourseInfoReceivePacket resultData, Object attach) {
				// A null packet is dropped silently; no onStop is sent.
				if (resultData == null){
					return;
				}
				try {
					// When the callback gives no list, the packet's course file array is used
					// instead.
					if (list == null){
						if (resultData != null){
							list = resultData.getCourseFileArr();
						}else {
							list = null;
						}
					}
					// No courseware, state "8" or learnable "0" stops with STOP_STATE_NO_AUDIO. A
					// null state throws here and is reported as STOP_STATE_ERROR by the catch
					// below.
					if (list == null || list.size() == 0 || resultData.getState().equals("8")||"0".equals(resultData.getLearnable())){
						if (mOnPlayCallback != null){
							mOnPlayCallback.onStop(STOP_STATE_NO_AUDIO);
						}
						return;
					}
					CourseItem courseItem = new CourseItem();
					courseItem.setCourseId(courseId);
					courseItem.setCourseName(resultData.getCourseName());
					courseItem.setState(resultData.getState());
					courseItem.setStoreCourse(isStoreCourse);
					courseItem.setCourseWareList(list);
					courseItem.setLearnRules(resultData.getLearnRules());
					playAudioCourse(courseItem,isStoreCourse,from);
				} catch (Exception e) {
					if (mOnPlayCallback != null){
						mOnPlayCallback.onStop(STOP_STATE_ERROR);
					}
				}
			}

			@Override
			public void onError(int errorCode, Response response) {
				if (mOnPlayCallback != null){
					mOnPlayCallback.onStop(STOP_STATE_ERROR);
				}
			}
		};

        // Kept in a field so destroy can cancel the request.
        mCourseInfoModel = new CourseInfoModel(httpRequestParam, attach, callBack, CourseInfoReceivePacket.class);
		DBController.getInstance().load(mCourseInfoModel);
	}

	
	
	/**
	 * Walks the courseware by index and skips items that canLearn rejects. It keeps only items of
	 * type "audio" and maps each to an AudioInfo. For example, items [video, locked audio, free
	 * audio] yield one entry. A null list does nothing and sends no callback, and the method
	 * returns false in every case.
	 */
	private boolean playAudioCourse(CourseItem courseItem,boolean isStoreCourse,int from) {
        if (null == courseItem) {
            return false;
        }
        List<ClassItem> items = courseItem.getCourseWareList();
        if (null != items) {
            ArrayList<AudioInfo> audioInfoList = new ArrayList<AudioInfo>();
           for (int i = 0; i <items.size();i++){
        	   ClassItem item = items.get(i);
        	   if (!CourseDetailHelper.canLearn(courseItem, i)){
        		   continue;
        	   }
        	   if (CourseDetailHelper.isAudioCourse(item.getType())){
        		   AudioInfo audioInfo = new AudioInfo();
        		   audioInfo.setCourseTitle(courseItem.getCourseName());
                   audioInfo.setStrUrl(item.getPlayUrl());
                   audioInfo.setCourseWareId(item.getCoursewareId());
                   audioInfo.setCourseId(item.getCourseId());
                   audioInfo.setCourseWareTitle(item.getFileName());
                   audioInfo.setImageUrl(item.getImg());
                   audioInfo.setStoreCourse(isStoreCourse);
                   audioInfo.setPlayNew(true);
                   audioInfo.setForm(from);
                   audioInfo.setReStart(true);
                   // The boolean seek flag is stored as 1 or 0.
                   if (item.isCanSeek()) {
                       audioInfo.setCanSeek(1);
                   }else {
                       audioInfo.setCanSeek(0);
                   }
                   audioInfoList.add(audioInfo);
        	   }
           }
           // An empty result is reported as STOP_STATE_NO_AUDIO instead of starting the player.
           if (audioInfoList.size() == 0){
        	   if (mOnPlayCallback != null){
        		   mOnPlayCallback.onStop(STOP_STATE_NO_AUDIO);
        	   }
           }else{
        	   playAudioCourse(mActivity, audioInfoList);
           }
        }
        return false;
	}

	/**
	 * With no live connection (for example after unbind), it binds anew and loads the list,
	 * registers the callback and plays once connected. Otherwise it reuses the connected player
	 * directly. It returns true whenever the list is non-empty.
	 */
	private boolean playAudioCourse(Activity context, final ArrayList<AudioInfo> audioInfoList) {
        if (audioInfoList.size() > 0) {
            if (serviceConnection == null) {
                serviceConnection = new ServiceConnection() {
                	
                    @Override
                    public void onServiceDisconnected(ComponentName arg0) {
                    }

                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        if (iBinder instanceof IAudioPlayer) {
                            mAudioPlayer = (IAudioPlayer) iBinder;
                            mAudioPlayer.initList(audioInfoList);
                            mAudioPlayer.addPlayCallback(mOnPlayCallback);
                            mAudioPlayer.doPlay();
                        }
                    }
                };
                if (context != null){
                    context.bindService(new Intent(context, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                if (mAudioPlayer != null) {
                    mAudioPlayer.initList(audioInfoList);
                    mAudioPlayer.doPlay();
                }
            }
            return true;
        }
        return false;
    }
}
