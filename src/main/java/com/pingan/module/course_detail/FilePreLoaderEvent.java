/*
 * Carries the outcome of one preloaded H5 resource: the page method to call, the resource id and
 * the result text, all set once in the constructor.
 */
package com.pingan.module.course_detail;

/**
 * H5资源预加载结果，通知页面执行 methodName(id, result)，result为"success"或"fail"
 */
public class FilePreLoaderEvent {
    private String methodName;
    private String id;
    private String result;

    public FilePreLoaderEvent(String methodName, String id, String result) {
        this.methodName = methodName;
        this.id = id;
        this.result = result;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }
}
