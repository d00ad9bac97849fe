/*
 * A debug screen whose buttons pick album pictures or videos, open a fixed small-video detail
 * page, queue an upload, start a video compression, check and request notification permission, and
 * show a comment dialog, above a 20-entry tab strip. The fields videoModel, videoPath and
 * videoName are shared state: getVideoExtraInfo fills them from the first video in a selection,
 * and the upload and compress handlers read them, showing a toast while they are still null.
 * selectPicVideo dereferences the bound button fields, so the view bindings must be in place
 * before onCreate calls it. Upload progress reaches this activity through the UploadCenter
 * listener, and each callback only logs.
 */
package com.vallavio.babybook.happybaby.module.mine.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.videocompress.VideoCompressUtil;
import com.app.videocompress.VideoModel;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideBean;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideView;
import com.vallavio.babybook.happybaby.common.base.widght.SimpleDialog;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.MakePhotoUtils;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoHelper;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.RxjavaUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.comment.CommentListDialog;
import com.vallavio.babybook.happybaby.module.media.helper.LauncherHelper;
import com.vallavio.babybook.happybaby.upload.UploadCenter;
import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the UploadCenter listener so that onCreate can register the activity itself, and the
 * file-pick callback so that the album pickers can report back to it.
 */
public class TestPageActivity extends BaseActivity implements UploadCenter.OnUploadTaskStateChangedListener, TakePhotoHelper.OnSelectFileCallBackListener {


    @BindView(R.id.pageSlideTab)
    PageTabSlideView pageSlideTab;
    @BindView(R.id.btnSelectPic)
    Button btnSelectPic;
    @BindView(R.id.btnSelectVideo)
    Button btnSelectVideo;
    @BindView(R.id.btnSmallVideoPlayer)
    Button btnVideoPlayer;
    @BindView(R.id.ivVideoCover)
    ImageView ivVideoCover;


