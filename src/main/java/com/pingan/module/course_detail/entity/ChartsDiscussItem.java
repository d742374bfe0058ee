/*
 * Plain data holder for one ranked course, with a getter and setter pair per field and no logic;
 * values go in and come out unchanged, with nothing validated or converted.
 */
package com.pingan.module.course_detail.entity;

/**
 * 排行榜课程
 */
public class ChartsDiscussItem {
    private String courseId;
    private String courseTitle;
    private String courseImg;
    /**
     * The rating, comment and like figures are strings. Callers must parse them before comparing
     * or summing them, and must handle text that fails to parse.
     */
    private String totalRating;
    private String commentNum;
    private String likeNum;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(String totalRating) {
        this.totalRating = totalRating;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

}
