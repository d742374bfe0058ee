/*
 * Picks the course-detail endpoint path: the store path when isStore is true, otherwise the
 * regular one. No host is added.
 */
package com.pingan.module.course_detail.http;

public class GetCourseUrl {
    public static String getCourseDetailUrl(boolean isStore) {
        if (isStore) {
            return "/learn/app/clientapi/course/queryStoreCourseDetail.do";
        } else
            return "/learn/app/clientapi/course/queryCourseDetail.do";
    }
}
