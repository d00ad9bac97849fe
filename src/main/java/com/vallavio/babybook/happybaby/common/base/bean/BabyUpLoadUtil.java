/*
 * Uploads a baby photo through UploadPhotoManager and adapts the outcome to
 * HttpUploadPhotoCallBack.
 */
package com.vallavio.babybook.happybaby.common.base.bean;

import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoCallback;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpUploadPhotoCallBack;

import java.util.ArrayList;
import java.util.List;

public class BabyUpLoadUtil {

    /**
     * 宝宝照片上传接口
     * @param files
     * @param callBack
     */
    public static void babyPhotoUpLoadPhoto(List<String> files, HttpUploadPhotoCallBack<UpLoadPhotoResustBean> callBack) {
        // Only files.get(0) is uploaded. An empty list throws IndexOutOfBoundsException before any
        // upload starts.
        UploadPhotoManager.getInstance().uploadNormalPhoto(files.get(0), UploadPhotoManager.BIZTYPE_BABY, new UploadPhotoCallback() {
            @Override
            public void uploadSuccess(UploadResultBean uploadResultBean) {
                // Success is reported as a one-item list whose url is the public URL from the
                // upload result.
                List<UpLoadPhotoResustBean> bean = new ArrayList<>();
                UpLoadPhotoResustBean upLoadPhotoResustBean = new UpLoadPhotoResustBean();
                upLoadPhotoResustBean.setUrl(uploadResultBean.getPublicUrl());
                bean.add(upLoadPhotoResustBean);
                if (callBack != null) {
                    callBack.onSuccess(bean);
                }
            }

            @Override
            public void uploadFailed(int retCode, String tid) {
                if (callBack != null) {
                    callBack.onFail(tid);
                }
            }
        });
    }

}
