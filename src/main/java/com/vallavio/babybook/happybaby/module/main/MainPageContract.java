/*
 * Declares empty Model, View and Presenter contracts for the main page.
 */
package com.vallavio.babybook.happybaby.module.main;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public class MainPageContract {

    interface Model{

    }

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
