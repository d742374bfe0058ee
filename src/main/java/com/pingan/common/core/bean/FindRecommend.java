package com.pingan.common.core.bean;

/**
 * 发现页推荐
 */
public class FindRecommend {

    /**
     * 一条推荐
     */
    public static class recommend {
    }
}
