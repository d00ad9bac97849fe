/*
 * Shows a web page inside the base activity's content area, with back, forward and reload buttons
 * and a top banner offering share actions. onCreate first checks camera and storage permission,
 * then reads the intent extras that choose the URL and title, inflates the layout, configures and
 * loads the web view, and finally registers a broadcast receiver for share results. Each finished
 * page rebuilds the share data, the history button icons and the top-right share icon.
 * onActivityResult routes login, camera, crop and gallery results back either to the page's
 * JavaScript or to PhotoUtil's static file-chooser callbacks, which this class fills in and
 * clears.
 */
package com.vallavio.babybook.discount;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.ComonShareBean;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.utils.cropphoto.CropPhotoUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.discount.util.CustomWebChromeClient;
import com.vallavio.babybook.discount.util.GetPathFromUri4kitkat;
import com.vallavio.babybook.discount.util.PhotoUtil;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;

import java.io.File;

import org.json.JSONObject;

public class CommonTerminalActivity extends BaseActivity implements View.OnClickListener,CustomWebChromeClient.CusWebChomeClinetAlternation {
    private final static int REQUEST_CODE_PERMISSION = 1;
    private PcgroupWebView mWebView;
    private ImageButton mBackIv;
    private ImageButton mForwardIv;
    private ImageButton mReloadIv;
    private String url;
    /**
     * Built lazily by initShare only when flag is not 1; stays null until then, so the banner's
     * right button shows a failure toast if tapped before any page has finished.
     */
    private MFSnsShareContent mfSnsShareContent;//分享的数据
    private ShareReceiver shareReceiver; // 分享接收器

