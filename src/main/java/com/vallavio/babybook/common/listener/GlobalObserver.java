/*
 * Groups the observer contracts for login and logout, user info changes and signature changes.
 * Each nested interface extends GlobalObserver, so any of them can be held as this type.
 */
package com.vallavio.babybook.common.listener;

public interface GlobalObserver {

    /**
     * 用户登陆退出状态监听
     */
    interface LoginStateChangeObserver extends GlobalObserver {

        void onLogOut();

        void onLogin();

    }

    /**
     * 用户信息变化，包括签名、头像等
     */
    interface UserStateChangeObserver extends GlobalObserver {

        void onUserStateChange();

    }

    /**
     * 用户个性签名变化
     */
    interface SignChangeObserver extends GlobalObserver {

        void onSignChange();

    }

}
