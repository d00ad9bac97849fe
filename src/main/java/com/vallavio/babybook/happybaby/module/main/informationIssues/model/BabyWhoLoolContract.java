/*
 * MVP contract whose Model, View and Presenter declare no methods beyond those BaseView brings.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface BabyWhoLoolContract {

    interface Model {
    }

    interface View extends BaseView {
    }

    interface Presenter {

    }
}