    /**
     * Absolute path of the chosen video, null until a selection's extra info has been read; the
     * upload handler refuses to queue a task while it is null.
     */
    private String videoPath;
    private String videoName;
    /**
     * Created on the first showCommentDialog call and reused after that.
     */
    private CommentListDialog commentDialog;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCenterTitle("调试页面");
        topBanner.setLeftVisible(true);
        topBanner.setLeftBackClickListener(v -> finish());
    }

    /**
     * Extra info of the chosen video; the compress handler copies its path, dimensions, duration
     * and file length into the compressor's input.
     */
    private ImageExtraModel videoModel;

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestPageActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_page);
        testPage();
        selectPicVideo();
        // After this call UploadCenter reports task changes to the callbacks below.
        UploadCenter.getInstance().addUploadTaskStateListener(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private void selectPicVideo() {
        // The picture and video pickers differ in both the type code and the boolean flag, and
        // each passes this activity as the result listener.
        btnSelectPic.setOnClickListener(v -> TakePhotoUtils.takeAlbumPhotoByType(this, 0, true, this));
        btnSelectVideo.setOnClickListener(v -> TakePhotoUtils.takeAlbumPhotoByType(this, 2, false, this));
        // Opens the small-video detail page with a fixed id, the number 10 and the type "PGC".
        btnVideoPlayer.setOnClickListener(v -> LauncherHelper.startSmallVideoDetailActivity(this, "603c8b6af7a14835f9bbf995", 10, "PGC"));
        btnUploadVideo.setOnClickListener(v -> {
            if (videoPath == null) {
                ToastUtils.showShort("请选择视频");
                return;
            }
            // A new task bean is built on every click, taking its name and path from the current
            // selection.
            UploadTaskBean uploadTaskBean = new UploadTaskBean(1);
            uploadTaskBean.videoName = videoName;
            uploadTaskBean.videoPath = videoPath;
            UploadCenter.getInstance().addTask(uploadTaskBean);
        });
        btnVideoCompress.setOnClickListener(v -> {
            if (this.videoModel == null) {
                ToastUtils.showShort("请选择视频");
                return;
            }
            // The output width and height are copied from the source, so the requested resolution
            // is unchanged; the size comes from File.length, which counts bytes and gives 0 for a
            // missing file.
            VideoModel videoModel1 = new VideoModel();
            videoModel1.setVideoPath(this.videoModel.getVideoPath());
            videoModel1.setOutWidth(this.videoModel.getVideoWidth());
            videoModel1.setOutHeight(this.videoModel.getVideoHeight());
            videoModel1.setDuration(this.videoModel.getVideoDurationValue());
            videoModel1.setSize(this.videoModel.getVideoFile().length());
            VideoCompressUtil.compressVideo(videoModel1);
        });
    }

    @Override
    public void onSelectResult(List<File> fileList) {
    }

    /**
     * Passes the picked files to MakePhotoUtils inside onRunThread, which logs its thread name,
     * and keeps one result in the fields once the list reaches onRunFinish.
     */
    private void getVideoExtraInfo(List<File> fileList) {
        new RxjavaUtils<List<ImageExtraModel>>().subscribe(new RxjavaUtils.OnRxjavaCallBackObserve<List<ImageExtraModel>>() {
            @Override
            public List<ImageExtraModel> onRunThread() {
                Log.d("VideoTest", "onRun: " + Thread.currentThread().getName());
                List<ImageExtraModel> videoModels = MakePhotoUtils.getVideosListExtraInfo(fileList);
                return videoModels;
            }

            @Override
            public void onRunFinish(List<ImageExtraModel> videoModels) {
                // keep the first video of the selection
                for (int i = 0; i < videoModels.size(); i++) {
                    if (videoModels.get(i).isVideo()) {
                        File videoFile = videoModels.get(i).getVideoFile();
                        videoModel = videoModels.get(i);
                        videoPath = videoFile.getAbsolutePath();
                        videoName = videoFile.getName();
                        videoModels.get(i).getVideoPath();
                        break;
                    }
                }
            }
        });
    }

    private void testPage() {
        List<PageTabSlideBean> dataList = new ArrayList<>();
        // Builds 20 tabs with ids 0 to 19, each named with its own index, and only tab 0 starts
        // out selected.
        for (int i = 0; i < 20; i++) {
            PageTabSlideBean bean = new PageTabSlideBean();
            bean.setName("标签" + i);
            bean.setId(i);
            if (i == 0) {
                bean.setSelect(true);
            }
            dataList.add(bean);
        }
        pageSlideTab.addTabData(dataList, false);
    }

    @Override
    public void onUploadStateChanged() {
        Log.e("UploadTest", "onUploadStateChanged...");
    }

    @Override
    public void onUploadStateChanged(UploadTaskBean videoUploadBean) {
        Log.e("UploadTest", "onUploadStateChanged..." + videoUploadBean.videoName);
    }

    @Override
    public void onUploadFailed(UploadTaskBean videoUploadBean) {
        Log.e("UploadTest", "onUploadFailed..." + videoUploadBean.videoName);
    }

    @Override
    public void onUploadSucceed(UploadTaskBean videoUploadBean) {
        Log.e("UploadTest", "onUploadSucceed..." + videoUploadBean.videoName);
    }

    @Override
    public void onUploadProgress(UploadTaskBean videoUploadBean) {
        // Logs uploadSize and totalSize on separate lines without computing a ratio.
        Log.e("UploadTest", "onUploadProgress uploadSize ..." + videoUploadBean.uploadSize);
        Log.e("UploadTest", "onUploadProgress totalSize ..." + videoUploadBean.totalSize);

    }

    @BindView(R.id.btnUploadVideo)
    Button btnUploadVideo;

    @BindView(R.id.btnVideoCompress)
    Button btnVideoCompress;

    /**
     * One handler serves three buttons and branches on the clicked view's id; btnClick is matched
     * by id only, with no field behind it.
     */
    @OnClick({R.id.btnNotify, R.id.btnOpenNotify, R.id.btnClick})
    public void getClick(View view) {
        switch (view.getId()) {
            case R.id.btnNotify:
                // The toast states whether the system notification permission is currently held.
                if (AppUtils.isHasSystemNotifyPermission()) {
                    ToastUtils.showShort("有通知权限");
                } else {
                    ToastUtils.showShort("没有通知权限");
                }
                break;
            case R.id.btnOpenNotify:
                // The dialog is shown before its action listener is set; tapping the action calls
                // AppUtils.toOpenSystemNotify with this activity.
                SimpleDialog simpleDialog = new SimpleDialog(this);
                simpleDialog.show();
                simpleDialog.setTodoClickListener(view1 -> AppUtils.toOpenSystemNotify(this));
                break;
            case R.id.btnClick:
                showCommentDialog();
                break;

        }
    }

    @BindView(R.id.btnNotify)
    Button btnNotify;
    @BindView(R.id.btnOpenNotify)
    Button btnOpenNotify;


    /**
     * The isShowing check stops a second show call on a dialog that is already open.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentListDialog(this);
        }
        if (!commentDialog.isShowing()) {
            commentDialog.show();
        }
    }


}