    /**
     * Filled by wrapShareContent from the page metadata and shared by the top-right share icon;
     * only non-empty values overwrite it, so fields from an earlier page stay until a later page
     * supplies new ones.
     */
    private MFSnsShareContent mShareContent = new MFSnsShareContent();
    private SmallPermissionDialog smallPermissionDialog;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView bannerView) {
        // Uses the static title, which may still hold the value set by an earlier instance of this
        // activity.
        bannerView.setCentre(null, title, null);

        bannerView.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bannerView.setRight(R.drawable.course_share_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               doShare(mfSnsShareContent);
            }
        });
        // Hides the share button only when flag is 1, the mode in which initShare is never run.
        if (flag == 1){
            bannerView.setRightVisible(false);
        }
    }
    /**
     * Overwritten in initData from the "flag" extra, which defaults to 0; 1 means the URL comes
     * from the "url" extra and no title or share data is built.
     */
    private int flag = 1;// 为1时隐藏分享按钮
    /**
     * Static, so the value is shared by every instance of this activity; both initData and
     * changeTitle write it.
     */
    private static String title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is set up; the dialog appears only if at least one of the two
        // permissions is missing.
        initPermissionForCamera();
        initData();
        initView();
        initWebView();
        initListener();
        // Registered after the web view exists, because onReceive calls mWebView; onDestroy
        // unregisters it.
        shareReceiver = new ShareReceiver(); // 注册分享接收器
        IntentFilter intentFilter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, intentFilter);

    }

    private void initData() {
        // With flag 1 only "url" is read; any other value reads "key_url" and "key_title" and
        // shows the title at once.
        flag = getIntent().getIntExtra("flag",0);
        if (flag == 1){
            url = getIntent().getStringExtra("url");
        }else {
            url = getIntent().getStringExtra("key_url");
            title = getIntent().getStringExtra("key_title");
            getIntent().getStringExtra("key_img");
            topBannerView.setCentre(null, title, null);
        }
    }

    /**
     * 调用系统相机，判断权限
     */
    private void initPermissionForCamera() {
        int permissionCAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkSelfPermission returns PERMISSION_GRANTED, which is 0, so any non-zero result means
        // that permission is not granted.
        if (permissionCAMERA!=0||permissionWrite!=0) {
            if (null == smallPermissionDialog) {
                smallPermissionDialog = new SmallPermissionDialog(this);
            }
            smallPermissionDialog.addCameraAndStoragePermissionTips();
            smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.requestPermissionsResult(CommonTerminalActivity.this, REQUEST_CODE_PERMISSION, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
                }
            });
            if (!smallPermissionDialog.isShowing()) {
                smallPermissionDialog.show();
            }
        }
    }

    // 区分权限的类型
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CODE_PERMISSION == requestCode) {
            // Indices follow the order of the request array: 0 is CAMERA and 1 is
            // WRITE_EXTERNAL_STORAGE. A camera re-request uses the same code 1 and returns a
            // single entry, which the length check guards before index 1 is read.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
            } else if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    private void initView() {
        // The page layout is placed into contentLL from the base layout, and this must happen
        // before the findViewById calls below can find the buttons.
        View view = getLayoutInflater().inflate(R.layout.ad_full_activity, null);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBackIv = (ImageButton) findViewById(R.id.iv_goBack);
        mForwardIv = (ImageButton) findViewById(R.id.iv_goForward);
        mReloadIv = (ImageButton) findViewById(R.id.iv_reload);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
    }

    private void initWebView() {
        mWebView = (PcgroupWebView) findViewById(R.id.ad_full_activity_webview);
        mWebView.setPcgroupWebClient(getWebViewClient());
        PhotoUtil photoUtil = new PhotoUtil(this);
        CustomWebChromeClient webChromeClient = new CustomWebChromeClient(photoUtil,this);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setBackColor(0xffffffff);
        // Cookies are synced before loadUrl so that the first request already carries them.
        mWebView.syncCookie(url);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    // 初始化分享要用到的数据
    private void initShare(){
        if(mfSnsShareContent == null){
            mfSnsShareContent = new MFSnsShareContent();
        }
        // Each field is filled only while it is empty: the wap URL falls back to the activity URL
        // and the title to the banner text.
        if (TextUtils.isEmpty(mfSnsShareContent.getWapUrl())){
            mfSnsShareContent.setWapUrl(url);
        }
        if (TextUtils.isEmpty(mfSnsShareContent.getTitle()) && !TextUtils.isEmpty(topBannerView.getCentreText().getText().toString())){
            mfSnsShareContent.setTitle(topBannerView.getCentreText().getText().toString());
        }
        if (mWebView != null){
            ComonShareBean shareBean = mWebView.getShareData();
            // Page share data is applied only while the description is still empty. Once a preview
            // has set it, later pages no longer change this object.
            if (shareBean != null && TextUtils.isEmpty(mfSnsShareContent.getDescription())){
                if (!TextUtils.isEmpty(shareBean.getShareWapUrl())) {
                    mfSnsShareContent.setWapUrl(shareBean.getShareWapUrl().toLowerCase().startsWith("http") ? shareBean.getShareWapUrl() : "http:" + shareBean.getShareWapUrl());
                }
                if (!TextUtils.isEmpty(shareBean.getTitle())){
                    mfSnsShareContent.setTitle(TextUtils.isEmpty(shareBean.getTitle())?"":shareBean.getTitle());
                }
                if (TextUtils.isEmpty(mfSnsShareContent.getImage()) && !TextUtils.isEmpty(shareBean.getShareImgUrl())){
                    mfSnsShareContent.setImage(TextUtils.isEmpty(shareBean.getShareImgUrl())?"":shareBean.getShareImgUrl());
                }
                if (!TextUtils.isEmpty(shareBean.getPreView())){
                    mfSnsShareContent.setDescription(TextUtils.isEmpty(shareBean.getPreView())?"":shareBean.getPreView());
                }
            }
        }
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mForwardIv.setOnClickListener(this);
        mReloadIv.setOnClickListener(this);
    }

    private PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
        // Returning true means the URL was handled natively and the web view does not load it;
        // false lets the web view load it.
        return new PcgroupRealWebView.PcgroupWebClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The login scheme opens the login screen instead of loading the URL.
                if (url != null && url.contains("pcbabybrowser://user-login/")) { // 登陆
                    JumpUtils.toLoginActivity(CommonTerminalActivity.this);
                    return true;
                } else if (url.contains("taobao.com/") && !url.contains("redirect.")) {
                    if (!url.contains("login.taobao.com/") && !url.startsWith("tbopen")) {
                        if (AppUtils.isTaobaoInstall(CommonTerminalActivity.this)) { // 已安装淘宝
                            Uri uri;
                            if (url.startsWith("https")) {
                                uri = Uri.parse(url.replaceFirst("^https", "taobao"));
                            } else {
                                uri = Uri.parse(url.replaceFirst("^http", "taobao"));
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            return true;
                        }
                    }
                } else if (url.startsWith("tmall://")) {
                    // If the app is not installed, the call falls through to return false and the
                    // web view tries the URL itself.
                    if (AppUtils.isTmallInstall(CommonTerminalActivity.this)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Share data is built only in the non-flag-1 mode, matching the hidden share
                // button.
                if(flag != 1) {
                    initShare();
                }
                // History icons are updated only for http and https pages, while the top-right
                // view is rebuilt after every page.
                if(URLUtil.isNetworkUrl(url)) {
                    checkHistory();
                }
                initTopRightView();
            }

            @Override
            public void onRealPageFinished(WebView view, String url) {
                super.onRealPageFinished(view, url);
            }
        };
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the login result. The session cookie is synced, then the id is passed
        // to the page's appCallback. An account without a bound phone is logged out instead.
        if (requestCode == 4 && RESULT_OK == resultCode) { // 登录
            Account loginAccount = AccountUtils.getLoginAccount(this);
            if (loginAccount != null) {
                if (loginAccount.hasBindPhone()) {
                    final String sessionId = loginAccount.getSessionId();
                    if (!TextUtils.isEmpty(sessionId)) {
                        mWebView.syncCookie(url);
                        if (mWebView != null && mWebView.getWebView() != null) {
                            mWebView.loadJs("javascript:appCallback('" + sessionId + "')");
                        }
                    }
                } else {
                    AccountUtils.logOut(this);
                }
            }
        }else if (requestCode == 16) {// 拍照获取
            if (resultCode == RESULT_OK) {
                // The camera is expected to have written to the path that CropPhotoUtils names,
                // and that file is then sent to the crop screen with request code 9.
                File temp = new File(CropPhotoUtils.getPhotoFileDir().getPath() + File.separator + CropPhotoUtils.getPhotoFileName());
                Uri imageUri = Uri.fromFile(temp);
                startPhotoCrop(imageUri, CropPhotoUtils.getUriString(this, imageUri), 9);
            } else {
                // A cancelled photo still notifies the file chooser, so the page's file input does
                // not stay waiting.
                PhotoUtil.cancelFilePathCallback();
            }
        }else if (requestCode == 9) {// 剪切后返回
            if (data != null) {
                takePhotoResult(resultCode, data);
            } else {
                PhotoUtil.cancelFilePathCallback();
            }
        }else if (requestCode == 17) {// 相册获取
            // Codes 17 and 18 are handled the same way, as gallery picks.
            pickPhotoResult(resultCode, data);
        }else if (requestCode == 18) {// 相册获取
            pickPhotoResult(resultCode, data);
        }
    }

    private void readCropImage(Intent data){
    }

    /**
     * 启动剪切头像界面
     *
     * @param uri      原始图片的保存地址
     * @param filePath 原始图片的记录地址
     */
    private void startPhotoCrop(Uri uri, String filePath, int photoCrop) {
        // Prepares the crop, then starts the crop screen through a custom action. The result
        // returns to onActivityResult with photoCrop as the request code.
        CropPhotoUtils.preCrop(this, uri, filePath);
        final Intent intent = new Intent("android.intent.action.CROPkuaima");
        intent.putExtra("image_uri", uri);
        intent.putExtra("path", Env.userAvatar.getPath());
        intent.putExtra("name", CropPhotoUtils.name);
        intent.putExtra("crop_rect_key", false);
        intent.putExtra("crop_is_take_photo",true);
        startActivityForResult(intent, photoCrop);
    }

    private void takePhotoResult(int resultCode, Intent data) {
        Uri cropImageUri;
        Uri uri = null;
        // The two callbacks differ in type: mFilePathCallback takes a Uri array and
        // mFilePathCallback4 takes a single Uri. On success the callback is notified but kept; on
        // failure it gets null and is cleared.
        if (PhotoUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                cropImageUri = (Uri)data.getParcelableExtra("crop_image_uri");
                uri = cropImageUri;
                PhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                PhotoUtil.mFilePathCallback.onReceiveValue(null);
                PhotoUtil.mFilePathCallback = null;
            }
        } else if (PhotoUtil.mFilePathCallback4 != null) {
            if (resultCode == RESULT_OK) {
                Uri imagePath;
                String path = PhotoUtil.photoPath;
                // This branch ignores the crop result and sends the file at PhotoUtil.photoPath.
                imagePath = Uri.fromFile(new File(path));
                uri = imagePath;
                PhotoUtil.mFilePathCallback4.onReceiveValue(uri);
            } else {
                PhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PhotoUtil.mFilePathCallback4 = null;
            }
        }
    }

    private void pickPhotoResult(int resultCode, Intent data) {
        if (PhotoUtil.mFilePathCallback != null) {
            Uri imagePath = null;
            if (data != null && resultCode == RESULT_OK) {
                imagePath = data.getData();
            }
            // The picked content Uri is turned into a file path, and the chooser receives a file
            // Uri. If no path can be resolved, the chooser gets null, the same as a cancel.
            String imgPath = imagePath != null ? GetPathFromUri4kitkat.getPath(this, imagePath) : null;
            if (imgPath != null) {
                Uri imageUri = Uri.fromFile(new File(imgPath));
                PhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{imageUri});
                // The picked path is recorded for later use by PhotoUtil.
                PhotoUtil.photoPath = imgPath;
            } else {
                PhotoUtil.mFilePathCallback.onReceiveValue(null);
                PhotoUtil.mFilePathCallback = null;
            }
        } else if (PhotoUtil.mFilePathCallback4 != null) {
            Uri imagePath = null;
            if (data != null && resultCode == RESULT_OK) {
                imagePath = data.getData();
            }
            String imgPath = imagePath != null ? GetPathFromUri4kitkat.getPath(this, imagePath) : null;
            if (imgPath != null) {
                Uri imageUri = Uri.fromFile(new File(imgPath));

                PhotoUtil.mFilePathCallback4.onReceiveValue(imageUri);
            } else {
                PhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PhotoUtil.mFilePathCallback4 = null;
            }
        }
    }

    private void checkHistory() {
        // The icons only show whether history exists; the click handlers check the same conditions
        // again before navigating.
        if (mWebView.canGoBack()) {
            mBackIv.setImageResource(R.drawable.app_full_screen_pre);
        } else {
            mBackIv.setImageResource(R.drawable.app_full_screen_pre_no);
        }
        if (mWebView.canGoForward()) {
            mForwardIv.setImageResource(R.drawable.app_full_screen_next);
        } else {
            mForwardIv.setImageResource(R.drawable.app_full_screen_next_no);
        }
    }

    private void doShare(MFSnsShareContent shareContent) {
        if (shareContent != null) {
            // The share type always comes from getShareType, which returns 5.
            ShareUtils.share(this, shareContent, getShareType(), "");
        } else {
            ToastUtils.show(this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goBack:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.iv_goForward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.iv_reload:
                // Reload runs without conditions, unlike back and forward, which are no-ops at the
                // ends of history.
                mWebView.reload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView.getWebView() != null) {
            // Clears the page, detaches the view from its parent and only then destroys it, in
            // that order. The receiver is unregistered before super.onDestroy.
            mWebView.getWebView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) mWebView.getWebView().getParent()).removeView(mWebView.getWebView());
            mWebView.getWebView().destroy();
        }
        unregisterReceiver(shareReceiver); // 注销分享接收器
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTopRightView() {
        // Replaces whatever the right layout held, including the original banner button, with the
        // share and collection icons. The collection icon always stays hidden.
        View view = View.inflate(this, R.layout.layout_top_share_collection, null);
        topBannerView.setRightVisible(true);
        topBannerView.getRightLayout().removeAllViews();
        topBannerView.getRightLayout().addView(view);
        ImageView share = (ImageView) topBannerView.findViewById(R.id.iv_share);
        ImageView collection = (ImageView) topBannerView.findViewById(R.id.iv_collection);
        share.setVisibility(View.GONE);
        collection.setVisibility(View.GONE);

        // At this point showShare still holds the value from the previous page's metadata.
        if (showShare) {
            share.setVisibility(View.VISIBLE);
        }

        // wrapShareContent updates showShare, and visibility is set again from the new value only
        // when getMetaInfo is non-empty.
        mShareContent = wrapShareContent(mWebView.getMetaData());
        if (!StringUtils.isEmpty(mWebView.getMetaInfo())) {
            share.setVisibility(showShare ? View.VISIBLE : View.GONE);
        }

        if (share.getVisibility() == View.VISIBLE) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(mShareContent);
                }
            });
        }
    }

    /**
     * Set only by wrapShareContent, and true only when the metadata's "showShare" is the string
     * "1".
     */
    private boolean showShare;

    //解析分享的数据
    private MFSnsShareContent wrapShareContent(JSONObject obj) {
        // A null object leaves both mShareContent and showShare unchanged and returns the current
        // content.
        if (obj != null) {
            String title = obj.optString("title");
            String url = obj.optString("wap_url");
            String description = obj.optString("description");
            String content = obj.optString("preView");
            String image = obj.optString("firstPic");
            obj.optString("sinaName");
            // optString returns an empty string for a missing key, so a missing "showShare" gives
            // false and never throws.
            showShare = obj.optString("showShare").equals("1");
            if (!StringUtils.isEmpty(title)) {
                mShareContent.setTitle(title);
            }
            if (!StringUtils.isEmpty(url)) {
                mShareContent.setWapUrl(url);
            }

            if (!StringUtils.isEmpty(content)) {
                mShareContent.setContent(content);
            }

            if (!StringUtils.isEmpty(image)) {
                mShareContent.setImage(image);
            }


            if (!StringUtils.isEmpty(description)) {
                mShareContent.setDescription(description);
            }

            // A missing "needAppInfo" defaults to 0, so needAppInfo runs only for an explicit 1.
            if (obj.optInt("needAppInfo", 0) == 1) {
                mWebView.needAppInfo();
            }
        }
        return mShareContent;
    }

    private int getShareType() {
        return 5;
    }

    @Override
    public void changeTitle(String title) {
        CommonTerminalActivity.title = title;
        // Keeps the static title and shows a fixed default label when the page title is empty.
        topBannerView.setCentre(null, TextUtils.isEmpty(title) ? "试用" : title, null);
    }

    public class ShareReceiver extends BroadcastReceiver {
        // 设置分享动作值
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook" + "." + "ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 4, which no case matches, so the call becomes
            // "javascript:appShareCallback()" with no argument.
            int shareType = intent.getIntExtra("shareType", 4);
            if (ACTION_AUDIO_SHARE.equals(intent.getAction())) {
                String shareCallBack = "";
                switch (shareType) {
                    case 0:
                        shareCallBack = "{\"succeed\":\"1\",\"type\":\"qq\"}";
                        break;
                    case 1:
                        shareCallBack = "{\"succeed\":\"1\",\"type\":\"weixin\"}";
                        break;
                    case 2:
                        shareCallBack = "{\"succeed\":\"1\",\"type\":\"sina\"}";
                        break;
                }
                // Types 0, 1 and 2 pass a JSON object whose succeed is "1" along with a type name.
                mWebView.loadJs("javascript:appShareCallback(" + shareCallBack + ")");
            }
        }
    }
}
