package com.pingan.module.course_detail.other.search;

import com.pingan.course.module.ai.utils.TextWatherAdapter;

/**
 * TextWatcher 的空实现，子类只覆写需要的回调
 */
public abstract class TextWatchAdapter extends TextWatherAdapter {
}
