/*
 * Defines the contract between the material-picking screen's presenter and its view: the presenter
 * shows dialogs, handles activity results, photo capture and permission prompts, and the view
 * receives picked images or baby-record entries.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import android.content.Intent;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.util.ArrayList;

public interface SelectMaterialContract {

    /**
     * Declares no methods.
     */
    interface Model {


    }

    interface Presenter {

        void showDialog();

        /**
         * Takes the three arguments of an activity result.
         */
        void activityResult(int requestCode, int resultCode, Intent data);

        void takePhoto(int shootingWay);

        void showGetPermissionTipDialog(int code, android.view.View.OnClickListener listener);
    }

    interface View extends BaseView {

        /**
         * Receives the picked images.
         */
        void getPhoto(ArrayList<ImageExtraModel> imageList);

        void getBabyRecordPhoto(ArrayList<BabyRecordReleasedBean> babyRecordReleasedList);
    }
}
