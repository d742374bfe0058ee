/*
 * Holds the settings a video player is started with: source URL, title, orientation, origin, two
 * course ids, and flags for speed change, seeking, mini screen and how playback was launched.
 * Callers fill it through the setters or the URL constructor and read it back through the getters.
 * It implements Serializable, so an instance can be passed wherever Java serialization is used.
 * Until set, playNew, canSpeed and canSeek are true, the other booleans are false and the strings
 * are null.
 */
package com.pingan.module.course_detail;

import java.io.Serializable;

/**
 * 封装播放器启动时所需参数
 */

public class VideoParam implements Serializable {
    /**
     * Fields without a modifier are package-private, so classes in this package can read and write
     * them directly without going through the setters.
     */
    String url;
    boolean land;
    String title;
    String from;
    boolean bFromJs = false;//是否js启动的播放模块
    /**
     * Defaults to true, so a caller that never calls setPlayNew gets true.
     */
    boolean playNew = true;
    boolean canSpeed = true;
    boolean canSeek = true;//是否能拖动进度
    boolean isFromCatalog = false;//是否从目录点击切换来的视频
    boolean miniScreen = false;//是否小屏
    /**
     * Read and written only through the lower-case getclassid/setclassid pair; nothing in this
     * class links it to courseId, and the two are set independently.
     */
    String classid = null;//视频所关联的课程id

    private String courseId;
    private boolean isSupervise;
    boolean isStoreCourse;
    /**
     * Defaults to false; it is exposed through isAllInParam and setAllInParam, and no other method
     * here reads it.
     */
    boolean isAllInParam;

    public boolean isCanSpeed() {
        return canSpeed;
    }

    public void setCanSpeed(boolean canSpeed) {
        this.canSpeed = canSpeed;
    }

    public boolean isAllInParam() {
        return isAllInParam;
    }

    public void setAllInParam(boolean allInParam) {
        isAllInParam = allInParam;
    }

    /**
     * Leaves url null until setUrl is called; the other constructor sets only url.
     */
    public VideoParam() {
    }

    public VideoParam(String url) {
        this.url = url;
    }

    public void setStoreCourse(boolean storeCourse) {
        isStoreCourse = storeCourse;
    }

    public boolean isStoreCourse() {
        return isStoreCourse;
    }

    public boolean isSupervise() {
        return isSupervise;
    }

    public void setSupervise(boolean supervise) {
        isSupervise = supervise;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public boolean isFromJs() {
        return bFromJs;
    }

    public void setFromJs(boolean fromJs) {
        bFromJs = fromJs;
    }

    public boolean isFromCatalog() {
        return isFromCatalog;
    }

    public void setFromCatalog(boolean fromCatalog) {
        isFromCatalog = fromCatalog;
    }

    public String getclassid() {
        return classid;
    }

    public void setclassid(String classid) {
        this.classid = classid;
    }


    public boolean getMiniScreen() {
        return miniScreen;
    }

    public void setMiniScreen(boolean miniScreen) {
        this.miniScreen = miniScreen;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLand() {
        return land;
    }

    public void setLand(boolean land) {
        this.land = land;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isCanSeek() {
        return canSeek;
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }

    public boolean isPlayNew() {
        return playNew;
    }

    public void setPlayNew(boolean playNew) {
        this.playNew = playNew;
    }

    /**
     * Prints only url, land, title, from and canSeek, so log output shows none of the speed,
     * mini-screen, source or course-id values.
     */
    @Override
    public String toString() {
        return "VideoParam{" +
                "url='" + url + '\'' +
                ", land=" + land +
                ", title='" + title + '\'' +
                ", from='" + from + '\'' +
                ", canSeek=" + canSeek +
                '}';
    }
}
