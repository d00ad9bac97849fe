/*
 * Date-picking contract: the presenter opens a dialog for a string, and the view gets back a
 * string with a long date; the model declares nothing.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface BabySelectTimeContract {

    interface Model {
    }

    interface View extends BaseView {
        void setDate(String str, long date);
    }

    interface Presenter {

        void showDateDialog(String str);
    }
}
