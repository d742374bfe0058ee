/*
 * Base class for reporting playback events. setZnCourse builds the shared ZNReport that setPageNo
 * and setMeidaName update. _OnMediaReport stamps the position on that report and passes it to the
 * subclass. Until setZnCourse runs, all three of those calls do nothing.
 */
package com.pingan.zhiniao.media.znplayer.proxy;

import com.pingan.zhiniao.media.znplayer.course.ZNCourse;

/**
 * description：视频上报Proxy
 */
public abstract class ZNReportProxy {

    public static final int MEDIA_PLAY = 0;//播放
    public static final int MEDIA_PAUSE = 1;//暂停
    public static final int MEDIA_SEEK_START = 3;//拖动开始
    public static final int MEDIA_SEEK_END = 4;//拖动结束

    public ZNCourse mZnCourse;
    public ZNReport mZnReport;

    public void setZnCourse(ZNCourse znCourse) {
        this.mZnCourse = znCourse;
        // A new ZNReport replaces the old one, so a page number or media name set earlier is lost
        // when the course changes.
        mZnReport = new ZNReport(znCourse);
    }

    public void setPageNo(int pageNo) {
        if (mZnReport != null) {
            mZnReport.pageNo = pageNo;
        }

    }

    public void setMeidaName(String name) {
        if (mZnReport != null) {
            mZnReport.mediaName = name;
        }
    }

    public abstract void onMeidaReport(int mediaState, ZNReport znReport);

    public void _OnMediaReport(int state, long progressTime) {
        if (mZnReport != null) {
            mZnReport.progressTime = progressTime;
            // The same ZNReport object is passed on every call, so a subclass that keeps it will
            // see later updates.
            onMeidaReport(state, mZnReport);
        }

    }
}
