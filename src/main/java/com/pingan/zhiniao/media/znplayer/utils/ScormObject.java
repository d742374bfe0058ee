/*
 * Keeps one JSON record of key/value pairs per class id for the current user in a single shared
 * instance. Records are stored in the SharedPreferences file named by the user id plus _SCORM.
 * init must run before getJson, setValue or getValue. It loads the stored record for the class id,
 * or starts a new one seeded with the user id as both student id and student name. doSave writes
 * the record back under the class id.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ScormObject {

    private String classId = "";

    private JSONObject json = null;

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, which happens
     * on the first call to getScormObject.
     */
    private static class ScormObjectHelper {
        private static ScormObject scormObjectInstance = new ScormObject();
    }

    private ScormObject() {
    }

    public static ScormObject getScormObject() {
        return ScormObjectHelper.scormObjectInstance;
    }

    public void init(String classId) {
        this.classId = classId;
        String jsonStr = ZhiNiaoCourseManager.getInsatance().getApplication().
                getSharedPreferences(ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId() + "_SCORM", Context.MODE_APPEND)
                .getString(this.classId, null);

        if (null == jsonStr) {
            json = new JSONObject();
            setValue("cmi.core.student_id", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId());
            setValue("cmi.core.student_name", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId());

        } else {
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                ZNMediaLog.printStacktrace(e);
                json = new JSONObject();
                setValue("cmi.core.student_id", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId());
                setValue("cmi.core.student_name", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId());
            }
        }
    }

    public String getJson() {
        return json.toString();
    }


    public String getClassId() {
        return classId;
    }

    public void setValue(String key, String value) {
        // Calls made before init are logged and ignored instead of throwing.
        if (json == null) {
            ZNMediaLog.e("ScormObject未初始化");
            return;
        }

        try {
            json.put(key, value);
        } catch (JSONException e) {
            ZNMediaLog.printStacktrace(e);
        }
    }

    public String getValue(String key) {
        // optString returns an empty string for a missing key. Before init, json is still null, so
        // this call throws a NullPointerException.
        return json.optString(key);
    }

    public JSONObject doSave() {

        // Until init has set a non-empty class id, nothing is written and null is returned. commit
        // writes synchronously.
        if (TextUtils.isEmpty(classId) || json == null) return null;
        ZhiNiaoCourseManager.getInsatance().getApplication()
                .getSharedPreferences(ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId() + "_SCORM", Context.MODE_APPEND).edit()
                .putString(classId, json.toString())
                .commit();

        return json;
    }

}
