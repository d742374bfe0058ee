package com.pingan.base.bridge;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import io.reactivex.Flowable;

/**
 * Methods of the AI module: face and voiceprint verification.
 */
public interface IAIBridge extends IBridge {

    /**
     * 启动人脸识别
     * @param activity
     * @param requestCode
     */
    void startFaceVerify(Activity activity, int requestCode);

    /**
     * 启动人脸识别
     * @param fragment
     * @param requestCode
     */
    void startFaceVerify(Fragment fragment, int requestCode);

    /**
     * 启动声纹
     * @param id
     */
    void startVoiceVerify(Context id);

    /**
     * 启动10S声纹数据采集
     */
    void startUpVP();

    /**
     * 开始长声纹录制, return filepath
     */
    Flowable<String> startLongRecord(boolean isFace);

    /**
     * 上传声纹文件
     * @param phone 手机号
     * @param filepath 长声纹文件
     */
    Flowable<Boolean> verifyLong(String phone, String filepath);

    /**
     * 启动长声纹的录制和上传
     */
    void startUpLongVP();

    /**
     * 停止长声纹录制
     */
    void stopLongRecord();

    //参加微课班考试传递的参数
    int VERIFY_FROM_COURSE = 1;
    /**
     * Values for the verifyFrom parameter of naviToAIMobileVerifyActivity.
     */
    int VERIFY_FROM_TEST = 2;
    int VERIFY_FROM_PRACTICE = 3;

    /**
     * 触发人脸识别通用方法 (练习或其他 FaceVerifyFragment)
     *
     * @param verifyFrom 1:微课班  2: 考试  3: 练习
     * @param name 名字
     * @param userId  用户名称或者userid
     * @param courseId courseID或者是examId
     * @param faceEnable 人脸状态
     * @param flag       支持状态
     */
    void naviToAIMobileVerifyActivity(Fragment fragment, Context id, String userId,
                                      boolean faceEnable, String name, String courseId, boolean flag, String phone, int verifyFrom);

    /**
     * 触发AI人脸识别&声纹通用方法
     *  @param userId  用户id
     * @param courseId courseID或者是examId
     * @param faceEnable 人脸状态
     * @param flag       支持状态
     * @param name 名字
     * @param phone
     */
    void naviToAIMobileVerifyActivity(Context id, String userId, boolean faceEnable
            , String name, String courseId, boolean flag, String phone);

    /**
     * 判断是否完成长声纹注册
     * @return
     */
    boolean isLongVPRegistered();

    /**
     * Through the empty proxy, this primitive-returning method throws instead of returning false.
     */
    boolean isFaceEnable(Context id);



}
