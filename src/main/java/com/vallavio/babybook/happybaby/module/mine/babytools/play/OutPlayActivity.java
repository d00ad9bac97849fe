/*
 * Screen for creating or editing an outing record with start and end times, one of five moods, a
 * remark, a location and up to nine photos. In edit mode getData asks the presenter for the stored
 * record, which comes back through onGetSuccess and fills the form. Date and mood taps go to the
 * presenter, which answers through setDate and setFaceSelected; these update the labels and decide
 * whether save is enabled. On save, photos that are local files are uploaded and each returned URL
 * is collected through onSuccess; once every photo has a path, setBodyAndPost builds the request
 * map. Results from the location picker, the photo preview screen and the photo-taking dialog all
 * arrive in onActivityResult.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.lixuan.compresshelper.FileUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.GridViewForScrollView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.MakePhotoUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.common.widght.SelectTakePhotoDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.adapter.PhotoAdapter;
import com.vallavio.babybook.happybaby.module.mine.babytools.adapter.SelectLocationAdapter;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.photo.PhotoPreviewActivity;
import com.vallavio.babybook.mw.ProtocolParamsBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外出玩耍
 */
public class OutPlayActivity extends BaseFragmentActivity<OutPlayPresenter> implements OutPlayContract.View, View.OnClickListener {
    private ImageView mBackIv;
    private TextView mSaveTv;
    private TextView mTimeStartTv;
    private TextView mTimeStartFlag;
    private TextView mTimeEndTv;
    private TextView mTimeEndFlag;
    /**
     * Launch arguments read in initParams; their type string becomes the mode flag and their data
     * id the record to load and update.
     */
    private ProtocolParamsBean paramsBean;
    private TextView mTimeTotalTv;
    private GridViewForScrollView mPhotoGrid;
    private PhotoAdapter adapter;
    private EditText mPlayEdit;
    private ImageView mFaceIv1;
    private ImageView mFaceIv2;
    private ImageView mFaceIv3;
    private ImageView mFaceIv4;
    private ImageView mFaceIv5;
    /**
     * Id of the record being edited, passed to both onGetRecord and onSave.
     */
    private String id;
    private LoadView mLoadView;
    private TextView mLocationTv;
    private RecyclerView mLocationRv;
    private SelectLocationAdapter locationAdapter;
    /**
     * Coordinates are kept as strings for the request body. They are set from a tapped address
     * suggestion, the location picker result or a loaded record.
     */
    private String latitude;
    private String longitude;
    /**
     * Photo URLs or stored paths ready to post. onSave and onSuccess fill it, onError clears it,
     * and posting waits until its size equals photoPreviewList's size.
     */
    private List<String> photoPathList = new ArrayList<>();
    /**
     * Start and end in milliseconds. Their difference divided by 1000 is sent as totalTime, so a
     * 9:00 to 10:30 outing gives 5,400,000 / 1000 = 5400.
     */
    private long begin;
    private long end;
    /**
     * Created on the first tap of the add cell and then reused, so onActivityResult can hand it
     * the results it started.
     */
    private SelectTakePhotoDialog dialog;

    /**
     * Photos shown in the grid. Entries that hold a File are uploaded on save, while entries with
     * only a path are posted as they are.
     */
    private ArrayList<ImageExtraModel> photoPreviewList = new ArrayList<>();
    /**
     * Distinct addresses read from photo metadata, shown as horizontal suggestions and trimmed to
     * the newest nine.
     */
    private List<ImageExtraModel> addressList = new ArrayList<>();
    /**
     * Current location choice, handed to the location picker. It stays null until the user picks a
     * location or a record is loaded.
     */
    private LocationInfoBean locationInfoBean = null;

    private int LOCATION_REQUEST_CODE = 101;
    private int PHOTO_REQUEST_CODE = 110;
    private int type = 0;// 0 新建；1：编辑
    /**
     * Chosen mood from 1 to 5, or -1 while none is picked; setDate enables save only after a mood
     * is set.
     */
    private int mood = -1;
    /**
     * Cap on remark length, checked against the trimmed text in the watcher below.
     */
    private int PHOTO_EDIT_MAX_LENGTH = 144;

