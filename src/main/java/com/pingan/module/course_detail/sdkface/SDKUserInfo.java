/*
 * Carries the host app's user and session data into the SDK and can cross process or component
 * boundaries as an Android Parcelable. Thirteen string fields each start as an empty string.
 * writeToParcel writes them and the Parcel constructor reads them back in the same fixed order.
 * ZNSDK.attachUser copies most of them into the account component.
 */
package com.pingan.module.course_detail.sdkface;

import android.os.Parcel;
import android.os.Parcelable;

public class SDKUserInfo implements Parcelable {

    /**
     * sid
     */
    private String sid = "";

    /**
     * 该用户唯一ID
     */
    private String umid = "";

    /**
     * 用户隶属的公司Id
     */
    private String companyId = "";

    /**
     * 用户授权的公司Id
     */
    private String boundCompanyId = "";

    /**
     * 用户授权的公司名称
     */
    private String boundCompanyName = "";
    /**
     * 用户的员工Id
     */
    private String emplId = "";
    /**
     * 用户的小组Id
     */
    private String groupId = "";

    /**
     * 用户昵称
     */
    private String userName = "";

    /**
     * 用户手机号
     */
    private String tel = "";

    /**
     * 用户授权手机号
     */
    private String boundMobile = "";

    /**
     * 用户性别
     */
    private String sex = "";

    /**
     * 用户头像
     */
    private String userPhoto = "";

    /**
     * 第三方业务插件ID
     */
    private String pluginId = "";

    /**
     * groupId, sex and pluginId are carried and parcelled, but ZNSDK.attachUser does not copy
     * them.
     */
    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Setters store null as given. attachUser rejects a null or empty sid or umid, while any other
     * field left null becomes the text "null" there.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getBoundCompanyId() {
        return boundCompanyId;
    }

    public void setBoundCompanyId(String boundCompanyId) {
        this.boundCompanyId = boundCompanyId;
    }

    public String getBoundCompanyName() {
        return boundCompanyName;
    }

    public void setBoundCompanyName(String boundCompanyName) {
        this.boundCompanyName = boundCompanyName;
    }

    public String getEmplId() {
        return emplId;
    }

    public void setEmplId(String emplId) {
        this.emplId = emplId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBoundMobile() {
        return boundMobile;
    }

    public void setBoundMobile(String boundMobile) {
        this.boundMobile = boundMobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Leaves every field as an empty string.
     */
    public SDKUserInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Reordering, adding or
     * removing a field on one side only shifts every later value into the wrong field. A field
     * written as null comes back null, not as the empty default.
     */
    protected SDKUserInfo(Parcel in) {
        sid = in.readString();
        umid = in.readString();
        companyId = in.readString();
        boundCompanyId = in.readString();
        boundCompanyName = in.readString();
        emplId = in.readString();
        groupId = in.readString();
        userName = in.readString();
        tel = in.readString();
        boundMobile = in.readString();
        sex = in.readString();
        userPhoto = in.readString();
        pluginId = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an array of nulls of the given size.
     */
    public static final Creator<SDKUserInfo> CREATOR = new Creator<SDKUserInfo>() {
        @Override
        public SDKUserInfo createFromParcel(Parcel in) {
            return new SDKUserInfo(in);
        }

        @Override
        public SDKUserInfo[] newArray(int size) {
            return new SDKUserInfo[size];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen fields in declaration order. The flags argument is ignored because no
     * field is itself Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(sid);
        dest.writeString(umid);
        dest.writeString(companyId);
        dest.writeString(boundCompanyId);
        dest.writeString(boundCompanyName);
        dest.writeString(emplId);
        dest.writeString(groupId);
        dest.writeString(userName);
        dest.writeString(tel);
        dest.writeString(boundMobile);
        dest.writeString(sex);
        dest.writeString(userPhoto);
        dest.writeString(pluginId);
    }
}
