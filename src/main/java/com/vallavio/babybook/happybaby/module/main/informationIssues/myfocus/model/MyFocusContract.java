/*
 * Model-view-presenter contract for the follow list: the presenter requests a page, the Model
 * reports through HttpCallBack, and the View gets either setData or getFocusError.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusBean;

public interface MyFocusContract {

    interface View extends BaseView {
       void  setData(MyFocusBean data);
       void getFocusError();
    }

    interface Presenter {
        void getFocus(long userId,int pageIndex);
    }

    interface Model {
        void getFocus(long userId,int pageIndex,
                     HttpCallBack<MyFocusBean> httpCallBack);
    }
}
