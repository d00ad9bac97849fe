/*
 * Holds the View, Presenter and Model roles of the one-tap login screen; none of them declares its
 * own methods.
 */
package com.vallavio.babybook.happybaby.module.login.check;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface LoginCheckContract {
    interface View extends BaseView{

    }
    interface Presenter{

    }
    interface Model{

    }
}
