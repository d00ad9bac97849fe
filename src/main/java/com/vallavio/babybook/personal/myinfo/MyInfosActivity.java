/*
 * Shows the logged-in user's profile (avatar, nickname, id, phone, QQ, gender, birthday,
 * signature) and sends each row's tap to an editor screen or H5 page. On every resume,
 * showUserInfo encrypts a JSON request holding the account id, fills the views from the reply and
 * writes the nickname and photo URL back to the stored account. An avatar change runs from the
 * bottom dialog, to the camera or the album, through onActivityResult, to startPhotoCrop, then to
 * the crop result and the upload in setPicToView. The outputFile field is the state that
 * startPhotoCrop and setPicToView share. Phone and QQ results are saved to the account, and a
 * local broadcast closes the screen.
 */
package com.vallavio.babybook.personal.myinfo;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.BitmapUtils;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.FileUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.user.UserApiService;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoUtils;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoCallback;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;
import com.vallavio.babybook.personal.account.NickNameAndQQModifyActivity;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改资料属性
 */
public class MyInfosActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row containers; initListener binds each one to this activity, and onClick tells them apart
     * by view id.
     */
    private RelativeLayout rl_image;
    private LinearLayout rl_name;
    private LinearLayout rl_phone;
    private LinearLayout rl_qq;

    /**
     * Display views, filled from the server reply in showUserInfo or from edit results in
     * onActivityResult.
     */
    private CircleImageView imageView;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_qq;
    private TextView tv_userId;
    /**
     * One bottom dialog instance, reused each time modifyImage runs; its item listeners are
     * rebound on every call.
     */
    private AppBottomDialogFragment dialog;
    /**
     * Cancelled in both upload callbacks of setPicToView.
     */
    private WaitDialog mWaitDialog;

    /**
     * Assigned in initListener; onDestroy unregisters through it, so init must have run before the
     * activity is destroyed.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * One receiver instance, so the object unregistered in onDestroy is the same one that was
     * registered.
     */
    private final LocalReceiver localReceiver = new LocalReceiver();

    private RelativeLayout mRlGender, mRlBirthDay, mRlIntroduce;
    private TextView mGenderTv, mBirthTv, mDescTv;

    public static final String KEY_FROM_INFOS = "key_from_infos";

    /**
     * Request codes that onActivityResult switches on; each must stay unique among the six values
     * 0 to 5.
     */
    private static final int REQ_MODIFY_NAME_CODE = 5, REQ_CAMERA_CODE = 0, REQ_ALBUM_CODE = 1,
            REQ_CUPTURE_CODE = 2, REQ_PHONE_BIND_CODE = 3, REQ_MODIFY_QQ_CODE = 4;

    /**
     * Serializes the request map before encryption and logs the user reply.
     */
    private Gson mGson = new Gson();
    /**
     * 拍照图片目录及裁剪输出文件
     **/
    private File photoDir = null, outputFile;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Becomes false after the first non-null user reply, so later resumes leave the avatar view
     * untouched.
     */
    private boolean isFirstLoad = true;
    /**
     * Created lazily on the first missing permission and reused for later taps.
     */
    private SmallPermissionDialog mSmallPermissionDialog;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            // The banner's back arrow goes through onBackPressed, so it returns the same result as
            // the hardware back key.
            topBanner.setLeft(null, null, new View.OnClickListener() {//返回
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "我的资料", null);
        }
    }


    @Override
    public void onBackPressed() {
        // Returns the launching intent as result data; needMainInit may have added key_init=true
        // to it, so the caller sees whether the nickname editor was opened.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "资料设置");
        // Runs on every resume, so values changed in the H5 editors for nickname, gender, birthday
        // and intro show up when the user comes back, even though those pages return no result
        // here.
        showUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that initListener registered.
        super.onDestroy();
        //取消注册广播
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    private void init() {
        // initView must come first because initListener binds listeners to the views it looks up;
        // initPhotoDir prepares the directory before any camera result writes into it.
        initView();
        initPhotoDir();
        initListener();
    }

    /**
     * 回显个人信息
     */
    private void showUserInfo() {
        // The body is {"accountId": id} as JSON, encrypted with AESUtil and sent as the single
        // reqData parameter.
        Map<String, Object> reqJsonObject = new HashMap<>();
        reqJsonObject.put("accountId", AccountUtils.getLoginUserId(this));
        Map<String, Object> params = new HashMap<>();
        params.put("reqData", AESUtil.encrypt(mGson.toJson(reqJsonObject)));
        UserApiService.getInstance().getUserInfoByEncrypt(params, new HttpCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // A null reply leaves every view unchanged; onFail is empty too, so on errors the
                // screen keeps its previous values.
                if (userBean == null) {
                    return;
                }
                LogUtils.d("getUserInfo MyInfosActivity" + mGson.toJson(userBean));
                if (isFirstLoad) {//头像只加载一次
                    if (userBean.getImage() != null) {
                        // Appending the current time in milliseconds makes each load's URL unique,
                        // so an image cached under an earlier URL is not reused.
                        String imageUrl = ImageLoaderUtils.changeUrl(userBean.getImage()) + "?" + System.currentTimeMillis();
                        GlideManager.getInstance().displayHeaderImg(imageUrl, imageView);
                    }
                    isFirstLoad = false;
                }
                tv_name.setText(userBean.getNickname());
                // Concatenating with "" turns the id into a String, so setText takes it as text.
                tv_userId.setText(userBean.getAccountId() + "");
                tv_phone.setText(userBean.getPhone());
                tv_qq.setText(userBean.getQq());
                // A birthday of 0 means unset and is shown empty; any other value is formatted by
                // long2Str1.
                if (userBean.getBirthday() == 0) {
                    mBirthTv.setText("");
                } else {
                    mBirthTv.setText(DateFormatUtils.long2Str1(userBean.getBirthday()));
                }
                // Gender 0 shows 男 and 1 shows 女; any other value leaves the text the view already
                // had.
                if (userBean.getGender() == 0) {
                    mGenderTv.setText("男");
                } else if (userBean.getGender() == 1) {
                    mGenderTv.setText("女");
                }
                mDescTv.setText(userBean.getSignature());
                Account account = AccountUtils.getLoginAccount(MyInfosActivity.this);
                // The stored account is updated only when the nickname is non-empty, and the photo
                // URL is saved with it even when it is null.
                if (!TextUtils.isEmpty(userBean.getNickname())) {
                    account.setDisplayName(userBean.getNickname());
                    account.setPhotoUrl(userBean.getImage());
                    AccountUtils.saveAccount(MyInfosActivity.this, account);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, then added to the contentLL container, so the findViewById
        // calls below can find its views.
        View view = inflater.inflate(R.layout.myinfos_layout, null);
        ((ViewGroup) this.findViewById(R.id.contentLL)).addView(view);

        imageView = (CircleImageView) findViewById(R.id.iv_imageview);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phonenumble);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_userId = (TextView) findViewById(R.id.tv_userId);

        mGenderTv = (TextView) findViewById(R.id.mGenderTv);
        mBirthTv = (TextView) findViewById(R.id.mBirthTv);
        mDescTv = (TextView) findViewById(R.id.mDescTv);

        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        rl_name = (LinearLayout) findViewById(R.id.rl_name);
        rl_phone = (LinearLayout) findViewById(R.id.rl_phone);
        rl_qq = (LinearLayout) findViewById(R.id.rl_qq);

        mRlGender = (RelativeLayout) findViewById(R.id.rlGender);
        mRlBirthDay = (RelativeLayout) findViewById(R.id.rlBirthDay);
        mRlIntroduce = (RelativeLayout) findViewById(R.id.rlIntroduce);

        dialog = new AppBottomDialogFragment();

        mWaitDialog = new WaitDialog(this);
    }

    /**
     * 界面点击事件
     */
    private void initListener() {
        rl_image.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        mRlGender.setOnClickListener(this);
        mRlBirthDay.setOnClickListener(this);
        mRlIntroduce.setOnClickListener(this);

        //收到 finishself 广播时关闭自身
        IntentFilter intentFilter = new IntentFilter();
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        intentFilter.addAction("com.vallavio.babybook.finishself");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Bundle b = new Bundle();
        // A fast repeated tap returns before any navigation or analytics event.
        if (ClickDetectionUtils.isFastClick()) {
            return;
        }
        b.putBoolean(KEY_FROM_INFOS, true);
        // Fetched once per tap; the avatar and nickname branches use it to check that a phone is
        // bound.
        Account account = AccountUtils.getLoginAccount(MyInfosActivity.this);
        switch (viewId) {

            case R.id.rl_image://修改头像
                // Avatar and nickname both need a login and then a bound phone; without a phone
                // the user goes to PhoneBindActivity with no request code, so no result comes back
                // here.
                if (AccountUtils.isLogin(MyInfosActivity.this)) {
                    if (!account.hasBindPhone()) {
                        com.vallavio.babybook.common.utils.JumpUtils.startActivity(MyInfosActivity.this, PhoneBindActivity.class, null);
                        return;
                    }
                    Mofang.onEvent(MyInfosActivity.this, "information_set", "头像");
                    modifyImage();
                } else {
                    com.vallavio.babybook.common.utils.JumpUtils.toLoginActivity(MyInfosActivity.this);
                }
                break;

            case R.id.rl_name://修改昵称
                if (AccountUtils.isLogin(MyInfosActivity.this)) {
                    if (!account.hasBindPhone()) {
                        com.vallavio.babybook.common.utils.JumpUtils.startActivity(MyInfosActivity.this, PhoneBindActivity.class, null);
                        return;
                    }
                    // Marks the result intent before opening the H5 nickname editor.
                    needMainInit();
                    JumpUtils.jump2WebCommon(this, H5UrlConfig.KLMM_CHANGE_NICKNAME);
                } else {
                    com.vallavio.babybook.common.utils.JumpUtils.toLoginActivity(MyInfosActivity.this);
                }
                break;

            case R.id.rl_phone://手机绑定
                Mofang.onEvent(MyInfosActivity.this, "information_set", "手机绑定");
                // The new phone number returns through onActivityResult under REQ_PHONE_BIND_CODE.
                com.vallavio.babybook.common.utils.JumpUtils.startActivityForResult(MyInfosActivity.this, PhoneBindActivity.class, null, REQ_PHONE_BIND_CODE);
                break;

            case R.id.rl_qq://QQ号
                Mofang.onEvent(MyInfosActivity.this, "information_set", "qq");
                Bundle qqBundle = new Bundle();
                qqBundle.putString("key_title", "QQ号");
                // The edited QQ number returns through onActivityResult under REQ_MODIFY_QQ_CODE
                // as key_name.
                com.vallavio.babybook.common.utils.JumpUtils.startActivityForResult(MyInfosActivity.this, NickNameAndQQModifyActivity.class, qqBundle, REQ_MODIFY_QQ_CODE);
                break;

            case R.id.rlGender:
                // Gender, birthday and intro open H5 pages with no login check here; their new
                // values appear through showUserInfo on the next resume.
                JumpUtils.jump2WebCommon(this, H5UrlConfig.KLMM_CHANGE_GENDER);
                break;

            case R.id.rlBirthDay:
                JumpUtils.jump2WebCommon(this, H5UrlConfig.KLMM_CHANGE_MYBIRTHDAY);
                break;

            case R.id.rlIntroduce:
                JumpUtils.jump2WebCommon(this, H5UrlConfig.KLMM_CHANGE_MYINTRO);
                break;
        }
    }

    /**
     * 修改昵称需要刷新主界面
     */
    private void needMainInit() {
        Intent intent = getIntent();
        // Changes this activity's own intent, which onBackPressed later hands back as result data.
        intent.putExtra("key_init", true);
        setIntent(intent);
    }

    /**
     * 修改头像
     */
    private void modifyImage() {
        // The listeners below rely on this order: index 0 is camera, 1 is album, 2 is cancel.
        String[] s = {"拍照", "从相册选择", "取消"};
        dialog.setItems(this, s);
        dialog.show(getSupportFragmentManager(), MyInfosActivity.class.getSimpleName());
        List<View> viewlist = dialog.getViewList();
        ((TextView) viewlist.get(0)).setTextColor(getResources().getColor(R.color.app_primary_color));
        ((TextView) viewlist.get(1)).setTextColor(getResources().getColor(R.color.app_primary_color));
        if (viewlist != null && viewlist.size() > 0) {
            viewlist.get(0).setOnClickListener(v -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Both camera and external-storage write permission must be granted to open the
                // camera; if either is missing, the explanation dialog is shown instead.
                int checkCameraPermission = ContextCompat.checkSelfPermission(MyInfosActivity.this, Manifest.permission.CAMERA);
                int checkStoragePermission = ContextCompat.checkSelfPermission(MyInfosActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkCameraPermission == PackageManager.PERMISSION_GRANTED && checkStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A failure to launch the camera shows a toast instead of crashing the
                        // screen.
                        TakePhotoUtils.toTakePhotoByCamera(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(MyInfosActivity.this, "无法打开相机");
                    }
                } else {
                    if (mSmallPermissionDialog == null) {
                        mSmallPermissionDialog = new SmallPermissionDialog(MyInfosActivity.this);
                    }
                    mSmallPermissionDialog.addCameraAndStoragePermissionTips();
                    mSmallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button asks for both permissions at once with request
                            // code 11.
                            PermissionUtils.requestPermissionsResult(MyInfosActivity.this,
                                    11,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    null);
                        }
                    });
                    if (!mSmallPermissionDialog.isShowing()) {
                        mSmallPermissionDialog.show();
                    }
                }

            });
            viewlist.get(1).setOnClickListener(v -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The album screen returns the chosen file path under key_string with
                // REQ_ALBUM_CODE.
                com.vallavio.babybook.common.utils.JumpUtils.startActivityForResult(this, AlbumListActivity.class, null, REQ_ALBUM_CODE);
            });
            viewlist.get(2).setOnClickListener(v -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result ends here for every request code, including the 188
        // branch below.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Loaded once before the switch; only the phone and QQ cases change and save it.
        Account account = AccountUtils.getLoginAccount(this);
        switch (requestCode) {
            case REQ_CAMERA_CODE://拍照
                // The camera thumbnail Bitmap from the "data" extra is written into photoDir and
                // that file is cropped; with no mounted external storage the user gets a toast
                // instead.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtils.show(MyInfosActivity.this, "sd卡不可用");
                    return;
                }
                if (data == null) {
                    Log.e("onActivityResult", "data is null");
                    return;
                }
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    LogUtils.d("裁剪图片前");
                    File cameraFile = BitmapUtils.convertBitmap2File(bitmap, photoDir);
                    if (cameraFile != null) {
                        // 打开裁剪
                        startPhotoCrop(Uri.fromFile(cameraFile));
                    }
                }
                break;

            case REQ_CUPTURE_CODE://裁剪
                // The crop activity has written its output to outputFile, which setPicToView
                // uploads.
                setPicToView();
                break;

            case REQ_PHONE_BIND_CODE://绑定手机
                // The phone is shown and saved even when null or empty, unlike the QQ case, which
                // ignores empty input.
                String phone = data.getStringExtra("key_string");
                tv_phone.setText(phone);
                account.setBindPhone(phone);
                AccountUtils.saveAccount(this, account);
                break;

            case REQ_MODIFY_QQ_CODE://修改qq
                String qq = data.getStringExtra("key_name");
                if (!TextUtils.isEmpty(qq)) {
                    tv_qq.setText(qq);
                    account.setQq(qq);
                    AccountUtils.saveAccount(this, account);
                }
                break;
            case REQ_ALBUM_CODE://相册选择
                String filePath = data.getStringExtra("key_string");
                // A null path returns quietly; a path that is not an existing file gets a toast
                // before returning.
                if (filePath == null) {
                    return;
                }
                File albumFile = new File(filePath);
                if (!albumFile.isFile()) {
                    ToastUtils.show(MyInfosActivity.this, "图片不存在,或已被删除");
                    return;
                }
                startPhotoCrop(Uri.fromFile(albumFile));
                LogUtils.d("从相册返回的头像路径:" + filePath);
                break;
        }

        // TakePhotoUtils 拍照返回
        if (requestCode == 188) {
            List<File> chosePics = TakePhotoUtils.OnSelectPhotoActivityResult(requestCode, resultCode, data);
            if (chosePics == null || chosePics.size() == 0) {
                ToastUtils.show(this, "请先拍照");
            } else {
                startPhotoCrop(Uri.fromFile(chosePics.get(0)));
            }
        }
    }

    /**
     * 上传裁剪之后的图片
     */
    private void setPicToView() {
        // outputFile is set by startPhotoCrop; if no crop has started, or the file is missing,
        // nothing is uploaded and no message is shown.
        if (outputFile != null && outputFile.exists()) {
            UploadPhotoManager.getInstance().uploadHeaderPhoto(outputFile.getAbsolutePath(), new UploadPhotoCallback() {
                @Override
                public void uploadSuccess(UploadResultBean uploadResultBean) {
                    // The dialog is cancelled in both outcomes; a null result bean skips the
                    // display update.
                    mWaitDialog.cancel();
                    if (uploadResultBean == null) {
                        return;
                    }
                    // Shows the local cropped file rather than a server URL, and sends the same
                    // file in an event for other screens.
                    GlideManager.getInstance().displayHeaderImg(outputFile, imageView);
                    EventBusUtils.sendHeaderIconEvent(outputFile);
                }

                @Override
                public void uploadFailed(int errCode, String errMsg) {
                    mWaitDialog.cancel();
                    ToastUtils.show(MyInfosActivity.this, "头像上传失败");
                }
            });
        }
    }


    /**
     * 初始化拍照图片目录
     **/
    private void initPhotoDir() {
        // Chosen once per instance: the external cache when storage is mounted, otherwise the
        // internal cache, in a "myInfo" subfolder.
        if (photoDir == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                photoDir = new File(CacheManager.cacheDirExternal, "myInfo");
            } else {
                photoDir = new File(CacheManager.cacheDirInternal, "myInfo");
            }
        }
        // mkdirs also creates any missing parent directories.
        if (photoDir != null && !photoDir.exists()) {
            photoDir.mkdirs();
        }
    }


    private void startPhotoCrop(Uri uri) {
        // Null or path-less Uris are ignored; only Uris whose path is a local file work, since a
        // File is built from getPath.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        // The crop activity is handed content Uris from FileProvider rather than file Uris: a read
        // grant for the source and, through the clip data, a write grant for the output. The
        // authority string has to match the provider declared for the app.
        final Uri imageUri = FileProvider.getUriForFile(this, "com.vallavio.babybook.fileprovider", new File(uri.getPath()));
        // A new output file for each crop, replacing the field, so setPicToView uploads the latest
        // crop.
        outputFile = FileUtils.createImageFile(this, true);
        final Uri outputUri = FileProvider.getUriForFile(this, "com.vallavio.babybook.fileprovider", outputFile);
        // The extras ask for a square (1:1) crop scaled to 100x100 and saved as JPEG to the output
        // Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grants apply to the data Uri and to the Uri carried in the clip data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.putExtra("output", outputUri);// 裁剪结果输出位置
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The result comes back as REQ_CUPTURE_CODE.
        startActivityForResult(intent, REQ_CUPTURE_CODE);
    }


    @Override
    protected boolean isHomePage() {
        return false;
    }

    //接收广播，关闭自身
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes on any broadcast it receives; it is registered only for the finishself
            // action.
            finish();
        }
    }
}
