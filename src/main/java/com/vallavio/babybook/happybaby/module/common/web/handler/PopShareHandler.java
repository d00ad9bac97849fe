/*
 * Turns a "popShare" call from a web page into a ShareContentEntry, then either opens the app's
 * share layout or, for type 3, shares straight to WeChat. onHandleJs fills the fields from the
 * JSON params. getPermissionToDo later reads mContent and mBase64Img to write the base64 image to
 * a cached file and open the layout, so it relies on onHandleJs having run first. For type 1 the
 * storage permission is checked, and when it is missing a tip dialog offers to request it. The
 * reply is always {"result":"success"}, whatever the type.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.vallavio.babybook.common.bbs.utils.PermissionUtils;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareManager;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.common.utils.FileUtils;
import com.vallavio.babybook.happybaby.common.utils.MD5Utils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PopShareHandler extends JsHandler {

    /**
     * Every onHandleJs call overwrites these fields, so a later getPermissionToDo works on the
     * most recent request.
     */
    private int mShareType;
    private ShareContentEntry mContent;
    private String mBase64Img;
    private SmallPermissionDialog permissionDialog;

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject params, String callback) {
        mShareType = params.optInt("type");
        String mTitle = params.optString("title");
        String mDesc = params.optString("desc");
        String mLink = params.optString("wapUrl");
        mBase64Img = params.optString("image");
        String mImgUrl = params.optString("imageUrl");
        String mMusicUrl = params.optString("musicUrl");
        String mMiniApp = params.optString("miniProjectPath");
        JSONObject json = new JSONObject();
        mContent = new ShareContentEntry();
        mContent.setTitle(mTitle);
        // The desc text is used as both the content and the description of the entry.
        mContent.setContent(mDesc);
        mContent.setDescription(mDesc);
        switch (mShareType) {
            case 0: // web url
                mContent.setShareUrl(mLink);
                mContent.setIconUrl(mImgUrl);
                mContent.setShareType(111);
                getPermissionToDo();
                break;
            case 1: // 分享图片
                mContent.setShareType(110);
                // The cast requires the WebView to be hosted directly by an Activity context.
                boolean check = PermissionUtils.checkPermission((Activity) webView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (check) {
                    getPermissionToDo();
                } else {
                    // When the permission is missing, nothing is shared here; the dialog's confirm
                    // button only asks the system for the permission, with request code 1001.
                    showGetPermissionTipDialog((Activity) webView.getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PermissionUtils.requestPermission((Activity) webView.getContext(),
                                    "android.permission.WRITE_EXTERNAL_STORAGE", 1001);
                        }
                    });

                }
                break;
            case 2: // 分享音乐
                break;
            case 3: // 分享小程序
                mContent.setXchPath(mMiniApp);
                mContent.setShareUrl(mLink);
                mContent.setImage(mImgUrl);
                mContent.setShareType(113);
                if (!TextUtils.isEmpty(mImgUrl)) {
                    mContent.setIconUrl(mImgUrl);
                }
                // Mini-program shares skip the share layout and the stored image and go to WeChat
                // through ShareManager at once.
                ShareManager.getInstance().toShare((Activity) webView.getContext(), mContent, SHARE_MEDIA.WEIXIN);
                break;
            case 4:
                // Same share type as image sharing, but the image comes from imageUrl and no
                // storage permission is checked first.
                mContent.setShareType(110);
                mContent.setImage(mImgUrl);
                getPermissionToDo();
                break;
        }
        try {
            json.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void getPermissionToDo() {
        if (mBase64Img == null) {
            return;
        }
        // 保存图片到Path
        Bitmap bitmap;
        // The file name is the MD5 of the base64 text, so the same image always maps to the same
        // file and is decoded and saved only when that file is not there yet.
        String shareImgkey = MD5Utils.getMD5(mBase64Img);
        File shareFile = FileUtils.getSaveFile(shareImgkey + ".jpg");
        if (shareFile == null || !shareFile.exists()) {
            bitmap = FileUtils.base64ToBitmap(mBase64Img);
            shareFile = FileUtils.saveImageToPath(shareImgkey, bitmap);
        }
        // If saving failed, the entry carries no image file, but the share layout is still opened
        // below.
        if (shareFile != null && shareFile.exists()) {
            mContent.setShareImgFile(shareFile);
        }
        getCurrUIOption().openShareLayout(mContent);
    }

    private void showGetPermissionTipDialog(Activity context, View.OnClickListener listener) {
        // The dialog is created once per handler and reused; each call adds the storage tip again
        // and replaces the click listener, and it is shown only if not already visible.
        if (permissionDialog == null) {
            permissionDialog = new SmallPermissionDialog(context);
        }
        // 添加存储权限提示
        permissionDialog.addStoragePermissionTips();
        // 添加事件监听
        permissionDialog.setClickSureListener(listener);
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public String action() {
        return "popShare";
    }
}
