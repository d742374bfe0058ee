/*
 * Describes one coupon and turns its private type and amount into type checks and display text.
 */
package com.pingan.base.module.http.model;

import com.pingan.base.util.NumberUtil;

public class UnuseCoupons {


    public String expiredEndDate;
    public String expiredEndDateStr;
    public String expiredStartDate;//20161221000000,
    public String expiredStartDateStr;//2016-12-21 00:00:00,
    public String usingDate;//20161222160455,
    public boolean isNew;
    public String voucherDiscount;//优惠券折扣,
    public String voucherId;//优惠券业务ID,
    public String voucherName;//优惠券名称,
    public String voucherReceiveId;//优惠券业务接收ID,
    public String voucherSendId;//优惠券业务派发ID,
    private int voucherAmt;//100,金额  表示1.00元
    private int voucherType;//优惠券类型 1：现金券；2：学币券,

    /**
     * isDiscount and isFree never both hold. Type 2 with voucherDiscount parsing to 0.8 is a
     * discount, with 0 it is free, and a negative value is neither.
     */
    public boolean isDiscount() {
        return this.voucherType == 2 && NumberUtil.toFloat(this.voucherDiscount) > 0;
    }

    public boolean isFree() {
        return this.voucherType == 2 && NumberUtil.toFloat(this.voucherDiscount) == 0;
    }

    public boolean isCashType() {
        return this.voucherType == 1;
    }

    public String getVoucherAmt() {
        // Converts cents to one decimal place: 1234 gives "12.3" and 100 gives "1.0".
        return String.format("%.1f", voucherAmt / 100F);
    }
}
