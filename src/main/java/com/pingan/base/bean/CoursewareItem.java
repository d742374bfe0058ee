/*
 * Holds one courseware entry of a course class's detail list: its ids, links, title, learning,
 * rating and exam flags, and its download state. Almost every member is a plain getter or setter.
 * Only setClassId, which refuses empty ids, and getDownloadState, which checks the disk, add
 * logic. getDownloadState reads localFilePath, so that path should be set whenever the state is
 * set to 3.
 */
package com.pingan.base.bean;

import android.text.TextUtils;

import com.pingan.base.util.DeviceUtils;

/**
 * 微课班详情的课件列表
 */
public class CoursewareItem {
    private String title;
    private boolean isLearned;
    private int model;

    private boolean isRated;// 是否已评价
    private int checkStatus; // 考试状态
    /**
     * Codes 0 to 3 have the same numbers as DownloadCourseInfo.SOURCE, DOWNLOADING, PAUSE_DOWNLOAD
     * and DOWNLOAD_SUCCESS. The getter may report a different value than the one stored here.
     */
    private int downloadState; // 下载状态 0未下载，1下载中，2已暂停，3已下载

    private String image;//课程封面图片

    private String flag;// 标识： 0表示“SDK 视频”，1表示“在线视频” 2表示, "文章"  3:表示vp视频

    private String publishDate;//发布日期 yyyy-MM-dd

    private int classPV;// 播放量

    private String type;//类型

    public boolean isLearned() {
        return isLearned;
    }

    private boolean isSupervise;//是否监管, 如果此课程不需要监管，则无头像显示

    public boolean isSupervise() {
        return isSupervise;
    }

    public void setSupervise(boolean supervise) {
        this.isSupervise = supervise;
    }

    public void setLearned(boolean learned) {
        isLearned = learned;
    }

    /**
     * 微课班的课程的唯一id
     */
    private String classId;

    /**
     * 课程id
     */
    private String courseId;

    /**
     * Path that getDownloadState checks for existence when the stored state is 3.
     */
    private String localFilePath;

    private String orientation;//横屏与竖屏

    private String downloadUrl;//下载压缩的链接
    /**
     * Plain flag with no link to downloadState in this class.
     */
    private boolean decompressed;

    private String classUrl;//课程链接

    private boolean enableDownload;//是否支持下载

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String fileName) {
        this.localFilePath = fileName;
    }

    public boolean isEnableDownload() {
        return enableDownload;
    }

    public void setEnableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
    }

    public int getClassPV() {
        return classPV;
    }

    public void setClassPV(int classPV) {
        this.classPV = classPV;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public boolean isDecompressed() {

        return decompressed;
    }

    public void setDecompressed(boolean decompressed) {
        this.decompressed = decompressed;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Starts as an empty string rather than null, so it holds none of the three codes until set.
     */
    private String comFrom = "";//讲、做、考: 0, 1, 2

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        // A null or empty id is ignored and the earlier id is kept, so this setter can never clear
        // classId.
        if (TextUtils.isEmpty(classId)) return;
        this.classId = classId;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRated() {
        return isRated;
    }

    public void setRated(boolean rated) {
        isRated = rated;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Only state 3 is checked against the file. Example: stored 3 with the file at localFilePath
     * deleted gives 0, while stored 2 gives 2 with no disk check. The field itself stays 3, so
     * each call checks the file again, and a restored file shows 3 once more.
     */
    public int getDownloadState() {
        // 已下载但本地文件不存在时视为未下载
        if (downloadState == 3 && !DeviceUtils.FileUtils.isFileExist(localFilePath)) {
            return 0;
        }
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getComFrom() {
        return comFrom;
    }

    public void setComFrom(String comFrom) {
        this.comFrom = comFrom;
    }

    /**
     * Package-private, and true until a setter or same-package code changes it.
     */
    boolean canSeek = true;

    public boolean isCanSeek() {
        return canSeek;
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }
}
