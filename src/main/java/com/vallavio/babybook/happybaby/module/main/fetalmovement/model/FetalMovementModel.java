/*
 * Passes the parameter map straight to FetalMovementSaveUtil.saveMovement, so the save runs
 * asynchronously and its outcome arrives as an EventBus event.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;

import java.util.Map;

public class FetalMovementModel extends BaseModel implements FetalMovementContract.FetalMovementApiModel {

    @Override
    public void saveMovement(Map<String, Object> info) {
        FetalMovementSaveUtil.saveMovement(info);
    }
}
