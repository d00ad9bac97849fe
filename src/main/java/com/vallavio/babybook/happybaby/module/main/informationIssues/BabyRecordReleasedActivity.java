/*
 * Shows the pending baby album records passed in through the intent and publishes them. Tapping
 * the banner's publish button uploads each record's photos, one request at a time, through the
 * presenter and collects the returned URLs. Once the last record is processed, one album-add
 * request carries all of them. Progress lives in shared fields: upPhotoPosition picks the record,
 * photoPreviewList and photoPreviewListIndex track which of its photos are done, and images
 * gathers URLs. The presenter callbacks advance or reset that state, and while isIssue is set item
 * taps are ignored and the button is disabled. Editing a record opens the detail editor, whose
 * result replaces, refreshes or removes that record.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.bean.UpLoadPhotoResustBean;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.BabyRecordReleasedAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumSuccess;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleaseContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleasedBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.BabyRecordReleasePresenter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.GridItemDecoration;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 宝宝相册待发布
 */
public class BabyRecordReleasedActivity extends BaseFragmentActivity<BabyRecordReleasePresenter> implements BabyRecordReleaseContract.View {
    @BindView(R.id.recordReleased)
    RecyclerView recordReleased;

    /**
     * Publish button inflated into the banner in setTopBanner; its enabled state follows isIssue
     * through setClickEabled.
     */
    private TextView tvRight;

    /**
     * Records shown by the adapter and published in index order; the adapter is built on this same
     * list instance, so changes here need a notify or setNewData call to show.
     */
    private ArrayList<BabyRecordReleasedBean> babyRecordReleasedBeans = new ArrayList<>();
    //记录待发布的图片信息
    private ArrayList<ImageExtraModel> photoPreviewList = new ArrayList<>();

    private BabyRecordReleasedAdapter babyRecordLabelAdapter;
    //本次上传截止的图片下标
    private int photoPreviewListIndex;
    //已上传的图片
    private List<BabyAddBabyAlbumBean> babyAddBabyAlbumBeans = new ArrayList<>();
    //待发布照片所在的条目集合下标
    private int upPhotoPosition = 0;
    //当前编辑的记录
    private BabyRecordReleasedBean mBabyRecordReleasedBean;
    //点击发布
    private boolean isIssue = false;

    private ArrayList<ImageExtraModel> photoUp = new ArrayList<>();

    /**
     * URLs returned for the current record's photos in upload order; copied into its album bean
     * and cleared before the next record starts.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Sum of photo and video file sizes in KB, filled by countTotalContentSize.
     */
    private long totalContentSize;

