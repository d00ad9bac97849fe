package com.vallavio.babybook.happybaby.common.base;

import android.os.Bundle;

import com.vallavio.babybook.common.base.BaseActivity;

/**
 * Base of the new screens: an old-style BaseActivity that makes its presenter first.
 */
public abstract class BaseFragmentActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    /**
     * Creates the presenter and attaches this view to it.
     */
    protected abstract void setPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
