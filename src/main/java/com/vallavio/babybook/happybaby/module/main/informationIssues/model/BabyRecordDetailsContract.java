/*
 * MVP contract for the baby album record editor. The Model posts album entries, the View receives
 * the results of photo upload, album posting, labels, photo time, deletion and text counts, and
 * the Presenter takes the user's actions from the View. Each implementation reports results
 * through these methods, not through return values.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.common.base.bean.UpLoadPhotoResustBean;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public interface BabyRecordDetailsContract {
    interface Model {

        /**
         * The list goes out in one request, and success or failure comes back through
         * httpCallBack.
         */
        void addBabyAlbum(List<BabyAddBabyAlbumBean> bean ,HttpCallBack<Object> httpCallBack);
    }
    interface View extends BaseView {
        void upPhotoSuccess(List<UpLoadPhotoResustBean> data);
        void upPhotoError();
        void addBabyAlbumSuccess();
        void addBabyAlbumError();
        void initLabelData(List<ByRecordLbBean> adapterData);
        void photoTime(String timeStr);
        void finishActivity();
        void deletePhoto();
        void changeCount(InputTextChangeModel count);
    }
    interface Presenter {
        void upLoadPhoto(ArrayList<ImageExtraModel> dataList);
        void addBabyAlbum(List<BabyAddBabyAlbumBean> uploadBabyAlbumBean);

        /**
         * Updates the label at the given position with the new text.
         */
        void notfiLabel(int position, String label);

        void newLabelData();

        void addLable(Intent intent);

        void removeLabelData(int position);

        void initLabelData();

        void selectLocation(LocationInfoBean locationInfoBean);

        void toPreviewImage(ArrayList<ImageExtraModel> dataList, int position);

        void editTextChange(EditText editText);

        /**
         * Uses the fully qualified android.view.View because View inside this contract names the
         * nested interface.
         */
        void onClick(Activity activity, android.view.View view);

        void lastPhDialog();

        void photoTime(long photoTime);

        void setPhotoTime(String s);

        void closeDialgo();

        void toPreviewVideo(String path);
    }
}
