/*
 * Groups the fetal movement contracts: a view with nothing beyond BaseView, a presenter that saves
 * one counting session from its values, and a model that sends a parameter map.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;

import java.util.Map;

public interface FetalMovementContract {

    interface View  extends BaseView {
    }

    interface Presenter {
        /**
         * The presenter receives these values one by one, and the model takes a single Map, so the
         * presenter must pack them into that map.
         */
        void saveMovement(String date,int actionNumber,String timeeredTime,int heightestClickSpeeds,
                          long clickCurrentTime,int heightestClickSpeedInterval,long actionClickCurrentTime);
    }

    interface FetalMovementApiModel {
        void saveMovement(Map<String, Object> info);
    }
}
