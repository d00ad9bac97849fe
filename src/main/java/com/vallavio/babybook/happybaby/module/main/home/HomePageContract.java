/*
 * Empty contract grouping the home page's model, view and presenter; View adds nothing to
 * BaseView.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public class HomePageContract {
    interface Model {
    }
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
