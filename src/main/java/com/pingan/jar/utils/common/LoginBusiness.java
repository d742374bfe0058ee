/*
 * Process-wide holder of the signed-in user's data. A LoginItem is read from a file under the
 * app's files directory and cached, and it is rewritten whenever a setter calls saveLoginItem.
 * Getters go through getLoginItem, which returns the cache unless a save has just marked it stale.
 * A few other values (agent flag, full paths, post id and name) are cached lazily from preferences
 * instead. The login status comes first from whether both an umid and a sid exist, then from
 * preferences, then from the bound company id.
 */
package com.pingan.jar.utils.common;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.saveOpenObjectUtils;

import java.io.File;
import java.util.UUID;

public class LoginBusiness {
    /**
     * This is declared before the singleton so it is already set when the instance's field
     * initializer calls getLoginItem, because static fields are initialised in text order.
     */
    private static final String LOGIN_CONFIG = Utils.getApp().getFilesDir()
            + "/login_config";
    /**
     * The instance is created eagerly, and the private constructor keeps it the only one.
     */
    private static LoginBusiness loginBusiness = new LoginBusiness();
    /**
     * Set by saveLoginItem so that the next getLoginItem rereads the file instead of returning the
     * cache.
     */
    private boolean isUpdate;
    /**
     * Loaded from the file when the singleton is built.
     */
    private LoginItem loginItem = getLoginItem();
    // 1:已绑定公司; 2:未绑定公司; 3:游客
    private int loginStatus = -1;
    private Boolean isInsuranceAgent;
    private String allFullPath;
    private String allFullPathCn;
    private String allPostId;
    private String allPostName;

    private LoginBusiness() {
    }

    public static LoginBusiness getInstance() {
        return loginBusiness;
    }

