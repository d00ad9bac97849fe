/*
 * Runs one publish pass for the cached post: it compresses large videos, uploads the remaining
 * media one item at a time, then submits the post with the collected upload results. startUpload
 * reads the cache, sums source sizes and calls toCompressVideo, whose CompressListener continues
 * into afterCompressUpload; that drops videos whose compression failed, recomputes totalSize and
 * calls startUploadTask. startUploadTask uploads the head of dataList, and each success callback
 * removes that item and calls back into startUploadTask until the list is empty, then calls
 * startPublishTask. The merge listener gets one 0–100 figure, where compression fills the first
 * half and upload the second. The single instance keeps counters and results across asynchronous
 * callbacks, so two passes running at once would mix them.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import android.text.TextUtils;
import android.util.Log;

import com.app.videocompress.VideoCompressUtil;
import com.app.videocompress.VideoModel;
import com.app.videocompress.inteface.OnCompressProgressListener;
import com.app.videocompress.videocompression.MediaController;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoCallback;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.inteface.CompressListener;
import com.vallavio.babybook.happybaby.module.main.informationIssues.inteface.MergeProgressListener;
import com.vallavio.babybook.happybaby.module.main.informationIssues.inteface.UploadProgressListener;
import com.vallavio.babybook.happybaby.module.main.informationIssues.inteface.UploadVideoListener;
import com.vallavio.babybook.happybaby.upload.UploadManager;
import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发布助手
 */
public class PublishHelper {
    /**
     * Static, so every caller sees the cache and editor model of the run in progress. postModel is
     * assigned in the constructor and again at the start of each upload.
     */
    private static PublishCacheBean publishCache;
    private static PostDetailsEditorModel postModel;
    /**
     * List taken from the publish cache; afterCompressUpload and the upload callbacks remove items
     * from it as the pass goes on.
     */
    private List<ImageExtraModel> dataList;

    /**
     * Sent as the upload type; for video tasks any value other than PUBLISH_NOTE maps to task kind
     * 1.
     */
    public static final String PUBLISH_COM = "common";// 默认的发布类型
    public static final String PUBLISH_NOTE = "baby_photo";// 图文
    /**
     * Holds the same string as PUBLISH_NOTE, so a comparison by equals() treats the two types
     * alike.
     */
    public static final String PUBLISH_ALBUM = "baby_photo";// 记录相册数据

    /**
     * Receives the combined progress figure and the single success or failure result of a pass.
     */
    private MergeProgressListener mergeListener;
    private OnCompressProgressListener compressListener;
    private UploadProgressListener uploadListener;
    private OnCompressProgressListener onCompressProgressListener;
    /**
     * Upload results in the order the items finished; startPublishTask reads them and resetValue
     * clears them.
     */
    private static List<UploadResultBean> uploadResult = new ArrayList<>();
    private long totalSize = 0;// 所有待上传的文件大小
    private long uploadSize = 0;// 上传
    private long compressTotalSize = 0;//压缩前总大小
    private long compressedSize = 0;//压缩后总大小
    private int needCompressCount = 0;// 需要压缩的视频数量
    private int realCompressCount = 0;// 实际压缩的视频数量
    private int errorCompressCount = 0;// 压缩失败的视频数量
    /**
     * Last compression-stage percentage, in 0–50; upload progress adds half of its own percentage
     * on top of it when it is above 0.
     */
    private int totalProgress = 0;//总进度（包含压缩阶段和上传阶段）
    private boolean isFinishPublish = true;//一次发布任务是否已经完成（包括发布成功和失败），给外部使用

    /**
     * Private; the only instance is built by PublishHolderHelper.
     */
    private PublishHelper() {
        postModel = PostDetailsEditorModel.getInstance();
    }

    /**
     * The instance is created once, when PublishHolderHelper is first loaded, which happens on the
     * first call here.
     */
    public static PublishHelper getInstance() {
        return PublishHelper.PublishHolderHelper.instance;
    }

    /**
     * Each add* method replaces the listener held before, so only one listener of each kind is
     * kept.
     */
    public void addUploadProgressListener(UploadProgressListener listener) {
        uploadListener = listener;
    }

    public void addOnCompressProgressListener(OnCompressProgressListener listener) {
        compressListener = listener;
    }

    public void addMergeProgressListener(MergeProgressListener listener) {
        mergeListener = listener;
    }

