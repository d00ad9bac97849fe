/*
 * Model for the eat screen that adds nothing beyond the base model.
 */
package com.vallavio.babybook.happybaby.module.main.eat;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class EatModel extends BaseModel implements EatContract.Model{
}
