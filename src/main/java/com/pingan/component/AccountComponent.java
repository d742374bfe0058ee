/*
 * Account contract for storing and reading user and login info; Components tries one of two
 * implementation classes, chosen by the isSdk build flag, and keeps EMPTY otherwise.
 */
package com.pingan.component;

import com.pingan.component.data.account.LoginInfo;
import com.pingan.component.data.account.UserInfo;
import com.pingan.component.event.ComponentEvent;

public interface AccountComponent extends IComponent {

    String COMPONENT_NAME = "account";

    AccountComponent EMPTY = new AccountComponent() {

        @Override
        public void setUserInfo(UserInfo userInfo) {
        }

        @Override
        public void setLoginInfo(LoginInfo loginInfo) {
        }

        @Override
        public UserInfo getUserInfo() {
            // The fallback stores nothing: each getter call returns a fresh, empty object, so
            // setter values are never read back, but callers never get null.
            return new UserInfo();
        }

        @Override
        public LoginInfo getLoginInfo() {
            return new LoginInfo();
        }

        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }

    };

    void setUserInfo(UserInfo userInfo);

    void setLoginInfo(LoginInfo loginInfo);

    UserInfo getUserInfo();

    LoginInfo getLoginInfo();

}
