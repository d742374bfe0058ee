/*
 * A public-field record for one voucher; the selection flags bsel and bConfimSel start false, and
 * voucherAmt is its only numeric field.
 */
package com.pingan.module.course_detail.entity;

public class CouponItem {
    public String voucherReceiveId;
    public String voucherId;
    public String voucherDiscount;
    public String voucherName;
    public String voucherType;
    public int voucherAmt;
    public String expiredStartDate;
    public String expiredEndDate;
    public boolean bsel = false;
    public boolean bConfimSel = false;
    public boolean isNew;
    public boolean bGray;
}