    public String getLoginUmid() {
        String str = getLoginItem().getUmId();
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    public String getCompanyId() {
        String str = getLoginItem().getCompanyId();
        str = TextUtils.isEmpty(str) ? "" : str;
        return str;
    }

    public String getLoginSid() {
        String str = getLoginItem().getsId();
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    public LoginItem getLoginItem() {
        // Cache hit, so no disk read happens.
        if (loginItem != null && !isUpdate) {
            return loginItem;
        }
        // The flag is cleared before reading, so each save causes exactly one reread.
        if (isUpdate) {
            isUpdate = false;
        }
        File file = new File(LOGIN_CONFIG);
        if (file.exists()) {
            LoginItem savedItem = null;
            try {
                savedItem = (LoginItem) saveOpenObjectUtils
                        .openBySingleObjects(LOGIN_CONFIG);
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            // A missing, unreadable or null stored object falls back to an empty LoginItem, so
            // this method never returns null.
            if (savedItem == null) {
                savedItem = new LoginItem();
            }
            // The loaded item is not stored in the cache here; saveLoginItem is what assigns it.
            return savedItem;
        } else {
            return new LoginItem();
        }
    }

    /**
     * 判断android是否存在sid
     */

    private boolean hasSid() {
        return (!TextUtils.isEmpty(getLoginSid()));
    }

    /**
     * 判断android是否存在umid
     */
    private boolean hasUmid() {
        return (!TextUtils.isEmpty(getLoginUmid()));
    }

    public void saveLoginItem(LoginItem item) {
        // The file is written first and then read back, so the cache holds exactly what was saved.
        isUpdate = true;
        saveOpenObjectUtils.save(LOGIN_CONFIG, item);
        loginItem = getLoginItem();

    }

    public boolean hasLogin() {
        return !isGuestLogin();
    }

    /**
     * Reading the item, blanking the sid and saving happen as one step under the instance lock.
     */
    public synchronized void clearSid() {
        LoginItem item = getLoginItem();
        item.setsId("");
        saveLoginItem(item);
    }

    public synchronized void clearUmid() {
        LoginItem item = getLoginItem();
        item.setUmId("");
        saveLoginItem(item);
    }

    public String getUmid() {
        LoginItem item = getLoginItem();
        return item.getUmId();
    }

    public void setUmid(String umid) {
        LoginItem item = getLoginItem();
        item.setUmId(umid);
        saveLoginItem(item);
    }

    public String getSid() {
        LoginItem item = getLoginItem();
        return item.getsId();
    }

    public void setSid(String umid) {
        LoginItem item = getLoginItem();
        item.setsId(umid);
        saveLoginItem(item);
    }

    public String getTel() {
        LoginItem item = getLoginItem();
        return item.getTel();
    }

    public String getGroupId() {
        LoginItem item = getLoginItem();
        return item.getGroupId();
    }

    public String getEmplId() {
        LoginItem item = getLoginItem();
        return item.getEmpId();
    }

    public void setEmplId(String emplId) {
        LoginItem item = getLoginItem();
        item.setEmpId(emplId);
    }

    public String getBoundCompanyId() {
        LoginItem item = getLoginItem();
        return item.getBoundCompanyId();
    }

    public void updateLoginItem(String companyId, String boundCompanyName) {
        LoginItem item = getLoginItem();
        // Marks the user as bound, sets companyId and boundCompanyId to the same id, and then
        // saves.
        item.setBoundStatus(Integer.valueOf(LoginItem.BOUND_STATUS_SUCCESS));
        item.setCompanyId(companyId);
        item.setBoundCompanyId(companyId);
        item.setBoundCompanyName(boundCompanyName);
        saveLoginItem(item);
    }

    public String getUnionId() {
        LoginItem item = getLoginItem();
        return item.getUnionId();
    }

    public String getOpenId() {
        LoginItem item = getLoginItem();
        return item.getOpenId();
    }

    public String getAccessToken() {
        LoginItem item = getLoginItem();
        return item.getAccessToken();
    }

    public String getRefreshToken() {
        LoginItem item = getLoginItem();
        return item.getRefreshToken();
    }

    public String getUserName() {
        LoginItem item = getLoginItem();
        return item.getUserName();
    }

    public String getSex() {
        LoginItem item = getLoginItem();
        return item.getSex();
    }

    public String getUserPhoto() {
        LoginItem item = getLoginItem();
        return item.getUserPhoto();
    }

    public String getBoundMobile() {
        LoginItem item = getLoginItem();
        return item.getBoundMobile();
    }

    //判断是否是平安用户
    public boolean isPingAn() {
        try {
            // TextUtils.equals accepts null, so a user with no bound company id gets false.
            return TextUtils.equals("0EA3756D964D21C3E054A0369F1934EC", getBoundCompanyId());
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return false;
    }

    public boolean isInsuranceAgent() {
        // The value is read from preferences once, then served from the field; the setter updates
        // both.
        if (isInsuranceAgent == null) {
            isInsuranceAgent = PreferenceUtils.getBooleanVal("isInsuranceAgent", false);
        }
        return isInsuranceAgent;
    }

    public void setInsuranceAgent(boolean insuranceAgent) {
        this.isInsuranceAgent = insuranceAgent;
        PreferenceUtils.saveBooleanVal("isInsuranceAgent", insuranceAgent);
    }

    public String getEmail() {
        LoginItem item = getLoginItem();
        return item.getEmail();
    }

    public void setEmail(String email) {
        LoginItem item = getLoginItem();
        item.setEmail(email);
    }

    public String getTelOrEmail() {
        String email = getEmail();
        // Email takes priority, and the phone number is used when the email is null or empty.
        if (TextUtils.isEmpty(email)) {
            email = getTel();
        }
        return email;
    }

    public String getAllFullPath() {
        // Null means the value has not been read yet. Once read, even an empty default is cached,
        // so preferences are read only once; the three getters below follow the same pattern.
        if (allFullPath == null) {
            allFullPath = PreferenceUtils.getStringVal("allFullPath", "");
        }
        return allFullPath;
    }

    public void setAllFullPath(String allFullPath) {
        this.allFullPath = allFullPath;
        PreferenceUtils.saveStringVal("allFullPath", allFullPath);
    }

    public String getAllFullPathCn() {
        if (allFullPathCn == null) {
            allFullPathCn = PreferenceUtils.getStringVal("allFullPathCn", "");
        }
        return allFullPathCn;
    }

    public void setAllFullPathCn(String allFullPathCn) {
        this.allFullPathCn = allFullPathCn;
        PreferenceUtils.saveStringVal("allFullPathCn", allFullPathCn);
    }

    public String getAllPostId() {
        if (allPostId == null) {
            allPostId = PreferenceUtils.getStringVal("allPostId", "");
        }
        return allPostId;
    }

    public void setAllPostId(String allPostId) {
        this.allPostId = allPostId;
        PreferenceUtils.saveStringVal("allPostId", allPostId);
    }

    public String getAllPostName() {
        if (allPostName == null) {
            allPostName = PreferenceUtils.getStringVal("allPostName", "");
        }
        return allPostName;
    }

    public void setAllPostName(String allPostName) {
        this.allPostName = allPostName;
        PreferenceUtils.saveStringVal("allPostName", allPostName);
    }

    public boolean isGuestLogin() {
        // Status 3 means guest, as decided in getLoginStatus.
        return getLoginStatus() == 3;
    }

    public boolean needGuestLogin() {
        // True only for a guest who has no sid yet, and only when running under one specific
        // application package name.
        return isGuestLogin() && !hasSid() && "com.pingan.xueyuan".equals(AppUtils.getAppPackageName());
    }

    public int getLoginStatus() {
        // Without both ids the user is treated as a guest, and status 3 is also written to
        // preferences.
        if (!hasUmid() || !hasSid()) {
            setLoginStatus(3);
            return loginStatus;
        }
        // A value of 0 or below in memory means the status is not known yet, so the stored value
        // is used.
        if (loginStatus <= 0) {
            loginStatus = PreferenceUtils.getIntVal(PreferenceUtils.getSharedPreferences("sp_name_login_config"),
                    "key_login_status", -1);
        }
        // If nothing was stored, the status becomes 1 when a bound company id exists and 2
        // otherwise. This derived value is kept in memory only.
        if (loginStatus == -1) {
            if (TextUtils.isEmpty(getLoginItem().getBoundCompanyId())) {
                loginStatus = 2;
            } else {
                loginStatus = 1;
            }
        }
        return loginStatus;
    }

    public void setLoginStatus(int newStatus) {
        // Zero or negative input becomes 3, so setLoginStatus(-1) stores guest.
        if (newStatus <= 0) {
            newStatus = 3;
        }
        loginStatus = newStatus;
        PreferenceUtils.saveIntVal(PreferenceUtils.getSharedPreferences("sp_name_login_config"),
                "key_login_status", loginStatus);
    }

    public String getTelWithAreaCode() {
        String tel = getTel();
        if (TextUtils.isEmpty(tel)) {
            return "";
        }
        LoginItem item = getLoginItem();
        String mobilePhoneInternationalCode = item.getMobilePhoneInternationalCode();
        String tel2 = tel;
        if (!TextUtils.isEmpty(mobilePhoneInternationalCode)) {
            // The prefix is removed only when the number is longer than it, so a tel equal to the
            // code is kept whole.
            if (tel.startsWith(mobilePhoneInternationalCode)
                    && tel.length() > mobilePhoneInternationalCode.length()) {
                tel2 = tel.substring(mobilePhoneInternationalCode.length());
            }
            // A leading 00 becomes the + form: code 0086 with tel 0086123456 gives "+86 123456".
            if (mobilePhoneInternationalCode.startsWith("00") && mobilePhoneInternationalCode.length() > 2) {
                mobilePhoneInternationalCode = mobilePhoneInternationalCode.substring(2);
            }
            return "+" + mobilePhoneInternationalCode + " " + tel2;
        }
        // With no stored code, +86 is assumed and the number is used unchanged.
        return "+86 " + tel;
    }

    public String getTelWithoutAreaCode() {
        String tel = getTel();
        if (TextUtils.isEmpty(tel)) {
            return "";
        }
        LoginItem item = getLoginItem();
        String mobilePhoneInternationalCode = item.getMobilePhoneInternationalCode();
        String tel2 = tel;
        // Same prefix strip as in getTelWithAreaCode, but no code is added.
        if (!TextUtils.isEmpty(mobilePhoneInternationalCode)
                && tel.startsWith(mobilePhoneInternationalCode)
                && tel.length() > mobilePhoneInternationalCode.length()) {
            tel2 = tel.substring(mobilePhoneInternationalCode.length());
        }
        return tel2;
    }

    /**
     * Returns a random 32-hex-character id (a UUID without dashes), created on the first call and
     * saved to preferences, so later calls return the same id.
     */
    public static String getGuestId() {
        String guestId;
        SharedPreferences preferences = PreferenceUtils.getSharedPreferences("sp_name_login_config");
        guestId = preferences.getString("key_login_guest_id", "");
        if (TextUtils.isEmpty(guestId)) {
            guestId = UUID.randomUUID().toString().replaceAll("-", "");
            PreferenceUtils.saveStringVal(preferences, "key_login_guest_id", guestId);
        }
        return guestId;
    }

}
