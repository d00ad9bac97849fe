/*
 * Drives the screen that edits a baby record and reports every result back through mView. It
 * uploads chosen photos and watches the title and note lengths. It remembers the picked location
 * and photo date, which seed the pickers it opens. It maintains an ordered label list and saves
 * records as baby album entries. The label list starts with a "first time" placeholder in slot 0
 * and a custom-label placeholder in slot 1. initLabelData must run before addLable, because
 * addLable reads those slots. Its two confirmation dialogs are built lazily and reused.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.bean.BabyUpLoadUtil;
import com.vallavio.babybook.happybaby.common.base.bean.UpLoadPhotoResustBean;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpUploadPhotoCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordDetailsContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordDetailsModel;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.ByRecordLbBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.InputTextChangeModel;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.PostDetailsClosDialog;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.photo.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 编辑宝宝记录的的Presenter
 */
public class BabyRecordDetailsPresenter extends BasePresenter<BabyRecordDetailsContract.View> implements BabyRecordDetailsContract.Presenter {


    /**
     * One shared instance. Each text change overwrites its count and inputType (1 title, 2 note)
     * before it goes to the view, so the view should read it at once.
     */
    private InputTextChangeModel model = new InputTextChangeModel();
    /**
     * Request code for the photo preview screen opened in toPreviewImage.
     */
    private static final int PHOTO_REQUEST_CODE = 19;
    public static final int NOTE_TOPIC_REQUEST_CODE = 17;
    public static final int LOCATION_REQUEST_CODE = 18;    //位置
    public static final int SELECT_TIME_REQUEST_CODE = 20;    //选择时间
    public static final int WHO_LOOK_REQUEST_CODE = 21;    //谁可以查看

    private PostDetailsClosDialog postDetailsClosDialog;
    private CenterMusicDialog mCenterCleanMusicDialog;

    private LocationInfoBean locationInfoBean = null;   //选择的位置

    /**
     * The two placeholder texts; a label equal to either one is shown unselected.
     */
    private String oneLabel = "第一次";
    private String customLabel = "自定义标签";
    /**
     * Prefix for labels from the first-click path: "翻身" becomes "第一次·翻身".
     */
    private String firstLabel = "第一次·";
    /**
     * Labels in display order, pushed whole to the view after every insert.
     */
    private List<ByRecordLbBean> stringList = new ArrayList<>();

    private BabyRecordDetailsModel babyRecordDetailsModel;


    public BabyRecordDetailsPresenter(){
        babyRecordDetailsModel = BabyRecordDetailsModel.getInstance();
    }

    /**
     * 上传图片
     */
    @Override
    public void upLoadPhoto(ArrayList<ImageExtraModel> photos) {
        // Only the local paths are sent to the uploader.
        List<String> strings = new ArrayList<>();
        for (ImageExtraModel photo : photos) {
            String path = photo.getPath();
            strings.add(path);
        }
        BabyUpLoadUtil.babyPhotoUpLoadPhoto(strings, new HttpUploadPhotoCallBack<UpLoadPhotoResustBean>() {
            @Override
            public void onSuccess(List<UpLoadPhotoResustBean> upLoadPhotoResustBeans) {
                // A null or empty result returns early, so the view gets neither upPhotoSuccess
                // nor upPhotoError.
                if(upLoadPhotoResustBeans == null || upLoadPhotoResustBeans.size() == 0){
                    return;
                }
                if(mView == null){
                    return;
                }
                mView.upPhotoSuccess(upLoadPhotoResustBeans);
            }

            @Override
            public void onFail(String  error) {
                // The toast is shown even if the view has already detached.
                ToastShowView.showCenterToast("图片发送失败："+error);
                if(mView == null){
                    return;
                }
                mView.upPhotoError();
            }
        });
    }


