/*
 * Plain data holder for a recommended item, like Banner but with a name, recommendation text and
 * an Ext block of extra details.
 */
package com.pingan.base.module.http.model;

public class Choice {

    public Ext ext;
    public String homeDetailId;
    public String id;
    public String imgUrl;
    public String name;
    public int orderNumber;
    public String recomment;
    public String resourceId;
    public String resourceLink;
    public String resourceType;
    public String title;
    public int allowShare;

}
