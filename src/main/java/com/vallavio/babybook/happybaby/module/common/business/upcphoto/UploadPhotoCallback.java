/*
 * Receives the result of one image upload.
 */
package com.vallavio.babybook.happybaby.module.common.business.upcphoto;

public interface UploadPhotoCallback {

    void uploadSuccess(UploadResultBean resultBean);

    void uploadFailed(int code, String message);

}
