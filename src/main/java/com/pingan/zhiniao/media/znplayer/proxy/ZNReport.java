/*
 * Progress record handed to ZNReportProxy: course and courseware identity copied from a ZNCourse,
 * plus the media name, page number and playback position.
 */
package com.pingan.zhiniao.media.znplayer.proxy;

import com.pingan.zhiniao.media.znplayer.course.ZNCourse;

public class ZNReport {
    //课程属性
    public String courseId;
    public String courseName;
    public String coursewareId;
    public String coursewareName;

    public String mediaName;
    public long progressTime;
    public int pageNo;

    public ZNReport() {

    }

    public ZNReport(ZNCourse znCourse) {
        if (znCourse != null) {
            courseName = znCourse.getCourseName();
            courseId = znCourse.getCourseId();
            coursewareId = znCourse.getCoursewareId();
            coursewareName = znCourse.getCourseWareName();

            // The media name starts as the courseware name; ZNReportProxy.setMeidaName can replace
            // it later.
            mediaName = znCourse.getCourseWareName();

        }
    }

}
