/*
 * Keeps one SCORM data model as a JSON object in a single shared instance, and stores it in
 * SharedPreferences per class id, in a file named after the current user's umid plus "_SCORM".
 * Call init(classId) first: it loads the stored JSON for that class id. If nothing is stored or
 * the text fails to parse, it starts a new object with student id and student name both set to the
 * umid. After that, setValue and getValue read and write keys, and doSave writes the whole object
 * back under the class id.
 */
package com.pingan.module.course_detail.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scorm标准工具类
 **/

public class ScormObject {
    /**
     * Holder idiom: the instance is created when the holder class is first loaded, which is on the
     * first getScormObject call.
     */
    private static class ScormObjectHelper {
		private static ScormObject scormObjectInstance = new ScormObject();
	}

    private String classId = "";
    private JSONObject json = null;

    public static ScormObject getScormObject() {
    	return ScormObjectHelper.scormObjectInstance;
    }
    private ScormObject() {
        json = null;
    }

    public void init(String classId) {
        this.classId = classId;
        // Returns null when this class id has never been saved, which selects the fresh-object
        // branch.
        String json1 = ZNApplication.getZNContext().getSharedPreferences(LoginBusiness.getInstance().getUmid()+"_SCORM", Context.MODE_APPEND).getString(this.classId, null);
        if (json1 == null) {
        	// 创建Object
            json = new JSONObject();
            this.setValue("cmi.core.student_id", LoginBusiness.getInstance().getUmid());
            this.setValue("cmi.core.student_name", LoginBusiness.getInstance().getUmid());
			
        } else {
        	// 解析Object
            try {
                json = new JSONObject(json1);
            } catch (JSONException e) {
                ZNLog.printStacktrace(e);
                json = new JSONObject();
                this.setValue("cmi.core.student_id", LoginBusiness.getInstance().getUmid());
                this.setValue("cmi.core.student_name", LoginBusiness.getInstance().getUmid());
            }
        }
    }

    public String getJson() {
        return json.toString();
    }

    public String getClassId() {
        return classId;
    }

    // 设置值
    public void setValue(String key, String value) {
        // Before init has run, json is null, so the write is only logged and dropped.
        if(json == null) {
            ZNLog.e("ScormObject", "ScormObject未初始化");
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ZNLog.printStacktrace(e);
        }
    }

    // 获取值
    public String getValue(String key) {
        return json.optString(key);
    }

    // 储存
    public JSONObject doSave() {
        // Saves nothing and returns null until init has set a non-empty class id.
        if (classId.isEmpty())
            return null;
        if (json == null)
            return null;
        SharedPreferences sp = ZNApplication.getZNContext().getSharedPreferences(LoginBusiness.getInstance().getUmid()+"_SCORM", Context.MODE_APPEND);
        Editor editor = sp.edit();
        editor.putString(classId, json.toString());
        // commit writes synchronously, so the data is stored by the time the JSON is returned.
        editor.commit();
        return json;
    }
}
