/*
 * Maps one downloaded courseware to a row of the ORMLite table DownloadCourseInfo, holding its
 * ids, urls, local path, sizes and three separate state codes for download, encryption and
 * compression. Each annotated field is a column named after the field, and most are declared NOT
 * NULL with a default value. The int constants are the codes for downState, encryptState and
 * compressState. Their numbers overlap between groups, so a code only has meaning next to the
 * field it belongs to. Only select is kept in memory without a column.
 */
package com.pingan.base.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 课件下载的table
 */
@DatabaseTable(tableName = "DownloadCourseInfo")
public class DownloadCourseInfo {

    /**
     * Codes for downState; 0 to 3 are the same numbers CoursewareItem uses for its downloadState.
     */
    public static final int SOURCE = 0; // 原始关闭，未下载状态
    public static final int DOWNLOADING = 1;// 下载中
    public static final int PAUSE_DOWNLOAD = 2;// 暂停下载
    public static final int DOWNLOAD_SUCCESS = 3; // 下载完成

    /**
     * Start value of downState in a new object and also its column default, so a fresh row carries
     * this code.
     */
    public static final int WAIT_DOWNLOAD = 4;

    public static final int DOWNLOAD_FAIL = 7;//下载异常


    public static final int UN_DOWNLOAD = 5;

    public static final int RE_DOWNLOAD = 6; // 重新下载

    /**
     * Codes for encryptState. They reuse numbers from the download group; for example, ENCRYPTING
     * and WAIT_DOWNLOAD are both 4. The column default 0 equals none of them.
     */
    public static final int ENCRYPTING = 4;// 加密中
    public static final int ENCRYPTED = 2;// 加密完成
    public static final int DECRYPTING = 3;// 解密中
    public static final int DECRYPTED = 1;// 解密完成

    /**
     * Codes for compressState; its column default 0 equals DECOMPRESSED, so a fresh row reads as
     * decompressed.
     */
    public static final int COMPRESSED = 1;// 压缩完成

    public static final int COMPRESSING = 3;// 正在压缩

    public static final int DECOMPRESSING = 2;// 正在解压缩

    public static final int DECOMPRESSED = 0;// 解压缩完成

    public static final int ENCRYPTED2 = 6; // 加密完成

    public static final int DECRYPTED2 = 5;// 解密完成


    private int select = 0;

    /**
     * ORMLite fills this on insert with the generated key; an object not yet inserted reads 0.
     */
    @DatabaseField(generatedId = true)
    private int downId;

    /**
     * Boolean column whose default "0" stands for false.
     */
    @DatabaseField(canBeNull = false, defaultValue = "0")
    private boolean decompressed;

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    @DatabaseField(canBeNull = false, defaultValue = "null")
    String isRequired;

    public boolean isCanSeek() {
        return canSeek;
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }

    /**
     * Unlike most columns, this one may be NULL and has no column default; new objects start at
     * true from the initializer.
     */
    @DatabaseField
    boolean canSeek = true;

    public String getClssUrl() {
        return clssUrl;
    }

    public void setClssUrl(String clssUrl) {
        this.clssUrl = clssUrl;
    }

    /**
     * The spelling clssUrl is also the column name, so renaming the field changes the column
     * ORMLite expects.
     */
    @DatabaseField(canBeNull = false, defaultValue = "")
    private String clssUrl;

    @DatabaseField(canBeNull = false, defaultValue = "")
    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    String type;

    public Boolean getIslearned() {
        return islearned;
    }

    public void setIslearned(Boolean islearned) {
        this.islearned = islearned;
    }

    /**
     * Boolean wrapper kept non-null by the false initializer, since the column is NOT NULL.
     */
    @DatabaseField(canBeNull = false, defaultValue = "0")
    Boolean islearned = false;


    public boolean isDecompressed() {
        return decompressed;
    }

    public void setDecompressed(boolean decompressed) {
        this.decompressed = decompressed;
    }

    @DatabaseField(canBeNull = false, defaultValue = "0")
    private int compressState; // 当前的状态

    public int getCompressState() {
        return compressState;
    }

    public void setCompressState(int compressState) {
        this.compressState = compressState;
    }

    @DatabaseField(canBeNull = false, defaultValue = "0")
    private int encryptState; // 当前的状态


    public int getEncryptState() {
        return encryptState;
    }

    public void setEncryptState(int encryptState) {
        this.encryptState = encryptState;
    }

    @DatabaseField(canBeNull = false, defaultValue = "0")
    private int model;// 竖屏或横屏

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    private String orientation;

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    private String flag; // 0:sdk 1: 非sdk

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getDownId() {
        return downId;
    }

    public void setDownId(int downId) {
        this.downId = downId;
    }

    @DatabaseField(canBeNull = false, defaultValue = "0")
    private long totalSize;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * An int count, while totalSize is a long; the two are set separately and never compared in
     * this class.
     */
    @DatabaseField(canBeNull = false, defaultValue = "0")
    private int downloadSize;// 以完成下载的个数

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    @DatabaseField(canBeNull = false, defaultValue = "4")
    private int downState = WAIT_DOWNLOAD; // 当前的状态

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    private String downPath; // 下载的路径

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * The capitalized field name doubles as the column name; the default is the string "0", as for
     * classId.
     */
    @DatabaseField(canBeNull = false, defaultValue = "0")
    String CourseId; // courseid

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    @DatabaseField(canBeNull = false, defaultValue = "0")
    String classId; // 课件Id

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    String classType; // type

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    String className; // 课程名称

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

}
