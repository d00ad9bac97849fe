/*
 * Declares the view–presenter pairing for the birthday form. The presenter runs the date picker
 * and the birthday check, and answers the view through setText after a pick, through onError on a
 * rejected birthday, or through onSuccess with a saved bean.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.ye;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

public interface YeSetContract {

    interface Model {
    }

    interface View extends BaseView {
        void setText(String text);

        void onSuccess(BabyBean bean, long birthday);

        void onError(String msg);
    }

    interface Presenter {
        void showDateDialog(String text);

        void saveToServer(BabyBean bean, boolean isFromEdit, int fromInsert,boolean isLauncherIn, boolean isHomeIn);
    }
}
