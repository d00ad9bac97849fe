package com.vallavio.babybook.happybaby.module.login;

/**
 * Posted when a login finishes. type tells which screen asked for the login, so that screen can
 * go on with what it was doing; FETAL_MOVEMENT holds that type while the login runs.
 */
public class LoginSuccessEvent {

    public static int FETAL_MOVEMENT = 0;

    private boolean isLogin;
    private int type;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
