/*
 * Uploads images in two steps: a sign request to the backend returns a signed URL, then the file's
 * bytes are PUT directly to that URL. uploadNormalPhoto and uploadHeaderPhoto differ only in which
 * sign endpoint they call; both end in uploadPhotoToOss, which reports to an UploadPhotoCallback
 * on the UI thread. uploadAllPhotos chains uploadNormalPhoto over a list one image at a time,
 * keeping its progress in resultBeans and index on the shared singleton. Every finished PUT also
 * fires a header-cache clear request whose result is ignored.
 */
package com.vallavio.babybook.happybaby.module.common.business.upcphoto;

import android.text.TextUtils;

import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.log.LogsManager;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.utils.DataUtils;
import com.vallavio.babybook.happybaby.common.utils.FileUtils;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片
 */
public class UploadPhotoManager {

    /**
     * Sent as bizType in the sign request. The batch path always uses BIZTYPE_NOTE, which holds
     * the same value as BIZTYPE_BABY.
     */
    public static String BIZTYPE_NOTE = "baby_photo";
    public static String BIZTYPE_BABY = "baby_photo";
    public static String BIZTYPE_COM = "common";

    /**
     * Built once in the constructor and reused by all three network calls.
     */
    private final UploadApi mUploadApi;
    /**
     * Batch state lives on the singleton, so run one batch upload at a time; a new batch clears
     * resultBeans and starts index at its first position.
     */
    private List<UploadResultBean> resultBeans = new ArrayList<>();
    /**
     * Position of the image currently being uploaded in the batch list. That list shrinks as
     * uploads succeed, so the value is recomputed after each success.
     */
    private int index = 0;

    /**
     * Private, so the only instance is the one SingleHolder creates when it is first accessed.
     */
    private UploadPhotoManager() {
        mUploadApi = BaseNetworkFactory.getGlobalRetrofit(4)
                .create(UploadApi.class);
    }

