/*
 * Holds the outcome of a ZNTask: a success flag, a follow-up action, and an optional Bundle of
 * extra data. The flag starts false, the action starts as NORMAL, and the Bundle stays null until
 * a setter runs.
 */
package com.pingan.module.course_detail.openplatform.task;

import android.os.Bundle;

/**
 * ZNTask 处理的结果
 */

public class TaskResult {

    /**
     * 请求是否成功
     */
    private boolean isSuccess;

    private DoLastActionType mType = DoLastActionType.NORMAL;

    /**
     * 传递的Bundle
     */
    private Bundle mExtraData;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setType(DoLastActionType type) {
        mType = type;
    }

    public DoLastActionType getType() {
        return mType;
    }

    public Bundle getExtraData() {
        return mExtraData;
    }

    public void setExtraData(Bundle extraData) {
        mExtraData = extraData;
    }
}
