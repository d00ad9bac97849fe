/*
 * Carries the account from a successful login together with a code that says which login screen
 * produced it.
 */
package com.vallavio.babybook.happybaby.module.common.event;

import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

public class LoginSuccessResultEvent extends BaseEvent<Account, String> {

    /**
     * 识别是哪个路径进入的登陆界面
     */
    public static final int LOGIN_PAGE_PSW_LOGIN     = 100;
    public static final int LOGIN_PAGE_PHONE_LOGIN   = 101;
    public static final int LOGIN_PAGE_QUICK_LOGIN = 102;
    public static final int LOGIN_PAGE_CODE_LOGIN = 103;

    private Account account;
    /**
     * Holds one of the LOGIN_PAGE_* codes. If never set it stays 0, which matches none of them.
     */
    private int fromPage;


    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
