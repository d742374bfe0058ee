/*
 * Plain data holder for one banner entry: image, title, order and the resource it links to.
 */
package com.pingan.base.module.http.model;

public class Banner {
    public int allowShare;
    public String homeDetailId;
    public String id;
    public String imgUrl;
    public int orderNumber;
    public String resourceId;
    public String resourceLink;
    public String resourceType;
    public String title;
}
