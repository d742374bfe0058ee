/*
 * Provides ORMLite access to ModifyPersonalInformation rows, looked up by the searchedUmId column.
 * getDao joins the base class to the DatabaseHelper singleton and returns the entity's Dao, and
 * each public method calls checkHelperNULL before it uses dao or helper. The read methods never
 * return null: a missing row or an error gives a blank new instance, false or 0. Adding a profile
 * first deletes every row, and updates either change one field chosen by an int tag or write a
 * whole object. Errors are logged through ZNLog and not rethrown.
 */
package com.pingan.module.course_detail.entity;

import com.j256.ormlite.dao.Dao;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.BaseDao;
import com.pingan.module.course_detail.support.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ModifyPersonalInformationDao extends BaseDao<ModifyPersonalInformation>{
	public static final String LABEL_COURSE_NAME = "CourseName";
	public static final String LABEL_COURSE_IMG = "CourseImg";
	public static final String LABEL_COURSE_ID = "CourseId";
	public static final String LABEL_IS_LEARNT = "isComplete";
	public static final String LABEL_IS_FAVORATE = "isFavorate";
	public static final String LABEL_IS_LATESTE = "isLatest";
	public static final String LABEL_TOTAL_PAGE = "totalPage";
	public static final String LABEL_TOTAL_COMMENTS = "totalComments";
	public static final String LABEL_TOTAL_LIKE = "totalLike";
	public static final String LABEL_COURSE_TYPE = "CourseType";
	public static final String LABEL_COURSE_LAB = "courseLab";
	public static final String LABEL_DEADLINE = "deadline";
	public static final String LABEL_EXPIRATIONDATE = "expirationDate";
	public static final String LABEL_IS_REQUIREDCOURSE = "isRequiredCourse";
    /**
     * These are the tag values that the three-argument updateModifyPersonalInformation accepts to
     * choose which field to change.
     */
    private static final int CHANGE_SIGN = 0;
    private static final int CHANGE_REGISTER_PHONENUM = 1;
    private static final int ENTERPRISE_ID = 2;
    private static final int CHANGE_GENDER = 3;
    private static final int IMAGE_ADDRESS = 4;
    private static final int RANKING_STATE = 5;
    private static final int DESC_NIKENAME = 6;
    private static final int DESC_HIDENAME = 7;

    public ModifyPersonalInformationDao(){
	}

    /**
     * init runs on every call. If anything throws, the error is logged and null is returned.
     */
    @Override
    public Dao<ModifyPersonalInformation, Integer> getDao() {
	    Dao<ModifyPersonalInformation, Integer> dao = null;
	    try {
            init(applicationContext, DatabaseHelper
                    .getInstance(ZNApplication.getZNContext()));
            dao = helper.getDao(ModifyPersonalInformation.class);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }

        return dao;
    }

    /**
     * Only the first matching row is returned. For an id with no row, for example "u1", the result
     * is a new instance with id 0 and all column defaults, never null.
     */
    public ModifyPersonalInformation getModifyPersonalInformationFromDB(
            String searchedUserId) {
        checkHelperNULL();
        List<ModifyPersonalInformation> modfyPersonInformationList = new ArrayList<ModifyPersonalInformation>();
        try {
            modfyPersonInformationList = dao.queryForEq("searchedUmId",
                    searchedUserId);
            if (modfyPersonInformationList == null
                    || modfyPersonInformationList.size() == 0) {
                return new ModifyPersonalInformation();
            }
            return modfyPersonInformationList.get(0);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return new ModifyPersonalInformation();
    }

    /**
     * A query error is logged and reported as false, the same as a missing row.
     */
    public boolean exist(String searchedUserId) {
        checkHelperNULL();
        List<ModifyPersonalInformation> modfyPersonInformationList = new ArrayList<ModifyPersonalInformation>();
        try {
            modfyPersonInformationList = dao.queryForEq("searchedUmId",
                    searchedUserId);
            if (modfyPersonInformationList == null
                    || modfyPersonInformationList.size() == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return false;
    }

    /**
     * The return value is ORMLite's count of deleted rows. It is 0 when nothing matches or an
     * error occurs.
     */
    public int del(String searchedUserId) {
        checkHelperNULL();
        List<ModifyPersonalInformation> modfyPersonInformationList = new ArrayList<ModifyPersonalInformation>();
        try {
            modfyPersonInformationList = dao.queryForEq("searchedUmId",
                    searchedUserId);
            if (modfyPersonInformationList == null
                    || modfyPersonInformationList.size() == 0) {
                return 0;
            } else {
                return dao.delete(modfyPersonInformationList);
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return 0;
    }

    /**
     * A null argument is ignored. Otherwise every existing row, for any user, is deleted before
     * the new one is created. The delete and the create are separate calls, so if the create fails
     * the table is left empty.
     */
    public void AddModifyPersonalModifyPersonalInformation(
            ModifyPersonalInformation modifyPersonalInformation) {

        checkHelperNULL();
        if (modifyPersonalInformation == null)
            return;
        try {
            List<ModifyPersonalInformation> information = dao.queryForAll();
            dao.delete(information);
            dao.create(modifyPersonalInformation);
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }


    /**
     * The current row for umId is loaded, the one field named by tag is set to value, and the row
     * is written back. A tag outside 0–7 changes nothing but still writes the row.
     */
    public void updateModifyPersonalInformation(String umId, String value,
            int tag) {

        checkHelperNULL();

        try {
            ModifyPersonalInformation personalInformation = getModifyPersonalInformationFromDB(umId);
            if (personalInformation == null)
                return;
            if (tag == CHANGE_SIGN) {
                personalInformation.setSign(value);
            } else if (tag == CHANGE_REGISTER_PHONENUM) {
                personalInformation.setPhoneNum(value);
            } else if (tag == ENTERPRISE_ID) {
                personalInformation.setCompanyId(value);
            } else if (tag == CHANGE_GENDER) {
                // setSex also writes the value into the current login item, not only into this
                // row.
                personalInformation.setSex(value);
            } else if (tag == IMAGE_ADDRESS) {
                personalInformation.setUserImg(value);
            } else if (tag == RANKING_STATE) {
                // An empty string becomes 0, so "" gives 0 and "1" gives 1. A non-numeric value
                // throws NumberFormatException, which the SQLException handler below does not
                // catch.
                personalInformation.setHideRank(Integer.parseInt(value.equals("")?"0":value));
            } else if (tag == DESC_NIKENAME) {
                personalInformation.setNickName(value);
            } else if (tag == DESC_HIDENAME) {
                personalInformation.setHideName(value);
            }

            // ORMLite matches the row by the object's id. A blank instance from a missing row has
            // id 0.
            dao.update(personalInformation);
        } catch (SQLException e) {
            ZNLog.printStacktrace(e);
        }
    }

	/**
	 * The whole object is written in one call, found by its id. This uses a Dao fetched from
	 * helper here, not the dao field.
	 */
	public void updateModifyPersonalInformation(ModifyPersonalInformation information) {
		checkHelperNULL();
		try {
			Dao<ModifyPersonalInformation, Integer> modifyPersonalInformationDao = helper.getDao(ModifyPersonalInformation.class);
			modifyPersonalInformationDao.update(information);
		} catch (SQLException e) {
			ZNLog.printStacktrace(e);
		}
	}

}
