/*
 * Main-page model; adds nothing to BaseModel.
 */
package com.vallavio.babybook.happybaby.module.main;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class MianPageModel extends BaseModel implements MainPageContract.Model {

}
