/*
 * Reads the annotations of a ZNTask subclass once, then builds task instances from JSON requests.
 * The constructor scans public methods for @TaskMethod to take the UI-thread flag and the timeout,
 * and it scans the class's own fields for @RequestField and @ResponseField. createTask then
 * constructs a task through reflection and uses Gson to fill each request field from the request's
 * data object. Any failure while creating a task yields null, while a class without @TaskMethod
 * fails at construction with a RuntimeException.
 */
package com.pingan.module.course_detail.openplatform.task;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.data.BaseRequest;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 解析 task 注解并创建 task 的工厂
 */

public class TaskParseFactory<T extends ZNTask> {
    private static final String TAG = "TaskParseFactory";

    // if run UI Thread,default false
    private boolean isRunOnUIThread;

    private Class<T> mClass;

    private Gson mGson;

    private HashMap<String, Class> mRequestField = new HashMap<>();

    private List<String> mResponseField = new ArrayList<>();

    private long mTimeout;
    private TimeUnit mTimeUnit;

    public TaskParseFactory(Class<T> clazz) {
        mClass = clazz;
        initialize();
    }

    private void initialize() {
        boolean isAnnotation = false;

        // getMethods also covers inherited public methods. If several carry @TaskMethod, the last
        // one visited sets the values, and that order is not fixed.
        Method[] methods = mClass.getMethods();
        for (Method method : methods) {
            Annotation[] annotations = method.getDeclaredAnnotations();
            for (Annotation annotation : annotations) {
                if (annotation == null)
                    continue;
                if (annotation instanceof TaskMethod) {
                    isAnnotation = true;
                    TaskMethod taskMethod = (TaskMethod) annotation;
                    isRunOnUIThread = taskMethod.isUIThread();
                    mTimeout = taskMethod.getTimeout();
                    mTimeUnit = taskMethod.getTimeoutUnit();
                    break;
                }
            }
        }

        if (!isAnnotation)
            throw new RuntimeException(String.format("you must forget set @TaskMethod in %s#call()", mClass.getSimpleName()));

        // getDeclaredFields skips superclass fields, so annotated fields must be declared in
        // mClass itself. A field with both annotations is recorded under whichever one appears
        // first.
        Field[] declaredFields = mClass.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            Annotation[] annotations = declaredField.getDeclaredAnnotations();

            for (Annotation annotation : annotations) {
                if (annotation == null)
                    continue;

                if (annotation instanceof RequestField) {
                    mRequestField.put(declaredField.getName(), declaredField.getType());
                    break;
                } else if (annotation instanceof ResponseField) {
                    mResponseField.add(declaredField.getName());
                    break;
                }
            }

        }

    }

    /**
     * 创建 task
     *
     * @param jsonStr
     * @param webView
     * @return
     */
    public T createTask(String jsonStr, IZNWebView webView) {
        try {
            // Only a public constructor taking (String, IZNWebView, ArrayList) is found; without
            // one this throws, and createTask returns null.
            Constructor<T> constructor = mClass.getConstructor(String.class, IZNWebView.class, ArrayList.class);

            ZNTask t = constructor.newInstance(jsonStr, webView, mResponseField);

            // 添加的参数
            BaseRequest bq = getGson().fromJson(jsonStr, BaseRequest.class);
            // A missing data object makes the lookup below throw, which also yields null.
            JsonObject jsonObject = bq.getData();

            for (String key : mRequestField.keySet()) {
                Field field = t.getClass().getDeclaredField(key);
                field.setAccessible(true);
                // An absent key gives a null element, which Gson turns into null; a primitive
                // field then rejects it and the whole task becomes null. For a String field named
                // id and data {"id":"7"}, the field is set to "7".
                JsonElement jsonElement = jsonObject.get(key);
                Class aClass = mRequestField.get(key);
                Object o = getGson().fromJson(jsonElement, aClass);
                field.set(t, o);
            }


            return ((T) t);
        } catch (Throwable e) {
            return null;
        }

    }

    public boolean isRunOnUIThread() {
        return isRunOnUIThread;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public TimeUnit getTimeUnit() {
        return mTimeUnit;
    }

    /**
     * Created on first use and reused by later createTask calls.
     */
    protected Gson getGson() {
        if (mGson == null)
            mGson = new Gson();

        return mGson;
    }

}
