package com.pingan.module.course_detail.entity;

/**
 * Constant names are compared against server operation codes, so renaming a constant revokes that
 * grant.
 */
public enum AuthCode {

    // 	智搜
    OP_SMART_SEARCH,
    //    学训一体
    OP_ITRAIN_APP,
    //    慧跳健身舞
    OP_AI_DANCE_APP,
    //    监督APP服务
    OP_COURSE_SUPERVISE_APP,
    //    约束学习AI回看APP服务
    OP_SUPERVISION_AI_PLAYBACK_APP,
    //   课程监督 针对课程列表中课程按区域学习时长
    OP_COURSE_CONSTRAINT_GRADE_APP,
    //  考试照片上传
    OP_UPLOAD_SUPERVISE_IMG,
}
