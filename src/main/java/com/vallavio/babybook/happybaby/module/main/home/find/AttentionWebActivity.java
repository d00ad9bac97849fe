/*
 * Web activity that adds nothing to the BaseWebActivity it extends.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;

public class AttentionWebActivity extends BaseWebActivity {
}
