/*
 * Model for the stage screen, adding nothing to BaseModel.
 */
package com.vallavio.babybook.happybaby.module.mine.stage;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class StageMainModel extends BaseModel implements StageMainContract.Model {

}
