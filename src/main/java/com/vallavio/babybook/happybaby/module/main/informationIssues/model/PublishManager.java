/*
 * Starts a background video post: the item's image path is uploaded first as the cover, then on
 * success a video upload task carrying the cover URL and the note params is queued in
 * UploadCenter. A failed cover upload shows the message as a toast and queues nothing.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoCallback;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.upload.UploadCenter;
import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;

import java.util.ArrayList;

//发布任务管理
public class PublishManager {
    private PublishManager() {
    }

    public static PublishManager getInstance(){
        return PublishManager.PublishHolder.instance;
    }


    /**
     * A null item is ignored; otherwise the work begins with the cover upload.
     */
    public void uploadVideos(ImageExtraModel imageExtraModel, PublishNoteParams params) {
        if (imageExtraModel == null){
            return;
        }

        uploadVideoCover(imageExtraModel,params);

    }

    private void uploadVideoCover(ImageExtraModel imageExtraModel, PublishNoteParams params) {
        UploadPhotoManager.getInstance().uploadNormalPhoto(imageExtraModel.getPath(), UploadPhotoManager.BIZTYPE_NOTE, new UploadPhotoCallback() {
            @Override
            public void uploadSuccess(UploadResultBean uploadResultBean) {
                // Kind 1 is the value PublishHelper uses for types other than PUBLISH_NOTE.
                UploadTaskBean taskBean = new UploadTaskBean(1);
                // getVideoFile() is dereferenced, so the item needs a video file.
                taskBean.videoName = imageExtraModel.getVideoFile().getName();
                taskBean.videoPath = imageExtraModel.getVideoPath();
                taskBean.videoCoverUrl = uploadResultBean.getPublicUrl();
                taskBean.params = params;
                UploadCenter.getInstance().addTask(taskBean);
            }

            @Override
            public void uploadFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    //发布记录相册数据
    public void publishBabyAlbums(ArrayList<BabyRecordReleasedBean> babyRecordReleasedList) {
        if (babyRecordReleasedList == null || babyRecordReleasedList.size() == 0){
            return;
        }
        for (int i = 0; i < babyRecordReleasedList.size(); i++) {
            BabyRecordReleasedBean bean = babyRecordReleasedList.get(i);
            bean.getBabyAddBabyAlbumBeans();
            bean.getResultMap();
        }
    }


    public static class PublishHolder{
        private static PublishManager instance = new PublishManager();
    }
}
