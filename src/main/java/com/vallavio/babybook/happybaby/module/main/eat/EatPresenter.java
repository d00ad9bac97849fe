/*
 * Presenter for the eat screen with no behaviour beyond the base presenter.
 */
package com.vallavio.babybook.happybaby.module.main.eat;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;

public class EatPresenter extends BasePresenter<EatContract.View> implements EatContract.Presenter {
}
