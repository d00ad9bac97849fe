/*
 * Home page presenter adding nothing to BasePresenter; HomeFragment attaches itself as its view.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;

public class HomePagePresenter extends BasePresenter<HomePageContract.View> implements
        HomePageContract.Presenter {

    public HomePagePresenter() {

    }
}
