/*
 * Holds relative endpoint paths as string constants; the activities pass one of them with a
 * Gson-serialized request bean to OkHttpUtil.postJsonAsyn for each call.
 */
package com.lorbezo.relanamelibrary.bean;

public class ConstantUrl {
    public static final String GETTOKEN = "api/getToken";//获取用户token
    public static final String GETPROJECTLIST = "api/getProjectList";//获取项目列表分页获取
    public static final String GETPROJECTACCNOLIST = "api/getProjectAccNoList";//获取项目专户列表
    public static final String GETWAGESLIST = "api/getWagesList";//获取项目工资支付列表
    public static final String GETWORKKQLIST = "api/getWorkerKqList";//根据人员ID获取考勤记录列表
    public static final String GETPROJECTKQLIST = "api/getProjectKqList";//根据项目ID获取项目考勤列表
    public static final String GETGROUPWORKERLIST = "api/getGroupWorkerList";//根据项目ID获取班组工人列表

}
