/*
 * Empty view, presenter and model roles for the stage screen, used to type it.
 */
package com.vallavio.babybook.happybaby.module.mine.stage;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface StageMainContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }

    interface Model {
    }
}
