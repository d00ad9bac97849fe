/*
 * Presenter for the main page; adds nothing to BasePresenter.
 */
package com.vallavio.babybook.happybaby.module.main;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;

public class MainPagePresenter extends BasePresenter<MainPageContract.View> implements MainPageContract.Presenter {

}
