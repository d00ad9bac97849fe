/*
 * Lets the user compose a post from photos or a single video with a cover image, a title, a note,
 * optional topics and an optional location, then hands the draft off for publishing. onCreate
 * reads any photos and fixed topic passed in the intent, builds the photo grid, wires listeners
 * and fills the topic strip. The grid shows adapterData, which notifyImageData rebuilds from
 * imageTempData each time media changes. Picker, preview, topic and location screens report back
 * through onActivityResult and update this shared state, while the presenter handles clicks,
 * navigation and text counting. Publishing packs the state into a PublishCacheBean, stores it,
 * posts an event and closes the screen.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lixuan.compresshelper.FileUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.MakePhotoUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.widght.SelectTakePhotoDialog;
import com.vallavio.babybook.happybaby.module.common.widght.SpacesItemDecoration;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.MaterialPhotoAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.PostDETopicAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.InputTextChangeModel;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PostDetailsEditorContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PostDetailsEditorImage;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishCacheBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishCacheUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.PostDetailsEditorPresenter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.LineControlView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*************************
 * @className PostDetailsEditorActivity
 * @packageName com.vallavio.babybook.happybaby.module.main.informationIssues
 * @describe 帖子详情编辑
 *************************/
public class PostDetailsEditorActivity extends
        BaseFragmentActivity<PostDetailsEditorPresenter> implements PostDetailsEditorContract.View {
    @BindView(R.id.addLocation)
    LineControlView addLocation;
    @BindView(R.id.rcPhoto)
    RecyclerView rcPhoto;
    @BindView(R.id.tvNote)
    EditText tvNote;
    @BindView(R.id.tvTitle)
    EditText tvTitle;
    @BindView(R.id.addTopic)
    LineControlView addTopic;
    @BindView(R.id.clTopic)
    ConstraintLayout clTopic;
    @BindView(R.id.clTopicSelect)
    ConstraintLayout clTopicSelect;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvIssue)
    TextView tvIssue;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.noteLine)
    View noteLine;
    @BindView(R.id.addLocationLine)
    View addLocationLine;
    @BindView(R.id.addTopicLine)
    View addTopicLine;
    @BindView(R.id.titleCount)
    TextView titleCount;
    @BindView(R.id.noteCount)
    TextView noteCount;
    @BindView(R.id.titleCountFix)
    TextView titleCountFix;
    @BindView(R.id.noteCountFix)
    TextView noteCountFix;
    @BindView(R.id.rlTopic)
    RecyclerView rlTopic;
    @BindView(R.id.ivTopicRight)
    ImageView ivTopicRight;
    /**
     * Request code whose result carries the returned "photoList" that replaces the current media.
     */
    private static final int PHOTO_REQUEST_CODE = 19;
    /**
     * Created lazily and shared by photo picking and cover changing. The cover callback is
     * attached only when toChangeVideoCover is the first to create it; an instance created by the
     * add tile is reused as it is.
     */
    private SelectTakePhotoDialog dialog;
    /**
     * Selected topics. The same list instance is handed to the topic adapter and to the presenter,
     * so those see later changes once they are notified.
     */
    private List<NoteTopicListBean.RecordsBean> mTopicData = new ArrayList<>();
    private Gson mGson;
    private MaterialPhotoAdapter adapter;
    /**
     * The media the user actually chose. Some checks look at its last item and others at its first
     * to detect a video, so they agree when the video is the only item.
     */
    private ArrayList<ImageExtraModel> imageTempData = new ArrayList<>();
    /**
     * Backing list of the grid: every item of imageTempData, optionally followed by one add tile
     * whose end flag is set.
     */
    private ArrayList<ImageExtraModel> adapterData = new ArrayList<>();
    private List<PostDetailsEditorImage> postImages = new ArrayList<>();
    /**
     * Topic fixed by the intent. While it is set, it is always put first in mTopicData and taps on
     * the topic strip are refused.
     */
    private NoteTopicListBean.RecordsBean mRecordsBean;
    private PostDETopicAdapter mPostDETopicAdapter;
    private LocationInfoBean locationInfoBean;
    /**
     * Publishing sends an empty location and 0/0 coordinates unless a location with a non-empty
     * description was chosen.
     */
    private String location = "";
    private double longitude = 0d;
    private double latitude = 0d;
    /**
     * Reused across publishes and emptied before each build of the topic id string.
     */
    private StringBuilder stringBuilder;
    private String title;
    private String content;
    private String topicIds;
    private LatLng latLng;

    @Override
    protected void setTopBanner(TopBannerView v) {
        v.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_deails_editor);
        mGson = new Gson();
        // Intent data must be read first: initPhoto picks the grid span from imageTempData, and
        // initAdapter shows the topic strip only if mTopicData already holds the fixed topic.
        getIntentData();
        initPhoto();
        listener();
        initAdapter();
    }

    @Override
    protected void setPresenter() {
        presenter = new PostDetailsEditorPresenter();
        // The presenter observes this activity's lifecycle and calls back through the View
        // contract.
        getLifecycle().addObserver(presenter);
        presenter.attachView(this);
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        if (intent == null) return;
        if (intent.getExtras() == null) return;
        List<ImageExtraModel> photos;
        // The extra must be an ArrayList of ImageExtraModel for this cast to succeed. Without it,
        // the editor starts with no media. This method also relies on the presenter already
        // existing.
        photos = (ArrayList<ImageExtraModel>) intent.getExtras().getSerializable("postdetailseditoractivity_beans");
        if (photos != null) {
            imageTempData.clear();
            imageTempData.addAll(photos);
        }

        mRecordsBean = (NoteTopicListBean.RecordsBean) intent.getExtras().getSerializable("postdetailseditoractivity_recordsBean");
        if (mRecordsBean != null) {
            mTopicData.add(mRecordsBean);
            presenter.setSelectTopicCode(1);//发现页预选话题已经确定，添加话题不可点
            presenter.setTopicData(mTopicData);
        }
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rlTopic.setLayoutManager(linearLayoutManager);
        // The adapter shares mTopicData, so setTopic's changes to that list appear in the strip.
        mPostDETopicAdapter = new PostDETopicAdapter(mTopicData);
        rlTopic.setAdapter(mPostDETopicAdapter);
        mPostDETopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //预选话题
                if (mRecordsBean != null) {
                    ToastShowView.showCenterToast("话题已限定，不可变更话题哟~");
                    return;
                }
                // Without a fixed topic, tapping a chip goes down the same presenter path as
                // tapping the selected-topic row.
                presenter.onClick(PostDetailsEditorActivity.this, clTopicSelect);
            }
        });
        // A topic came with the intent, so the chip list is shown instead of the add entry.
        if (mTopicData.size() > 0)
            setTopicShow(false);
    }

    private void notifyImageData() {
        // With no media, the grid holds only the add tile.
        if (imageTempData.size() == 0) {
            adapterData.clear();
            ImageExtraModel addBean = new ImageExtraModel();
            addBean.setEndFlag(true);
            adapterData.add(addBean);
            adapter.notifyDataSetChanged();
            return;
        }
        adapterData.clear();
        adapterData.addAll(imageTempData);
        // Not a copy: tempList is the same list as imageTempData.
        ArrayList<ImageExtraModel> tempList = imageTempData;

        // A trailing video ends the grid without an add tile, so nothing more can be added.
        if (tempList.get(tempList.size() - 1).isVideo()) {
            // 如果是视频时，就不能添加其它图片了
            adapter.notifyDataSetChanged();
            return;
        }

        // The add tile shows only below nine items. For example, 4 photos give 5 grid items, and 9
        // photos give 9 items with no tile. Here adapterData's size still equals imageTempData's.
        if (adapterData.size() < 9) {
            ImageExtraModel addBean = new ImageExtraModel();
            addBean.setEndFlag(true);
            adapterData.add(addBean);
        }

        adapter.notifyDataSetChanged();
    }

    private void initPhoto() {
        // Three columns by default. The span is chosen only once, at creation, so later media
        // changes keep it.
        int span = 3;

        if (imageTempData.size() > 0) {
            ArrayList<ImageExtraModel> temp = imageTempData;
            if (temp.get(temp.size() - 1).isVideo()) {
                // 如果是视频时，只显示一列图片
                span = 1;
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, span);
        rcPhoto.setLayoutManager(gridLayoutManager);
        // Item spacing of 7 dp and 15 dp, converted to pixels.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DisplayUtils.dip2px(7), DisplayUtils.dip2px(15));
        rcPhoto.addItemDecoration(decoration);
        adapter = new MaterialPhotoAdapter(this, adapterData);
        rcPhoto.setAdapter(adapter);
        notifyImageData();

        adapter.setOnPhotoItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter puts each item's model under the item_bean tag. Views without it are
                // ignored.
                Object object = view.getTag(R.id.item_bean);

                if (!(object instanceof ImageExtraModel)) return;

                ImageExtraModel bean = (ImageExtraModel) object;

                if (bean.isEndFlag()) {
                    // 选择照片
                    if (dialog == null) {
                        dialog = new SelectTakePhotoDialog(PostDetailsEditorActivity.this);
                    }

                    // The picker may take only the free slots. For example, 6 chosen photos leave
                    // 9 - 6 = 3.
                    dialog.setMaxPhotoSelect(9 - imageTempData.size());

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else if (bean.isVideo()) {
                    // 视频
                    if (!bean.isChangedCover()) {
                        // 如果用户没有选择封面，就去修改封面图片
                        toChangeVideoCover();
                    } else {
                        // 预览视频
                        presenter.toPreviewVideo(bean.getVideoPath());
                    }
                } else {
                    // 预览照片
                    int position = (int) view.getTag(R.id.item_pos);
                    // The grid position can index imageTempData because the add tile, when
                    // present, always sits after the photos.
                    presenter.toPreviewImage(imageTempData, position);
                }
            }
        });

        adapter.setOnVideoPreviewListener((View view) -> {
            // This listener reads the view's plain tag, not the item_bean tag used above.
            Object data = view.getTag();
            if (!(data instanceof ImageExtraModel)) return;
            ImageExtraModel videoModel = (ImageExtraModel) data;
            // 预览视频
            presenter.toPreviewVideo(videoModel.getVideoPath());
        });

        adapter.setOnVideoChangeCoverListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toChangeVideoCover();
            }
        });
    }

    /**
     * 视频修改封面
     */
    private void toChangeVideoCover() {
        // A cover can only be set for existing media.
        if (imageTempData.size() == 0) return;

        if (dialog == null) {
            // Only the first picked file is used. It becomes the first media item's file and path
            // and marks its cover as changed, so tapping that item afterwards previews the video
            // instead of reopening the picker.
            dialog = new SelectTakePhotoDialog(this, list -> {
                if (list == null) return;
                File file = list.get(0);
                if (file == null) return;

                imageTempData.get(0).setChangedCover(true);
                imageTempData.get(0).setFile(file);
                imageTempData.get(0).setPath(file.getAbsolutePath());
                notifyImageData();
            });
        }

        // A cover is a single image.
        dialog.setMaxPhotoSelect(1);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // ----------------------------------------
    // 网络检查
    // ----------------------------------------
    private boolean isNetWork() {
        return NetworkUtils.isNetWork(this);
    }

    private void listener() {
        // The presenter watches both fields and reports counts back through changeCount.
        presenter.editTextChange(tvTitle);
        presenter.editTextChange(tvNote);
        // Every click is passed to the presenter along with the tapped view, and the presenter
        // chooses the action.
        ivBack.setOnClickListener((View v) -> {
            presenter.onClick(this, ivBack);
        });
        addTopic.setOnContentClickListener(v -> {
            presenter.onClick(this, addTopic);
        });

        clTopicSelect.setOnClickListener((View v) -> {
            presenter.onClick(this, clTopicSelect);
        });
        addLocation.setOnContentClickListener((View v) -> {
            presenter.onClick(this, addLocation);
        });

        tvIssue.setOnClickListener((View v) -> {
            // Publishing requires at least one media item. This check also makes
            // imageTempData.get(0) in savePublishData valid.
            if (imageTempData == null || imageTempData.size() == 0) {
                ToastShowView.showCenterToast("请先添加图片");
                return;
            }
            if (!isNetWork()) {
                ToastShowView.showCenterToast("网络开小差啦，请检查网络");
                return;
            }
            SensorsUtils.track("VallaVioNotePublishClick");//笔记发布点击
            postImages.clear();
            savePublishData();
        });

        // 标题位置焦点监听
        tvTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only an empty field changes the counter. Losing focus hides it, and gaining
                // focus shows "0/20". A non-empty title leaves the counter as changeCount last set
                // it.
                String mTitle = tvTitle.getText().toString().trim();
                if (!hasFocus && TextUtils.isEmpty(mTitle)) {
                    titleCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    titleCountFix.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
                } else if (hasFocus && TextUtils.isEmpty(mTitle)) {
                    titleCount.setText("0");
                    titleCountFix.setText("/20");
                    titleCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    titleCountFix.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
                }
            }
        });

        //内容位置焦点监听
        tvNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule as the title, with a limit of 999 for the note.
                String mNote = tvNote.getText().toString().trim();
                if (!hasFocus && TextUtils.isEmpty(mNote)) {
                    noteCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    noteCountFix.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
                } else if (hasFocus && TextUtils.isEmpty(mNote)) {
                    noteCount.setText("0");
                    noteCountFix.setText("/999");
                    noteCount.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    noteCountFix.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    //保存数据
    private void savePublishData() {
        PublishCacheBean bean = new PublishCacheBean();
        title = tvTitle.getText().toString().trim();
        content = tvNote.getText().toString().trim();
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        stringBuilder.setLength(0);
        // Joins topic ids with commas and no trailing comma. For example, ids 3, 7 and 12 give
        // "3,7,12", one id gives "3", and no topics give "".
        for (int i = 0; i < mTopicData.size(); i++) {
            NoteTopicListBean.RecordsBean recordsBean = mTopicData.get(i);
            if (mTopicData.size() == 1) {
                stringBuilder.append(recordsBean.getId());
            } else {
                if (i + 1 == mTopicData.size()) {
                    stringBuilder.append(recordsBean.getId());
                } else {
                    stringBuilder.append(recordsBean.getId() + ",");
                }
            }
        }
        topicIds = stringBuilder.toString();
        // The location fields are overwritten only when a location with a non-empty description is
        // set. Otherwise the defaults are published.
        if (locationInfoBean != null && !TextUtils.isEmpty(locationInfoBean.getDesName())) {
            location = locationInfoBean.getDesName();
            latLng = locationInfoBean.getLatLng();
            if (latLng != null) {
                longitude = latLng.longitude;
                latitude = latLng.latitude;
            }
        }
        bean.setTitle(title);
        bean.setContent(content);
        bean.setLocation(location);
        bean.setLongitude(longitude);
        bean.setLatitude(latitude);
        bean.setTopicIds(topicIds);

        // A copy, so inserting the cover below does not change imageTempData.
        ArrayList<ImageExtraModel> tempList = new ArrayList<>(imageTempData);

        // 如果是视频时，把封面图也加进去
        if (imageTempData.get(0).isVideo()) {
            ImageExtraModel coverImage = new ImageExtraModel();
            coverImage.setVideoCover(true);
            coverImage.setPath(imageTempData.get(0).getPath());
            coverImage.setFile(imageTempData.get(0).getFile());
            tempList.add(0, coverImage);
        }

        bean.setDataList(tempList);
        // The draft is cached and announced before the screen closes. The publishing itself
        // happens wherever that event is handled.
        PublishCacheUtils.setPublishCache(bean);
        EventBusUtils.sendStartPublishNotify("baby_photo");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes down the same presenter path as the back arrow. Since super is
        // not called, the presenter decides whether the screen closes.
        presenter.onClick(this, ivBack);
    }

    @Override
    public void changeCount(InputTextChangeModel inputTextChangeModel) {
        if (inputTextChangeModel == null) return;
        int count = inputTextChangeModel.getCount();
        int inputType = inputTextChangeModel.getInputType();

        // Input type 1 is the title and 2 is the note; other types are ignored. For example, count
        // 5 with type 1 shows "5" and "/20".
        switch (inputType) {
            case 1:
                titleCount.setText(count + "");
                titleCountFix.setText("/20");
                break;
            case 2:
                noteCount.setText(count + "");
                noteCountFix.setText("/999");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request, so the location is cleared only by an
        // OK result with no data.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Photo picker result, which the dialog itself decodes, so a dialog must exist.
            case 188:
                if (dialog == null) return;
                if (data == null) return;
                getPhoto(requestCode, resultCode, data);
                break;
            case PHOTO_REQUEST_CODE:
                if (data == null) return;
                ArrayList<ImageExtraModel> list = (ArrayList<ImageExtraModel>) data.getExtras().getSerializable("photoList");
                // Only the size is compared. A returned list of the same length, even in another
                // order, leaves the media unchanged.
                if (list.size() == imageTempData.size()) return;
                imageTempData.clear();
                imageTempData.addAll(list);
                notifyImageData();
                break;
            case 17:
                // Topic selection result, which may be null.
                setTopic(data);
                break;
            case 18:
                // An OK result with no data clears the location and resets the row's icon and
                // text.
                if (data == null) {
                    locationInfoBean = null;
                    presenter.selectLocation(locationInfoBean);
                    addLocation.setLeftDrable(getResources().getDrawable(R.drawable.location_icon));
                    addLocation.setLeftText("添加地点", getResources().getColor(R.color.color_333333));
                    return;
                }
                locationInfoBean = data.getParcelableExtra("location_page_result");
                if (locationInfoBean != null) {
                    addLocation.setLeftDrable(getResources().getDrawable(R.drawable.blue_location_cion));
                    addLocation.setLeftText(locationInfoBean.getDesName(), getResources().getColor(R.color.color_6797F5));
                    presenter.selectLocation(locationInfoBean);
                }
                break;
        }
    }

    private void setTopic(Intent data) {
        // An empty or missing result shows the add entry but leaves mTopicData as it was.
        if (data == null || TextUtils.isEmpty(data.getStringExtra("data"))) {
            setTopicShow(true);
        } else {
            // Rebuilt with the fixed topic first, then the parsed topics appended as they come,
            // with no duplicate check.
            mTopicData.clear();//清除数据
            if (mRecordsBean != null) {
                mTopicData.add(mRecordsBean);
            }
            mTopicData.addAll(mGson.fromJson(data.getStringExtra("data"), new TypeToken<List<NoteTopicListBean.RecordsBean>>() {
            }.getType()));
            if (mTopicData == null || mTopicData.size() == 0) {
                setTopicShow(true);
            } else {
                setTopicShow(false);
                presenter.setTopicData(mTopicData);
                // The adapter gets the same list instance it already holds.
                mPostDETopicAdapter.setNewData(mTopicData);
            }
        }
    }

    //切换添加话题入口与已选话题列表的显示
    private void setTopicShow(boolean show) {
        // True shows the add-topic entry and hides the selected row, arrow and chip list. False
        // does the opposite.
        addTopic.setVisibility(show ? View.VISIBLE : View.GONE);
        clTopicSelect.setVisibility(show ? View.GONE : View.VISIBLE);
        ivTopicRight.setVisibility(show ? View.GONE : View.VISIBLE);
        rlTopic.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    private void getPhoto(int requestCode, int resultCode, Intent data) {
        // 1. 先获取到所选的照片
        List<File> list = dialog.OnSelectPhotoActivityResult(requestCode, resultCode, data);
        if (list == null || list.size() == 0) return;
        // 2. 对所选的照片进行压缩处理，获取宽高等参数
        List<File> compressList = new ArrayList<>();
        for (File file : list) {
            // Each photo is compressed one by one, in the order picked.
            File compressFile = FileUtil.compressImgFile(this, file);
            compressList.add(compressFile);
        }

        // Builds models carrying details such as width and height for the compressed files.
        List<ImageExtraModel> extraInfo = MakePhotoUtils.getImageExtraInfo(compressList);

        // 3. 将所有的照片添加进adapter更新适配器
        if (extraInfo.size() > 0) {
            // New photos are appended after those already chosen, then the grid is rebuilt.
            imageTempData.addAll(extraInfo);
            notifyImageData();
        }
    }

    @Override
    protected boolean isHomePage() {
        // Marks this screen as not the home page for the base activity.
        return false;
    }
}
