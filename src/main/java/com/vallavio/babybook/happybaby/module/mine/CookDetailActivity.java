/*
 * Web activity that adds nothing to BaseWebActivity.
 */
package com.vallavio.babybook.happybaby.module.mine;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;

public class CookDetailActivity extends BaseWebActivity {

}
