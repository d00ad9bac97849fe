/*
 * Empty model that adds nothing beyond BaseModel.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.hy;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class HySetModel extends BaseModel implements HySetContract.Model {
}
