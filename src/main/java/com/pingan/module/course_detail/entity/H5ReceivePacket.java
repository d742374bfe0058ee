package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * H5请求的返回，message为原始json，callback为H5回调名
 */
public class H5ReceivePacket extends BaseReceivePacket {
}