    /**
     * Binds this activity as the presenter's view so presenter callbacks reach the methods below;
     * onDestroy detaches it.
     */
    @Override
    protected void setPresenter() {
        presenter = new OutPlayPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The banner stays hidden, so the layout's own back_iv and save_tv views handle back and
        // save through onClick.
        topBanner.setVisibility(View.GONE);
        topBanner.setLeft(R.drawable.course_go_back_icon, "", v -> onBackPressed());
        topBanner.setCentre(null, "外出玩耍", null);
        topBanner.setRight(null, "保存", v -> onSave());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners and adapters are attached to them. getData relies
        // on type and id already holding the values read from the intent.
        super.onCreate(savedInstanceState);
        initTransStatusBar();
        setContentView(R.layout.play_activity_layout);
        initView();
        initListener();
        initPhoto();
        getData();
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            paramsBean = (ProtocolParamsBean) extras.getSerializable("bean");
            if (paramsBean != null) {
                // Integer.parseInt throws NumberFormatException when the type string is not
                // numeric.
                type = Integer.parseInt(paramsBean.getType());
                id = paramsBean.getDataId();
            }
        }
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mSaveTv = (TextView) findViewById(R.id.save_tv);
        mTimeStartTv = (TextView) findViewById(R.id.time_start_tv);
        mTimeStartFlag = (TextView) findViewById(R.id.time_start_flag);
        mTimeEndTv = (TextView) findViewById(R.id.time_end_tv);
        mTimeEndFlag = (TextView) findViewById(R.id.time_end_flag);
        mTimeTotalTv = (TextView) findViewById(R.id.time_total_tv);
        mFaceIv1 = (ImageView) findViewById(R.id.img1);
        mFaceIv2 = (ImageView) findViewById(R.id.img2);
        mFaceIv3 = (ImageView) findViewById(R.id.img3);
        mFaceIv4 = (ImageView) findViewById(R.id.img4);
        mFaceIv5 = (ImageView) findViewById(R.id.img5);
        mPhotoGrid = (GridViewForScrollView) findViewById(R.id.photo_grid);
        mPlayEdit = (EditText) findViewById(R.id.play_edt);
        mLoadView = (LoadView) findViewById(R.id.load_view);
        mLocationTv = (TextView) findViewById(R.id.location_tv);
        mLocationRv = (RecyclerView) findViewById(R.id.location_rv);
        // The suggestion list scrolls horizontally and stays hidden until photo metadata yields
        // addresses.
        mLocationRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLocationRv.setVisibility(View.GONE);
        locationAdapter = new SelectLocationAdapter(addressList);
        mLocationRv.setAdapter(locationAdapter);

