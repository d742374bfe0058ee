/*
 * Serializable record of the logged-in user, holding ids and tokens, contact details, company
 * binding and a list of company entries. LoginBusiness saves and reloads it as a whole. Most
 * setters only assign the field. setUmId, setsId and setBoundCompanyId also push the value into
 * CoreConfig, and the first two also into CorePreference, so changing them has effects beyond this
 * object. Status checks compare fields against the constants declared at the top.
 */
package com.pingan.jar.utils.common;

import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.storage.sp.CorePreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginItem implements Serializable {
    /**
     * Keeping this fixed lets saved copies load after compatible field changes; changing it makes
     * earlier saved copies fail to load.
     */
    private static final long serialVersionUID = 588L;
    /**
     * These are the userStatus codes, and in this class only USER_STATUS_SELECTED is tested, by
     * hasIdentity.
     */
    public static final String USER_STATUS_DISABLE = "0";
    public static final String USER_STATUS_SELECTED = "1";
    public static final String USER_STATUS_UNSELECTED = "2";
    public static final String USER_STATUS_NONE = "3";
    /**
     * These are the boundStatus codes, and a new item starts at the int default 0, which is
     * BOUND_STATUS_FAILURE.
     */
    public static final int BOUND_STATUS_FAILURE = 0;
    public static final int BOUND_STATUS_SUCCESS = 1;

    private String oldUmid;// 保存老的umid

    private String unionId;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private String userName;
    private String nickName;
    private String sex;

    /**
     * These fields default to the empty string, while the fields above and the binding fields
     * below start as null. LoginBusiness checks the ids with TextUtils.isEmpty, which covers both
     * cases.
     */
    private String umId = "";
    private String sId = "";
    private String tel = "";
    private String groupId = "";
    private String emplId = "";
    private String userStatus = "";
    private String companyId = "";
    private String jumpNo = "";
    private int matchNo;//学院跳转类型标识
    /**
     * LoginBusiness keeps its own login status and does not read this field.
     */
    private int loginStatus = -1;
    private String boundCompanyId;// 绑定的公司Id
    private String boundCompanyName;// 绑定的公司名称
    private String userPhoto;// 用户头像
    private String mobilePhoneInternationalCode;// 手机区号
    private String boundMobile;// 绑定的手机号
    private String email;
    private int boundStatus;// 绑定状态 0:失败;1:成功
    /**
     * Starts as an empty list, so getListuserArr returns a non-null list until setListuserArr
     * supplies another value.
     */
    private List<UserCompanyInformationItem> listuserArr = new ArrayList<UserCompanyInformationItem>();
    public static final String UNBINDING_STATUS = "2"; //未绑定状态
    public static final String OUTGOING_STATUS = "0";

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUmId() {
        return umId;
    }

    public void setUmId(String umId) {
        // Besides the field, the value is mirrored into CoreConfig and CorePreference. Default
        // deserialization does not call setters, so loading a saved item leaves those copies as
        // they were.
        this.umId = umId;
        CoreConfig.setUmId(umId);
        //缓存到shareprefrence中
        CorePreference.getInstance().setUmid(umId);
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        // Same mirroring as setUmId, here for the sid.
        this.sId = sId;
        CoreConfig.setSid(sId);
        //缓存到shareprefrence中
        CorePreference.getInstance().setSid(sId);
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEmpId() {
        return emplId;
    }

    public void setEmpId(String emplId) {
        this.emplId = emplId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getJumpNo() {
        return jumpNo;
    }

    public void setJumpNo(String jumpNo) {
        this.jumpNo = jumpNo;
    }

    public int getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(int matchNo) {
        this.matchNo = matchNo;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isBounded() {
        // True only when boundStatus is 1.
        return boundStatus == BOUND_STATUS_SUCCESS;
    }

    public int getBoundStatus() {
        return boundStatus;
    }

    public void setBoundStatus(int boundStatus) {
        this.boundStatus = boundStatus;
    }

    public String getBoundMobile() {
        return boundMobile;
    }

    public void setBoundMobile(String boundMobile) {
        this.boundMobile = boundMobile;
    }

    public List<UserCompanyInformationItem> getListuserArr() {
        return listuserArr;
    }

    public void setListuserArr(List<UserCompanyInformationItem> listuserArr) {
        this.listuserArr = listuserArr;
    }

    @Override
    public String toString() {
        // The text includes only umId, sId, tel and companyId; tokens and the other details are
        // left out.
        return " {"
                + "\"umId\":\"" + umId + '\"'
                + ", sId\":\"" + sId + '\"'
                + ", tel\":\"" + tel + '\"'
                + ", companyId\":\"" + companyId + '\"'
                + '}';
    }

    public String getBoundCompanyId() {
        return boundCompanyId;
    }

    public void setBoundCompanyId(String boundCompanyId) {
        this.boundCompanyId = boundCompanyId;
        // This also updates CoreConfig, but unlike setUmId and setsId it does not update
        // CorePreference.
        CoreConfig.setBoundCompanyId(boundCompanyId);
    }

    public String getBoundCompanyName() {
        return boundCompanyName;
    }

    public void setBoundCompanyName(String boundCompanyName) {
        this.boundCompanyName = boundCompanyName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public boolean hasIdentity() {
        // The constant comes first, so a null userStatus gives false instead of throwing.
        return USER_STATUS_SELECTED.equals(userStatus);
    }

    public String getMobilePhoneInternationalCode() {
        return mobilePhoneInternationalCode;
    }

    public void setMobilePhoneInternationalCode(String mobilePhoneInternationalCode) {
        this.mobilePhoneInternationalCode = mobilePhoneInternationalCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOldUmid() {
        return oldUmid;
    }

    public void setOldUmid(String oldUmid) {
        this.oldUmid = oldUmid;
    }
}
