/*
 * Integer codes for courseware types, plus two lookups that turn string-form codes into localized
 * catalog labels through StringUtils.getString and string resources.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.base.util.StringUtils;
import com.pingan.module.course_detail.R;

public class CoursewareType {
    public static final int IMAGE_TEXT = 1;
    public static final int MULTIPLE   = 2;
    public static final int GAME       = 3;
    public static final int VIDEO      = 4;
    public static final int AUDIO      = 5;
    public static final int E_BOOK     = 6;

    /**
     * Matches against String.valueOf of each code, so "5" gives the audio label but "05" or " 5"
     * do not; E_BOOK (6), null and unknown codes all give an empty string.
     */
    public static String getCourseFlag(String pCoursewareType){
        if(String.valueOf(IMAGE_TEXT).equals(pCoursewareType)){
            return StringUtils.getString(R.string.catalog_image_text);
        }else if(String.valueOf(MULTIPLE).equals(pCoursewareType)){
            return StringUtils.getString(R.string.catalog_mix);
        }else if(String.valueOf(VIDEO).equals(pCoursewareType)){
            return StringUtils.getString(R.string.catalog_video);
        }else if(String.valueOf(GAME).equals(pCoursewareType)){
            return StringUtils.getString(R.string.catalog_game);
        }else if(String.valueOf(AUDIO).equals(pCoursewareType)){
            return StringUtils.getString(R.string.catalog_audio);
        }else{
            return "";
        }
    }

    /**
     * E-book sub-types use their own numbering, separate from the constants above: "1" gives the
     * audio label, "2" the video label, "3" the e-book label, and anything else, including null,
     * an empty string.
     */
    public static String getEbookFlag(String pEbookType){
        if("1".equals(pEbookType)){
            return StringUtils.getString(R.string.catalog_audio);
        }else if("2".equals(pEbookType)){
            return StringUtils.getString(R.string.catalog_video);
        }else if("3".equals(pEbookType)){
            return StringUtils.getString(R.string.catalog_e_book);
        }else{
            return "";
        }
    }
}
