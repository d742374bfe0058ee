/*
 * Plain data holder for one item inside a Column, linked back by columnId, with counts, prices as
 * doubles, rating text and an Ext block.
 */
package com.pingan.base.module.http.model;

public class ColumnElement {
    public int allowShare;
    public String columnId;
    public int commentQuantity;
    public Ext ext;
    public String id;
    public String imgUrl;
    public int orderNumber;
    public double originalPrice;
    public double presentPrice;
    public String rating;
    public String resourceId;
    public String resourceLink;
    public String resourceType;
    public String subTitle;
    public String title;
    public int viewQuantity;
}
