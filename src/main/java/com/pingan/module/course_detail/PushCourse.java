/*
 * Holds keys and type codes for pushed courses. PushCourseType maps each numeric push type to a
 * display label, a notice title, a tab name and a flag for position pushes. Lookups go from the
 * int code to the enum and fall back to the leader push when no code matches.
 */
package com.pingan.module.course_detail;

public class PushCourse {
    public static final String KEY_PUSH_COURSE_TYPE = "PUSH_COURSE_TYPE";
    public static final String KEY_PUSH_COURSE_EMP = "PUSH_COURSE_EMP";
    public static final String KEY_PUSH_COURSE_EMP_NAME = "KEY_PUSH_COURSE_EMP_NAME";

    // 根据推课类型以获取推课来源
    public enum PushCourseType {
        ALL(0, "全部", "全部来源", "全部来源", false),
        ORGANIZATION(-1, "组织推课", "组织推课", "组织推课",false),//组织推课
        LEADER(1, "主管推课", "主管推课", "主管推课",false),//主管推课
        KPI(2, "绩效推课", "绩效推课", "绩效推课",false),//绩效推课
        POSITION_ENTRY(6, "入职推课", "岗位推课-入职推课", "入职", true),
        POSITION_REGULAR(7, "转正推课", "岗位推课-转正推课", "转正", true),
        POSITION_PROMOTE(8, "晋升推课", "岗位推课-晋升推课", "晋升", true),
        POSITION(3, "岗位推课", "岗位推课", "岗位变动", true),//岗位推课
        OPTIONAL(4, "自选学习", "自选学习", "自选学习", false),//自选学习
        PERPARATION(5, "训前测评推课", "训前测评推课", "训前测评推课", false),//训前测评推课
        SERVICE_VALUE(100, "增值服务推课", "增值服务推课", "增值服务推课", false);//增值服务推课

        /**
         * The numeric code that getEnumPushType matches on. Codes do not follow declaration order:
         * ORGANIZATION is -1 and SERVICE_VALUE is 100.
         */
        public int type;
        public String typeString;
        public String informTitle;
        public boolean isPositionPush;
        public String tabName;

        PushCourseType(int type, String typeString, String informTitle, String tabName, boolean isPositionPush) {
            this.type = type;
            this.typeString = typeString;
            this.informTitle = informTitle;
            this.isPositionPush = isPositionPush;
            this.tabName = tabName;
        }
    }

    /**
     * Equals 1, the LEADER code.
     */
    public static final int DEFAULT_PUSH_TYPE = PushCourseType.LEADER.type;
    public static final String KEY_PUSH_COURSE_PUSH_ID = "KEY_PUSH_COURSE_PUSH_ID";



    public static String getPushCourseTypeString(int type) {
        // ALL, ORGANIZATION and PERPARATION have no label here and give an empty string.
        if(type == PushCourseType.ALL.type || type == PushCourseType.ORGANIZATION.type || type == PushCourseType.PERPARATION.type) {
            return "";
        } else {
            // Unknown codes fall back to LEADER, so 42 returns the leader label.
            PushCourseType pushCourseType = getEnumPushType(type);
            return pushCourseType.typeString;
        }

    }

    public static PushCourseType getEnumPushType(int type) {
        // A linear scan in declaration order. The codes are all distinct, so at most one entry can
        // match.
        for (PushCourseType pushCourseType:PushCourseType.values()) {
            if(type == pushCourseType.type)
                return pushCourseType;
        }

        return PushCourseType.LEADER;
    }
}
