package com.vallavio.babybook.happybaby.module.common.network;

import java.util.List;

/**
 * Result of a photo upload: the uploaded photos, or the reason it failed.
 */
public interface HttpUploadPhotoCallBack<T> {

    void onSuccess(List<T> result);

    void onFail(String error);
}