    /**
     * 编辑框输入的字符长度改变的监听事件
     */
    @Override
    public void editTextChange(EditText view) {
        // Only tvNote and tvTitle get a watcher; other ids are ignored. Each call adds another
        // watcher, so calling twice for one field reports each change twice.
        int id = view.getId();
        if(id == R.id.tvNote){
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Length after trimming, so surrounding spaces don't count: "  ab " gives 2.
                    int count = view.getText().toString().trim().length();
                    model.setCount(count);
                    model.setInputType(2);
                    if(mView == null){
                        return;
                    }
                    mView.changeCount(model);
                }
            });
        }else if(id == R.id.tvTitle){
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int count = view.getText().toString().trim().length();
                    model.setCount(count);
                    model.setInputType(1);
                    if(mView == null){
                        return;
                    }
                    mView.changeCount(model);
                }
            });
        }
    }

    /**
     * 编辑宝宝记录的全部点击事件
     */
    @Override
    public void onClick(Activity activity, View view) {
        int id = view.getId();
        // The location picker opens seeded with the last location passed to selectLocation, which
        // is null until one is chosen.
        if(id == R.id.location){   //点击位置
            JumpUtils.jum2LocationSelectActivity(activity,locationInfoBean,LOCATION_REQUEST_CODE);

        } else if(id == R.id.recordTime) {   //选择时间
            // The time picker gets the current photoTime, which is null if neither photoTime nor
            // setPhotoTime has run.
            JumpUtils.jum2BabySelectTimeActivity(activity, SELECT_TIME_REQUEST_CODE, photoTime);
        }
    }

    /**
     * Shared by photoTime(), setPhotoTime and the time-picker jump in onClick.
     */
    private String photoTime;

    /**
     * 图片的时间获取
     */
    @Override
    public void photoTime(long time) {
        // 0 means no time is known, so today's date is used as yyyy-MM-dd. Both branches store the
        // value before the view check, so it survives while the view is detached.
        if(time == 0){
            photoTime = TimeUtils.dateToString(new Date(),"yyyy-MM-dd");
            if(mView == null){
                return;
            }
            mView.photoTime(photoTime);
        }else {
            photoTime = TimeUtils.getFormatNYR(time);
            if(mView == null){
                return;
            }
            mView.photoTime(photoTime);
        }
    }


    @Override
    public void setPhotoTime(String photoTime) {
        // Stores the value without telling the view, unlike photoTime(long).
        this.photoTime = photoTime;
    }

    /**
     * 记录的位置
     */
    @Override
    public void selectLocation(LocationInfoBean locationInfoBean) {
        // Kept only to seed the next location picker; the view is not notified.
        this.locationInfoBean = locationInfoBean;
    }

    /**
     * 从预览页面移除图片的回调
     */
    @Override
    public void lastPhDialog() {
        // Built once on first use with mView's context, so the view must be attached on that first
        // call. The title and button texts are set only then.
        if(mCenterCleanMusicDialog == null){
            mCenterCleanMusicDialog = new CenterMusicDialog(mView.getCtx(),true,true);
            mCenterCleanMusicDialog.setTitle(mView.getCtx().getResources().getString(R.string.confirm_delete_warn));
            mCenterCleanMusicDialog.getWarn().setVisibility(View.GONE);
            mCenterCleanMusicDialog.setSumbit("确定");
            mCenterCleanMusicDialog.setCancel("取消");
        }
        if(!mCenterCleanMusicDialog.isShowing()){
            mCenterCleanMusicDialog.show();
        }
        // The callback is replaced on every call. Confirming asks the view to delete the photo;
        // cancelling does nothing.
        mCenterCleanMusicDialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
            @Override
            public void delete() {
                if(mView == null){
                    return;
                }
                mView.deletePhoto();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 添加标签
     */
    @Override
    public void addLable(Intent intent) {
        String label = intent.getStringExtra("babyrecord_label_result");
        // Defaults to -1 when the extra is absent.
        int index = intent.getIntExtra("baby_select_label_pos",-1);
        intent.getBooleanExtra("baby_select_label_isfirst",false);
        boolean isFirstClick = intent.getBooleanExtra("baby_select_label_isfirstClick",false);
        // An empty or missing label changes nothing.
        if(TextUtils.isEmpty(label)){
            return;
        }
        // The first-click path places the prefixed label at the index from the intent. Through
        // setData, index 0 or 2 replaces that entry and any other index inserts.
        if(isFirstClick){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.setLength(0);
            setData(index,stringBuilder.append(firstLabel).append(label).toString());
            return;
        }
        // Starting from [第一次, 自定义标签], adding "A" replaces slot 0 to give [A, 自定义标签].
        if(oneLabel.equals(stringList.get(0).getLabel())){  //第一次标签声明数据
           setData(0,label);
           return;
        }
        // Adding "B" next inserts at 1, pushing the placeholder down: [A, B, 自定义标签].
        if(!oneLabel.equals(stringList.get(0).getLabel()) && customLabel.equals(stringList.get(1).getLabel())){  //自定义标签
            setData(1,label);
            return;
        }
        // Adding "C" then replaces slot 2 to give [A, B, C]; a later "D" replaces "C" again.
        setData(2,label);
    }


    /**
     * 填写发布记录的标签
     */
    private void setData(int index,String label){
        // Only 0 and 2 remove the old entry first; index 1 inserts, which shifts the later entries
        // down.
        if(index == 0 || index == 2){
            stringList.remove(index);   //移除原标签
        }
        notfiLabel(index,label);
    }

    @Override
    public void notfiLabel(int pos, String newLabel) {
        // A new bean is marked selected unless its text equals a placeholder. It is inserted at
        // pos, and the full list is then pushed to the view.
        ByRecordLbBean lb = new ByRecordLbBean();
        lb.setLabel(newLabel);
        if(oneLabel.equals(newLabel) || customLabel.equals(newLabel)){
            lb.setSelectLabel(false);
        }else {
            lb.setSelectLabel(true);
        }
        stringList.add(pos,lb);
        mView.initLabelData(stringList);
    }

    @Override
    public void removeLabelData(int pos) {
        // Does not refresh the view; call newLabelData afterwards to show the change.
        stringList.remove(pos);
    }

    @Override
    public void newLabelData() {
        mView.initLabelData(stringList);
    }


    /**
     * 添加宝宝相册（宝宝记录）
     */
    @Override
    public void addBabyAlbum(List<BabyAddBabyAlbumBean> list) {
        // The model's success and failure are forwarded to the view. Failure also shows a toast,
        // even when the view is gone.
        babyRecordDetailsModel.addBabyAlbum(list, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if(mView == null){
                    return;
                }
                mView.addBabyAlbumSuccess();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                ToastShowView.showCenterToast("添加宝宝相册失败："+errorMsg);
                if(mView == null){
                    return;
                }
                mView.addBabyAlbumError();
            }
        });
    }

    @Override
    public void initLabelData(){
        // Appends the two placeholders in order without clearing, so it expects an empty list for
        // slots 0 and 1 to be the placeholders.
        ByRecordLbBean lb1 = new ByRecordLbBean();
        lb1.setLabel(oneLabel);
        lb1.setSelectLabel(false);
        ByRecordLbBean lb2 = new ByRecordLbBean();
        lb2.setLabel(customLabel);
        lb2.setSelectLabel(false);
        stringList.add(lb1);
        stringList.add(lb2);
        mView.initLabelData(stringList);
    }

    @Override
    public void closeDialgo() {
        // Created once and reused, but the listener is set again on every call.
        if(postDetailsClosDialog == null){
            postDetailsClosDialog = new PostDetailsClosDialog(mView.getCtx(), true, true);
        }
        postDetailsClosDialog.initListeren(type -> {
            // Type 1 closes the dialog and finishes the screen, and type 3 only closes the dialog.
            // Any other type leaves the dialog open.
            if(type == 1){  //取消编辑
                postDetailsClosDialog.dismiss();
                mView.finishActivity();
            }else if(type == 3){
                postDetailsClosDialog.dismiss();
            }
        });
        postDetailsClosDialog.show();
    }

    /**
     * 预览视频
     */
    @Override
    public void toPreviewVideo(String path) {
        // Runs only when the view is an Activity; a null path is ignored.
        if(mView != null && mView instanceof Activity){
            if(path == null){
                return;
            }
            TakePhotoUtils.toPreViewVideo(mView.getCtx(), path);
        }
    }

    /**
     * 预览图片
     */
    @Override
    public void toPreviewImage(ArrayList<ImageExtraModel> photos, int index) {
        if (mView != null && mView instanceof Activity) {
            // The preview screen receives the photo list, the start index, a keyFrom of 2 and the
            // current timestamp. Its result comes back under PHOTO_REQUEST_CODE.
            Bundle bundle = new Bundle();
            bundle.putSerializable("photoList", photos);
            bundle.putInt("index", index);
            bundle.putInt("keyFrom", 2);
            bundle.putString("time", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // Uses the JumpUtils in the common.utils package, written in full because a different
            // JumpUtils is imported.
            com.vallavio.babybook.common.utils.JumpUtils.startActivityForResult(mView.getCtx(), PhotoPreviewActivity.class, bundle, PHOTO_REQUEST_CODE);
        }
    }
}