    public static UploadPhotoManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * An empty path or an unknown extension returns without calling callBack, so the caller hears
     * nothing in those cases.
     */
    public void uploadNormalPhoto(final String filePath, String bizType, final UploadPhotoCallback callBack) {
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        String imgExtName = DataUtils.getFileExtByFilePath(filePath);
        if(imgExtName == null) {
            LogsManager.e("get filepath error");
            return;
        }
        // The sign response arrives on an io thread, which is why both branches post to the UI
        // thread before calling callBack.
        HttpCallBack<UploadResultBean> photoSignHttpCallBack = new HttpCallBack<UploadResultBean>() {

            @Override
            public void onFail(int code, String message) {
                LogsManager.e(message);
                ThreadPoolManager.getInstance().runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.uploadFailed(code, message);
                    }
                });
            }

            @Override
            public void onSuccess(UploadResultBean resultBean) {
                // A missing signed URL is logged and reported to callBack as a failure.
                if(resultBean == null || resultBean.getSignedUrl() == null) {
                    LogsManager.e("request getUploadPhotoSign error");
                    ThreadPoolManager.getInstance().runInUIThread(() -> callBack.uploadFailed(500, "request getUploadPhotoSign error"));
                    return;
                }
                // Only a usable signed URL moves on to the PUT step.
                uploadPhotoToOss(filePath, resultBean, callBack);
            }
        };
        getUploadPhotoSign(imgExtName, bizType, photoSignHttpCallBack);
    }

    /**
     * Precondition: 0 <= index < imageList.size(), because uploadAllPhoto calls get(position)
     * directly and an empty list throws. imageList is modified in place.
     */
    public void uploadAllPhotos(int index, List<ImageExtraModel> imageList, OnUploadPhotoListCallback callback) {
        if (resultBeans.size() > 0) {
            resultBeans.clear();
        }
        this.index = index;
        uploadAllPhoto(index,imageList,callback);
    }

    /**
     * Example with [A,B,C] starting at 0: A succeeds and the list becomes [B,C]; 1 < 2, so index
     * becomes 1 and C is uploaded. Then the list is [B]; 2 >= 1 sets index to 0, so B is uploaded
     * and the list empties. Each success removes one item, so the chain ends, with results in the
     * order A, C, B.
     */
    private void uploadAllPhoto(final int position, final List<ImageExtraModel> imageUrls, final OnUploadPhotoListCallback callback) {
        String path = imageUrls.get(position).getPath();
        getInstance().uploadNormalPhoto(path, BIZTYPE_NOTE, new UploadPhotoCallback() {

            @Override
            public void uploadSuccess(UploadResultBean resultBean) {
                // Removing the finished item first is what makes the size check below detect the
                // end of the batch.
                imageUrls.remove(position);
                resultBeans.add(resultBean);
                if (imageUrls.size() == 0) {
                    // Reset so the next batch does not start from a stale position.
                    index = 0;
                    if (callback != null) {
                        callback.onUploadSuccess(resultBeans);
                    }
                } else {
                    // 已到列表末尾时回到最后一项，否则继续下一项
                    if (position + 1 >= imageUrls.size()) {
                        // Clamps to the last item when the next position would fall past the
                        // shortened list.
                        index = imageUrls.size() - 1;
                    } else {
                        index++;
                    }
                    uploadAllPhoto(index, imageUrls, callback);
                }

            }

            @Override
            public void uploadFailed(int code, String message) {
                if (callback != null) {
                    // The chain stops here. errorList holds every item not yet uploaded, including
                    // the one that failed, while resultBeans keeps the successes so far.
                    callback.onUploadFailed(message, imageUrls);
                }
            }
        });
    }

    public interface OnUploadPhotoListCallback {
        void onUploadFailed(String msg, List<ImageExtraModel> errorList);
        void onUploadSuccess(List<UploadResultBean> resultBeans);
    }

    /**
     * Unlike uploadNormalPhoto, this does not check for an empty path and sends no bizType.
     */
    public void uploadHeaderPhoto(final String filePath, final UploadPhotoCallback callBack) {
        String imgExtName = DataUtils.getFileExtByFilePath(filePath);
        if(imgExtName == null) {
            LogsManager.e("get filepath error");
            return;
        }
        HttpCallBack<UploadResultBean> headerHttpCallBack = new HttpCallBack<UploadResultBean>() {
            @Override
            public void onSuccess(UploadResultBean resultBean) {
                if(resultBean == null || resultBean.getSignedUrl() == null) {
                    LogsManager.e("request getUploadPhotoSign error");
                    ThreadPoolManager.getInstance().runInUIThread(() -> callBack.uploadFailed(500, "request getUploadPhotoSign error"));
                    return;
                }
                uploadPhotoToOss(filePath, resultBean, callBack);
            }

            @Override
            public void onFail(int code, String message) {
                LogsManager.e(message);
                ThreadPoolManager.getInstance().runInUIThread(() -> callBack.uploadFailed(code, message));
            }
        };
        getUploadHeaderSign(imgExtName, headerHttpCallBack);
    }

    /**
     * A new client is built for each upload, with long read and write timeouts, and the whole file
     * is read into memory before sending.
     */
    private void uploadPhotoToOss(String filePath, UploadResultBean resultBean, UploadPhotoCallback callBack) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();
        // An unreadable or empty file is reported to callBack as a failure.
        byte[] data = FileUtils.getBytes(filePath);
        if (data == null || data.length == 0) {
            LogsManager.e("get Photo byte[] error");
            ThreadPoolManager.getInstance().runInUIThread(() -> {
                if (callBack != null) {
                    callBack.uploadFailed(500, "get Photo byte[] error");
                }
            });
            return;
        }
        // The bytes are PUT to the signed URL with no media type, so no Content-Type is set from
        // here.
        Request request = new Request.Builder().url(resultBean.getSignedUrl())
                .put(RequestBody.create(null, data))
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadPoolManager.getInstance().runInUIThread(() -> {
                    if (callBack != null) {
                        callBack.uploadFailed(500, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on every response, success or not, and for both normal and header uploads.
                updateHeaderCache();
                // Closing first is fine because the status code and message below come from the
                // status line, not the body.
                response.close();
                ThreadPoolManager.getInstance().runInUIThread(() -> {
                    // HTTP 203 is treated as a failure alongside any status outside 2xx.
                    if (!response.isSuccessful() || response.code() == 203) {
                        if (callBack != null) {
                            callBack.uploadFailed(response.code(), response.message());
                        }
                        LogsManager.e("upload photo error");
                        return;
                    }
                    if (callBack != null) {
                        // 签名上传地址不再返回给调用方
                        resultBean.setSignedUrl(null);
                        callBack.uploadSuccess(resultBean);
                    }
                });
            }
        };
        // enqueue calls back on OkHttp's own thread, so each branch above posts to the UI thread.
        client.newCall(request).enqueue(callback);
    }

    /**
     * nickName is added only when a logged-in account has a non-empty display name; fileExt and
     * bizType are always sent. The result is observed on io, so the callback runs off the main
     * thread.
     */
    private void getUploadPhotoSign(String imgExtName, String bizType, HttpCallBack<UploadResultBean>  photoSignHttpCallBack) {
        Map<String, Object> params = new HashMap<>();
        Account account = UserManager.getInstance().getUserInfo();
        if (account != null && !TextUtils.isEmpty(account.getDisplayName())) {
            params.put("nickName", account.getDisplayName());
        }
        params.put("fileExt", imgExtName);
        params.put("bizType",bizType);
        mUploadApi.getUploadPhotoSign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(photoSignHttpCallBack);
    }

    /**
     * Same as getUploadPhotoSign but against the header-sign endpoint and without bizType.
     */
    private void getUploadHeaderSign(String imgExtName, HttpCallBack<UploadResultBean> headerHttpCallBack) {
        Map<String, Object> params = new HashMap<>();
        Account account = UserManager.getInstance().getUserInfo();
        if (account != null && !TextUtils.isEmpty(account.getDisplayName())) {
            params.put("nickName", account.getDisplayName());
        }
        params.put("fileExt", imgExtName);

        mUploadApi.getUploadHeaderSign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(headerHttpCallBack);
    }

    /**
     * Fire and forget: both outcomes are ignored, so a failed cache clear never affects the upload
     * result.
     */
    private void updateHeaderCache() {
        mUploadApi.updateHeaderCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    public void onFail(int code, String message) {
                        //不反馈
                    }

                    @Override
                    public void onSuccess(Object o) {
                        //不反馈
                    }
                });
    }

    /**
     * Holder idiom: the instance is created when SingleHolder is first initialized, which
     * getInstance triggers.
     */
    public static class SingleHolder {
        private static UploadPhotoManager instance = new UploadPhotoManager();
    }
}
