/*
 * Collects page-opening parameters in one string-keyed map and reads them back through typed
 * getters. Builders chain, and add converts each value to a string. Getters turn missing or empty
 * entries into a default. The reserved keys _id, _title, _from and _image back the named
 * accessors.
 */
package com.pingan.module.course_detail;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pingan.base.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个用来打开页面使用,统一管理参数
 */
public class EnterParams {

    /**
     * Holds every parameter. add stores strings, while addObject and addAll store values as given.
     */
    private Map<String, Object> ext = new HashMap<>();

    private EnterParams() {
    }

    public static EnterParams create() {
        return new EnterParams();
    }

    /**
     * 课程ID,不能为空,其他参数可以为空
     *
     * @param course_id 课程ID
     */
    public static EnterParams create(String course_id) {
        return create().add("_id", course_id);
    }

    /**
     * 复制参数到新对象
     *
     * @param old_ 被复制的参数
     */
    public static EnterParams createNew(EnterParams old_) {
        // Copies the entries into a fresh map, so later adds on either object do not affect the
        // other. The value objects themselves are shared.
        EnterParams newParams = new EnterParams();
        newParams.ext.putAll(old_.ext);
        return newParams;
    }

    public static EnterParams create(JsonObject content) {
        EnterParams enterParams = new EnterParams();
        if (content != null) {
            // The whole map is replaced by the parsed JSON; a null content leaves the map empty.
            enterParams.ext = JsonUtils.string2Map(content.toString());
        }
        return enterParams;
    }

    public EnterParams setTitle(String value) {
        return add("_title", value);
    }

    public EnterParams setFrom(String value) {
        return add("_from", value);
    }

    public EnterParams setImage(String value) {
        return add("_image", value);
    }

    public EnterParams add(String key, Object value) {
        // Null is stored as an empty string, which getExtStr later treats as missing. For example,
        // add("_title", 5) stores "5".
        if (null == value) {
            value = "";
        }
        ext.put(key, String.valueOf(value));
        return this;
    }

    public EnterParams addAll(Map<String, ?> subExt) {
        if (subExt == null) {
            return this;
        }
        // Values are stored without conversion, so getExtObject can return non-string objects
        // added here.
        ext.putAll(subExt);
        return this;
    }

    public String getId() {
        return getExtStr("_id");
    }

    public String getTitle() {
        return getExtStr("_title");
    }

    public String getImage() {
        return getExtStr("_image");
    }

    public String getFrom() {
        return getExtStr("_from");
    }

    public String getExtStr(String key) {
        return getExtStr(key, "");
    }

    public String getExtStr(String key, Object _default) {
        Object v = ext.get(key);
        if (null == v) {
            v = "";
        }

        // Missing, null and empty values all fall back to _default, and a null default returns
        // null. For example, getExtStr("x", 0) on a missing key returns "0".
        if (TextUtils.isEmpty(String.valueOf(v))) {
            return _default == null ? null : String.valueOf(_default);
        }
        return String.valueOf(v);
    }

    public int getExtInt(String key) {
        int result = 0;
        try {
            // Reads through getExtDouble and truncates, so "3.9" becomes 3. A parse failure gives
            // 0.
            result = (int) getExtDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public double getExtDouble(String key) {
        double result = 0;
        try {
            // The default of 0 makes a missing key parse as 0.0 instead of throwing.
            result = Double.parseDouble(getExtStr(key, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean getExtBoolean(String key) {
        boolean result = false;
        try {
            // Boolean.parseBoolean accepts only "true", ignoring case. Anything else, a missing
            // key included, gives false.
            result = Boolean.parseBoolean(getExtStr(key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 没办法将任意类型推倒实际类型,只能由调用者转换

    /**
     * @param key   Key
     * @param value key对应的值, 尽量使用基本数据类型或者是其对应的集合(Map,List)
     * @return 当前对象,这里是为了用链式操作
     */
    public EnterParams addObject(String key, Object value) {
        if (null == value) {
            // Unlike add, the value keeps its own type; only null becomes an empty string.
            value = "";
        }
        ext.put(key, value);
        return this;
    }

    public Object getExtObject(String key) {
        try {
            return ext.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