    @Override
    protected void setPresenter() {
        presenter = new BabyRecordReleasePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView bannerView) {
        bannerView.showDownLine(false);
        bannerView.initNewTitleBar(true, "待发布记录");
        bannerView.setLeftBackClickListener(v -> onBackPressed());
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_note_topic_list_title, null);
        tvRight = layout.findViewById(R.id.tvRight);
        tvRight.setText("发布");
        // Resets all publish state first, so a retry after a failed run starts again from the
        // first record with no leftover URLs or album beans.
        tvRight.setOnClickListener(v -> {
            SensorsUtils.track("VallaVioAlbumPublishClick");
            upPhotoPosition = 0;
            isIssue = true;
            babyAddBabyAlbumBeans.clear();
            images.clear();
            setClickEabled();
            showLoadingDialog(false);
            upPhoto();
        });
        bannerView.addRightView(layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_record_released);
        initExtras();
        initAdapter();
    }

    private void initExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        // Fills the existing list in place; initAdapter then hands this same instance to the
        // adapter.
        ArrayList<BabyRecordReleasedBean> beans = (ArrayList<BabyRecordReleasedBean>) getIntent().getExtras().getSerializable("babyrecordreleasedactivity_beans");
        babyRecordReleasedBeans.clear();
        babyRecordReleasedBeans.addAll(beans);
    }

    /**
     * Adds each item's file length, plus the video file's length for video items, then divides by
     * 1024; e.g. a 2048-byte cover and a 10240-byte video give 12288 / 1024 = 12. Null or empty
     * input leaves the previous total untouched.
     */
    private void countTotalContentSize(ArrayList<BabyRecordReleasedBean> beans) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        totalContentSize = 0;
        for (int i = 0; i < beans.size(); i++) {
            BabyRecordReleasedBean bean = beans.get(i);
            ArrayList<ImageExtraModel> resultMap = bean.getResultMap();
            for (int j = 0; j < resultMap.size(); j++) {
                ImageExtraModel model = resultMap.get(j);
                totalContentSize = totalContentSize + (model.getFile() == null ? 0 : model.getFile().length());
                if (model.isVideo()) {
                    totalContentSize = totalContentSize + model.getVideoFile().length();
                }
            }
        }
        totalContentSize = totalContentSize / 1024;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordReleased.setLayoutManager(layoutManager);
        GridItemDecoration decoration = new GridItemDecoration(BabyRecordReleasedActivity.this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.app_divider_f6f6f6_shape));
        recordReleased.addItemDecoration(decoration);
        babyRecordLabelAdapter = new BabyRecordReleasedAdapter(babyRecordReleasedBeans);
        recordReleased.setAdapter(babyRecordLabelAdapter);

        babyRecordLabelAdapter.setOnItemClickCall(new BabyRecordReleasedAdapter.OnItemClickCall() {
            @Override
            public void onPhotoCallBack(int photoIndex, int selectIndex, Focus focus, BabyRecordReleasedBean model) {
                if (isIssue) {
                    return;
                }
                jum2Ed(photoIndex, model);
            }

            @Override
            public void onDetailsCallBack(int position, BabyRecordReleasedBean model) {
                if (isIssue) {
                    return;
                }
                jum2Ed(position, model);
            }
        });
    }

    /**
     * Remembers the tapped record for onActivityResult and opens the detail editor with its
     * photos, album bean and date, starting at selectIndex.
     */
    private void jum2Ed(int selectIndex, BabyRecordReleasedBean model) {
        SensorsUtils.track("VallaVioAlbumEditClick");
        mBabyRecordReleasedBean = model;
        JumpUtils.jum2BabyRecordDetalisEdActivity(this, model.getResultMap(), model.getBabyAddBabyAlbumBeans(),
                model.getDataTime(), selectIndex, 5);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        //记录详情编辑页返回
        if (291 != requestCode) {
            return;
        }
        if (data == null) {
            return;
        }
        //记录下标
        int position = data.getIntExtra("babyrecorddetailsedactivity_position", -1);
        //删除或者编辑成功
        int type = data.getIntExtra("finish_type", -1);
        // A result without a position is dropped. Type 1 applies the edits, type 2 deletes the
        // record, and type 3 reinserts it at the same position and reloads the adapter; any other
        // type does nothing.
        if (position == -1) {
            return;
        }
        switch (type) {
            case 1:
                getIntentExtras(data);
                break;
            case 2:
                // Removed by object identity, while the adapter is told the index the editor
                // returned.
                babyRecordReleasedBeans.remove(mBabyRecordReleasedBean);
                babyRecordLabelAdapter.notifyItemRemoved(position);
                break;
            case 3:
                babyRecordReleasedBeans.remove(position);
                //清空已有相册信息，发布时重新生成
                mBabyRecordReleasedBean.setBabyAddBabyAlbumBeans(null);
                babyRecordReleasedBeans.add(position, mBabyRecordReleasedBean);
                babyRecordLabelAdapter.setNewData(babyRecordReleasedBeans);
                break;
            default:
                return;
        }
    }

    private void getIntentExtras(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getExtras() == null) {
            return;
        }

        // getInt defaults to 0 here; a missing position was already rejected by the -1 check in
        // onActivityResult.
        int position = data.getExtras().getInt("babyrecorddetailsedactivity_position");

        String timeStr = data.getExtras().getString("select_time");
        // An empty date falls back to today as yyyy-MM-dd.
        if (TextUtils.isEmpty(timeStr)) {
            timeStr = TimeUtils.dateToString(new Date(), "yyyy-MM-dd");
        }

        BabyAddBabyAlbumBean babyAddBabyAlbumBean = (BabyAddBabyAlbumBean) data.getExtras().getSerializable("babyrecorddetailsedactivity_babyAddBabyAlbumBeans");
        if (babyAddBabyAlbumBean != null) {
            mBabyRecordReleasedBean.setBabyAddBabyAlbumBeans(babyAddBabyAlbumBean);
        }

        ArrayList<ImageExtraModel> imageExtraModels = (ArrayList<ImageExtraModel>) data.getExtras().getSerializable("babyrecorddetailsedactivity_beans");
        //去掉末尾占位条目
        if (imageExtraModels != null) {
            // Iterator removal drops the placeholder items without a
            // ConcurrentModificationException.
            Iterator<ImageExtraModel> iterator = imageExtraModels.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isEndFlag()) {
                    iterator.remove();
                }
            }
        }
        // Only a non-empty photo list replaces the record at position; otherwise only the album
        // bean set above changes. A date that fails to parse keeps the record's old date.
        if (imageExtraModels != null && imageExtraModels.size() > 0) {
            babyRecordReleasedBeans.remove(position);
            try {
                mBabyRecordReleasedBean.setDataTime(TimeUtils.dateToStampYMD(timeStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mBabyRecordReleasedBean.setResultMap(imageExtraModels);
            babyRecordReleasedBeans.add(position, mBabyRecordReleasedBean);
            babyRecordLabelAdapter.setPositionRefresh(position);
            babyRecordLabelAdapter.setNewData(babyRecordReleasedBeans);
        }
    }

    //上传待发布照片准备数据
    private void setPhotoUpData(int endNum) {
        // Sends photoPreviewList[endNum, photoPreviewListIndex) as one upload; callers move
        // photoPreviewListIndex first, so endNum is the start of the range.
        photoUp.clear();
        for (int i = endNum; i < photoPreviewListIndex; i++) {
            photoUp.add(photoPreviewList.get(i));
        }
        presenter.upLoadPhoto(photoUp);
    }

    //上传待发布照片
    private void upPhoto() {
        // An empty list ends publishing through upPhotoError so the button and dialog are
        // restored. With more than one photo only the first is sent (index 1) and issueBabyPhoto
        // sends the rest; a single photo is sent directly. A record with no photos returns without
        // a request.
        if (babyRecordReleasedBeans.isEmpty()) {
            upPhotoError();
            return;
        }
        photoPreviewList.clear();
        photoPreviewList.addAll(babyRecordReleasedBeans.get(upPhotoPosition).getResultMap());
        if (photoPreviewList == null) {
            return;
        }
        if (photoPreviewList.size() == 0) {
            return;
        }
        if (photoPreviewList.size() > 1) {
            photoPreviewListIndex = 1;
            setPhotoUpData(0);
        } else if (photoPreviewList.size() <= 1) {
            photoPreviewListIndex = photoPreviewList.size();
            presenter.upLoadPhoto(photoPreviewList);
        }
    }

    @Override
    public void upPhotoSuccess(List<UpLoadPhotoResustBean> data) {
        // Each successful upload continues the chain in issueBabyPhoto.
        issueBabyPhoto(data);
    }

    @Override
    public void upPhotoError() {
        // Ends the run so publish can be tapped again; collected URLs and album beans stay until
        // the next click clears them.
        if (tvRight != null){
            tvRight.setEnabled(true);
        }
        isIssue = false;
        setClickEabled();
        hideLoadingDialog();
    }

    @Override
    public void addBabyAlbumSuccess() {
        // Tells other screens through EventBus and closes this one once every album bean was
        // accepted.
        isIssue = false;
        babyAddBabyAlbumBeans.clear();
        setClickEabled();
        hideLoadingDialog();
        ToastShowView.showCenterToast("发布成功");
        EventBus.getDefault().post(new BabyAddBabyAlbumSuccess());
        finish();
    }

    @Override
    public void addBabyAlbumError() {
        babyAddBabyAlbumBeans.clear();
        isIssue = false;
        images.clear();
        setClickEabled();
        hideLoadingDialog();
    }

    //改变按钮可点击状态
    private void setClickEabled() {
        // Disabled while isIssue, so a second tap cannot start a parallel upload.
        tvRight.setEnabled(!isIssue);
    }

    //发布宝宝相册
    private void issueBabyPhoto(List<UpLoadPhotoResustBean> data) {

        if (data == null) {
            return;
        }

        if (data.size() == 0) {
            return;
        }

        for (UpLoadPhotoResustBean upLoadPhotoResustBean : data) {
            images.add(upLoadPhotoResustBean.getUrl());
        }

        // Picks by how many photos remain after photoPreviewListIndex: more than one sends the
        // next single photo, exactly one sends the last, and none means the record is done. For 3
        // photos: 1→2 sends [1,2), 2→3 sends [2,3), then 3 equals the size and the album bean is
        // built.
        int startNum = photoPreviewListIndex;
        if ((photoPreviewList.size() - photoPreviewListIndex) > 1) {
            photoPreviewListIndex++;
            setPhotoUpData(startNum);
        } else if (photoPreviewListIndex != photoPreviewList.size() && (photoPreviewList.size() - photoPreviewListIndex) <= 1) {
            photoPreviewListIndex = photoPreviewListIndex + (photoPreviewList.size() - photoPreviewListIndex);
            setPhotoUpData(startNum);
        } else {
            // An album bean returned by the editor is reused. Otherwise a new one gets type 1, the
            // id of the baby whose current flag is 1 (the last such baby if several match), and
            // the record's date, or now when that date is 0.
            BabyAddBabyAlbumBean babyAddBabyAlbumBean = babyRecordReleasedBeans.get(upPhotoPosition).getBabyAddBabyAlbumBeans();
            if (babyAddBabyAlbumBean == null) {
                babyAddBabyAlbumBean = new BabyAddBabyAlbumBean();
                babyAddBabyAlbumBean.setType(1);
                List<BabyBean> babyInfos = StageManager.getInstance().parseStageInfo();
                if (babyInfos != null && babyInfos.size() > 0) {
                    for (BabyBean babyBean : babyInfos) {
                        //取当前宝宝
                        if (babyBean.getCurrent() != 1) {
                            continue;
                        }
                        babyAddBabyAlbumBean.setBabyId(babyBean.getId());
                    }
                }
                long dateTime = babyRecordReleasedBeans.get(upPhotoPosition).getDataTime();
                babyAddBabyAlbumBean.setRecordDate((dateTime == 0 ? TimeUtils.dateToLong(new Date()) : dateTime));
            }
            // Copies the URLs because this.images is cleared below for the next record.
            List<String> images = new ArrayList<>();
            for (String url : this.images) {
                images.add(url);
            }
            babyAddBabyAlbumBean.setImages(images);
            this.babyAddBabyAlbumBeans.add(babyAddBabyAlbumBean);

            upPhotoPosition++;
            photoPreviewListIndex = 0;
            this.images.clear();

            // After the last record all album beans go out in one request; otherwise the next
            // record's upload starts.
            if (upPhotoPosition == babyRecordReleasedBeans.size()) {
                presenter.addBabyAlbum(babyAddBabyAlbumBeans);
            } else {
                upPhoto();
            }
        }
    }
}
