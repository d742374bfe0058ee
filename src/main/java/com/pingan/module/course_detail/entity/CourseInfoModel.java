/*
 * A DataModel for a course's courseware list. Server JSON is parsed by
 * JsonAnalyze.parseCourseInfoPacket, the cached ClassItem rows are read by courseId, and onSaveDB
 * merges a received packet into the database. The merge keeps each item's read state, copies
 * course-level fields onto every item, writes the items, and then deletes cached rows that the
 * server no longer lists.
 */
package com.pingan.module.course_detail.entity;

import com.j256.ormlite.dao.Dao;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.base.DBController;
import com.pingan.jar.base.DataModel;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.module.course_detail.JsonAnalyze;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfoModel extends DataModel<ClassItem, CourseInfoReceivePacket> {

    /**
     * This is the key under which callers pass the course id in customParams, and onGetDB reads it
     * back.
     */
    public static final String COURSEID = "courseId";

    /**
     * @param httpRequestParam
     * @param customParams 用户可能自己会拼接的不能在公有url上面体现的东西
     * @param getCallBack 回调
     * @param claz 返回报文绑定的类
     */
    public CourseInfoModel(HttpRequestParam httpRequestParam, Map<String, Object> customParams, DBController.CallBack getCallBack, Class claz) {
        super(httpRequestParam, customParams, getCallBack, claz, new BaseHttpController.JsonResult() {
            @Override
            public BaseReceivePacket onJsonAnalysis(JSONObject responce) throws JSONException {
                return JsonAnalyze.parseCourseInfoPacket(responce);
            }
        });
    }

    @Override
    public List<ClassItem> onGetDB(Map<String, Object> customParams) {
        // When the course id is missing, the lookup runs with an empty string. A value that is not
        // a String makes the cast below throw.
        String courseId = "";
        Object object = customParams.get(COURSEID);
        if(object != null){
            courseId = (String)object;
        }
        ClassItemDao classItemDao =new ClassItemDao();
        return classItemDao.getClassListFromDB(courseId);
    }

    @Override
    public void onSaveDB(CourseInfoReceivePacket packet, Map<String, Object> customParams) {
        ClassItemDao classItemDao =new ClassItemDao();
        List<ClassItem> courseFileArr = packet.getCourseFileArr();
        if(courseFileArr != null && courseFileArr.size() > 0){
            for(ClassItem classItem : courseFileArr){
                // Looks up the stored copy of each courseware so that a read mark set locally
                // survives the refresh.
                ClassItem oldItem = classItemDao.getClassItemFromDBbyclassId(classItem.getCoursewareId());
                if(oldItem != null && oldItem.isRead()){
                    classItem.setRead(true);
                }
                // Course-level values from the packet are copied onto every courseware item, so
                // each stored row carries them.
                classItem.setImg(packet.getImgUrl());
                classItem.setD_ExpirationDate(packet.getExpirationDate());
                classItem.setIsRequired(packet.getIsRequiredCourse());
                classItem.setDiscription(packet.getIntroduction());
                classItem.setMiniImg(packet.getLeftImgUrl());
                classItem.setIsPaid(packet.getIsPaid());
                classItem.setGoldCount(packet.getGoldCount());
            }
        }
        // Every received item is written through ClassItemDao.updateClassItem before the cleanup
        // pass reads the table back.
        for(ClassItem classItem : courseFileArr){
            classItemDao.updateClassItem(classItem);
        }

        List<ClassItem> itemList = null;
        itemList = classItemDao.getClassListFromDB(packet.getCourseId());
        // Compares each cached row with the server list by coursewareId. For example, if the
        // database holds a, b and c and the server sends a and c, then only b is deleted.
        for(int i=0;i<itemList.size();i++){
            boolean bFind=false;
            for(int j=0;j<courseFileArr.size();j++){
                if(itemList.get(i).getCoursewareId().equals(courseFileArr.get(j).getCoursewareId())){
                    bFind=true;
                    break;
                }

            }

            //数据库里面存在服务器上不存在的,从数据库删除
            if(!bFind){
                try {
                     ((Dao) classItemDao.getDao()).delete(itemList.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
