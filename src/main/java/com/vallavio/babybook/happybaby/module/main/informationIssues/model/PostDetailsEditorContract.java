/*
 * MVP contract for the note editor: the presenter handles clicks, location and topic selection,
 * text changes and media previews, and the view is told about text count changes through
 * changeCount. The model publishes a PublishCacheBean and returns a BabyNotePublishBean through an
 * HttpCallBack.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import android.app.Activity;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public interface PostDetailsEditorContract {


    interface Model {

        void notePublish(PublishCacheBean map, HttpCallBack<BabyNotePublishBean> callBack);
    }

    interface View extends BaseView {


        void changeCount(InputTextChangeModel inputTextChangeModel);
    }

    /**
     * As a LifecycleObserver, onCreate and onDeStory are called by a Lifecycle the presenter has
     * been added to, at ON_CREATE and ON_DESTROY; without that registration nothing calls them
     * automatically.
     */
    interface Presenter extends LifecycleObserver {

        void onClick(Activity activity, android.view.View v);

        void selectLocation(LocationInfoBean locationInfoBean);

        void editTextChange(EditText editText);

        void setSelectTopicCode(int notePublishTopicCode);

        void setTopicData(List<NoteTopicListBean.RecordsBean> records);

        void toPreviewImage(ArrayList<ImageExtraModel> imgList, int position);

        void toPreviewVideo(String videoPath);

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate();

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDeStory();
    }
}
