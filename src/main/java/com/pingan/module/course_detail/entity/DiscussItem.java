/*
 * Holds one discussion post as a search-result bean built on BaseSearchItemBean, with the post's
 * id, title, author, counters, group, tags, images and the current user's stored and liked flags.
 * Almost every member is a plain getter or setter; the one derived value is getCleanDiscussName,
 * which gives the title without the literal em tag markers.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.base.util.StringUtils;

import java.util.List;

public class DiscussItem extends BaseSearchItemBean{

    /**
     * 所属主贴(学习主贴回复)
     */
    private String discussId;


    /**
     * 主贴名称
     */
    private String discussName;

    /**
     * 发帖用户名
     */
    private String createName;

    /**
     * 发帖时间
     */
    private long discussTime;

    /**
     * 发帖用户头像
     */
    private String ownerImg;

    /**
     * 帖子评论数
     */
    private int commentNum;

    /**
     * 帖子点赞数
     */
    private int likeNum;

    /**
     * 帖子浏览数
     */
    private long browseNum;

    /**
     * 是否首屏显示的主贴
     */
    private int isTop;

    /**
     * 0 表示没有图片
     */
    private int hasImage;

    /**
     * 所属小组
     */
    private DiscussGroup discussGroup;

    /**
     * 主贴描述
     */
    private String discussDesc;

    private List<TagItem> tags;

    /**
     * Both flags start false, so a newly built item reads as neither stored nor liked until
     * setStore or setLike is called.
     */
    private boolean isStore = false;

    private boolean isLike = false;

    private List<String> images;

    private String createUmid;
    public String getCreateUmid() {
        return createUmid;
    }
    public void setCreateUmid(String createUmid) {
        this.createUmid = createUmid;
    }

    /**
     * Follows JavaBeans boolean naming (isLike/setLike), so tools that use that convention see a
     * property called like, not isLike; the same holds for isStore/setStore.
     */
    public boolean isLike() {
        return isLike;
    }
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }
    public List<String> getImages() {
        return images;
    }
    public void setImages(List<String> images) {
        this.images = images;
    }
    public boolean isStore() {
        return isStore;
    }
    public void setStore(boolean isStore) {
        this.isStore = isStore;
    }
    public List<TagItem> getTags() {
        return tags;
    }
    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }
    public String getDiscussDesc() {
        return discussDesc;
    }
    public void setDiscussDesc(String discussDesc) {
        this.discussDesc = discussDesc;
    }
    public DiscussGroup getDiscussGroup() {
        return discussGroup;
    }
    public void setDiscussGroup(DiscussGroup discussGroup) {
        this.discussGroup = discussGroup;
    }

    public String getDiscussId() {
        return discussId;
    }

    public void setDiscussId(String discussId) {
        this.discussId = discussId;
    }

    public String getDiscussName() {
        return discussName;
    }
    /**
     * When StringUtils.isEmpty reports the title empty, it is returned unchanged and no
     * replacement runs. Otherwise every exact lowercase em tag is removed: for example "Java
     * <em>basics</em>" becomes "Java basics". Tags with other case or with attributes stay in the
     * text. The stored discussName is never modified.
     */
    public String getCleanDiscussName(){
        if (StringUtils.isEmpty(discussName)) {
            return discussName;
        }
        return discussName.replaceAll("<em>", "").replaceAll("</em>", "");
    }

    public void setDiscussName(String discussName) {
        this.discussName = discussName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getDiscussTime() {
        return discussTime;
    }

    public void setDiscussTime(long discussTime) {
        this.discussTime = discussTime;
    }

    public String getOwnerImg() {
        return ownerImg;
    }

    public void setOwnerImg(String ownerImg) {
        this.ownerImg = ownerImg;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public long getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(long browseNum) {
        this.browseNum = browseNum;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getHasImage() {
        return hasImage;
    }

    public void setHasImage(int hasImage) {
        this.hasImage = hasImage;
    }
}
