/*
 * Wraps each UploadTaskBean in its own UploadTaskRunnable, which is handed to
 * UploadThreadPoolManager and uploads through a private AliOssUploadClient. Client callbacks
 * become Messages to UploadCenter's handler, each carrying the task and one of the UPLOAD_ codes.
 * Runnables are recorded by videoName so that stopTask can reach them.
 */
package com.vallavio.babybook.happybaby.upload;

import android.os.Message;

import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;
import com.vallavio.babybook.happybaby.upload.helper.UploadThreadPoolManager;
import com.vallavio.babybook.happybaby.upload.impl.AliOssUploadClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/*真正的上传处理类*/
public class UploadThreadPool {
    private UploadCenter.UploadHandler mHandler;
    private HashMap<String, UploadTaskRunnable> mTaskMap;

    public UploadThreadPool(UploadCenter.UploadHandler handler) {
        mHandler = handler;
        mTaskMap = new HashMap<String, UploadTaskRunnable>();
    }

    public void startTask(UploadTaskBean task) {
        UploadTaskRunnable uploadTaskRunnable = new UploadTaskRunnable(task);
        UploadThreadPoolManager.getInstance().addTask(uploadTaskRunnable);
        // A second start with the same videoName replaces the entry, so stopTask can reach only
        // the newest runnable.
        mTaskMap.put(task.videoName, uploadTaskRunnable);
    }

    public void stopTask(UploadTaskBean task) {
        UploadTaskRunnable runnable = mTaskMap.get(task.videoName);
        if (runnable != null) {
            runnable.stop();
            // Entries are removed only here, not when an upload finishes.
            mTaskMap.remove(task.videoName);
        }
    }

    /**
     * 单个任务 实际上传处理类
     */
    class UploadTaskRunnable implements Runnable {
        /**
         * Weak reference: if the task has been collected, run does nothing and sendResult sends a
         * null obj, which UploadHandler drops.
         */
        private final WeakReference<UploadTaskBean> mTask;
        private AliOssUploadClient mUploadClient;

        public UploadTaskRunnable(UploadTaskBean task) {
            mTask = new WeakReference<UploadTaskBean>(task);
            mUploadClient = new AliOssUploadClient();
            mUploadClient.setOssUploadListener(new AliOssUploadClient.OssUploadListener() {
                @Override
                public void onStart() {
                    sendResult(UploadCenter.UploadHandler.UPLOAD_START);
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                    mTask.get().uploadSize = currentSize;
                    mTask.get().totalSize = totalSize;
                    sendResult(UploadCenter.UploadHandler.UPLOAD_PROGRESS);
                }

                @Override
                public void onComplete(boolean success, int resultCode) {
                    sendResult(success ? UploadCenter.UploadHandler.UPLOAD_SUCCESS : UploadCenter.UploadHandler.UPLOAD_FAIL);
                }
            });
        }

        @Override
        public void run() {
            if (mTask.get() == null) {
                return;
            }

            mUploadClient.upload(mTask.get());
        }

        private void sendResult(int msgWhat) {
            // obtainMessage takes a pooled Message already targeted at mHandler, so sendToTarget
            // queues it for the handler's thread.
            Message message = mHandler.obtainMessage();
            message.what = msgWhat;
            message.obj = mTask.get();
            message.sendToTarget();
        }

        /**
         * Stops through the client only; this method sends no message itself.
         */
        public void stop() {
            mUploadClient.stop();
        }
    }
}
