/*
 * Groups JSON parsers that the HTTP layer calls through BaseHttpController.JsonResult. The nested
 * ClassifyCourse turns a classified-course response into a CourseListReceivePacket. It builds one
 * CourseItem for each entry of body.courseArr, then copies ordType, the course count, the code and
 * the message onto the packet.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.BaseHttpController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussJsonModel {

    /**
     * 分类课程列表数据
     */
    public static class ClassifyCourse implements BaseHttpController.JsonResult {

        /**
         * Parses a classified course list. Throws JSONException when "body" is missing. A missing
         * "courseArr" array gives an empty course list.
         */
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json) throws JSONException {
            CourseListReceivePacket datas = new CourseListReceivePacket();
            CourseItem course;
            JSONObject jbody = json.getJSONObject("body");
            json.optInt("totalPage");
            json.optString("totalComments");
            String code = json.optString("code");
            String message = json.optString("message");
            JSONArray ja;
            int ordType = jbody.optInt("ordType");
            String courseNum = jbody.optString("courseNum");
            ja = jbody.optJSONArray("courseArr");
            // If an entry in courseArr is not a JSON object, getJSONObject throws, and the whole
            // parse fails rather than skipping that entry.
            for(int i = 0; ja != null && i<ja.length(); i++){
                course = new CourseItem();
                JSONObject jb = ja.getJSONObject(i);
                course.setCourseId(jb.optString("courseId"));
                course.setCourseImg(jb.optString("courseImg"));
                course.setCourseName(jb.optString("courseName"));
                course.setHornName(jb.optString("hornName"));
                course.setIsRequiredCourse(jb.optString("isRequiredCourse"));
                course.setGoldCount(jb.optString("goldCount"));
                course.setLearnable(jb.optString("learnable"));
                course.setCanComment(jb.optString("canComment"));
                course.setCanRate(jb.optString("canRate"));
                jb.optString("isCompleted");
                course.setExpirationDate(jb.optString("expirationDate"));
                course.setIsRequiredCourse(jb.optString("isRequiredCourse"));
                // optInt and optDouble fall back to defaults when a key is absent. Missing counts
                // become 0. A missing "rating" becomes NaN in org.json, so setTotalrating receives
                // NaN, not 0.
                course.setIsCompleted(jb.optInt("isCompleted"));
                course.setTotalLike(jb.optInt("totalLike"));
                course.setTotalComments(jb.optInt("totalComments"));
                course.setTotalrating(jb.optDouble("rating"));
                datas.getCourseArr().add(course);
            }
            datas.setOrdType(ordType);
            datas.setCode(json.optString("code"));
            // courseNum is set only when the text is non-empty; otherwise the packet keeps its
            // default. For example, "25" becomes 25. Non-numeric text such as "25a" makes
            // Integer.valueOf throw NumberFormatException, which is not a JSONException.
            if (!TextUtils.isEmpty(courseNum))
            {
                datas.setCourseNum(Integer.valueOf(courseNum));
            }
            datas.setMessage(message);
            return datas;

        }

    }
}
