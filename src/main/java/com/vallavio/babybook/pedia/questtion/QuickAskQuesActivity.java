/*
 * Collects a quick medical question (a text description, optional photos and a department picked
 * from four tabs), saves it to preferences and then opens DepartmentActivity. Photos come from
 * PhotoShowActivity after a storage permission check. They collect in photoPathList, which the
 * grid adapter displays. nextStep either moves on at once when there are no photos, or starts an
 * upload per photo through updataImg, whose callbacks gather URLs in imgList until the count
 * matches photoPathList. The shared Env.isInUpload flag and isBackEnable block a second submit and
 * the back key while uploads are pending.
 */
package com.vallavio.babybook.pedia.questtion;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.activity.PhotoShowActivity;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.common.bbs.utils.PermissionUtils;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.GridViewForScrollView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoCallback;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.pedia.consula.activity.DepartmentActivity;
import com.vallavio.babybook.pedia.consula.adapter.GridViewAdapter;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有问必答--快速提问页
 */
public class QuickAskQuesActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvFirstTab;
    private TextView mTvSecondTab;
    private TextView mTvThirdTab;
    private TextView mTvFourthTab;
    private EditText mContentEt;
    private GridViewForScrollView mPhotoGrid;
    private LoadView mLoadView;
    private TextView mContentNumTv;
    private TextView mTvNextStep;
    /**
     * Cap on selected photos; once photoPathList holds this many, tapping the grid no longer opens
     * the picker.
     */
    private static final int MAX_UPLOAD_PHOTO_COUNT = 9;
    /**
     * Local file paths of the chosen photos; the adapter is built on this same list, so additions
     * appear after notifyDataSetChanged.
     */
    private List<String> photoPathList = new ArrayList<>();
    /**
     * Final URL list given to saveContent; it is filled from imgList only after every photo has a
     * URL.
     */
    private List<String> upcPathList = new ArrayList<>();
    /**
     * URLs gathered from upload callbacks during one submit; cleared when a submit starts and on
     * some failures so a retry counts from zero.
     */
    private List<String> imgList = new ArrayList<>();
    private GridViewAdapter adapter;
    /**
     * Stays 0 until a tab is clicked and is passed to DepartmentActivity unchanged.
     */
    private int departmentId;
    /**
     * Turns the current time, to the second, into a 14-digit string that names each uploaded file.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private String departmentName;
    private SmallPermissionDialog mSmallPermissionDialog;
    private boolean isBackEnable = true;//上传图片时禁止返回

    @Override
    protected void setTopBanner(TopBannerView view) {
        // The left button follows the same isBackEnable rule as onKeyDown, so it does nothing
        // during uploads.
        view.setLeft(R.drawable.course_go_back_icon, "", v -> {
            if (isBackEnable) {
                onBackPressed();
            }
        });
        view.setCentre(null, "提问信息", null);
        view.setRightTextColor(getResources().getColor(R.color.color_ff738d));
        // The right banner text runs the same nextStep as the tvNextStep view.
        view.setRight(null, "下一步", v -> {
            nextStep();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_ask_ques);
        initView();
        initListener();
        // Runs after initView because the adapter and click listener need mPhotoGrid to exist.
        initGridViewAdapter();
        ActivityUtils.addActivity(this);
    }

    private void initGridViewAdapter() {
        if (null == adapter) {
            adapter = new GridViewAdapter(this, photoPathList, mPhotoGrid);
            mPhotoGrid.setAdapter(adapter);
        }
        mPhotoGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Only the cell just past the last photo (the add cell) reacts, and only below the
            // cap; with 3 photos, position 3 opens the picker and positions 0 to 2 do nothing
            // here.
            if (position == photoPathList.size() && photoPathList.size() != MAX_UPLOAD_PHOTO_COUNT) {
                //判断是否已经授予
                if (PermissionUtils.checkPermission(QuickAskQuesActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(QuickAskQuesActivity.this, PhotoShowActivity.class);
                    // The current count is sent under two keys, together with the cap.
                    intent.putExtra("currentSize", photoPathList.size());
                    intent.putExtra("maxSize", MAX_UPLOAD_PHOTO_COUNT);
                    intent.putExtra("imageCountSelected", photoPathList.size());
                    startActivityForResult(intent, 200);
                } else {//没有access_storage 权限的处理
                    // The dialog is created once and reused, and its sure-listener is set again on
                    // each tap.
                    if (mSmallPermissionDialog == null) {
                        mSmallPermissionDialog = new SmallPermissionDialog(QuickAskQuesActivity.this);
                    }
                    mSmallPermissionDialog.addStoragePermissionTips();
                    mSmallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requests the permission with code 100, the same code
                            // onActivityResult checks before opening the picker.
                            PermissionUtils.requestPermission(QuickAskQuesActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 100);
                        }
                    });
                    if (!mSmallPermissionDialog.isShowing()) {
                        mSmallPermissionDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 reopens the picker after the permission step; code 200 carries the picker's
        // selection back.
        if (resultCode == RESULT_OK && requestCode == 100) {
            //权限申请返回后打开选图页
            Intent intent = new Intent(QuickAskQuesActivity.this, PhotoShowActivity.class);
            intent.putExtra("currentSize", photoPathList.size());
            intent.putExtra("maxSize", MAX_UPLOAD_PHOTO_COUNT);
            intent.putExtra("imageCountSelected", photoPathList.size());
            startActivityForResult(intent, 200);
        } else if (resultCode == RESULT_OK && requestCode == 200) {
            // Expects data to be present whenever the result is RESULT_OK for code 200; the
            // selected paths are appended to the existing ones.
            List<ImageItem> lists = (ArrayList<ImageItem>) data.getSerializableExtra("selectedImageList");
            if (null != lists && lists.size() > 0) {
                for (ImageItem item : lists) {
                    photoPathList.add(item.imagePath);
                }
                // Switches to 3 columns once photos exist, the same rule initView applies when the
                // list is not empty.
                mPhotoGrid.setNumColumns(3);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        mTvFirstTab = (TextView) findViewById(R.id.tvFirstTab);
        mTvSecondTab = (TextView) findViewById(R.id.tvSecondTab);
        mTvThirdTab = (TextView) findViewById(R.id.tvThirdTab);
        mTvFourthTab = (TextView) findViewById(R.id.tvFourthTab);
        mTvNextStep = (TextView) findViewById(R.id.tvNextStep);
        mLoadView = (LoadView) findViewById(R.id.load_view);
        mContentEt = (EditText) findViewById(R.id.content_et);
        mPhotoGrid = (GridViewForScrollView) findViewById(R.id.photo_grid);
        mContentNumTv = (TextView) findViewById(R.id.text_num_tv);
        // The loading overlay stays hidden until nextStep starts uploading photos.
        mLoadView.setVisible(false, false, false);
        mTvFirstTab.setOnClickListener(this);
        mTvSecondTab.setOnClickListener(this);
        mTvThirdTab.setOnClickListener(this);
        mTvFourthTab.setOnClickListener(this);
        mTvNextStep.setOnClickListener(this);
        // In onCreate the list is still empty, so this branch always chooses one column at first.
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
                // The counter shows the raw length. Past 500 characters each change only shows a
                // toast: the text is not cut and nextStep does not check its length.
                mContentNumTv.setText(s.length() + "");
                if (s.length() > 500) {
                    ToastUtils.show(QuickAskQuesActivity.this, "字数超出限制了");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The next-step view is handled first so the tab switch below only deals with department
        // tabs.
        if (v.getId() == R.id.tvNextStep) {
            nextStep();
            return;
        }
        switch (v.getId()) {
            // Each tab selects only itself and sets a fixed department id, which goes to
            // DepartmentActivity, and a name, which goes to tracking.
            case R.id.tvFirstTab:
                mTvFirstTab.setSelected(true);
                mTvSecondTab.setSelected(false);
                mTvThirdTab.setSelected(false);
                mTvFourthTab.setSelected(false);
                departmentId = 5;
                departmentName = "妇产科";
                break;
            case R.id.tvSecondTab:
                mTvFirstTab.setSelected(false);
                mTvSecondTab.setSelected(true);
                mTvThirdTab.setSelected(false);
                mTvFourthTab.setSelected(false);
                departmentId = 2;
                departmentName = "儿科";
                break;
            case R.id.tvThirdTab:
                mTvFirstTab.setSelected(false);
                mTvSecondTab.setSelected(false);
                mTvThirdTab.setSelected(true);
                mTvFourthTab.setSelected(false);
                departmentId = 11;
                departmentName = "心理辅导";
                break;
            case R.id.tvFourthTab:
                mTvFirstTab.setSelected(false);
                mTvSecondTab.setSelected(false);
                mTvThirdTab.setSelected(false);
                mTvFourthTab.setSelected(true);
                departmentId = 9;
                departmentName = "皮肤科";
                break;
            default:
                break;
        }
    }

    /*
     * 点击下一步处理的内容
     * */
    private void nextStep() {
        // Env.isInUpload is a shared static flag, so a submit is refused while any upload started
        // here is still pending.
        if (Env.isInUpload) {
            ToastUtils.show(QuickAskQuesActivity.this, "有图片正在上传，请稍等");
            return;
        }
        // The text is trimmed first, so whitespace-only input counts as empty.
        String content = mContentEt.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(QuickAskQuesActivity.this, "请先描述问题");
            return;
        }
        if (photoPathList != null && photoPathList.size() > 0) {
            // Network is only checked when photos must be uploaded; the text-only path goes ahead
            // offline.
            if (!NetworkUtils.isNetwork(QuickAskQuesActivity.this)) {
                ToastUtils.show(QuickAskQuesActivity.this, "网络异常");
                return;
            }
            // Locks back navigation and marks uploads pending before any request starts. imgList
            // is cleared so URLs left from an earlier failed attempt do not count toward
            // completion.
            isBackEnable = false;
            Env.isInUpload = true;
            imgList.clear();
            mLoadView.setVisible(true, false, false);
            // Starts the uploads together rather than one after another, so callbacks can arrive
            // in any order; completion is found by count, not by position.
            for (int i = 0; i < photoPathList.size(); i++) {
                File file = new File(photoPathList.get(i));
                updataImg(file);
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("q", content);
            // Passing null writes an empty imgStr, so photos saved for an earlier question do not
            // carry over.
            saveContent(null, content);
            bundle.putInt("departmentId", departmentId);
            JumpUtils.startActivity(QuickAskQuesActivity.this, DepartmentActivity.class, bundle);
            SensorsUtils.trackQuickSubmitInfo(departmentName, false);
            isBackEnable = true;
        }
    }

    /**
     * Starts two asynchronous uploads of the same file: one through UploadPhotoManager and one as
     * a request with the file to the CIRCLE_POST_UPLOAD_PIC URL. Each success path adds a URL to
     * the shared imgList and runs the same completion check, which saves the data and opens
     * DepartmentActivity.
     */
    private void updataImg(File file) {
        UploadPhotoCallback callback = new UploadPhotoCallback() {
            @Override
            public void uploadSuccess(UploadResultBean result) {
                // Only a non-empty public URL counts; an empty result resets the loading state and
                // back lock but leaves imgList as it is.
                if (null != result && !TextUtils.isEmpty(result.getPublicUrl())) {
                    imgList.add(result.getPublicUrl());
                    // Completion is a size match. With 3 selected photos, the callback that adds
                    // the third URL saves the data and moves on.
                    if (photoPathList.size() == imgList.size()) {
                        mLoadView.setVisible(false, false, false);
                        // Copies the URLs into upcPathList and then clears imgList, so the next
                        // submit starts counting from zero.
                        upcPathList.clear();
                        upcPathList.addAll(imgList);
                        imgList.clear();
                        Env.isInUpload = false;
                        isBackEnable = true;
                        saveContent(upcPathList, mContentEt.getText().toString().trim());
                        Bundle bundle = new Bundle();
                        bundle.putString("q", mContentEt.getText().toString().trim());
                        bundle.putInt("departmentId", departmentId);
                        JumpUtils.startActivity(QuickAskQuesActivity.this, DepartmentActivity.class, bundle);
                        SensorsUtils.trackQuickSubmitInfo(departmentName, true);
                    } else {
                        // Keeps the flag set while other callbacks are still expected.
                        Env.isInUpload = true;
                    }
                } else {
                    Env.isInUpload = false;
                    mLoadView.setVisible(false, false, false);
                    isBackEnable = true;
                }
            }

            @Override
            public void uploadFailed(int errCode, String msg) {
                // Drops the URLs collected so far and unlocks the screen so the user can submit
                // again.
                imgList.clear();
                Env.isInUpload = false;
                mLoadView.setVisible(false, false, false);
                isBackEnable = true;
            }
        };
        UploadPhotoManager.getInstance().uploadNormalPhoto(file.getAbsolutePath(), UploadPhotoManager.BIZTYPE_COM, callback);
        Map<String, String> headers = new HashMap<>();
        // The login cookie for the current environment goes in a Cookie header on the request.
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // The timestamp name is used both as the file name and as the return name of the request.
        String fileName = dateFormat.format(new Date()) + ".jpg";
        String returnName = fileName;
        HttpManager.getInstance().asyncRequestWithFile(fileName, returnName, InterfaceManager.getUrl("CIRCLE_POST_UPLOAD_PIC"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Runs in the background and hands the raw response body to onResponse.
                return response.getResponse();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                JSONObject jsonObject;
                try {
                    // The result is treated as a JSON string; a parse failure lands in the catch
                    // block, which unlocks the screen.
                    jsonObject = new JSONObject((String) result);
                    int retCode = jsonObject.optInt("retCode");
                    // A non-zero retCode unlocks the screen but, unlike a null URL, does not clear
                    // imgList.
                    if (retCode != 0) {
                        Env.isInUpload = false;
                        mLoadView.setVisible(false, false, false);
                        isBackEnable = true;
                    } else {
                        // A missing sized URL counts as failure: imgList is cleared and the screen
                        // is unlocked.
                        String picUrl = analyzeUrlByJson((String) result);
                        if (picUrl == null) {
                            imgList.clear();
                            Env.isInUpload = false;
                            mLoadView.setVisible(false, false, false);
                            isBackEnable = true;
                            return;
                        }
                        imgList.add(picUrl);
                        // Uses the same size-match completion as uploadSuccess, so whichever
                        // callback adds the last needed URL is the one that saves and navigates.
                        if (photoPathList.size() == imgList.size()) {
                            mLoadView.setVisible(false, false, false);
                            upcPathList.clear();
                            upcPathList.addAll(imgList);
                            imgList.clear();
                            Env.isInUpload = false;
                            isBackEnable = true;
                            saveContent(upcPathList, mContentEt.getText().toString().trim());
                            Bundle bundle = new Bundle();
                            bundle.putString("q", mContentEt.getText().toString().trim());
                            bundle.putInt("departmentId", departmentId);
                            JumpUtils.startActivity(QuickAskQuesActivity.this, DepartmentActivity.class, bundle);
                            SensorsUtils.trackQuickSubmitInfo(departmentName, true);
                        } else {
                            Env.isInUpload = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Env.isInUpload = false;
                    mLoadView.setVisible(false, false, false);
                    isBackEnable = true;
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                Env.isInUpload = false;
                mLoadView.setVisible(false, false, false);
                isBackEnable = true;
            }
        }, HttpManager.RequestMediaType.IMAGE_JPG, file, "", headers, null);
    }

    /*
     * 保存描述和所有上传图片的url
     * */
    private void saveContent(List<String> imgPaths, String con) {
        // Joins the URLs with commas and no trailing comma; for example a, b, c become "a,b,c".
        if (null != imgPaths && imgPaths.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < imgPaths.size(); i++) {
                if (i == imgPaths.size() - 1) {
                    builder.append(imgPaths.get(i));
                } else {
                    builder.append(imgPaths.get(i) + ",");
                }
            }
            PreferencesUtils.setPreferences(QuickAskQuesActivity.this, "questionInfo", "imgStr", builder + "");
        } else {
            // A null or empty list writes an empty string rather than leaving the old value.
            PreferencesUtils.setPreferences(QuickAskQuesActivity.this, "questionInfo", "imgStr", "");
        }
        // The question key is only written when the text is non-empty; otherwise any earlier saved
        // question stays.
        if (!StringUtils.isEmpty(con)) {
            PreferencesUtils.setPreferences(QuickAskQuesActivity.this, "questionInfo", "question", con);
        }
    }

    /**
     * Returns the first URL under "files" that contains "_1024x1024.", with "t-upc" replaced by
     * "v72" and then URL-encoded as UTF-8. It returns null when no entry matches or when parsing
     * throws.
     */
    private static String analyzeUrlByJson(String jsonStr) {
        try {
            JSONObject data = new JSONObject(jsonStr);
            JSONArray filesJson = data.getJSONArray("files");
            for (int i = 0; i < filesJson.length(); i++) {
                // A non-object entry gives a null from optJSONObject; the resulting exception is
                // caught below and leads to a null return.
                String url = filesJson.optJSONObject(i).optString("url");
                if (url.contains("_1024x1024.")) {
                    if (url.contains("t-upc")) {
                        url = url.replace("t-upc", "v72");
                    }
                    return URLEncoder.encode(url, "utf-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while uploads are pending, matching the banner's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackEnable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity, pairing with the addActivity call in onCreate.
        ActivityUtils.removeActivity(QuickAskQuesActivity.this);
    }
}
