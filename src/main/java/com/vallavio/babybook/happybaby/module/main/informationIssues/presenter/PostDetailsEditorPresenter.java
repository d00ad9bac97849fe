/*
 * Backs the post editor screen. It counts the title and body as the user types, routes clicks to
 * the back-warning dialog and to the location and topic pickers, and opens photo or video preview.
 * The chosen location, the topic list and the topic-lock flag are kept here so later clicks can
 * pass them to the next screen. Results from those screens come back under the public request
 * codes.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.InputTextChangeModel;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PostDetailsEditorContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PostDetailsEditorModel;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.PostDetailsClosDialog;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.photo.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostDetailsEditorPresenter extends BasePresenter<PostDetailsEditorContract.View> implements PostDetailsEditorContract.Presenter {

    /**
     * One model is reused for both fields; inputType 1 marks a title count and 2 marks a body
     * count, so the view must read the type before it reads the count.
     */
    private InputTextChangeModel model = new InputTextChangeModel();
    /**
     * Request codes for the screens started from here; the host activity matches its results
     * against them.
     */
    public static final int NOTE_TOPIC_REQUEST_CODE = 17;
    public static final int LOCATION_REQUEST_CODE = 18;
    private static final int PHOTO_REQUEST_CODE = 19;
    /**
     * A value of 1 locks the topic and blocks the topic picker. Any other value, including the
     * default 2, is passed on to the topic list screen.
     */
    private int selectTopicCode = 2;
    /**
     * Created on the first back press and reused after that.
     */
    private PostDetailsClosDialog postDetailsClosDialog;
    private PostDetailsEditorModel postDetailsEditorModel = PostDetailsEditorModel.getInstance();
    /**
     * Stays null until setTopicData is called; it is handed as is to the topic list screen.
     */
    private List<NoteTopicListBean.RecordsBean> mTopicData;

    @Override
    public void onCreate() {
        Log.d("xyc", "onCreate: 创建");
    }

    @Override
    public void onDeStory() {
        Log.d("xyc", "onDeStory: 销毁");
    }

    @Override
    public void editTextChange(EditText view) {
        // Only the title and body fields get a watcher. Any other id is ignored, and each call
        // adds a further watcher to the field.
        int id = view.getId();
        if (id == R.id.tvTitle) {
            //获取标题的字数
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts the trimmed text, so surrounding spaces don't count: "  ab " gives 2.
                    int length = view.getText().toString().trim().length();
                    model.setCount(length);
                    model.setInputType(1);
                    if (mView == null) {
                        return;
                    }
                    // The view receives the shared model object itself, not a snapshot of it.
                    mView.changeCount(model);
                }
            });
        } else if (id == R.id.tvNote) {
            //获取内容的字数
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int length = view.getText().toString().trim().length();
                    model.setCount(length);
                    model.setInputType(2);
                    if (mView == null) {
                        return;
                    }
                    mView.changeCount(model);
                }
            });
        }
    }

    @Override
    public void setSelectTopicCode(int selectTopicCode) {
        this.selectTopicCode = selectTopicCode;
    }

    //所有点击事件
    @Override
    public void onClick(Activity activity, View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                closeWarn();
                break;
            case R.id.addLocation:
                JumpUtils.jum2LocationSelectActivity(activity, locationInfoBean, LOCATION_REQUEST_CODE);
                break;
            case R.id.addTopic:
            case R.id.clTopicSelect:
                // With the topic locked, both topic buttons only show a toast.
                if (selectTopicCode == 1) {
                    ToastShowView.showCenterToast("话题已限定，不可变更话题哟~");
                    return;
                }
                JumpUtils.jum2NoteTopicListActivity(activity, NOTE_TOPIC_REQUEST_CODE, selectTopicCode, mTopicData);
                break;
        }
    }

    //返回关闭视图
    private void closeWarn() {
        // Uses the view's context, so it needs an attached view on the first press.
        if (postDetailsClosDialog == null) {
            postDetailsClosDialog = new PostDetailsClosDialog(mView.getCtx(), true, true);
        }
        // The listener is set again each time the dialog is shown. Type 1 closes the screen and
        // type 3 only closes the dialog; any other type leaves the dialog open.
        postDetailsClosDialog.initListeren(type -> {
            switch (type) {
                case 1:
                    //退出界面
                    postDetailsClosDialog.dismiss();
                    // Dismisses first, then finishes the screen from the view's context.
                    mView.getCtx().finish();
                    break;
                case 3:
                    //继续编辑
                    postDetailsClosDialog.dismiss();
                    break;
            }
        });
        postDetailsClosDialog.show();
    }

    private CenterMusicDialog dialog;

    /**
     * Null until selectLocation is called; the location picker gets whatever value is held at the
     * time of the click.
     */
    private LocationInfoBean locationInfoBean = null;

    @Override
    public void selectLocation(LocationInfoBean locationInfoBean) {
        this.locationInfoBean = locationInfoBean;
    }


    @Override
    public void setTopicData(List<NoteTopicListBean.RecordsBean> mTopicData) {
        this.mTopicData = mTopicData;
    }

    @Override
    public void toPreviewVideo(String videoPath) {
        // Preview runs only when the view is itself an Activity; otherwise the call does nothing.
        if (mView instanceof Activity) {
            if (videoPath == null) {
                return;
            }
            TakePhotoUtils.toPreViewVideo(mView.getCtx(), videoPath);
        }
    }

    @Override
    public void toPreviewImage(ArrayList<ImageExtraModel> imgModel, int position) {
        if (mView instanceof Activity) {
            // Packs the photo list, the start index, a source flag of 2 and the current time as
            // "yyyy-MM-dd HH:mm:ss" for the preview screen.
            Bundle bundle = new Bundle();
            bundle.putSerializable("photoList", imgModel);
            bundle.putInt("index", position);
            bundle.putInt("keyFrom", 2);
            bundle.putString("time", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // The result comes back under PHOTO_REQUEST_CODE.
            com.vallavio.babybook.common.utils.JumpUtils.startActivityForResult(mView.getCtx(), PhotoPreviewActivity.class, bundle, PHOTO_REQUEST_CODE);
        }
    }
}
