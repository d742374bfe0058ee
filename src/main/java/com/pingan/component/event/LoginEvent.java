/*
 * An event carrying a login-state change as one of three codes, each tested by its own is-method.
 */
package com.pingan.component.event;

/**
 * 登录事件
 *
 */
public class LoginEvent extends ComponentEvent {

    public static final int LOGIN = 0;

    public static final int LOGOUT = 1;

    public static final int KICKED = 2;

    private int type;

    /**
     * A code outside 0 to 2 leaves all three checks false.
     */
    public LoginEvent(int type) {
        this.type = type;
    }

    public boolean isLogin() {
        return type == LOGIN;
    }

    public boolean isLogout() {
        return LOGOUT == type;
    }

    public boolean isKicked() {
        return KICKED == type;
    }
}
