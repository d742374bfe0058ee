/*
 * Plain data holder for a link between home pages, with its own id, target linkHomeId, display
 * name, image, order and audit fields.
 */
package com.pingan.base.module.http.model;

public class HomeLink {

    public String createdBy;

    public String createdDate;

    public String createdName;

    public String enterpriseId;

    //此处就是列表页的 pageId
    public String homeId;
    public String id;
    public String imgUrl;
    public String linkHomeId;
    public String name;
    public int orderNumber;
    public String updatedBy;
    public String updatedDate;
    public String updatedName;
}
