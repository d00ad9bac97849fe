/*
 * MVP contract for releasing a baby album: the presenter uploads photos, adds album entries and
 * publishes released beans, while the view gets a success or error callback for the photo upload
 * and for the album add. The model side only forwards the album entry list to the server with an
 * HttpCallBack.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.common.base.bean.UpLoadPhotoResustBean;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public interface BabyRecordReleaseContract {

    interface Model {
        //上传宝宝相册
        void addBabyAlbum(List<BabyAddBabyAlbumBean> list, HttpCallBack<Object> callBack);
    }

    interface View extends BaseView {
        // 上传图片成功
        void upPhotoSuccess(List<UpLoadPhotoResustBean> list);

        // 上传图片失败
        void upPhotoError();

        //上传宝宝相册成功
        void addBabyAlbumSuccess();

        //上传宝宝相册失败
        void addBabyAlbumError();
    }

    interface Presenter {
        // 上传图片
        void upLoadPhoto(ArrayList<ImageExtraModel> imageModels);

        //上传宝宝相册
        void addBabyAlbum(List<BabyAddBabyAlbumBean> list);

        //发布宝宝相册
        void publishBabyAlbum(ArrayList<BabyRecordReleasedBean> babyRecordReleasedBeans);
    }
}
