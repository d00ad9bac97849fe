/*
 * Groups the model, view and presenter roles of the eat screen; all three are empty.
 */
package com.vallavio.babybook.happybaby.module.main.eat;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface EatContract {

    interface Model {

    }

    interface View extends BaseView {

    }


    interface Presenter {

    }
}
