package com.pingan.module.course_detail.entity;

/**
 * 兑换门店
 */
public class GoodGiftExchangerItem {
}
