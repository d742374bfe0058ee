package com.pingan.module.course_detail.entity;

/**
 * 发放金币Packet
 */
public class ActionCoinReceivePacket extends VertifyCodeReceivePacket{

    /**
     * actionId	String	N	Y	活动编号
     * returnCode	String	N	Y	返回编码
     */

    private String action_id;//活动编号
    /**
     * Trailing columns copied from the field table above.
     */
    private String returnCode;//	返回编码	N	Y

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
