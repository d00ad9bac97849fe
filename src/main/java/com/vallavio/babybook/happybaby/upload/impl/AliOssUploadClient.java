/*
 * Uploads one video to Alibaba Cloud OSS in two steps: upload fetches temporary STS credentials
 * from OssRepository by file name and source, then realUpload builds an OSS client from them and
 * does a blocking put of the local file. Progress and completion reach the main thread through a
 * shared Handler, and each posted block reads mListener only when it runs, so stop() silences any
 * callback not yet delivered.
 */
package com.vallavio.babybook.happybaby.upload.impl;

import android.os.Handler;
import android.os.Looper;

import cn.com.pc.framwork.utils.operation.Base64Utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.upload.bean.OssStsBean;
import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;
import com.vallavio.babybook.happybaby.upload.model.OssRepository;

import java.util.HashMap;
import java.util.Map;

public class AliOssUploadClient {

    private OssUploadListener mListener;

    /**
     * Bound to the main looper, so listener callbacks land on the UI thread whichever thread the
     * upload runs on.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    public void setOssUploadListener(OssUploadListener listener) {
        mListener = listener;
    }

    /**
     * Clearing the listener and the queued messages does not abort a put already running; its
     * later results are simply dropped.
     */
    public void stop() {
        if(mListener != null) {
            mListener = null;
        }
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void upload(UploadTaskBean task) {
        String file = task.videoName;
        // Album videos go to the babyAlbum target; any other videoFrom value, FROM_NOTE included,
        // goes to note.
        String target = task.videoFrom == UploadTaskBean.FROM_ALBUM ? "babyAlbum" : "note";
        OssRepository.getInstance().getSts(file, target, new HttpCallBack<OssStsBean>() {
            @Override
            public void onSuccess(OssStsBean result) {
                realUpload(task,result);
            }
            @Override
            public void onFail(int code, String msg) {
                handler.post(() -> {
                    if (mListener != null) {
                        mListener.onComplete(false, -100);
                    }
                });
            }
        });
    }
    /**
     * Runs on the thread that delivers the STS response, which OssRepository observes on a new
     * thread, so the blocking putObject below stays off the main thread.
     */
    private void realUpload(UploadTaskBean task, OssStsBean result) {
        if (result != null && result.sts != null) {
            task.videoId = result.token;
            // Read into a local once so a concurrent stop() cannot null it between the check and
            // the call; onStart, unlike the other callbacks, runs on this worker thread.
            OssUploadListener listener = mListener;
            if(listener != null) {
                listener.onStart();
            }
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.sts.accessKeyId, result.sts.accessKeySecret, result.sts.securityToken);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            OSS oss = new OSSClient(BabyBookApplication.mContext, result.endpoint, credentialProvider, conf);
            PutObjectRequest put = new PutObjectRequest(result.bucket, result.ossFile, task.videoPath);
            put.setProgressCallback((request, currentSize, totalSize) -> {
                handler.post(() -> {
                    if (mListener != null) {
                        mListener.onProgress(currentSize, totalSize);
                    }
                });
            });


            Map<String, String> callbackParam = new HashMap<String, String>();
            // The callback field is Base64 text of a JSON object; when decoding yields null, no
            // callback parameters are set and the put goes ahead without them.
            byte[] callbackParmByte = Base64Utils.decode(result.callback);
            String callbackParmStr = null;
            if (callbackParmByte != null) {
                callbackParmStr = new String(callbackParmByte);
                Gson gson = new Gson();
                OssCallBackBean ossCallBackBean = gson.fromJson(callbackParmStr, OssCallBackBean.class);

                callbackParam.put("callbackUrl", ossCallBackBean.getCallbackUrl());
                // callbackHost is sent only when present, while the other three keys are put into
                // the map even when their values are null.
                if (ossCallBackBean.getCallbackHost() != null) {
                    callbackParam.put("callbackHost", ossCallBackBean.getCallbackHost());
                }
                callbackParam.put("callbackBody", ossCallBackBean.getCallbackBody());
                callbackParam.put("callbackBodyType", ossCallBackBean.getCallbackBodyType());

                put.setCallbackParam(callbackParam);
            }
            boolean isUploadSuccess = true;
            try {
                oss.putObject(put);
            } catch (Exception e) {
                e.printStackTrace();
                isUploadSuccess = false;
            }
            final boolean finalIsUploadSuccess = isUploadSuccess;
            handler.post(() -> {
                if (mListener != null) {
                    mListener.onComplete(finalIsUploadSuccess, finalIsUploadSuccess ? 0 : -200);
                }
            });

        } else {
            handler.post(() -> {
                if (mListener != null) {
                    mListener.onComplete(false, 500);
                }
            });
        }
    }

    /**
     * Callbacks for one upload; onProgress gets bytes sent and total bytes, and errCode is 0 on
     * success, -100 when the credential request fails, 500 when the response lacks credentials and
     * -200 when the put throws.
     */
    public interface OssUploadListener {
        void onStart();
        void onProgress(long uploadSize, long allSize);

        void onComplete(boolean isSuccess, int errCode);
    }

}