    /**
     * 开始上传
     */
    public void startUpload(String type) {
        // Cleared so getPublishState reports a pass in progress; terminal failure and publish
        // callbacks set it back to true.
        isFinishPublish = false;
        resetValue();
        // Fetched again because recycleMemory may have set postModel to null after the constructor
        // ran.
        postModel = PostDetailsEditorModel.getInstance();

        publishCache = PublishCacheUtils.getPublishCache();
        // A missing cache or list ends the call without notifying any listener.
        if (publishCache == null) {
            return;
        }
        dataList = publishCache.getDataList();
        if (dataList == null) {
            return;
        }
        Log.d("xyc", "startUpload: dataList1=" + dataList.size());
        if (mergeListener != null) {
            mergeListener.uploadStart();
        }
        // Adds source sizes into compressTotalSize, the denominator of the compression-stage
        // progress.
        countTotalSize(dataList, true);
        // compressAllFinish moves on to upload; compressFailed is called only when every video
        // that needed compression failed.
        toCompressVideo(dataList, new CompressListener() {
            @Override
            public void compressAllFinish() {
                Log.d("xyc", "startUpload: dataList2=" + dataList.size());
                PublishHelper.this.afterCompressUpload(dataList, type);
            }

            @Override
            public void compressFailed() {
                isFinishPublish = true;
                if (mergeListener != null) {
                    mergeListener.uploadFailed(500, "发布失败");
                }
            }
        });
    }

    /**
     * Removing through the iterator lets items be dropped while walking the list without a
     * ConcurrentModificationException.
     */
    private void afterCompressUpload(List<ImageExtraModel> dataList, String type) {
        Iterator<ImageExtraModel> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            ImageExtraModel model = iterator.next();
            Log.d("xyc", "afterCompressUpload: isCompressFailed=" + model.isCompressFailed());
            if (model.isVideo() && model.isCompressFailed()) {
                iterator.remove();
            }
        }

