/*
 * Decides whether the logged-in user counts as a personal user; a null or empty bound company id
 * means yes.
 */
package com.pingan.module.course_detail.utils;

import android.text.TextUtils;

import com.pingan.jar.utils.common.LoginBusiness;

/**
 * 用户身份
 */
public class IdentityUtil {

    /**
     * 是否自然人(个人用户)：没有绑定企业
     */
    public static boolean isNatureMan() {
        return TextUtils.isEmpty(LoginBusiness.getInstance().getBoundCompanyId());
    }
}
