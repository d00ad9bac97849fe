package com.vallavio.babybook.happybaby.common.base;

/**
 * Base of the screens' presenters: holds the view between attachView and detachView.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
