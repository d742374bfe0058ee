/*
 * Converts course data from a JSON string, a ClassItem or a download record into a CoursewareItem.
 * It also builds URLs: it appends the session id to http(s) links and resolves a local play URL
 * for an unpacked zip course. Each converter marks the mp4, mp3 and 3mv types as already
 * decompressed and any other type as not. The JSON and ClassItem converters end with
 * resetDownLoadInfo. The download-record converter instead copies the local path, the download
 * state and the cover image.
 */
package com.pingan.module.course_detail.utils;

import android.text.TextUtils;

import com.pingan.base.bean.CoursewareItem;
import com.pingan.base.bean.DownloadCourseInfo;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.XmlUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.tools.FileUtil;
import com.pingan.module.course_detail.entity.ClassItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDataUtil {

    /**
     * 按照sid格式化URL
     * @param url 需要格式化组装的url
     * @return 组装sid后的URL
     */
    public static String formatUrlBySID(String url) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Only http links get a sid; https passes this check too, while file and other schemes
        // come back unchanged.
        if (!url.startsWith("http")) {
            return url;
        }
        // An existing "sid" query parameter skips appending.
        if (url.contains("?sid=") || url.contains("&sid=")) {
            // 有sid参数的url不需要重新组装
            return url;
        }
        if (url.endsWith("?")) {
            url = url + "sid=" + LoginBusiness.getInstance().getSid();
        } else if (url.contains("?")) {
            url = url + "&sid=" + LoginBusiness.getInstance().getSid();
        } else {
            url = url + "?sid=" + LoginBusiness.getInstance().getSid();
        }
        return url;
    }

    /**
     * 封装旧课程信息
     * @param jsonStr json数据
     * @return CoursewareItem类型数据
     */
    public static CoursewareItem coverCourseFrom(String jsonStr) {
        // Stays null when the string is not valid JSON, because only the JSONObject constructor
        // can throw here.
        CoursewareItem info = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            info = new CoursewareItem();
            info.setFlag("course");
            info.setModel(1);
            // optString reads a missing field as an empty string, so a missing type counts as not
            // decompressed.
            info.setType(json.optString("type"));
            // 是否已解压缩
            if (info.getType().equals("mp4") || info.getType().equals("mp3") || info.getType().equals("3mv"))
            {
                info.setDecompressed(true);
            }
            else
            {
                info.setDecompressed(false);
            }
            info.setClassId(json.optString("coursewareId"));
            info.setCourseId(json.optString("courseId"));
            info.setTitle(json.optString("fileName"));
            info.setClassUrl(json.optString("playUrl"));
            info.setDownloadUrl(json.optString("zipUrl"));
            info.setOrientation(json.optString("orientation"));
            // optBoolean yields false when canDownload is absent.
            info.setEnableDownload(json.optBoolean("canDownload"));
            // canFF defaults to 1, so seeking is allowed unless the field is present with another
            // value.
            info.setCanSeek(json.optInt("canFF", 1) == 1);
            // 重置下载状态
            resetDownLoadInfo(info);
        } catch (JSONException e) {
            ZNLog.printStacktrace(e);
        }
        return info;
    }

    /**
     * 根据课程信息封装视频信息
     * @param item ClassItem型数据
     * @return 课程信息实体类
     */
    public static CoursewareItem coverCourseFrom(ClassItem item) {
        // A null item gives null.
        if (item == null) {
            return null;
        }
        CoursewareItem info = new CoursewareItem();
        info.setCheckStatus(1);
        info.setFlag("course");
        info.setModel(1);
        // 是否已解压缩
        if (item.getType().equals("mp4") || item.getType().equals("mp3") || item.getType().equals("3mv"))
        {
            info.setDecompressed(true);
        }
        else
        {
            info.setDecompressed(false);
        }
        info.setDownloadUrl(item.getZipUrl());
        // Download is enabled only when the flag is exactly 1.
        info.setEnableDownload(item.getEnableDownload() == 1);
        info.setCourseId(item.getCourseId());
        info.setClassId(item.getCoursewareId());
        info.setOrientation(item.getOrientation());
        info.setType(item.getType());
        info.setClassUrl(item.getPlayUrl());
        info.setTitle(item.getFileName());
        info.setCanSeek(item.isCanSeek());
        info.setSupervise(item.isSupervise());
        // 重置下载状态
        resetDownLoadInfo(info);
        return info;
    }

    /**
     * Builds an item for content that is already downloaded. Besides the shared fields, it copies
     * the local path, download state and cover image, and it sets neither the download-enabled nor
     * the supervise flag.
     */
    public static CoursewareItem coverCourseFrom(DownloadCourseInfo info) {
        CoursewareItem course = new CoursewareItem();
        course.setCheckStatus(1);
        course.setFlag("course");
        course.setModel(1);
        // 是否已解压缩
        if (info.getType().equals("mp4") || info.getType().equals("mp3")
                || info.getType().equals("3mv")) {
            course.setDecompressed(true);
        } else {
            course.setDecompressed(false);
        }

        course.setDownloadUrl(info.getDownloadUrl());
        course.setCourseId(info.getCourseId());
        course.setClassId(info.getClassId());
        course.setOrientation(info.getOrientation());
        course.setType(info.getType());
        course.setClassUrl(info.getClssUrl());
        course.setTitle(info.getClassName());

        // 下载信息
        course.setLocalFilePath(info.getDownPath());
        course.setDownloadState(info.getDownState());
        course.setCanSeek(info.isCanSeek());

        // 封面图
        course.setImage(info.getImage());
        return course;
    }

    private static void resetDownLoadInfo(CoursewareItem course) {

    }

    /**
     * 解析zip包中scorm.xml获取播放路径
     *
     * @param zipDirPath zip解压路径
     * @return 播放地址，目录不存在时返回空字符串
     */
    public static String getUrlByZipDir(String zipDirPath) {
        // Returns an empty string when the directory is missing or holds no scorm.xml.
        boolean isExist = FileUtil.isFileExist(zipDirPath);
        if (!isExist) {
            return "";
        }
        String scormPath = zipDirPath + "/scorm.xml";
        File file = new File(scormPath);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                ZNLog.printStacktrace(e);
            }
            String url = XmlUtil.pullParseXml(in);
            if (TextUtils.isEmpty(url)) {
                return "file://" + zipDirPath + "/index.html";
            }
            return "file://" + zipDirPath + "/" + url;
        }
        return "";
    }
}
