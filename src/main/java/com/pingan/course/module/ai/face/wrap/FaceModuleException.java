/*
 * Throwable subclass for face-module errors; the constructors only pass the message and cause on
 * to Throwable.
 */
package com.pingan.course.module.ai.face.wrap;

/**
 * 封装人脸模块错误
 */

public class FaceModuleException extends Throwable {

    public FaceModuleException(String message) {
        super(message);
    }

    public FaceModuleException(String message, Throwable cause) {
        super(message, cause);
    }

    public FaceModuleException(Throwable cause) {
        super(cause);
    }
}
