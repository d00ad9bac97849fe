/*
 * MVP contract for the feeding screen; the view adds nothing to BaseView.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface BabyFeedContract {

    interface View extends BaseView {

    }

    interface Presenter {

    }

    interface Model {

    }


}
