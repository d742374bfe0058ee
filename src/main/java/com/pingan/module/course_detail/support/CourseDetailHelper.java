/*
 * Static helpers for the course detail screens. They classify courseware type strings
 * case-insensitively, read an item's orientation flag, and keep video and audio playback speeds in
 * a per-user SharedPreferences file. They also decide whether a courseware entry may be learned.
 * The two canLearn overloads apply the same rule: one reads the free-trial flag by list index, the
 * other from a given item.
 */
package com.pingan.module.course_detail.support;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;

public class CourseDetailHelper {
	public static final String VIDEO_SPEED = "video_speed";
	public static final String AUDIO_SPEED = "audio_speed";
	public static final String CourseDetailSpeed = "CourseDetailSpeed";
	public static final String MV3 = "3mv";
	public static final String AUDIO = "audio";
	public static final String ZX_EPUB = "zx_epub";
	public static final String MP4 = "mp4";
	public static final String AUDIO_ACC = "audio/aac";

	/**
	 * True only for "3mv", "mp4" or "audio/aac", in any letter case; null or empty gives false.
	 */
	public static boolean isVideoCourse(String mType){
		if (TextUtils.isEmpty(mType)){
			return false;
		}
		if (mType.equalsIgnoreCase(MV3) || mType.equalsIgnoreCase(MP4) || mType.equalsIgnoreCase(AUDIO_ACC)){
			return true;
		}
		return false;
	}
	
	public static boolean isAudioCourse(String mType){
		if (TextUtils.isEmpty(mType)){
			return false;
		}
		if (mType.equalsIgnoreCase(AUDIO)){
			return true;
		}
		return false;
	}
	public static boolean isZnEpubCourse(String mType){
		if (TextUtils.isEmpty(mType)){
			return false;
		}
		if (mType.equalsIgnoreCase(ZX_EPUB)){
			return true;
		}
		return false;
	}
	

	/**
	 * True only when the orientation is "L" or "l"; null or empty orientation gives false.
	 */
	public static boolean isLand(ClassItem item){
		String ori = item.getOrientation();
		if (ori != null && !ori.equals("")){
			return ori.equalsIgnoreCase("L");
		}
		return false;
	}
	
	
	/**
	 * The file name is the prefix plus the current login's umid, so each user's speeds are kept
	 * apart. It is looked up on every get and set, so it follows a change of user.
	 */
	public static SharedPreferences getSharedPreferences(){
		return PreferenceUtils.getSharedPreferences(CourseDetailSpeed + LoginBusiness.getInstance().getUmid());
	}
	
	public static void setVideoSpeed(float speed){
		// commit() writes synchronously, so a read right after sees the new speed.
		getSharedPreferences().edit().putFloat(VIDEO_SPEED, speed).commit();
	}
	
	public static float getVidoeSpeed(){
		// 0.0f means no speed has been saved yet for this user.
		return getSharedPreferences().getFloat(VIDEO_SPEED, 0.0f);
	}
	
	public static void setAudioSpeed(float speed){
		getSharedPreferences().edit().putFloat(AUDIO_SPEED, speed).commit();
	}
	
	public static float getAudioSpeed(){
		return getSharedPreferences().getFloat(AUDIO_SPEED, 0.0f);
	}
	
	/**
	 * A null course, a null list or an index outside 0..size-1 gives false. For example, a store
	 * course with state "6" whose item at index has isFreeExp "1" and learnable "1" gives true.
	 * The same course with isFreeExp "0" gives false.
	 */
	public static boolean canLearn(CourseItem courseItem,int index){
		if (courseItem == null || courseItem.getCourseWareList() == null || index < 0||index>=courseItem.getCourseWareList().size()){
			return false;
		}
		boolean canLearn = true;
		if (courseItem.isStoreCourse()&&("3".equals(courseItem.getState())||"6".equals(courseItem.getState()))&&!"1".equals(courseItem.getCourseWareList().get(index).getIsFreeExp())){
          canLearn = false;
		}
		// learnable "0" blocks every item; an empty learnable is ignored.
		if (!TextUtils.isEmpty(courseItem.getLearnable())&&"0".equals(courseItem.getLearnable())){
			canLearn = false;
		}
		return canLearn;
	}
	
/**
 * Same rule as the index overload, but the free-trial flag comes from classItem directly.
 */
public static boolean canLearn(CourseItem courseItem,ClassItem classItem){
	if (courseItem == null || classItem == null){
		return false;
	}
	boolean canLearn = true;
	if (courseItem.isStoreCourse()&&("3".equals(courseItem.getState())||"6".equals(courseItem.getState()))&&!"1".equals(classItem.getIsFreeExp())){
      canLearn = false;
	}
	if (!TextUtils.isEmpty(courseItem.getLearnable())&&"0".equals(courseItem.getLearnable())){
		canLearn = false;
	}
	return canLearn;
}
	
	
}
