/*
 * Response naming a page to open: an int type, a category id and a category name, with no logic
 * beyond getters and setters.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * 跳转指定页面Packet
 */
public class SpectifiPageReceiverPacket extends BaseReceivePacket {
    /**
     * The type defaults to 0 when the response never sets it, so 0 cannot be told apart from a
     * missing value.
     */
    private int type;
    private String cateId;
    private String cateclassifyName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateclassifyName() {
        return cateclassifyName;
    }

    public void setCateclassifyName(String cateclassifyName) {
        this.cateclassifyName = cateclassifyName;
    }

}
