/*
 * Uploads one task directly through a single shared AliOssUploadClient and forwards the client's
 * callbacks to an UploadVideoListener, without the queue or handler that UploadCenter uses.
 */
package com.vallavio.babybook.happybaby.upload;

import com.vallavio.babybook.happybaby.module.main.informationIssues.inteface.UploadVideoListener;
import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;
import com.vallavio.babybook.happybaby.upload.impl.AliOssUploadClient;

/*上传管理类*/
public class UploadManager {

    private final AliOssUploadClient aliOssUploadClient;

    private static class UploadManagerHelper {
        private static final UploadManager instance = new UploadManager();
    }

    public static UploadManager getInstance() {
        return UploadManagerHelper.instance;
    }

    private UploadManager(){
        aliOssUploadClient = new AliOssUploadClient();
    }

    public void startUpload(final UploadTaskBean task, final UploadVideoListener uploadVideoListener) {
        // Each call sets a new listener on the same client before starting, so the callbacks refer
        // to this call's task and listener.
        aliOssUploadClient.setOssUploadListener(new AliOssUploadClient.OssUploadListener() {
            @Override
            public void onStart() {
                if (uploadVideoListener != null) {
                    uploadVideoListener.onUploadStateChanged(task);
                }
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                if (uploadVideoListener == null) {
                    return;
                }
                // Sizes are written into the task only when a listener exists; with a null
                // listener every callback is ignored.
                task.uploadSize = currentSize;
                task.totalSize = totalSize;
                uploadVideoListener.onUploadProgress(task);
            }

            @Override
            public void onComplete(boolean success, int resultCode) {
                if (uploadVideoListener == null) {
                    return;
                }
                if (success) {
                    uploadVideoListener.onUploadSucceed(task);
                } else {
                    uploadVideoListener.onUploadFailed(task);
                }
            }
        });
        aliOssUploadClient.upload(task);
    }

    /**
     * Stops the shared client, whichever task it is uploading.
     */
    public void stopUpload() {
        aliOssUploadClient.stop();
    }
}
