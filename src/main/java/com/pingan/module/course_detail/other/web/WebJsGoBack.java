/*
 * Holds a useJsGoBack string and an int hashCode that is set only through its setter. The private
 * no-argument constructor leaves only the one-argument constructor for outside callers, and
 * getHashCode reads the stored field, not Object.hashCode().
 */
package com.pingan.module.course_detail.other.web;

public class WebJsGoBack {
    private String useJsGoBack;
    private int hashCode;

    private WebJsGoBack() {
        super();
    }

    public WebJsGoBack(String useJsGoBack) {
        this.useJsGoBack = useJsGoBack;
    }

    public String getUseJsGoBack() {
        return useJsGoBack;
    }

    public void setUseJsGoBack(String useJsGoBack) {
        this.useJsGoBack = useJsGoBack;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }
}
