/*
 * Empty model that only runs the BaseModel constructor and holds no state.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.ye;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

public class YeSetModel extends BaseModel implements YeSetContract.Model{

    public YeSetModel(){
        super();
    }
}
