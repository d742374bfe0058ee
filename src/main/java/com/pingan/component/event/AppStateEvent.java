/*
 * An event announcing one app lifecycle stage, chosen by one of three int codes and read back
 * through the three is-methods.
 */
package com.pingan.component.event;

/**
 * 应用生命周期
 */
public class AppStateEvent extends ComponentEvent {

    /**
     * 程序开启
     */
    public static final int APP_OPEN = 0;

    /**
     * 加载开启
     */
    public static final int LOADING_OPEN = 1;

    /**
     * 主页开启
     */
    public static final int HOME_OPEN = 2;

    private int type;

    /**
     * The code has no range check: a value such as 3 makes isAppOpen, isLoadingOpen and isHomeOpen
     * all false.
     */
    public AppStateEvent(int type) {
        this.type = type;
    }

    public boolean isAppOpen() {
        return type == APP_OPEN;
    }

    public boolean isLoadingOpen() {
        return LOADING_OPEN == type;
    }

    public boolean isHomeOpen() {
        return HOME_OPEN == type;
    }
}
