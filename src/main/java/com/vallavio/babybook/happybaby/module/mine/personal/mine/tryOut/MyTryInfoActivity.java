package com.vallavio.babybook.happybaby.module.mine.personal.mine.tryOut;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;

/**
 * 我的试用详情
 */
public class MyTryInfoActivity extends BaseWebActivity {

}
