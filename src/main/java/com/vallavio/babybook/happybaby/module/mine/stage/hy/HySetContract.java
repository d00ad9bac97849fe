/*
 * Declares the view and presenter pair for the stage setup screen: the presenter opens pickers and
 * validates saves, then calls back into the view to show a picked value or an error message. Model
 * declares no methods.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.hy;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

public interface HySetContract {
    interface Model {

    }

    interface View extends BaseView {
        void onError(String err);

        void setDateTv(String s);

        void setDateTv1(String string);

        void setCircleTv(String s);
    }

    interface Presenter {
        void showDateDialog(String toString);

        void onSave(BabyBean babyBean, boolean isFromEdit, int fromInsert, boolean isLauncherIn, boolean isHomeIn);

        void showDateDialog1(String toString);

        void showCircleDialog(String toString);

        void save1(BabyBean bean, boolean isFromEdit, int fromInsert, boolean isLauncherIn, boolean isHomeIn);
    }
}
