/*
 * Empty model holding no state; the presenter only constructs it.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.by;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class BySetModel extends BaseModel implements BySetContract.Model {
    public BySetModel() {

    }
}
