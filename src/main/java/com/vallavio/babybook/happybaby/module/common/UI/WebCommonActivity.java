/*
 * Web screen adding nothing to BaseWebActivity; base behavior runs unchanged.
 */
package com.vallavio.babybook.happybaby.module.common.UI;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;

public class WebCommonActivity extends BaseWebActivity {

}
