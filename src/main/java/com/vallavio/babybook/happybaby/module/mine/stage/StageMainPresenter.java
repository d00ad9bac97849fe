package com.vallavio.babybook.happybaby.module.mine.stage;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;

/**
 * 功能：设置宝宝分期类型
 */
public class StageMainPresenter extends BasePresenter<StageMainContract.View> implements StageMainContract.Presenter {

}
