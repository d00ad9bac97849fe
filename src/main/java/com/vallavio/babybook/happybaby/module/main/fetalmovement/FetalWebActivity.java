/*
 * Web activity that adds nothing to the behaviour of the base web activity.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;

public class FetalWebActivity extends BaseWebActivity {

}
