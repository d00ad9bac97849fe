/*
 * Presenter of the one-tap login screen; all of its behaviour comes from BasePresenter.
 */
package com.vallavio.babybook.happybaby.module.login.check;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;

public class LoginCheckPresenter extends BasePresenter<LoginCheckContract.View> implements LoginCheckContract.Presenter {
}
