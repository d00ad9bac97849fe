/*
 * Feeding screen model with no members of its own beyond BaseModel.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class BabyFeedModel extends BaseModel implements BabyFeedContract.Model {

}
