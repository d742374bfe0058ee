/*
 * Response holder that exposes one success flag through isSuccess().
 */
package com.pingan.module.course_detail.other.http;

public class FaceUploadResp {

    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
