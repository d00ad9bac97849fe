/*
 * Defines the two-way calls between the stage screen and its presenter. The view receives picked
 * values and save-state changes, and the presenter opens pickers, validates and saves.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.by;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

public interface BySetContract {
    /**
     * The day and cycle setters take plain day counts, and the date setter takes epoch
     * milliseconds.
     */
    interface View extends BaseView {
        void notCanSave();
        void canSave();

        void setDateData(long stamp);
        void setDayData(int day);
        void setCircleData(int day);

        void saveFailed(String msg);
    }

    interface Model {

    }

    interface Presenter {
        void isCanSave(String date, String day, String circle);

        void showDateDialog(String date, boolean isLaunchIn);

        void showDayDialog(String day, boolean isLaunchIn);

        void showCircleDialog(String circle);

        /**
         * The flags are forwarded unchanged to the next screen's extras.
         */
        void save(BabyBean bean, boolean isFromEdit, int fromInsert, boolean isLaunchIn, boolean isHomeIn);
    }
}
