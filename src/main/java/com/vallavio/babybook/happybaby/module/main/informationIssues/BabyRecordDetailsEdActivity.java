/*
 * Lets the user build or edit one baby album record (photos or a video, title, note, labels,
 * location, record date and the baby it belongs to), then either return it to the caller or
 * publish it. initExtras fills the form from the launch extras, and the launch type decides
 * whether Delete and Confirm (5) or Publish (4) is shown. Confirm builds a BabyAddBabyAlbumBean in
 * addBabyData and returns it through setResult with finish_type 1. Publish first uploads the media
 * one item per presenter call, collecting the returned URLs in images, and then addBabyData hands
 * the bean to presenter.addBabyAlbum. While that chain runs, isIssue blocks label edits, image
 * preview, and the time, location and Publish controls. imageTempData holds the real media;
 * adapterData is its display copy plus an optional add tile.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lixuan.compresshelper.FileUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.bean.UpLoadPhotoResustBean;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.MakePhotoUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.common.widght.SelectTakePhotoDialog;
import com.vallavio.babybook.happybaby.module.common.widght.SpacesItemDecoration;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.BabyReStatusAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.BabyRecordLabelAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.MaterialPhotoAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumSuccess;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordDetailsContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.ByRecordLbBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.InputTextChangeModel;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.BabyRecordDetailsPresenter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.LineControlView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyRecordDetailsEdActivity extends BaseFragmentActivity<BabyRecordDetailsPresenter> implements BabyRecordDetailsContract.View, View.OnClickListener {

    /**
     * The result for this code carries a "photoList" extra that replaces imageTempData wholesale.
     */
    private static final int PHOTO_REQUEST_CODE = 0x13;
    /**
     * Passed to the label picker opened from recordLabelClick; the picker's result goes straight
     * to presenter.addLable.
     */
    private static final int LABEL_REQUEST_CODE = 0x16;
    /**
     * Values of the R.id.baby_label_click_type tag on label views: DELETE_TYPE removes the tapped
     * label, CONTENT_TYPE may open the label picker.
     */
    private static final int DELETE_TYPE = 0x01;
    private static final int CONTENT_TYPE = 0x02;


    private MaterialPhotoAdapter adapter;
    private SelectTakePhotoDialog dialog;
    /**
     * Time passed in by the caller under babyrecorddetailsedactivity_time; it is 0 when that extra
     * is absent and is handed to presenter.photoTime once at start.
     */
    private long mSeletPhotoTime;
    /**
     * Chosen record date text. When it is non-empty, addBabyData parses it with
     * TimeUtils.dateToStampYMD instead of using the first item's time; it is set by photoTime()
     * and by the time picker result.
     */
    private String mRecordTime;

    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.tvTitle)
    EditText tvTitle;
    @BindView(R.id.titleCount)
    TextView titleCount;
    @BindView(R.id.titleCountFix)
    TextView titleCountFix;
    @BindView(R.id.locationLine)
    View locationLine;
    @BindView(R.id.location)
    LineControlView location;
    @BindView(R.id.recordTimeLine)
    View recordTimeLine;
    @BindView(R.id.recordTime)
    LineControlView recordTime;
    @BindView(R.id.babyListLine)
    View babyListLine;
    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.llBabyStatus)
    RelativeLayout llBabyStatus;
    @BindView(R.id.rlBabyStatus)
    RecyclerView rlBabyStatus;
    @BindView(R.id.noteLine)
    View noteLine;
    @BindView(R.id.tvNote)
    EditText tvNote;
    @BindView(R.id.noteCount)
    TextView noteCount;
    @BindView(R.id.noteCountFix)
    TextView noteCountFix;
    @BindView(R.id.rcPhoto)
    RecyclerView rcPhoto;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvIssue)
    TextView tvIssue;
    @BindView(R.id.rcLabel)
    RecyclerView rcLabel;
    @BindView(R.id.tvSelectBaby)
    TextView tvSelectBaby;
    @BindView(R.id.noteCFixLine)
    View noteCFixLine;

    /**
     * Launch mode from extras: 5 shows Delete and Confirm, 4 shows Publish. It is echoed back
     * unchanged in the Confirm result.
     */
    private int type;
    /**
     * Real media of the record, in order. Item 0 also supplies the fallback record date and is the
     * item that takes a new video cover.
     */
    private ArrayList<ImageExtraModel> imageTempData = new ArrayList<>();
    /**
     * Grid contents: a copy of imageTempData plus, when allowed, one trailing end-flag item that
     * opens the photo picker.
     */
    private ArrayList<ImageExtraModel> adapterData = new ArrayList<>();
    /**
     * Reused upload batch; setPhotoUpData rebuilds it from the slice imageTempData[start,
     * photoPreviewListIndex) before each upload call.
     */
    private ArrayList<ImageExtraModel> photoUp = new ArrayList<>();
    /**
     * Exclusive end of the slice being uploaded during Publish; issueBabyPhoto advances it after
     * each successful upload.
     */
    private int photoPreviewListIndex;
    /**
     * Labels shown in rcLabel, possibly including a placeholder (oneLabel or customLabel) whose
     * tap opens the label picker. addBabyData never writes the placeholders into the saved label
     * string.
     */
    private List<ByRecordLbBean> stringList = new ArrayList<>();

    private BabyRecordLabelAdapter babyRecordLabelAdapter;
    private int labelPosition;
    private String labelName;

    /**
     * Placeholder label texts compared by value throughout; a real label with the same text is
     * treated as a placeholder.
     */
    private String oneLabel = "第一次";
    private String customLabel = "自定义标签";

    private BabyReStatusAdapter mBabyReStatusAdapter;
    private BabyBean mBabyBean;
    /**
     * Index of mBabyBean in babyBeanList, used to write the old selection back when another baby
     * is tapped.
     */
    private int currentBabyBean;
    /**
     * Caller's list position, echoed in every result Intent; it stays -1 only when the launch
     * Intent has no extras.
     */
    private int position = -1;

    /**
     * Babies from StageManager. After getStageData or a tap, the baby held in mBabyBean is the
     * flagged one.
     */
    private List<BabyBean> babyBeanList = new ArrayList<>();
    /**
     * Record being edited, if the caller passed one. It pre-fills the form and decides which baby
     * starts selected.
     */
    private BabyAddBabyAlbumBean mBabyAddBabyAlbumBean;

    @Override
    protected void setTopBanner(TopBannerView baseTopBar) {
        baseTopBar.setCentre(null, "", null);
        // The close icon does not finish directly; it goes through the presenter's close flow, the
        // same as the back key.
        baseTopBar.setLeft(R.drawable.post_de_close_icon, "", view -> presenter.closeDialgo());
        baseTopBar.showDownLine(false);
    }

    @Override
    public void finishActivity() {
        // Result kinds seen by the caller: finish_type 1 from intentFinish (confirmed edit), 2
        // from deletePhoto, and 3 here.
        Intent intent = new Intent();
        intent.putExtra("babyrecorddetailsedactivity_position", position);
        intent.putExtra("finish_type", 3);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter instead of super, so the activity only closes when the
        // presenter calls finishActivity.
        presenter.closeDialgo();
    }

    @Override
    public void initLabelData(List<ByRecordLbBean> lbBeans) {
        // Presenter callback: stringList is refilled in place because babyRecordLabelAdapter was
        // built on that same list.
        stringList.clear();
        stringList.addAll(lbBeans);
        babyRecordLabelAdapter.setNewData(stringList);
    }

    @Override
    public void deletePhoto() {
        // Presenter callback after a deletion; it returns finish_type 2 with the caller's
        // position.
        ToastShowView.showCenterToast("删除成功");
        Intent intent = new Intent();
        intent.putExtra("babyrecorddetailsedactivity_position", position);
        intent.putExtra("finish_type", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * True while a Publish upload chain runs. It is reset by addBabyAlbumSuccess,
     * addBabyAlbumError and upPhotoError, and forced false by Confirm.
     */
    private boolean isIssue = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_record_details_editor);
        recordTime.setRightTextColor(R.color.color_6797F5);
        location.setRightTextColor(R.color.color_6797F5);
        // Must run before the adapters are built: it fills imageTempData and stringList, which
        // initPhoto and initLabel bind to, and it sets type and position.
        initExtras();
        initPhoto();
        initLabel();
        initStatusAdapter();
        listener();
        // Default labels are requested only when the edited record brought no labels, so an edit
        // keeps its own labels.
        if (stringList == null || stringList.size() == 0) {
            presenter.initLabelData();
        }
    }

    /**
     * Reads the launch extras in a fixed order. It returns early, leaving type 0 and position -1,
     * when there is no Intent or no extras; with type 0 none of Delete, Confirm or Publish is
     * shown.
     */
    private void initExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        final ArrayList<ImageExtraModel> tmpList = (ArrayList<ImageExtraModel>) intent.getExtras().getSerializable("babyrecorddetailsedactivity_beans");
        // An empty or missing media list leaves imageTempData empty, so the grid shows only the
        // add tile.
        if (tmpList != null && tmpList.size() > 0) {
            imageTempData.clear();
            imageTempData.addAll(tmpList);
        }

        mBabyAddBabyAlbumBean = (BabyAddBabyAlbumBean) intent.getExtras().getSerializable("babyaddbabyalbumbean");
        if (mBabyAddBabyAlbumBean != null) {
            // setData fills the title, note, labels and location before the listeners are attached
            // in listener().
            setData(mBabyAddBabyAlbumBean);
        }
        mSeletPhotoTime = getIntent().getExtras().getLong("babyrecorddetailsedactivity_time");
        presenter.photoTime(mSeletPhotoTime);

        type = getIntent().getExtras().getInt("babyrecorddetailsedactivity_type");
        position = getIntent().getExtras().getInt("babyrecorddetailsedactivity_position");
        // Only types 5 and 4 show action buttons; any other type shows none of the three.
        tvDelete.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        tvConfirm.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        tvIssue.setVisibility(type == 4 ? View.VISIBLE : View.GONE);

    }


    /**
     * Horizontal strip of label chips. Taps are ignored while isIssue is set, so labels cannot
     * change mid-publish.
     */
    private void initLabel() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcLabel.setLayoutManager(linearLayoutManager);
        babyRecordLabelAdapter = new BabyRecordLabelAdapter(stringList);
        rcLabel.setAdapter(babyRecordLabelAdapter);
        babyRecordLabelAdapter.setOnDeleteClick(v -> {
            if (isIssue) return;
            recordLabelClick(v);
        });
    }

    /**
     * Rebuilds adapterData from imageTempData and refreshes the whole grid. It must be called
     * after every change to imageTempData, because the adapter only reads adapterData.
     */
    private void notifyImageData() {
        // 如果数据没有
        if (imageTempData.size() == 0) {
            // With no media the grid holds a single end-flag item, so the user can only add.
            adapterData.clear();
            final ImageExtraModel emptyModel = new ImageExtraModel();
            emptyModel.setEndFlag(true);
            adapterData.add(emptyModel);
            adapter.notifyDataSetChanged();
            return;
        }
        // 最后一项是否是视频
        adapterData.clear();
        adapterData.addAll(imageTempData);
        // When the last item is a video, no add tile is appended, so no more media can be added
        // next to it.
        if (imageTempData.get(imageTempData.size() - 1).isVideo()) {
            adapter.notifyDataSetChanged();
            return;
        }
        // 不是 视频 - 选择图片
        if (adapterData.size() < 9) {
            final ImageExtraModel afterModel = new ImageExtraModel();
            afterModel.setEndFlag(true);
            adapterData.add(afterModel);
        }
        adapter.notifyDataSetChanged();
    }

    private LocationInfoBean locationInfoBean;

    /**
     * Copies an edited record into the views. Each field is applied only when its text is
     * non-empty, so empty fields keep the layout defaults.
     */
    private void setData(BabyAddBabyAlbumBean bean) {
        if (!TextUtils.isEmpty(bean.getTitle())) {
            tvTitle.setText(bean.getTitle());
            int length = bean.getTitle().length();
            titleCount.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
            titleCountFix.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
            // Counter text is the current length over the field limit, for example a 7-character
            // title shows "7" and "/20".
            titleCount.setText(length + "");
            if (length == 0) {
                titleCountFix.setText("20");
            } else {
                titleCountFix.setText("/20");
            }
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            tvNote.setText(bean.getContent());
            int length = bean.getContent().length();
            noteCount.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
            noteCFixLine.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
            noteCountFix.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
            noteCount.setText(length + "");
            if (length == 0) {
                noteCountFix.setText("999");
            } else {
                noteCountFix.setText("/999");
            }
        }
        if (!TextUtils.isEmpty(bean.getLabel())) {
            stringList.clear();
            // The stored label string is comma-separated; each part becomes a selected chip.
            List<String> labels = Arrays.asList(bean.getLabel().split(","));
            for (int i = 0; i < labels.size(); i++) {
                ByRecordLbBean byRecordLbBean = new ByRecordLbBean();
                byRecordLbBean.setLabel(labels.get(i));
                byRecordLbBean.setSelectLabel(true);
                stringList.add(byRecordLbBean);
            }

            // The custom placeholder is appended when there are fewer than three labels: "a" gives
            // [a, custom], "a,b" gives [a, b, custom], and "a,b,c" gives no placeholder.
            if (stringList.size() >= 2) {
                if (stringList.size() < 3) {
                    ByRecordLbBean lbBean = new ByRecordLbBean();
                    lbBean.setLabel(customLabel);
                    lbBean.setSelectLabel(false);
                    stringList.add(lbBean);
                }
            } else {
                ByRecordLbBean lbBean = new ByRecordLbBean();
                lbBean.setLabel(customLabel);
                lbBean.setSelectLabel(false);
                stringList.add(lbBean);
            }
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            location.setTvRightText(bean.getLocation());
            // Rebuilds a minimal LocationInfoBean (name and uid) so addBabyData can write the same
            // location back unchanged.
            locationInfoBean = new LocationInfoBean();
            locationInfoBean.setDesName(bean.getLocation());
            locationInfoBean.setUid(bean.getLocationId());
        }
    }

    /**
     * Uploaded URLs gathered across the whole Publish chain; they are cleared at the start of each
     * Publish and on addBabyAlbumError.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Called after each successful upload batch. It collects the URLs and either uploads the next
     * item or, once all are done, builds the record. Trace with 3 items: onClick uploads [0,1);
     * then start=1 uploads [1,2); then start=2 takes the remaining-one branch and uploads [2,3);
     * then index==3 calls addBabyData.
     */
    private void issueBabyPhoto(List<UpLoadPhotoResustBean> images) {
        // An empty or null result stops the chain here, with isIssue still set and the loading
        // dialog still shown.
        if (images == null || images.size() == 0) {
            return;
        }
        for (UpLoadPhotoResustBean bean : images) {
            this.images.add(bean.getUrl());
        }

        // Slice start is captured before the index moves, so each batch begins where the last one
        // ended.
        final int start = this.photoPreviewListIndex;
        if ((imageTempData.size() - this.photoPreviewListIndex) > 1) { // 还有数据
            this.photoPreviewListIndex++;
            setPhotoUpData(start);
        } else {
            // With a single item, onClick already set the index to the size, so the first success
            // goes straight to addBabyData.
            if (this.photoPreviewListIndex == imageTempData.size()) {
                addBabyData();
            } else if ((imageTempData.size() - this.photoPreviewListIndex) <= 1) {
                this.photoPreviewListIndex = this.photoPreviewListIndex + (imageTempData.size() - this.photoPreviewListIndex);
                setPhotoUpData(start);
            } else {
                addBabyData();
            }
        }
    }

    /**
     * Builds the record bean from the form. Confirm hands it back to the caller; Publish sends it
     * with the collected URLs to the presenter.
     */
    private void addBabyData() {
        final BabyAddBabyAlbumBean bean = new BabyAddBabyAlbumBean();
        bean.setImages(images);

        // With no baby selected (StageManager returned none), the bean is sent without a babyId.
        if (mBabyBean != null) {
            bean.setBabyId(mBabyBean.getId());
        }

        if (locationInfoBean != null && !TextUtils.isEmpty(locationInfoBean.getDesName())) {
            bean.setLocation(locationInfoBean.getDesName());
            bean.setLocationId(locationInfoBean.getUid());
        }

        String title = tvTitle.getText().toString().trim();
        String content = tvNote.getText().toString().trim();
        bean.setTitle(title);
        bean.setContent(content);
        bean.setType(1);

        // Only real labels are joined, placeholders are skipped: [a, b, custom] builds "a,b," and
        // the trailing comma is stripped to give "a,b". A single-item list gets no comma at all.
        StringBuilder labelBuilder = new StringBuilder();
        labelBuilder.setLength(0);
        for (int i = 0; i < stringList.size(); i++) {
            ByRecordLbBean byRecordLbBean = stringList.get(i);
            if (!oneLabel.equals(byRecordLbBean.getLabel()) && !customLabel.equals(byRecordLbBean.getLabel())) {
                if (stringList.size() == 1) {
                    labelBuilder.append(byRecordLbBean.getLabel());
                } else {
                    labelBuilder.append(byRecordLbBean.getLabel() + ",");
                }
            }
        }
        String label = labelBuilder.toString();
        if (label.endsWith(",")) {
            label = label.substring(0, label.length() - 1);
        }
        bean.setLabel(label);
        // Record date priority: the chosen date text, then the first item's capture time, then now
        // when that time is 0.
        try {
            if (!TextUtils.isEmpty(mRecordTime)) {
                bean.setRecordDate(TimeUtils.dateToStampYMD(mRecordTime));
            } else {
                if (imageTempData.get(0).getDateTime() == 0) {
                    bean.setRecordDate(TimeUtils.dateToLong(new Date()));
                } else {
                    bean.setRecordDate(imageTempData.get(0).getDateTime());
                }
            }
        } catch (ParseException e) {
            // On a parse failure the record date is left unset and the bean is still sent.
            e.printStackTrace();
        }

        ArrayList<BabyAddBabyAlbumBean> list = new ArrayList<>();
        list.add(bean);
        // isIssue alone decides between publishing and returning to the caller, which is why
        // Confirm clears it first.
        if (isIssue) {
            presenter.addBabyAlbum(list);
        } else {
            intentFinish(bean);
        }
    }

    /**
     * Returns the edited bean, the current media list, type, position and chosen date to the
     * caller with finish_type 1.
     */
    private void intentFinish(BabyAddBabyAlbumBean bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("babyrecorddetailsedactivity_babyAddBabyAlbumBeans", bean);
        bundle.putSerializable("babyrecorddetailsedactivity_beans", imageTempData);
        bundle.putInt("babyrecorddetailsedactivity_type", type);
        bundle.putInt("babyrecorddetailsedactivity_position", position);
        bundle.putString("select_time", mRecordTime);
        intent.putExtra("finish_type", 1);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles a tap on a label chip. The view carries its position, action type and item as tags,
     * and a tap without an item tag is ignored.
     */
    private void recordLabelClick(View view) {
        int tag_position = (int) view.getTag(R.id.baby_label_click_position);
        int tag_type = (int) view.getTag(R.id.baby_label_click_type);
        Object tag_item = view.getTag(R.id.baby_label_click_item);
        if (tag_item == null) {
            return;
        }
        ByRecordLbBean byRecordLbBean = (ByRecordLbBean) tag_item;
        // Tapping the body of an already selected label does nothing; only placeholders open the
        // picker.
        if (tag_type == CONTENT_TYPE && byRecordLbBean.isSelectLabel()) {
            return;
        }
        labelPosition = tag_position;
        switch (tag_type) {
            case DELETE_TYPE:
                // Placeholders cannot be deleted; only real labels are removed, both here and in
                // the presenter's own copy.
                if (!oneLabel.equals(byRecordLbBean.getLabel()) && !customLabel.equals(byRecordLbBean.getLabel())) {
                    int size = stringList.size();
                    stringList.remove(tag_position);
                    presenter.removeLabelData(tag_position);
                    // With fewer than two labels left, the presenter is told to put the oneLabel
                    // placeholder at index 0.
                    if (stringList.size() < 2) {
                        presenter.notfiLabel(0, oneLabel);
                    } else {
                        // Otherwise the code makes sure a custom placeholder trails the list.
                        // Example: deleting b from [a, b, c] leaves [a, c] with no trailing
                        // placeholder, so notfiLabel(2, customLabel) adds one; deleting a from [a,
                        // b, custom] leaves [b, custom], so newLabelData is called.
                        if (size != 3) {
                            if (customLabel.equals(stringList.get(stringList.size() - 1).getLabel())) {
                                presenter.newLabelData();
                                return;
                            }
                        }
                        if (stringList.size() >= 3) {
                            presenter.newLabelData();
                        } else {
                            if (!customLabel.equals(stringList.get(stringList.size() - 1).getLabel())) {
                                presenter.notfiLabel(2, customLabel);
                            } else {
                                presenter.newLabelData();
                            }
                        }
                    }
                }
                break;
            case CONTENT_TYPE:
                String label = byRecordLbBean.getLabel();
                boolean isDefaultLabel = false;
                // isDefaultLabel tells the picker that the oneLabel placeholder, not the custom
                // one, was tapped.
                if (!TextUtils.isEmpty(label) && oneLabel.equals(label)) {
                    isDefaultLabel = true;
                }
                if (oneLabel.equals(byRecordLbBean.getLabel()) || customLabel.equals(byRecordLbBean.getLabel())) {
                    JumpUtils.jum2BabyRecordLabelActivity(this, LABEL_REQUEST_CODE, tag_position, isDefaultLabel);
                }
                break;
        }
    }

    /**
     * Loads the babies and chooses which one starts selected. For a new record this is the first
     * baby already flagged current; for an edited record it is the record's baby, and any other
     * flag is cleared.
     */
    private void getStageData() {
        List<BabyBean> babyBeans = StageManager.getInstance().parseStageInfo();
        if (babyBeans == null || babyBeans.size() == 0) {
            // With no babies, babyBeanList keeps its old content and mBabyBean stays null.
            return;
        } else {
            babyBeanList.clear();
            babyBeanList.addAll(babyBeans);
        }
        BabyBean previousCurrent = null;
        int previousIndex = 0;
        for (int i = 0; i < babyBeanList.size(); i++) {
            BabyBean babyBean = babyBeanList.get(i);
            // New record: the first flagged baby wins and the loop stops.
            if (mBabyAddBabyAlbumBean == null) {
                if (babyBean.getCurrent() == 1) {
                    currentBabyBean = i;
                    mBabyBean = babyBean;
                    break;
                }
            } else {
                // A flagged baby before the record's baby is cleared when the record's baby is
                // met; one after it is cleared when the loop reaches it.
                if (babyBean.getCurrent() == 1) {
                    if (mBabyBean != null) {
                        babyBean.setCurrent(0);
                    } else {
                        previousIndex = i;
                        previousCurrent = babyBean;
                    }
                }
                // the baby of the edited record becomes the current one
                if (babyBean.getId() == mBabyAddBabyAlbumBean.getBabyId()) {
                    if (previousCurrent != null) {
                        previousCurrent.setCurrent(0);
                        babyBeanList.remove(previousIndex);
                        babyBeanList.add(previousIndex, previousCurrent);
                    }
                    currentBabyBean = i;
                    babyBean.setCurrent(1);
                    mBabyBean = babyBean;

                    // Remove-then-add at the same index puts the same object back in place, so the
                    // list order is unchanged.
                    babyBeanList.remove(currentBabyBean);
                    babyBeanList.add(currentBabyBean, mBabyBean);
                }
            }
        }
    }

    /**
     * getStageData must run before the adapter is built, because the adapter is created on
     * babyBeanList.
     */
    private void initStatusAdapter() {
        getStageData();

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rlBabyStatus.setLayoutManager(manager);
        mBabyReStatusAdapter = new BabyReStatusAdapter(babyBeanList);
        rlBabyStatus.setAdapter(mBabyReStatusAdapter);
        // Tapping a baby moves the single current flag: the old selection is cleared and the
        // tapped one is flagged, then the adapter is refreshed with the list.
        mBabyReStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (mBabyBean != null) {
                    mBabyBean.setCurrent(0);
                    babyBeanList.remove(currentBabyBean);
                    babyBeanList.add(currentBabyBean, mBabyBean);
                }
                BabyBean bean = babyBeanList.get(i);
                bean.setCurrent(1);
                babyBeanList.remove(i);
                babyBeanList.add(i, bean);
                mBabyReStatusAdapter.setNewData(babyBeanList);
                mBabyBean = bean;
                currentBabyBean = i;
            }
        });
    }

    private void initPhoto() {
        // Three-column grid, with the spacing given in dp and converted to pixels.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcPhoto.setLayoutManager(layoutManager);
        rcPhoto.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dip2px(7), DisplayUtils.dip2px(15)));
        adapter = new MaterialPhotoAdapter(this, adapterData);
        rcPhoto.setAdapter(adapter);
        // Draws the media passed at launch, or the lone add tile when none was passed.
        notifyImageData();

        adapter.setOnPhotoItemClickListener(view -> {
            final Object bean = view.getTag(R.id.item_bean);
            if (!(bean instanceof ImageExtraModel)) {
                return;
            }

            final ImageExtraModel model = (ImageExtraModel) bean;
            // Each grid item carries its model in the item_bean tag; the end-flag item opens the
            // photo picker.
            if (model.isEndFlag()) {  // 添加图片
                dialog = new SelectTakePhotoDialog(BabyRecordDetailsEdActivity.this);
                // The limit is set on every open. 4 items allow 5 more.
                dialog.setMaxPhotoSelect(9 - imageTempData.size());
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else if (model.isVideo()) {
                // 视频覆盖
                toChangeVideoCover();
            } else { // 图片预览
                // Previews are blocked while publishing so the list cannot be edited mid-upload.
                if (isIssue) {
                    return;
                }
                final int item_pos = (int) view.getTag(R.id.item_pos);
                // The preview result comes back under PHOTO_REQUEST_CODE in onActivityResult with
                // the edited list.
                presenter.toPreviewImage(imageTempData, item_pos);
            }
        });
        // Video preview reads its model from the plain view tag, not from item_bean.
        adapter.setOnVideoPreviewListener(view -> {
            final Object tag = view.getTag();
            if (!(tag instanceof ImageExtraModel)) {
                return;
            }
            final ImageExtraModel model = (ImageExtraModel) tag;
            presenter.toPreviewVideo(model.getVideoPath());
        });
    }

    /**
     * 视频覆盖
     */
    private void toChangeVideoCover() {
        // Nothing to put a cover on when there is no media.
        if (imageTempData.size() == 0) {
            return;
        }
        {
            // A fresh dialog is built so this file callback is always attached. The new
            // cover is always applied to item 0.
            dialog = new SelectTakePhotoDialog(BabyRecordDetailsEdActivity.this, files -> {
                // The first picked file becomes the cover; extra files are ignored, and a null
                // list or null first file leaves the media unchanged.
                if (files == null) {
                    return;
                }
                final File filePhoto = files.get(0);
                if (filePhoto == null) {
                    return;
                }

                imageTempData.get(0).setChangedCover(true);
                imageTempData.get(0).setFile(filePhoto);
                imageTempData.get(0).setPath(filePhoto.getAbsolutePath());
                notifyImageData();
            });
        }
        // Only one image may be picked as a cover.
        dialog.setMaxPhotoSelect(1);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Wires the text counters, the time and location pickers, and the three action buttons. It
     * runs after initExtras, so the pre-filled text is not seen by these listeners as typing.
     */
    private void listener() {
        presenter.editTextChange(tvTitle);
        presenter.editTextChange(tvNote);
        recordTime.setOnContentClickListener(v -> presenter.onClick(this, recordTime));
        location.setOnContentClickListener(v -> presenter.onClick(this, location));
        tvTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String trim = tvTitle.getText().toString().trim();
                // An empty field hides its counter when it loses focus and shows "0/20" when it
                // gains focus; a field with text keeps its counter unchanged.
                if (!hasFocus && TextUtils.isEmpty(trim)) {
                    titleCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    titleCountFix.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                } else if (hasFocus && TextUtils.isEmpty(trim)) {
                    titleCount.setText("0");
                    titleCountFix.setText("/20");
                    titleCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    titleCountFix.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

                }
            }
        });

        tvNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String trim = tvNote.getText().toString().trim();
                // Same rule for the note, with the 999 limit.
                if (!hasFocus && TextUtils.isEmpty(trim)) {
                    noteCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    noteCountFix.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                } else if (hasFocus && TextUtils.isEmpty(trim)) {
                    noteCount.setText("0");
                    noteCountFix.setText("/999");
                    noteCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    noteCountFix.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            }
        });

        tvDelete.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvIssue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDelete:
                // Deletion is not immediate; the presenter handles it and calls deletePhoto() to
                // finish.
                presenter.lastPhDialog();
                break;
            case R.id.tvConfirm:
                SensorsUtils.track("VallaVioAlbumEditEnter");
                // Confirm never uploads: clearing isIssue sends addBabyData down the intentFinish
                // path.
                isIssue = false;
                addBabyData();
                break;
            case R.id.tvIssue:
                // Publish needs at least one item and a network connection before anything is
                // uploaded.
                if (imageTempData == null || imageTempData.size() == 0) {
                    ToastShowView.showCenterToast("请先添加图片");
                    return;
                }
                if (!isNetWork()) {
                    ToastShowView.showCenterToast("网络开小差啦，请检查网络");
                    return;
                }
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PIC_VIDEO);
                SensorsUtils.track("VallaVioAlbumPublishClick");
                // isIssue is set before setClickEabled, so the Publish button and the pickers are
                // disabled for the whole chain.
                isIssue = true;
                images.clear();
                setClickEabled();
                showLoadingDialog(false);
                // Several items are uploaded one by one starting with item 0 (index 1 marks the
                // slice end). A single item is sent as the whole list with the index already at
                // the end, so the first success builds the record.
                if (imageTempData.size() > 1) {
                    photoPreviewListIndex = 1;
                    setPhotoUpData(0);
                } else {
                    photoPreviewListIndex = imageTempData.size();
                    presenter.upLoadPhoto(imageTempData);
                }
                break;
        }
    }

    /**
     * Uploads imageTempData[start, photoPreviewListIndex); for example start 1 and index 2 sends
     * only item 1.
     */
    private void setPhotoUpData(int start) {
        photoUp.clear();
        for (int i = start; i < photoPreviewListIndex; i++) {
            photoUp.add(imageTempData.get(i));
        }
        presenter.upLoadPhoto(photoUp);
    }

    @Override
    public void addBabyAlbumSuccess() {
        isIssue = false;
        setClickEabled();
        hideLoadingDialog();
        ToastShowView.showCenterToast("发布成功");
        // The success is broadcast through EventBus, and the activity finishes without setting a
        // result.
        EventBus.getDefault().post(new BabyAddBabyAlbumSuccess());
        finish();
    }

    @Override
    public void addBabyAlbumError() {
        // Discards the collected URLs so a retry re-uploads everything.
        isIssue = false;
        images.clear();
        setClickEabled();
        hideLoadingDialog();
    }

    @Override
    public void upPhotoSuccess(List<UpLoadPhotoResustBean> images) {
        issueBabyPhoto(images);
    }

    @Override
    public void upPhotoError() {
        // Unlocks the form; the partial URLs are dropped at the start of the next Publish.
        isIssue = false;
        setClickEabled();
        hideLoadingDialog();
    }

    @Override
    public void photoTime(String time) {
        // The presenter supplies the default date text; it is stored so addBabyData prefers it
        // over the image time.
        mRecordTime = time;
        recordTime.setTvRightText(time);
    }

    /**
     * Locks or unlocks the Publish button and the time and location pickers according to isIssue.
     */
    private void setClickEabled() {
        tvIssue.setEnabled(!isIssue);
        recordTime.setOnContentClickEable(!isIssue);
        location.setOnContentClickEable(!isIssue);
    }

    private boolean isNetWork() {
        return NetworkUtils.isNetWork(this);
    }

    @Override
    protected void setPresenter() {
        presenter = new BabyRecordDetailsPresenter();
        presenter.attachView(this);
    }

    @Override
    public void changeCount(InputTextChangeModel inputTextChangeModel) {
        // Presenter callback with a live character count: input type 1 updates the title counter,
        // 2 the note counter, and any other value is ignored.
        if (inputTextChangeModel == null) {
            return;
        }

        int count = inputTextChangeModel.getCount();
        int inputType = inputTextChangeModel.getInputType();
        switch (inputType) {
            case 2:
                noteCount.setText(count + "");
                noteCountFix.setText("/999");
                break;
            case 1:
                titleCount.setText(count + "");
                titleCountFix.setText("/20");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for every request code, including the photo
        // picker.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Location result. Missing data clears the shown location, and the presenter is told
            // about the null choice.
            case 18:
                if (data == null) {
                    location.setTvRightText("");
                    locationInfoBean = null;
                    presenter.selectLocation(locationInfoBean);
                    return;
                }
                locationInfoBean = data.getParcelableExtra("location_page_result");
                if (locationInfoBean != null) {
                    location.setTvRightText(locationInfoBean.getDesName());
                    presenter.selectLocation(locationInfoBean);

                }
                break;
            // Time result. Missing data only blanks the shown text, so mRecordTime keeps its old
            // value.
            case 20:
                if (data == null) {
                    recordTime.setTvRightText("");
                    return;
                }
                mRecordTime = data.getStringExtra("babyrecord_time_result");
                if (mRecordTime != null) {
                    recordTime.setTvRightText(mRecordTime);
                    presenter.setPhotoTime(mRecordTime);
                }
                break;
            case LABEL_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                presenter.addLable(data);
                break;
            case PHOTO_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // The list is cleared before the returned one is read, so the result always
                // replaces the current media.
                imageTempData.clear();
                ArrayList<ImageExtraModel> tmpList = (ArrayList<ImageExtraModel>) data.getExtras().getSerializable("photoList");
                if (tmpList.size() == (imageTempData.size() - 1)) {
                    return;
                }
                imageTempData.clear();
                imageTempData.addAll(tmpList);
                // 通知视图
                notifyImageData();
                break;
            // Any other code is treated as the photo picker's result, read through the current
            // dialog. Without a dialog nothing happens.
            default:
                if (null != dialog) {
                    final List<File> files = dialog.OnSelectPhotoActivityResult(requestCode, resultCode, data);
                    if (files == null || files.size() == 0) {
                        return;
                    }


                    List<File> fileListCompressed = new ArrayList<>();
                    // Each picked file is compressed before its size data is read, and new items
                    // are appended after the existing media.
                    for (File f : files) {
                        // 压缩文件
                        fileListCompressed.add(FileUtil.compressImgFile(BabyRecordDetailsEdActivity.this, f));
                    }
                    //解析图片原宽高
                    final List<ImageExtraModel> imageList = MakePhotoUtils.getImageExtraInfo(fileListCompressed);
                    if (imageList.size() > 0) {
                        imageTempData.addAll(imageList);
                        notifyImageData();
                    }
                }
                break;
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
