/*
 * Screen where a user writes a question for a chosen doctor, attaches up to nine photos, and moves
 * on to payment. Doctor details arrive as Intent extras in initParams and are shown in the header,
 * and text input passes through an emoji filter and a 500-character cap. When no photos are
 * attached, tapping next goes straight to PayActivity. With photos attached, it starts an upload
 * for every photo and goes on only once every upload has returned a public URL. The global
 * Env.isInUpload flag and the isBackEnable field hold the upload state and block resubmitting and
 * leaving the screen, and uploadRound discards callbacks from abandoned batches.
 */
package com.vallavio.babybook.pedia.consula;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.activity.PhotoShowActivity;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.common.bbs.utils.PermissionUtils;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.GridViewForScrollView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoCallback;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.pedia.bean.DoctorInfoBean;
import com.vallavio.babybook.pedia.bean.PayParamsBean;
import com.vallavio.babybook.pedia.consula.activity.PayActivity;
import com.vallavio.babybook.pedia.consula.adapter.GridViewAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提问页
 */

public class QuestionInfoActivity extends BaseActivity {

    /**
     * Cap on attached photos. Once this many are chosen the add cell no longer reacts, and the
     * value is passed to the picker as its limit.
     */
    private static final int MAX_UPLOAD_PHOTO_COUNT = 9;
    private EditText mContentEt;
    private TextView mContentNumTv;
    private GridViewForScrollView mPhotoGrid;
    private LoadView mLoadView;
    /**
     * Local file paths chosen in the picker, in the order they were picked. The grid adapter is
     * built on this same list, so changes show after notifyDataSetChanged.
     */
    private List<String> photoPathList = new ArrayList<>();
    /**
     * Public URLs from the last batch that uploaded fully, which are passed to saveContent.
     */
    private List<String> upcPathList = new ArrayList<>();
    private GridViewAdapter adapter;
    /**
     * Collects public URLs as the uploads in the current round finish. It is cleared whenever a
     * round starts, completes or fails.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SmallPermissionDialog smallPermissionDialog;
    private CircleImageView ivDoctor;
    private TextView tvDocName, tvDocTitle, tvHospital, tvDocDepart;
    private TextView tvNextStep;
    /**
     * False while photos upload. During that time both the back arrow in the top banner and the
     * hardware back key are ignored.
     */
    private boolean isBackEnable = true;
    private DoctorInfoBean doctorInfo;
    /**
     * Batch counter. Each upload captures the value when it starts, and a callback whose value no
     * longer matches is ignored. Starting a batch, a failure, and an empty result each increase
     * it, so leftover callbacks from that batch can never complete it.
     */
    private int uploadRound;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(Integer.valueOf(R.drawable.course_go_back_icon), "", view -> {
            if (isBackEnable) {
                onBackPressed();
            }
        });
        topBanner.setCentre(null, "完善提问", null);
        topBanner.setRightTextColor(getResources().getColor(R.color.color_ff738d));
        // This text and the tvNextStep button both call nextStep, so every check made there
        // applies to both.
        topBanner.setRight(null, "下一步", view -> {
            nextStep();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_info_layout);
        // initView must run before updateDoctorUI and initListener, because both use the views it
        // looks up. updateDoctorUI reads doctorInfo, which is set only in initParams.
        initView();
        updateDoctorUI();
        initListener();
        initGridViewAdapter();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // With no extras, doctorInfo stays null and the header is left empty. Fee and id use
        // Bundle.getInt, which gives 0 for a missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            doctorInfo = new DoctorInfoBean();
            doctorInfo.setAvatar(bundle.getString("avatar"));
            doctorInfo.setUser_id(bundle.getInt("id"));
            doctorInfo.setNickname(bundle.getString("nickname"));
            doctorInfo.setHospital_name(bundle.getString("hospitalName"));
            doctorInfo.setJob_title_name(bundle.getString("jobTitleName"));
            doctorInfo.setSection_name(bundle.getString("sectionName"));
            doctorInfo.setAsk_fee(bundle.getInt("ask_fee"));
        }
    }

    private void updateDoctorUI() {
        if (doctorInfo == null) {
            return;
        }
        GlideManager.getInstance().display(doctorInfo.getAvatar(), ivDoctor);
        tvDocName.setText(doctorInfo.getNickname());
        tvDocTitle.setText(doctorInfo.getJob_title_name());
        tvHospital.setText(doctorInfo.getHospital_name());
        tvDocDepart.setText(doctorInfo.getSection_name());
    }

    private void initView() {
        mContentEt = findViewById(R.id.content_et);
        InputFilter inputFilter = new MaxTextLengthFilter(500);
        // Filters are applied in array order, so the emoji filter runs first. Text it rejects
        // never reaches the length cap.
        mContentEt.setFilters(new InputFilter[]{this.inputFilter, inputFilter});

        mContentNumTv = findViewById(R.id.text_num_tv);
        mPhotoGrid = findViewById(R.id.photo_grid);
        mLoadView = findViewById(R.id.load_view);
        ivDoctor = findViewById(R.id.ivDoctor);
        tvDocName = findViewById(R.id.tvDocName);
        tvDocTitle = findViewById(R.id.tvDocTitle);
        tvHospital = findViewById(R.id.tvHospital);
        tvDocDepart = findViewById(R.id.tvDocDepart);
        tvNextStep = findViewById(R.id.tvNextStep);

        //设置加载样式不可见
        mLoadView.setVisible(false, false, false);
        // One column while no photo is chosen, three otherwise. At this point the list is always
        // empty, so onActivityResult switches to three after photos are picked.
        if (photoPathList.size() == 0) {
            mPhotoGrid.setNumColumns(1);
        } else {
            mPhotoGrid.setNumColumns(3);
        }

    }

    private void initListener() {
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count after every edit.
                mContentNumTv.setText(s.length() + "");
                if (s.length() > 500) {
                    ToastUtils.show(QuestionInfoActivity.this, "字数超出限制了");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvNextStep.setOnClickListener(v -> {
            nextStep();
        });
    }

    /**
     * 处理栅格图片列表
     */
    private void initGridViewAdapter() {
        if (adapter == null) {
            adapter = new GridViewAdapter(this, photoPathList, mPhotoGrid);
            mPhotoGrid.setAdapter(adapter);
        }
        mPhotoGrid.setOnItemClickListener((adapterView, view, position, l) -> {
            // The cell at index size(), just past the last photo, acts as the add cell and does
            // nothing once nine photos are chosen. Clicks on photo cells are not handled here.
            if (position == photoPathList.size() && photoPathList.size() != MAX_UPLOAD_PHOTO_COUNT) { //点击加号方法
                //检测存储卡权限
                if (PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(QuestionInfoActivity.this, PhotoShowActivity.class);
                    intent.putExtra("currentSize", photoPathList.size());
                    intent.putExtra("maxSize", MAX_UPLOAD_PHOTO_COUNT);
                    intent.putExtra("imageCountSelected", photoPathList.size());
                    // Request code 200 marks the picker's result for onActivityResult.
                    startActivityForResult(intent, 200);
                } else {
                    if (smallPermissionDialog == null) {
                        smallPermissionDialog = new SmallPermissionDialog(this);
                    }
                    smallPermissionDialog.addStoragePermissionTips();
                    // Setting the listener replaces the one from the previous click. Request code
                    // 100 is matched in onActivityResult.
                    smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //申请获取存储卡权限
                            PermissionUtils.requestPermission(QuestionInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 100);
                        }
                    });
                    // Keeps a repeated tap from showing the same dialog twice.
                    if (!smallPermissionDialog.isShowing()) {
                        smallPermissionDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the one passed to PermissionUtils.requestPermission. A RESULT_OK reply opens
        // the picker exactly as the add cell does.
        if (resultCode == RESULT_OK && requestCode == 100) { //授予了存储卡权限
            Intent intent = new Intent(QuestionInfoActivity.this, PhotoShowActivity.class);
            intent.putExtra("currentSize", photoPathList.size());
            intent.putExtra("maxSize", MAX_UPLOAD_PHOTO_COUNT);
            intent.putExtra("imageCountSelected", photoPathList.size());
            startActivityForResult(intent, 200);
        } else if (resultCode == RESULT_OK && requestCode == 200) { //获取了要上传的图片列表
            ArrayList<ImageItem> selectedImageList = (ArrayList<ImageItem>) data.getSerializableExtra("selectedImageList");
            if (selectedImageList != null && selectedImageList.size() > 0) {
                for (ImageItem item : selectedImageList) {
                    // New paths are appended after the existing ones, so earlier picks stay first.
                    photoPathList.add(item.imagePath);
                }
                mPhotoGrid.setNumColumns(3);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下一步动作
     */
    private void nextStep() {
        // Env.isInUpload is a shared static flag set while this screen uploads. It is cleared on
        // completion, on failure and in onDestroy.
        if (Env.isInUpload) {
            ToastUtils.show(QuestionInfoActivity.this, "有图片正在上传，请稍等");
            return;
        }
        String content = mContentEt.getText().toString().trim();
        // The text is trimmed before the check, so input made only of spaces counts as empty.
        if (StringUtils.isEmpty(content)) { //帖子内容
            ToastUtils.show(QuestionInfoActivity.this, "请先描述问题");
            return;
        }
        if (photoPathList != null && photoPathList.size() > 0) {//有图片
            if (!NetworkUtils.isNetwork(QuestionInfoActivity.this)) {
                ToastUtils.show(QuestionInfoActivity.this, "网络异常");
                return;
            } else { //有网络
                // The flags and the round are set before any upload starts, so every callback of
                // this batch sees the new round and an empty imgList.
                isBackEnable = false;
                Env.isInUpload = true;
                uploadRound++;
                imgList.clear();
                mLoadView.setVisible(true, false, false);
                for (int i = 0; i < photoPathList.size(); i++) {
                    String imgPath = photoPathList.get(i);
                    // Each photo is uploaded on its own, and the callbacks gather the URLs into
                    // imgList.
                    updataImg(new File(imgPath));
                }
            }
        } else { //没有图片
            PayParamsBean payParamsBean = new PayParamsBean();
            if (!StringUtils.isEmpty(content)) {
                payParamsBean.setQuesContent(content);
            }
            // With no photos, saveContent stores an empty image string, which replaces any list
            // saved by an earlier submit.
            saveContent(null, content);
            isBackEnable = true;
            Bundle bundle = new Bundle();
            bundle.putInt("askFee", doctorInfo.getAsk_fee());
            bundle.putInt("doctorId", doctorInfo.getUser_id());
            bundle.putString("doctorIcon", doctorInfo.getAvatar());
            bundle.putString("doctorName", doctorInfo.getNickname());
            // Hospital and section are joined with no separator. For example, hospital "A",
            // section "B" and title "C" give "AB C".
            bundle.putString("doctorDepartment", doctorInfo.getHospital_name() + doctorInfo.getSection_name() + " " + doctorInfo.getJob_title_name());
            JumpUtils.startActivity(QuestionInfoActivity.this, PayActivity.class, bundle);
            //神策埋点-提交资料
            SensorsUtils.trackSubmitInfo(doctorInfo.getNickname(),false);
        }
    }

    /**
     * 保存问诊页数据
     *
     * @param imgList
     * @param content
     */
    private void saveContent(List<String> imgList, String content) {
        // Joins with commas and no trailing comma, so ["u1","u2"] becomes "u1,u2". A null or empty
        // list stores an empty string.
        if (imgList != null && imgList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < imgList.size(); i++) {
                if (i == imgList.size() - 1) {
                    sb = sb.append(imgList.get(i));
                } else {
                    sb = sb.append(imgList.get(i) + ",");
                }
            }
            PreferencesUtils.setPreferences(QuestionInfoActivity.this, "questionInfo", "imgStr", sb + "");
        } else {
            PreferencesUtils.setPreferences(QuestionInfoActivity.this, "questionInfo", "imgStr", "");
        }
        // An empty question leaves the previously saved question in place rather than clearing it.
        if (!StringUtils.isEmpty(content)) {
            PreferencesUtils.setPreferences(QuestionInfoActivity.this, "questionInfo", "question", content);
        }
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void updataImg(File file) {
        // Captures the round at call time so that this callback can tell whether its batch is
        // still current.
        final int round = uploadRound;
        UploadPhotoManager.getInstance().uploadNormalPhoto(file.getAbsolutePath(),
                UploadPhotoManager.BIZTYPE_COM, new UploadPhotoCallback() {
                    @Override
                    public void uploadSuccess(UploadResultBean result) {
                        if (round != uploadRound) {
                            return;
                        }
                        if (result != null && !TextUtils.isEmpty(result.getPublicUrl())) {
                            imgList.add(result.getPublicUrl());
                            // The batch is done when the number of URLs equals the number of
                            // photos. URLs arrive in the order uploads finish, which need not
                            // match the grid order.
                            if (photoPathList.size() == imgList.size()) {
                                mLoadView.setVisible(false, false, false);
                                upcPathList.clear();
                                // The URLs are copied into upcPathList before imgList is cleared,
                                // so the copy is still there for saveContent and the bean.
                                upcPathList.addAll(imgList);
                                imgList.clear();
                                Env.isInUpload = false;
                                isBackEnable = true;
                                PayParamsBean payParamsBean = new PayParamsBean();
                                if (upcPathList != null && upcPathList.size() > 0) {
                                    payParamsBean.setImgPaths(upcPathList);
                                }
                                String content = mContentEt.getText().toString().trim();
                                if (!StringUtils.isEmpty(content)) {
                                    payParamsBean.setQuesContent(content);
                                }

                                saveContent(upcPathList, content);

                                Bundle bundle = new Bundle();
                                bundle.putInt("askFee", doctorInfo.getAsk_fee());
                                bundle.putInt("doctorId", doctorInfo.getUser_id());
                                bundle.putString("doctorIcon", doctorInfo.getAvatar());
                                bundle.putString("doctorName", doctorInfo.getNickname());
                                bundle.putString("doctorDepartment", doctorInfo.getHospital_name() + doctorInfo.getSection_name() + " " + doctorInfo.getJob_title_name());
                                JumpUtils.startActivity(QuestionInfoActivity.this, PayActivity.class, bundle);
                                //神策埋点-提交资料
                                SensorsUtils.trackSubmitInfo(doctorInfo.getNickname(),true);
                            } else {
                                // Keeps the busy flags set while other uploads in the batch are
                                // still pending.
                                Env.isInUpload = true;
                                isBackEnable = false;
                            }
                        } else {
                            // A missing or empty URL ends the batch the same way a failure does.
                            // Increasing the round makes the callbacks still pending for this
                            // batch return early, and pressing next uploads every photo again.
                            uploadRound++;
                            imgList.clear();
                            Env.isInUpload = false;
                            mLoadView.setVisible(false, false, false);
                            isBackEnable = true;
                        }
                    }

                    @Override
                    public void uploadFailed(int code, String errMsg) {
                        if (round != uploadRound) {
                            return;
                        }
                        // Any failure abandons the whole batch, so photos that already uploaded
                        // are sent again on the next attempt.
                        uploadRound++;
                        imgList.clear();
                        Env.isInUpload = false;
                        isBackEnable = true;
                        mLoadView.setVisible(false, false, false);
                    }
                });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag so that it does not stay set after this screen is gone.
        Env.isInUpload = false;
        ActivityUtils.removeActivity(this);
    }

    /**
     * Caps the total length at mMaxLength by cutting the inserted text short.
     */
    public class MaxTextLengthFilter implements InputFilter {
        private final int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. With max 500, 498 characters and a
            // pure insert (dend == dstart), keep is 2.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int keep2 = end - start;
            // An empty string rejects the insert and null accepts it unchanged. Otherwise only the
            // first keep characters are inserted, so pasting 5 characters in the example above
            // inserts 2.
            if (keep <= 0) {
                return "";
            } else if (keep >= keep2) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }


    private final InputFilter inputFilter = new InputFilter() {
        final Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // A match anywhere in the inserted text rejects the whole insert, not just the
            // matching characters.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While photos upload, the hardware back key is consumed and does nothing. Otherwise the
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBackEnable) { //不响应物理按键
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
