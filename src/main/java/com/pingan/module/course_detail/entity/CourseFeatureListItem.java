/*
 * Data holder for one related course shown in a list, with a getter and setter per field and no
 * logic of its own.
 */
package com.pingan.module.course_detail.entity;

/**
 * 相关课程(推荐课程)
 */
public class CourseFeatureListItem {
    private String courseId;
    private String courseName;
    private String courseImg;
    private String introduction;
    private String author;
    /**
     * The rating and browse count are strings, so parse them before any numeric use.
     */
    private String rating;
    private String totalBrowse;
    /**
     * This flag is a String, so compare it with equals rather than ==. It stays null when the data
     * never sets it.
     */
    private String isCompleted;//"1"为已学完
    /**
     * The type is also a String, so compare it with equals against its string value.
     */
    private String coursewareType;//"6"为书籍
    private String resourceType;
    /**
     * This is the only numeric field. When never set it keeps the Java default of 0.0, which a
     * caller cannot tell apart from a real zero price.
     */
    private double originalPrice;//原价

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(String coursewareType) {
        this.coursewareType = coursewareType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

}
