/*
 * Feeding screen presenter; attachView and detachView, used by the activity, come from
 * BasePresenter.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;

public class BabyFeedPresenter extends BasePresenter<BabyFeedContract.View> implements BabyFeedContract.Presenter {


}