        // 压缩完成后要重新计算总大小
        countTotalSize(dataList, false);
        // Zero when no item is left or every remaining file has length 0; failure is reported only
        // if a merge listener is set.
        if (totalSize == 0) {
            Log.d("xyc", "afterCompressUpload: thread=" + Thread.currentThread().getName());
            if (mergeListener != null) {
                // 所有视频压缩失败,且未上传任何文件 直接发送通知回调 告知发布失败
                isFinishPublish = true;
                mergeListener.uploadFailed(500, "发布失败");
            }
        } else {
            startUploadTask(dataList, type,false);
        }
    }


    // 重置上传大小
    private void resetValue() {
        // The compress counters are not reset here; toCompressVideo resets the counters itself.
        uploadResult.clear();
        totalProgress = 0;
        totalSize = 0;
        uploadSize = 0;
        compressTotalSize = 0;
        compressedSize = 0;
    }

    /**
     * 统计需要上传的文件总大小
     */
    private void countTotalSize(List<ImageExtraModel> dataList, boolean isCompress) {
        // A video is sized by its video file; getFile is used only when there is no video file,
        // and items with neither add nothing. Example: a 3 MB image and a 12 MB video give 15 MB.
        for (ImageExtraModel model : dataList) {
            if (model.getVideoFile() != null) {
                // 找到视频文件
                if (isCompress) {
                    compressTotalSize += model.getVideoFile().length();
                } else {
                    totalSize += model.getVideoFile().length();
                }
            } else if (model.getFile() != null) {
                // 找到图片文件
                if (isCompress) {
                    compressTotalSize += model.getFile().length();
                } else {
                    totalSize += model.getFile().length();
                }
            }
        }
        Log.d("xyc", "countTotalSize: 计算totalSize=" + totalSize);
    }

    /**
     * 开始执行上传任务
     */
    public void startUploadTask(List<ImageExtraModel> dataList, String type,boolean isFailed) {
        // 上传文件完成后，将上传的数据封装到模型中，再完成文章发布
        // 当前上传任务完成的条件，是dataList里面没有剩余的需要上传的文件列表
        if (dataList.size() == 0) {
            // isFailed is true only from the retry-exhausted paths; the success callbacks call
            // startPublishTask themselves on an empty list, so the false branch here is reached by
            // an outside call with an empty list and reports success without publishing.
            if (isFailed){
                if (mergeListener != null){
                    Log.d("xyc", "startUploadTask: 发布失败");
                    isFinishPublish = true;
                    mergeListener.uploadFailed(500, "发布失败");
                    UploadManager.getInstance().stopUpload();
                }
            }else {
                if (uploadListener != null) {
                    uploadListener.uploadProgress(null, 100, 100);
                    uploadListener.uploadSuccess();
                }

                if (mergeListener != null) {
                    mergeListener.uploadProgress(null, 100);
                    mergeListener.uploadSuccess();
                }
            }
        } else {
            // Always the head item; success callbacks remove it, so the next call takes the next
            // item and uploads run one after another.
            ImageExtraModel data = dataList.get(0);
            if (data.isVideo()) {
                // 上传视频
                uploadVideos(dataList, data, type);
            } else {
                // 上传图片
                uploadImages(dataList, data, type);
            }
        }


    }

    /**
     * 对列表中的 视频文件进行压缩
     */
    private void toCompressVideo(List<ImageExtraModel> dataList, CompressListener compressListener) {
        if (dataList == null) {
            return;
        }
        // Reset here because the compressor callbacks compare these counts to decide when all
        // videos are done.
        needCompressCount = 0;
        realCompressCount = 0;
        errorCompressCount = 0;
        boolean isEmpty = true;
        for (ImageExtraModel model : dataList) {
            // 视频且大于10M的才压缩
            if (model.isVideo() && (model.getVideoFile() == null || model.getVideoFile().length() > 10 * 1024 * 1024)) {
                needCompressCount++;
                Log.d("xyc", "toCompressVideo: 有视频需要压缩");
                startCompressVideo(model, compressListener);
                isEmpty = false;
            }
        }
        if (isEmpty) {
            // 如果没有需要压缩的视频，直接进行上传，无需考虑其它操作
            Log.d("xyc", "toCompressVideo: 没有需要压缩的");
            // No video qualified, so upload starts at once.
            compressListener.compressAllFinish();
        }
    }

    /**
     * 开始压缩视频
     */
    private void startCompressVideo(final ImageExtraModel model, final CompressListener compressListener) {
        VideoModel videoModel = new VideoModel();
        // A missing file gives size 0, which then adds nothing to compressedSize on success.
        final long videoSize = model.getVideoFile() != null ? model.getVideoFile().length() : 0;
        videoModel.setSize(videoSize);
        videoModel.setOutHeight(model.getVideoHeight());
        videoModel.setOutWidth(model.getVideoWidth());
        videoModel.setDuration(model.getVideoDurationValue());
        videoModel.setVideoPath(model.getVideoPath());
        VideoCompressUtil.addCompressProgressListener(new OnCompressProgressListener() {
            @Override
            public void compressProgress(long progress, long total) {
                if (mergeListener != null) {
                    // Compression fills the first half of the bar. The compressor reports (source
                    // bytes, bytes written), so total holds the bytes written. For example, total =
                    // 5 MB with compressTotalSize = 20 MB and compressedSize = 0 gives (5 / 20) / 2 *
                    // 100 = 12.
                    totalProgress = (int) (((compressedSize+total) / (compressTotalSize * 1.0f))/2* 100f);
                    mergeListener.uploadProgress(model.getPath(), totalProgress);
                }

                if (PublishHelper.this.compressListener != null) {
                    PublishHelper.this.compressListener.compressProgress(progress, total);
                }
            }

            @Override
            public void compressSuccess(String path) {
                Log.d("xyc", "compressSuccess: compressSuccess");
                model.setVideoPath(path);// 设置新的文件路径
                File file = new File(path);
                model.setVideoFile(file);// 新的文件
                realCompressCount++;
                // Adds the source size, so the next video's progress starts after the source bytes
                // already done. Example: after a 12 MB video of a 20 MB total, the bar starts near
                // (12 / 20) / 2 * 100 = 30.
                compressedSize += videoSize;
                // 压缩完成后，将需要压缩的视频数和 最终压缩完成的视频数 进行对比，如果相等就认为所有视频压缩完成
                if (needCompressCount == realCompressCount || (realCompressCount+errorCompressCount==needCompressCount)) {
                    Log.d("xyc", "compressSuccess: 压缩完成");
                    compressListener.compressAllFinish();
                    // The outside listener hears of success only once, with the path of the last
                    // video to finish.
                    if (PublishHelper.this.compressListener != null) {
                        PublishHelper.this.compressListener.compressSuccess(path);
                    }
                }
            }

            @Override
            public void compressFailed() {
                errorCompressCount++;
                model.setCompressFailed(true);// 设置当前视频是压缩失败的标记
                Log.d("xyc", "compressFailed: 压缩失败" + model.getVideoPath());
                // Reached when this failure completes the count. If every video failed, startUpload
                // reports failure; otherwise the remaining items are uploaded.
                if (needCompressCount == errorCompressCount) {
                    compressListener.compressFailed();
                    if (PublishHelper.this.compressListener != null) {
                        PublishHelper.this.compressListener.compressFailed();
                    }
                } else if (needCompressCount == errorCompressCount + realCompressCount) {
                    compressListener.compressAllFinish();
                }
            }
        });
        VideoCompressUtil.compressVideo(videoModel);
    }

    /**
     * 上传图片
     */
    private void uploadImages(final List<ImageExtraModel> dataList, final ImageExtraModel data, final String type) {
        UploadPhotoManager.getInstance().uploadNormalPhoto(data.getPath(), type, new UploadPhotoCallback() {
            @Override
            public void uploadSuccess(UploadResultBean uploadResultBean) {
                if (uploadResultBean == null) {
                    return;
                }
                // Images were counted by getFile in countTotalSize, so the same length is added
                // here.
                uploadSize += data.getFile().length();
                if (PublishHelper.this.uploadListener != null) {
                    PublishHelper.this.uploadListener.uploadProgress(data.getPath(), totalSize, uploadSize);
                }
                //图片上传获取进度
                int realProgress = ((int) (((uploadSize) / (totalSize * 1.0f)) * 100f));
                if (mergeListener != null) {
                    if (totalProgress > 0) {
                        realProgress = totalProgress + (realProgress / 2);
                    }
                    mergeListener.uploadProgress(data.getPath(), realProgress);
                }
                // Stored before the item is removed so startPublishTask sees it when the list
                // becomes empty.
                uploadResult.add(uploadResultBean);
                dataList.remove(data);
                if (dataList.size() == 0) {
                    // 上传任务完成时，通知发布任务
                    startPublishTask();
                } else {
                    // 继续执行上传任务
                    startUploadTask(dataList, type,false);
                }
            }

            @Override
            public void uploadFailed(int code, String msg) {
                // Once the retry count is above 1 the item is dropped and startUploadTask is
                // called with isFailed true; that reports failure only if the list is now empty,
                // otherwise the next item is uploaded.
                if (data.getReUploadCount() > 1){
                    dataList.remove(data);
                    startUploadTask(dataList,type,true);
                    return;
                }
                try {
                    // Blocks the thread delivering this callback for one second before the retry.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d("xyc", "onUploadFailed: 上传图片重试次数=" + data.getReUploadCount());
                // Each failure below the limit raises the count by one and uploads the same item
                // again.
                data.setReUploadCount(data.getReUploadCount() + 1);
                uploadImages(dataList, data, type);//重试上传
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideos(final List<ImageExtraModel> dataList, final ImageExtraModel data, final String type) {
        // PUBLISH_NOTE (and so PUBLISH_ALBUM) gives task kind 0, any other type gives 1.
        UploadTaskBean taskBean = new UploadTaskBean(type.equals(PUBLISH_NOTE) ? 0 : 1);
        taskBean.videoPath = data.getVideoPath();
        // getVideoFile() is dereferenced, so a video item reaching here needs a file.
        taskBean.videoName = data.getVideoFile().getName();
        UploadManager.getInstance().startUpload(taskBean, new UploadVideoListener() {
            @Override
                public void onUploadFailed(UploadTaskBean taskBean) {
                if (data.getReUploadCount() > 1){
                    dataList.remove(data);
                    startUploadTask(dataList,type,true);
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                data.setReUploadCount(data.getReUploadCount()+1);
                Log.d("xyc", "onUploadFailed: 上传视频重试次数=" + data.getReUploadCount());
                uploadVideos(dataList, data, type);//重试上传
            }

            @Override
            public void onUploadSucceed(UploadTaskBean taskBean) {
                // A missing task or video id returns without removing the item or continuing the
                // chain.
                if (taskBean == null || taskBean.videoId == null) {
                    return;
                }
                // The whole file is added only on completion; progress callbacks add the task's
                // partial uploadSize on top of this.
                uploadSize += data.getVideoFile().length();
                dataList.remove(data);
                UploadResultBean bean = new UploadResultBean();
                bean.setVideoId(taskBean.videoId);
                uploadResult.add(bean);
                if (dataList.size() == 0) {
                    // 上传任务完成时，通知发布任务
                    Log.d("xyc", "onUploadSucceed: 上传视频完成数量size=" + uploadResult.size());
                    startPublishTask();
                } else {
                    // 继续执行上传任务
                    startUploadTask(dataList, type,false);
                }
            }

            @Override
            public void onUploadProgress(UploadTaskBean taskBean) {
                if (uploadListener != null) {
                    uploadListener.uploadProgress(data.getPath(), totalSize, uploadSize + taskBean.uploadSize);
                }

                // Example: 4 MB done plus 2 MB in flight of 12 MB gives 50, sent as totalProgress
                // + 25 when compression ran.
                int realProgress = ((int) (((uploadSize + taskBean.uploadSize) / (totalSize * 1.0f)) * 100f));

                if (mergeListener != null) {
                    // 视频压缩完成后 totalProgress可以作为初始值
                    // 视频的进度通知要在变化前的总进度基础加0.5
                    if (totalProgress > 0) {
                        Log.d("xyc", "onUploadProgress: realProgress=" + (totalProgress + (realProgress / 2)));
                        mergeListener.uploadProgress(data.getPath(), totalProgress + (realProgress / 2));
                    } else {
                        mergeListener.uploadProgress(data.getPath(), realProgress);
                    }
                }
            }
        });
    }


    /**
     * 开始发布文章任务
     */
    public void startPublishTask() {
        Log.d("xyc", "startPublishTask: uploadResult.size() =" + uploadResult.size());
        // Publishing needs at least one upload result and a cache; otherwise the pass fails.
        if (uploadResult.size() == 0 || publishCache == null) {
            if (mergeListener != null) {
                UploadManager.getInstance().stopUpload();
                isFinishPublish = true;
                mergeListener.uploadFailed(500, "error");
            }
            return;
        }
        List<String> postImages = new ArrayList<>();
        // setVideoId overwrites, so only the last non-empty video id is kept; every non-empty
        // image URL is kept, in upload order.
        for (UploadResultBean result : uploadResult) {
            if (!TextUtils.isEmpty(result.getVideoId())) {
                publishCache.setVideoId(result.getVideoId());
            }
            Log.d("xyc", "startPublishTask: " + result.videoId);
            if (!TextUtils.isEmpty(result.getPublicUrl())) {
                postImages.add(result.getPublicUrl());
            }
        }
        Log.d("xyc", "startPublishTask: postModel=" + postModel);
        publishCache.setPostImages(postImages);
        if (postModel != null) {
            // The cache is cleared only after the server accepts the post.
            postModel.notePublish(publishCache, new HttpCallBack<BabyNotePublishBean>() {
                @Override
                public void onSuccess(BabyNotePublishBean responseEntity) {
                    PublishCacheUtils.clearPublishCache();
                    Log.d("xyc", "onSuccess: 发布笔记成功");
                    isFinishPublish = true;
                    if (mergeListener != null) {
                        mergeListener.uploadProgress(null, 100);
                        mergeListener.uploadSuccess();
                    }
                    UploadManager.getInstance().stopUpload();
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.d("xyc", "onFail: 发布笔记失败");
                    if (mergeListener != null) {
                        mergeListener.uploadFailed(code, msg);
                    }
                    UploadManager.getInstance().stopUpload();
                    isFinishPublish = true;
                }
            });
        } else {
            isFinishPublish = true;
            if (mergeListener != null) {
                isFinishPublish = true;
                mergeListener.uploadFailed(500, "发布失败");
            }
        }
    }

    /**
     * Holder class whose loading creates the single PublishHelper.
     */
    private static class PublishHolderHelper {
        private final static PublishHelper instance = new PublishHelper();
    }

    /**
     * 回收变量
     */
    public void recycleMemory() {
        MediaController.getInstance().recycleMemory();
        PublishCacheUtils.clearPublishCache();
        if (mergeListener != null) {
            mergeListener = null;
        }
        if (compressListener != null) {
            compressListener = null;
        }
        if (uploadListener != null) {
            uploadListener = null;
        }
        if (postModel != null) {
            postModel = null;
        }
    }

    //获取单次发布是否完成
    public boolean getPublishState() {
        // True before the first pass and after a pass ends in success or failure.
        return isFinishPublish;
    }

}
