/*
 * Holds one rule as a key and value pair of strings. Because the value is a string, a duration
 * must be parsed before use.
 */
package com.pingan.module.course_detail.entity;

/**
 * 学习规则：key为规则类型，只有key为"2"(学习时长, 分钟)的规则带value
 */
public class LearnRules {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
