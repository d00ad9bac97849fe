/*
 * Presenter with no behaviour of its own; it only ties BabyWhoLoolContract's view and presenter
 * types to BasePresenter.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyWhoLoolContract;

public class BabyWhoLookPresenter extends BasePresenter<BabyWhoLoolContract.View> implements BabyWhoLoolContract.Presenter {

}