        mFaceIv1.setSelected(false);
        mFaceIv2.setSelected(false);
        mFaceIv3.setSelected(false);
        mFaceIv4.setSelected(false);
        mFaceIv5.setSelected(false);
        // Only the end label gets a default. The end field stays 0 until setDate or a loaded
        // record sets it, and setDate then parses this text.
        mTimeEndTv.setText(presenter.getDefaultTime());
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mTimeStartTv.setOnClickListener(this);
        mTimeStartFlag.setOnClickListener(this);
        mTimeEndTv.setOnClickListener(this);
        mTimeEndFlag.setOnClickListener(this);
        mFaceIv1.setOnClickListener(this);
        mFaceIv2.setOnClickListener(this);
        mFaceIv3.setOnClickListener(this);
        mFaceIv4.setOnClickListener(this);
        mFaceIv5.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        mPlayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured on the trimmed text, but the first 144 characters of the raw
                // text are kept. setText fires this watcher again, and the second pass stops
                // because the new text is at most 144 long.
                String trim = s.toString().trim();
                int length = trim.length();
                if (length > PHOTO_EDIT_MAX_LENGTH) {
                    mPlayEdit.setText(s.toString().substring(0, PHOTO_EDIT_MAX_LENGTH));
                    mPlayEdit.setSelection(PHOTO_EDIT_MAX_LENGTH); //设置光标在最后
                    ToastUtils.show(getCtx(), "最多可输入" + PHOTO_EDIT_MAX_LENGTH + "字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping a suggested address copies its name and coordinates into the label,
        // locationInfoBean and the latitude and longitude strings, then hides the list.
        locationAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                // Tags that are not an ImageExtraModel are ignored.
                if (!(tag instanceof ImageExtraModel)) {
                    return;
                }
                ImageExtraModel model = (ImageExtraModel) tag;
                mLocationTv.setText(model.getAddressName());
                locationInfoBean = new LocationInfoBean();
                locationInfoBean.setLatLng(new LatLng(model.getGpsLatitude(), model.getGpsLongitude()));
                locationInfoBean.setAddress(model.getAddress());
                locationInfoBean.setDesName(model.getAddressName());
                locationInfoBean.setUid(model.getUid());
                mLocationRv.setVisibility(View.GONE);
                latitude = model.getGpsLatitude() + "";
                longitude = model.getGpsLongitude() + "";
            }
        });
    }

    private void initPhoto() {
        adapter = new PhotoAdapter(this, photoPreviewList);
        mPhotoGrid.setAdapter(adapter);

        mPhotoGrid.setOnItemClickListener((parent, view, position, id) -> {
            // A tap one past the last photo opens the pick dialog, limited to the free slots; for
            // example, 4 photos allow 5 more. With nine photos, or on any photo, the preview
            // screen opens at that index.
            if (position == photoPreviewList.size() && photoPreviewList.size() != 9) {
                int select = photoPreviewList.size();
                if (dialog == null) {
                    dialog = new SelectTakePhotoDialog(this);
                }
                // The limit is reset on every opening because the photo count may have changed
                // since the dialog was created.
                dialog.setMaxPhotoSelect(9 - select);
                if (!dialog.isShowing()) {
                    dialog.show();
                }

            } else {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("photoList", photoPreviewList);
                mBundle.putInt("index", position);
                mBundle.putInt("keyFrom", 0);
                mBundle.putString("time", mTimeEndTv.getText().toString());
                // The preview screen returns its edited list under PHOTO_REQUEST_CODE.
                JumpUtils.startActivityForResult(this, PhotoPreviewActivity.class, mBundle, PHOTO_REQUEST_CODE);
            }
        });
    }

    private void getData() {
        // Only edit mode loads a record. The load view stays up until onGetSuccess hides it.
        if (type == 1) {
            mLoadView.setVisible(true, false, false);
            presenter.onGetRecord(id);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.time_start_tv:
            case R.id.time_start_flag:
                // The picker mode is 0 for the start time and 1 for the end time, matching how
                // setDate reads its type; the current label text is passed along.
                presenter.showDateDialog(0, mTimeStartTv.getText().toString());
                break;
            case R.id.time_end_tv:
            case R.id.time_end_flag:
                presenter.showDateDialog(1, mTimeEndTv.getText().toString());
                break;
            case R.id.img1:
                // The presenter replies through setFaceSelected with the face number, which
                // becomes the mood value.
                presenter.showFaceIv(1);
                break;
            case R.id.img2:
                presenter.showFaceIv(2);
                break;
            case R.id.img3:
                presenter.showFaceIv(3);
                break;
            case R.id.img4:
                presenter.showFaceIv(4);
                break;
            case R.id.img5:
                presenter.showFaceIv(5);
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.location_tv:
                // locationInfoBean is passed so the picker can open on the current choice. Its
                // result returns under LOCATION_REQUEST_CODE.
                com.vallavio.babybook.happybaby.common.utils.JumpUtils.jum2LocationSelectActivity(this, locationInfoBean, LOCATION_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private void onSave() {
        // The total label reading zero minutes blocks saving, so begin and end must differ by at
        // least the label's one-minute unit.
        if ("0分钟".equals(mTimeTotalTv.getText().toString())) {
            ToastUtils.show(this, "出去玩耍不到1分钟，不可以保存记录哦～");
            return;
        }
        mLoadView.setVisible(true, false, false);
        // Uploads run through the presenter, and each URL arrives in onSuccess; photos with only a
        // path are added at once. If all photos already had paths, the post happens here,
        // otherwise the last onSuccess sends it.
        if (photoPreviewList.size() > 0) {
            // Inputs stay locked while uploads run; onError unlocks them.
            setViewEnable(false);
            for (ImageExtraModel model : photoPreviewList) {
                if (model.getFile() != null) {
                    presenter.uploadPhoto(model.getFile());
                } else {
                    photoPathList.add(model.getPath());
                }
            }
            if (photoPathList.size() == photoPreviewList.size()) {
                setBodyAndPost(0);
            }
        } else {
            // With no photos the body is posted without imgList.
            setBodyAndPost(1);
        }
    }

    /**
     * The parameter only decides whether imgList is included (0 includes it, any other value
     * leaves it out). The create-or-edit mode comes from the field this.type, which goes to the
     * presenter.
     */
    private void setBodyAndPost(int type) {
        Map<String, Object> body = new HashMap<>();
        // Integer division drops leftover milliseconds; 90,500 ms becomes 90.
        long time = (end - begin) / 1000;
        body.put("totalTime", time);
        body.put("endTime", mTimeEndTv.getText().toString());
        body.put("type", 5);
        body.put("startTime", mTimeStartTv.getText().toString());
        body.put("remark", mPlayEdit.getText().toString());
        body.put("mood", mood);
        body.put("address", mLocationTv.getText().toString());
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        if (type == 0) {
            body.put("imgList", photoPathList);
        }
        presenter.onSave(body, this.type, id);
    }

    /**
     * Locks or unlocks every input, including the save view, around photo upload.
     */
    private void setViewEnable(boolean enable) {
        mSaveTv.setEnabled(enable);
        mTimeStartTv.setEnabled(enable);
        mTimeEndTv.setEnabled(enable);
        mFaceIv1.setEnabled(enable);
        mFaceIv2.setEnabled(enable);
        mFaceIv3.setEnabled(enable);
        mFaceIv4.setEnabled(enable);
        mFaceIv5.setEnabled(enable);
        mPlayEdit.setEnabled(enable);
        mLocationTv.setEnabled(enable);
        mLocationRv.setEnabled(enable);
        mPhotoGrid.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Undoes the attachView done in setPresenter.
            presenter.detachView();
        }
    }

    @Override
    public void setDate(String date, int type, long times) {
        // Type 0 updates the start label and begin; any other value updates the end label and end.
        if (type == 0) {
            mTimeStartTv.setText(date);
            begin = times;
        } else {
            mTimeEndTv.setText(date);
            end = times;
        }
        // The total is recomputed only once both labels have text.
        if (!StringUtils.isEmpty(mTimeStartTv.getText().toString()) && !StringUtils.isEmpty(mTimeEndTv.getText().toString())) {

            // end is still 0 when the user has picked only a start against the default end label,
            // so it is parsed from that label first.
            if (end == 0) {
                end = DateFormatUtils.str2Long(mTimeEndTv.getText().toString());
            }
            // Save is enabled only when a mood is already chosen. An end before the start shows a
            // notice and disables save whether or not a mood is chosen.
            if (end >= begin) {
                long diff = end - begin;
                String time = DateFormatUtils.parseTimestamp(diff);
                mTimeTotalTv.setText(time);
                if (mood != -1) {
                    mSaveTv.setEnabled(true);
                    mSaveTv.setTextColor(getResources().getColor(R.color.white));
                }

            } else {
                ToastUtils.show(this, "开始时间要小于结束时间");
                mSaveTv.setEnabled(false);
                mSaveTv.setTextColor(getResources().getColor(R.color.color_b9b9b9));
            }

        }
    }

    @Override
    public void setFaceSelected(int type) {
        // Each branch highlights one face and records its number as the mood. Any other value
        // clears all faces but leaves mood unchanged.
        if (type == 1) {
            mFaceIv1.setSelected(true);
            mFaceIv2.setSelected(false);
            mFaceIv3.setSelected(false);
            mFaceIv4.setSelected(false);
            mFaceIv5.setSelected(false);
            mood = 1;
        } else if (type == 2) {
            mFaceIv1.setSelected(false);
            mFaceIv2.setSelected(true);
            mFaceIv3.setSelected(false);
            mFaceIv4.setSelected(false);
            mFaceIv5.setSelected(false);
            mood = 2;
        } else if (type == 3) {
            mFaceIv1.setSelected(false);
            mFaceIv2.setSelected(false);
            mFaceIv3.setSelected(true);
            mFaceIv4.setSelected(false);
            mFaceIv5.setSelected(false);
            mood = 3;
        } else if (type == 4) {
            mFaceIv1.setSelected(false);
            mFaceIv2.setSelected(false);
            mFaceIv3.setSelected(false);
            mFaceIv4.setSelected(true);
            mFaceIv5.setSelected(false);
            mood = 4;
        } else if (type == 5) {
            mFaceIv1.setSelected(false);
            mFaceIv2.setSelected(false);
            mFaceIv3.setSelected(false);
            mFaceIv4.setSelected(false);
            mFaceIv5.setSelected(true);
            mood = 5;
        } else {
            mFaceIv1.setSelected(false);
            mFaceIv2.setSelected(false);
            mFaceIv3.setSelected(false);
            mFaceIv4.setSelected(false);
            mFaceIv5.setSelected(false);
        }
        // Order is rechecked from the label texts rather than begin and end, and save is enabled
        // or disabled to match.
        if (!StringUtils.isEmpty(mTimeStartTv.getText().toString()) && !StringUtils.isEmpty(mTimeEndTv.getText().toString())) {
            long timeBegin = DateFormatUtils.str2Long(mTimeStartTv.getText().toString());
            long timeEnd = DateFormatUtils.str2Long(mTimeEndTv.getText().toString());
            if (timeEnd >= timeBegin) {

                mSaveTv.setEnabled(true);
                mSaveTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                ToastUtils.show(this, "开始时间要小于结束时间");
                mSaveTv.setEnabled(false);
                mSaveTv.setTextColor(getResources().getColor(R.color.color_b9b9b9));
            }

        }
    }

    /**
     * Runs once per uploaded photo. With 3 photos of which 1 has a stored path, onSave adds 1 path
     * and two uploads bring the count to 3, which triggers the post.
     */
    @Override
    public void onSuccess(String url) {
        EventBusUtils.sendNotifyWebUpdate();
        LogUtils.d(url);
        photoPathList.add(url);
        if (photoPreviewList.size() == photoPathList.size()) {
            mLoadView.setVisible(false, false, false);
            setBodyAndPost(0);
        }
    }

    @Override
    public void onError(String error) {
        // Clearing the collected paths makes a retried save start from an empty list.
        mLoadView.setVisible(false, false, false);
        setViewEnable(true);
        photoPathList.clear();
        ToastUtils.show(this, error);
    }

    @Override
    public void onSaveSuccess(String success) {
        ToastUtils.show(getCtx(), success);
        EventBusUtils.sendNotifyWebUpdate();
        // Closes the screen after notifying listeners that the data changed.
        onBackPressed();
    }

    @Override
    public void onGetSuccess(BabyFeedBean data) {
        mLoadView.setVisible(false, false, false);
        if (data == null || data.getFeedingObject() == null) {
            return;
        }
        mTimeStartTv.setText(data.getStartTime());
        mTimeEndTv.setText(data.getFeedingObject().getEndTime());
        setFaceSelected(data.getFeedingObject().getMood());
        mLocationTv.setText(data.getFeedingObject().getAddress());
        // begin and end are parsed from the loaded texts so that later date edits and the posted
        // totalTime use them.
        long beginMillis = DateFormatUtils.str2Long(data.getStartTime());
        long endMillis = DateFormatUtils.str2Long(data.getFeedingObject().getEndTime());
        begin = beginMillis;
        end = endMillis;
        long duration = endMillis - beginMillis;
        String timestamp = DateFormatUtils.parseTimestamp(duration);
        mTimeTotalTv.setText(timestamp);
        mPlayEdit.setText(data.getFeedingObject().getRemark());
        mLocationTv.setText(data.getFeedingObject().getAddress());
        latitude = data.getFeedingObject().getLatitude();
        longitude = data.getFeedingObject().getLongitude();
        locationInfoBean = new LocationInfoBean();
        locationInfoBean.setDesName(data.getFeedingObject().getAddress());
        // A LatLng is built only when both coordinates are present. Double.parseDouble throws if
        // either one is not numeric.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            locationInfoBean.setLatLng(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        }
        // Stored image paths become models with only a path, so onSave posts them again without
        // uploading.
        photoPreviewList.clear();
        List<String> imgList = data.getFeedingObject().getImgList();

        if (imgList != null && imgList.size() > 0) {
            for (String path : imgList) {
                ImageExtraModel model = new ImageExtraModel();
                model.setPath(path);
                photoPreviewList.add(model);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDateError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three sources report here: the location picker, the photo preview screen, and any other
        // request code, which goes to the photo dialog.
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                locationInfoBean = data.getParcelableExtra("location_page_result");
                if (locationInfoBean != null) {
                    mLocationTv.setText(locationInfoBean.getDesName());
                    LatLng latLng = locationInfoBean.getLatLng();
                    latitude = String.valueOf(latLng.latitude);
                    longitude = String.valueOf(latLng.longitude);
                }
            } else {
                // An OK result without data clears the choice to an empty bean and an empty label;
                // latitude and longitude are not touched here.
                locationInfoBean = new LocationInfoBean();
                mLocationTv.setText("");
            }
        } else if (requestCode == PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The preview screen returns the full list, which replaces the current photos.
                photoPreviewList.clear();
                Bundle extras = data.getExtras();
                ArrayList<ImageExtraModel> photoList = (ArrayList<ImageExtraModel>) extras.getSerializable("photoList");
                photoPreviewList.addAll(photoList);
                adapter.notifyDataSetChanged();
            }
        } else {

            if (dialog != null) {
                // The dialog turns the result into picked files; a null or empty list means
                // nothing was picked.
                List<File> list = dialog.OnSelectPhotoActivityResult(requestCode, resultCode, data);
                if (list != null && list.size() != 0) {
                    List<File> compressList = new ArrayList<>();
                    for (File file : list) {
                        // Each file is compressed before its metadata is read.
                        File f = FileUtil.compressImgFile(this, file);
                        compressList.add(f);
                    }

                    List<ImageExtraModel> imageExtraInfo = MakePhotoUtils.getImageExtraInfo(compressList);

                    // keep at most the 9 latest distinct addresses found in the photos
                    MakePhotoUtils.getLocationByImageList(imageExtraInfo, locationList -> {
                        if (locationList == null || locationList.size() == 0) {
                            mLocationRv.setVisibility(View.GONE);
                            return;
                        }
                        // Only addresses not already in addressList are appended, so the oldest
                        // entries sit at the front.
                        List<ImageExtraModel> noRepeatList = MakePhotoUtils.getNoRepeatList(locationList, addressList);
                        if (noRepeatList != null && noRepeatList.size() > 0) {
                            addressList.addAll(noRepeatList);
                            locationAdapter.notifyDataSetChanged();
                        }
                        if (addressList.size() > 0) {
                            mLocationRv.setVisibility(View.VISIBLE);
                            if (addressList.size() > 9) {
                                // With 12 entries, subList(0, 3).clear() removes the first three
                                // and leaves the newest 9.
                                addressList.subList(0, addressList.size() - 9).clear();
                                locationAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mLocationRv.setVisibility(View.GONE);
                        }

                    });

                    if (imageExtraInfo != null && imageExtraInfo.size() > 0) {
                        // New photos are appended to any already in the grid, which is switched to
                        // three columns.
                        photoPreviewList.addAll(imageExtraInfo);
                        mPhotoGrid.setNumColumns(3);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }


}
