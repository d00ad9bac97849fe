/*
 * Handles publishing a baby record: it uploads photos, saves album entries, and passes released
 * records to the PublishManager singleton. Upload and album results go back to mView through
 * success and error callbacks. Failures also show a toast, even when the view has detached.
 * publishBabyAlbums runs only for a non-empty list and gives this presenter no callback, so any
 * later progress is not reported through this class.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.bean.BabyUpLoadUtil;
import com.vallavio.babybook.happybaby.common.base.bean.UpLoadPhotoResustBean;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpUploadPhotoCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleaseContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleaseModel;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleasedBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝记录发布
 */
public class BabyRecordReleasePresenter  extends BasePresenter<BabyRecordReleaseContract.View> implements BabyRecordReleaseContract.Presenter{


    private BabyRecordReleaseModel nabyRecordReleaseModel;

    public BabyRecordReleasePresenter(){
        nabyRecordReleaseModel =  BabyRecordReleaseModel.getInstance();
    }

    /**
     * 上传图片
     */
    @Override
    public void upLoadPhoto(ArrayList<ImageExtraModel> photos) {
        // Only each photo's local path is passed to the uploader.
        List<String> strings = new ArrayList<>();
        for (ImageExtraModel photo : photos) {
            String path = photo.getPath();
            strings.add(path);
        }
        BabyUpLoadUtil.babyPhotoUpLoadPhoto(strings, new HttpUploadPhotoCallBack<UpLoadPhotoResustBean>() {
            @Override
            public void onSuccess(List<UpLoadPhotoResustBean> upLoadPhotoResustBeans) {
                // A null or empty result returns early, so neither upPhotoSuccess nor upPhotoError
                // reaches the view.
                if(upLoadPhotoResustBeans == null || upLoadPhotoResustBeans.size() == 0){
                    return;
                }
                if(mView == null){
                    return;
                }
                mView.upPhotoSuccess(upLoadPhotoResustBeans);
            }

            @Override
            public void onFail(String  error) {
                // The toast comes before the view check, so it shows even after the view has
                // detached.
                ToastShowView.showCenterToast("图片发送失败："+error);
                if(mView == null){
                    return;
                }
                mView.upPhotoError();
            }
        });
    }


    @Override
    public void addBabyAlbum(List<BabyAddBabyAlbumBean> list) {
        // The model's outcome is forwarded as addBabyAlbumSuccess or addBabyAlbumError. A failure
        // also shows the server message in a toast.
        nabyRecordReleaseModel.addBabyAlbum(list, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if(mView == null){
                    return;
                }
                mView.addBabyAlbumSuccess();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                ToastShowView.showCenterToast("添加宝宝相册失败："+errorMsg);
                if(mView == null){
                    return;
                }
                mView.addBabyAlbumError();
            }
        });
    }

    @Override
    public void publishBabyAlbum(ArrayList<BabyRecordReleasedBean> list) {
        // A null or empty list returns without contacting PublishManager.
        if(list == null || list.size() == 0)return;
        // Publishing is handed to the shared PublishManager, and this method gives no result to
        // the view.
        PublishManager.getInstance().publishBabyAlbums(list);
    }
}
