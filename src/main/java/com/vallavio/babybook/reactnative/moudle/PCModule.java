/*
 * Exposes native features to React Native JavaScript through a bridge module named PCModule. It
 * covers navigation to React Native and native screens, sharing, login state, device and app ids,
 * analytics events, dialogs and ad data. Most methods act on the current activity from
 * ReactActivityManager.topActivity(), while the methods ending in 4youpinMain use the static
 * ProductFragment.activity instead. Map arguments from JavaScript pass through readableMapToBundle
 * so they can ride on an Intent or be read by key. The static context set by the constructor
 * serves the preference, account and analytics calls, and waitDialog carries the loading dialog
 * from one showLoadingProgress call to the next.
 */
package com.vallavio.babybook.reactnative.moudle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.discount.CommonTerminalActivity;
import com.vallavio.babybook.information.comments.CommentsActivity;
import com.vallavio.babybook.main.MainActivity;
import com.vallavio.babybook.main.MainFragment;
import com.vallavio.babybook.personal.account.LoginActivity;
import com.vallavio.babybook.personal.settings.AboutRNActivity;
import com.vallavio.babybook.personal.settings.SettingsActivity;
import com.vallavio.babybook.products.ProductFragment;
import com.vallavio.babybook.products.comment.ProductCommentActivity;
import com.vallavio.babybook.products.draws.AwardsShowActivity;
import com.vallavio.babybook.products.draws.ListDrawActivity;
import com.vallavio.babybook.products.permission.PermisionUtils;
import com.vallavio.babybook.reactnative.ReactActivityManager;
import com.vallavio.babybook.reactnative.ReactNativeUtils;
import com.vallavio.babybook.reactnative.utils.RNShare.SnsShareContent;
import com.vallavio.babybook.reactnative.widget.CustomDialog;
import com.vallavio.babybook.trial.SubmitReportActivity;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

public class PCModule extends ReactContextBaseJavaModule {

    /**
     * Converts a JavaScript map to a Bundle by switching on the ReadableType name of each value.
     * It returns null, not an empty Bundle, when the map is null, has no keys, or any read throws,
     * so callers must treat null as nothing to pass. Strings and Booleans keep their types and
     * Numbers are stored with putInt. Nested maps and arrays become strings, and a JS null becomes
     * the empty string, so getString on such a key yields "" rather than null.
     */
    public static Bundle readableMapToBundle(ReadableMap readableMap) {
        if (readableMap == null) return null;
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        if (iterator == null || !iterator.hasNextKey()) return null;
        Bundle bundle = new Bundle();
        try {
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (readableMap.getType(key).name()) {
                    case "String":
                        bundle.putString(key, readableMap.getString(key));
                        break;
                    case "Number":
                        bundle.putInt(key, readableMap.getInt(key));
                        break;
                    case "Boolean":
                        bundle.putBoolean(key, readableMap.getBoolean(key));
                        break;
                    case "Map":
                        String strMaps = readableMap.getMap(key).toString();
                        // Keeps the nested map's toString() text from index 13 up to two
                        // characters before its end, dropping a fixed-length prefix and the last
                        // two characters. If that text is shorter than 15 characters, substring
                        // throws and the whole conversion returns null.
                        strMaps = strMaps.substring(13, strMaps.length() - 2);
                        bundle.putString(key, strMaps);
                        break;
                    case "Array":
                        bundle.putString(key, readableMap.getArray(key).toString());
                        break;
                    case "Null":
                        bundle.putString(key, "");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure discards the keys already converted, because the method returns null
            // instead of a partial Bundle.
            e.printStackTrace();
            return null;
        }
        return bundle;
    }

    /**
     * This field is static, so every instance uses the context of the module built last. The
     * constructor sets it, and the preference, account, network and analytics calls read it.
     */
    private static Context context;
    /**
     * Request code passed to startActivityForResult in gotoLoginModule, so the login result
     * reaches the launching activity's onActivityResult with this code.
     */
    private static final int REQUEST_LOGIN_CODES = 200;
    /**
     * The loading dialog currently shown by showLoadingProgress, or null; it is kept so that a
     * later call can cancel it.
     */
    private WaitDialog waitDialog;

    @Override
    public String getName() {
        // JavaScript finds this module in NativeModules under this name.
        return "PCModule";
    }

    public PCModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }


    /**
     * 检查网络连接是否开启
     *
     * @param callback
     */
    @ReactMethod
    public void isNetworkOK(Callback callback) {
        if (callback != null) {
            boolean isNetworkOK = NetworkUtils.isNetworkAvailable(context);
            callback.invoke(isNetworkOK);
        }
    }


    /**
     * 接受信息，跳转指定rn页面
     *
     * @param url
     * @param parameters
     */
    @ReactMethod
    public void goToRNPage(String url, ReadableMap parameters) {
        // An empty url or a missing top activity makes the call do nothing. The url goes in the
        // "viewName" extra for AboutRNActivity, and the converted parameters are merged into the
        // same extras afterwards, so a parameter named "viewName" would replace it.
        Activity activity = ReactActivityManager.topActivity();
        if (!TextUtils.isEmpty(url)) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("viewName", url);
            intent.setClass(activity, AboutRNActivity.class);
            Bundle bundle = readableMapToBundle(parameters);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 返回上一个页面
     */
    @ReactMethod
    public void goBack() {
        Activity activity = ReactActivityManager.topActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        // This comes after finish() so that the animation applies to the activity as it closes.
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 获取设备号和推送clientId
     *
     * @param callback
     */
    @ReactMethod
    public void getDevId(Callback callback) {
        if (callback != null) {
            // Prefers the analytics device id in Env.mofangDevId. When that is empty, it falls
            // back to the push clientId saved in the "Getui" preferences, which yields "" if none
            // was saved.
            if (TextUtils.isEmpty(Env.mofangDevId)) {
                //获取个推的clientId
                callback.invoke(PreferencesUtils.getPreference(context, "Getui", "clientId", ""));
            } else {
                callback.invoke(Env.mofangDevId);
            }
        }
    }

    /**
     * 获取应用appId
     *
     * @param callback
     */
    @ReactMethod
    public void getAppId(Callback callback) {
        if (callback != null) {
            callback.invoke(Mofang.getAppKey(context));
        }
    }

    /**
     * 获取版本号-Android
     *
     * @param callback
     */
    @ReactMethod
    public void getVerCode(Callback callback) {
        if (callback != null) {
            // Concatenating with "" sends the version code to JavaScript as a string, so 123
            // becomes "123".
            callback.invoke(Env.versionCode + "");
        }
    }

    /**
     * 通知原生保存用户信息
     *
     * @param userInfo
     * @param session
     */
    @ReactMethod
    public void pushAccountInfo(String userInfo, String session) {
        Log.e("RP", "pushAccountInfo" + "\n" + userInfo);
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    @ReactMethod
    public void getPassportInfo(Callback callback) {
        if (callback != null) {
            Gson gson = new Gson();
            // The callback receives two arguments: the logged-in account serialized to JSON by
            // Gson, and the session id.
            callback.invoke(gson.toJson(AccountUtils.getLoginAccount(context)), AccountUtils.getSessionId(context));
        }
    }

    /**
     * 跳转分享界面
     *
     * @param parameters
     */
    @ReactMethod
    public void shareEvent(ReadableMap parameters) {
        Activity activity = ReactActivityManager.topActivity();
        if (activity == null) {
            return;
        }

        // Builds the share content from optional keys, though the map itself must be non-null.
        // "title" fills both the title and the content, and "content" becomes the description.
        // "shareUrl" sets the url, the wap url and a hidden text made of the fixed tag followed by
        // the url.
        SnsShareContent snsShareContent = new SnsShareContent();
        // This value is used when the map has no "shareType" key.
        int shareType = 0;

        if (parameters.hasKey("title")) {
            snsShareContent.setTitle(parameters.getString("title"));
            snsShareContent.setContent(parameters.getString("title"));
        }

        if (parameters.hasKey("content")) {
            String content = parameters.getString("content");
            snsShareContent.setDescription(content);
        }

        if (parameters.hasKey("imageUrl")) {
            snsShareContent.setImage(parameters.getString("imageUrl"));
        }

        if (parameters.hasKey("shareUrl")) {
            String shareUrl = parameters.getString("shareUrl");
            snsShareContent.setUrl(shareUrl);
            snsShareContent.setWapUrl(shareUrl);
            snsShareContent.setHideContent("#快乐妈咪客户端#" + shareUrl);
        }

        if (parameters.hasKey("shareType")) {
            shareType = parameters.getInt("shareType");
        }

        ShareUtils.share(activity, snsShareContent, shareType, "");

    }

    /**
     * 分享图片
     *
     * @param url
     */
    @ReactMethod
    public void shareImg(String url) {
        Activity activity = ReactActivityManager.topActivity();
        if (activity == null) {
            return;
        }
        SnsShareContent snsShareContent = new SnsShareContent();
        try {
            // url must be an absolute hierarchical file: URI, because new File(URI) rejects any
            // other URI with IllegalArgumentException and only URISyntaxException is caught here.
            // A malformed string ends in that catch and nothing is shared.
            URI uri = new URI(url);
            File mFile = new File(uri);
            if (mFile.exists()) {
                String Url = mFile.toString();
                // The image is copied to share.jpg at the external storage root, and only that
                // copy is shared, and only when fileCopy reports success.
                String path = Environment.getExternalStorageDirectory().toString();
                path = path + "/share.jpg";
                Log.d("msg", "path  :   " + path);
                boolean isSuc = ReactNativeUtils.fileCopy(Url, path);

                if (isSuc) {
                    snsShareContent.setShareImgFile(new File(path));
                    ShareUtils.sharess(activity, snsShareContent);
                }
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转指定原生页面
     *
     * @param name
     * @param parameters
     */
    @ReactMethod
    public void goToNativePage(String name, ReadableMap parameters) {
        // Maps route names to activities. An empty or unknown name, or a missing top activity,
        // starts nothing. Unlike goToRNPage, the extras are built by
        // ReactNativeUtils.readableMapToBundle.
        Activity activity = ReactActivityManager.topActivity();
        if (!TextUtils.isEmpty(name) && activity != null) {
            Intent intent = null;
            switch (name) {
                case "setting":
                    intent = new Intent();
                    intent.setClass(activity, SettingsActivity.class);
                    break;
                case "comment":
                    intent = new Intent();
                    intent.setClass(activity, CommentsActivity.class);
                    break;
                case "youpinComment":
                    intent = new Intent();
                    intent.setClass(activity, ProductCommentActivity.class);
                    break;
                case "vallavio-edit-report/":
                    intent = new Intent();
                    intent.setClass(activity, SubmitReportActivity.class);
                    break;
                case "vallavio-youpin-lottery/":
                    intent = new Intent();
                    intent.setClass(activity, ListDrawActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                if (parameters != null) {
                    intent.putExtras(ReactNativeUtils.readableMapToBundle(parameters));
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }

    /**
     * 记录访问数据
     *
     * @param page
     */
    @ReactMethod
    public void enterPage(int page) {
        // Every page id is first recorded as a "page" ext event. Only ids 0 and 1 also call
        // onResume followed at once by onPause on the top activity. Both cases do the same thing,
        // and any other id stops after the ext event.
        Mofang.onExtEvent(context, page, "page", null, 0, null, null, null);
        Activity activity = ReactActivityManager.topActivity();
        if (activity != null) {
            switch (page) {
                case 0:
                    Mofang.onResume(activity, "");
                    Mofang.onPause(activity);
                    break;
                case 1:
                    Mofang.onResume(activity, "");
                    Mofang.onPause(activity);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 记录点击数据
     *
     * @param counterId
     */
    @ReactMethod
    public void addCounterId(int counterId) {
        // Records the id as an "event" ext event; addCounterId4youpinMain makes the same call.
        Mofang.onExtEvent(context, counterId, "event", "", 0, null, null, null);
    }

    /**
     * 跳转登录注册界面
     *
     * @param parameters
     */
    @ReactMethod
    public void gotoLoginModule(ReadableMap parameters) {
        // Does nothing when the user is already logged in, or when there is no top activity or it
        // is finishing.
        if (!AccountUtils.isLogin(context)) {
            Activity activity = ReactActivityManager.topActivity();
            if (activity != null && !activity.isFinishing()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, REQUEST_LOGIN_CODES);
            }
        }
    }

    /**
     * 通用提示框
     *
     * @param msg
     * @param buttons
     * @param callback
     */
    @ReactMethod
    public void showAlertWithTitle(String msg, ReadableArray buttons, final Callback callback) {
        // Nothing is shown, and the callback is never invoked, when there is no top activity or it
        // is finishing.
        Activity activity = ReactActivityManager.topActivity();
        if (activity != null && !activity.isFinishing()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            // buttons needs at least two entries. Index 0 labels the positive button, which sends
            // "1", and index 1 labels the negative button, which sends "2". Each handler invokes
            // the callback and then dismisses the dialog, so one tap yields one call.
            builder.setMessage(msg)
                    .setPositiveButton(buttons.getString(0), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke("1");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(buttons.getString(1), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke("2");
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 退回到指定rn页面
     *
     * @param id
     */
    @ReactMethod
    public void goBackToRoute(String id) {
        // Delegates to ReactActivityManager, passing the route id unchanged.
        ReactActivityManager.goBackToActivity(id);
    }

    /**
     * 跳转淘宝
     *
     * @param url
     */
    @ReactMethod
    public void jumpToTaobaoLink(String url) {
        Activity activity = ReactActivityManager.topActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            // CommonTerminalActivity gets the link in the "url" extra, together with a "flag"
            // extra set to 1.
            intent.putExtra("url", url);
            intent.putExtra("flag", 1);
            intent.setClass(activity, CommonTerminalActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * 判断是否已经登录
     *
     * @param callback
     */
    @ReactMethod
    public void isLogined(Callback callback) {
        // The callback must be non-null here, unlike in the getters above, which check for null.
        if (AccountUtils.isLogin(context)) {
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }

    /**
     * 跳转个人中心
     */
    @ReactMethod
    public void goToPersonalPage() {
        Activity activity = ReactActivityManager.topActivity();
        if (activity == null) {
            return;
        }
        // The personal centre is a tab of the home page, which opens on the tab named by
        // "key_position".
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("key_position", MainFragment.INDEX_PERSONAL);
        activity.startActivity(intent);
    }

    /**
     * 发送广播信息
     *
     * @param name
     * @param info
     */
    @ReactMethod
    public void postNotification(String name, ReadableMap info) {

    }


    /**
     * 设置是否禁止物理返回键
     *
     * @param isDisabled
     */
    @ReactMethod
    public void setBackKeyDisable(boolean isDisabled) {
        Activity activity = ReactActivityManager.topActivity();
        // Writes a static flag on AboutRNActivity, so it holds for whichever AboutRNActivity
        // instance reads it, not only the top one.
        AboutRNActivity.isBackKeyDisable = isDisabled;
    }

    /**
     * 是否显示加载页面
     *
     * @param isShow
     * @param info
     */
    @ReactMethod
    public void showLoadingProgress(boolean isShow, String info) {
        Activity activity = ReactActivityManager.topActivity();
        // Showing always replaces an existing dialog: the old one is cancelled before a new
        // WaitDialog is built on the top activity. Hiding cancels the dialog and clears the field,
        // and hiding with nothing shown does nothing.
        if (isShow) {
            if (waitDialog != null) {
                waitDialog.cancel();
            }
            waitDialog = new WaitDialog(activity);
            waitDialog.show(info, isShow, null);
        } else if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
    }

    /**
     * 获取广告信息
     *
     * @param callback
     */
    @ReactMethod
    public void getADInfo(Callback callback) {
        Activity activity = ReactActivityManager.topActivity();
        if (callback != null) {
            // Reads the bundled "ad.config" JSON through InternalConfigUtils using the top
            // activity.
            JSONObject adJsonObj = InternalConfigUtils.getJsonObjectByFile(activity, "ad.config");
            // Appending "" turns the object into its JSON text, or into the string "null" when no
            // object came back. The session id is the second argument.
            callback.invoke(adJsonObj + "", AccountUtils.getSessionId(context));
        }
    }

    /**
     * 列表中三级列表终端跳转
     *
     * @param parameters
     */
    @ReactMethod
    public void selectItemToPushCtrl(ReadableMap parameters) {
        Activity activity = ReactActivityManager.topActivity();
        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
        // Values come from the converted Bundle rather than the raw map, so a JS null reads as ""
        // and a nested map arrives as text. An empty or null map returns before any jump.
        Bundle mBundle = readableMapToBundle(parameters);
        LogUtils.d("parameters  :   " + parameters);
        LogUtils.d("params  :   " + mBundle);
        if (mBundle == null) {
            return;
        }
        // Using get plus "" accepts the type as a number or a string: a JS 24 stored with putInt
        // and a JS "24" both give "24". A missing key gives "null", which is then passed on as the
        // type.
        String itemType = mBundle.get("type") + "";
        String mp4Url = "";
        // Type "24" carries video fields. The video address is "videoUrl" when the original map
        // has that key, otherwise "url", and "image" also serves as the category icon.
        if (itemType.equals("24")) {
            if (parameters.hasKey("videoUrl")) {
                mp4Url = mBundle.getString("videoUrl");
            } else {
                mp4Url = mBundle.getString("url");
            }
            builder.setCategoryIcon(mBundle.getString("image"))
                    .setCategoryTitle(mBundle.getString("categoryTitle"))
                    .setMp4Url(mp4Url);
        }
        // These common fields are set for every type. The id goes through the same get plus ""
        // conversion, so a numeric id 57 becomes "57".
        builder.setId(mBundle.get("id") + "")
                .setImage(mBundle.getString("image"))
                .setTitle(mBundle.getString("title"))
                .setUrl(mBundle.getString("url"));
        // The type string and the filled builder go together to jumpToAll, with the top activity
        // as the starting point.
        TerminalFullJumpUtils.jumpToAll(activity, itemType, builder);
    }

    /**
     * 点击焦点图触发
     *
     * @param parameters
     */
    @ReactMethod
    public void clickFocusImageEvent(ReadableMap parameters) {
        Activity activity = ReactActivityManager.topActivity();
        Bundle mBundle = readableMapToBundle(parameters);
        if (mBundle == null) {
            return;
        }
        // Copies the hyphenated ad keys from the Bundle into a CommonAdBean. A missing key leaves
        // its field null, and a JS null leaves it "". The bean and the top activity then go to
        // onClickActivity.
        CommonAdBean commonAdBean = new CommonAdBean();
        commonAdBean.vcUri = mBundle.getString("vc-uri");
        commonAdBean.vc3dUri = mBundle.getString("vc3d-uri");
        commonAdBean.toUri = mBundle.getString("to-uri");
        commonAdBean.ccUri = mBundle.getString("cc-uri");
        commonAdBean.cc3dUri = mBundle.getString("cc3d-uri");
        commonAdBean.imgUrl = mBundle.getString("image");
        AdCountExposureUtils.onClickActivity(activity, commonAdBean);
    }

    /**
     * 获取文件读写权限
     */
    @ReactMethod
    public void getPermission() {
        Activity activity = ReactActivityManager.topActivity();
        // Requests storage permission on the top activity through PermisionUtils; the outcome is
        // not reported back to JavaScript.
        PermisionUtils.verifyStoragePermissions(activity);
    }

    /**
     *  首页-跳转指定rn页面（商品版）
     *
     * @param url
     * @param parameters
     */
    @ReactMethod
    public void goToRNPage4youpinMain(String url, ReadableMap parameters) {
        // Works like goToRNPage but launches from the static ProductFragment.activity instead of
        // the top activity, and adds the slide-in transition.
        Activity activity = ProductFragment.activity;
        if (!TextUtils.isEmpty(url)) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("viewName", url);
            intent.setClass(activity, AboutRNActivity.class);
            Bundle bundle = readableMapToBundle(parameters);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * 首页-列表中三级列表终端跳转（商品版）
     *
     * @param parameters
     */
    @ReactMethod
    public void selectItemToPushCtrl4youpinMain(ReadableMap parameters) {
        // Same flow as selectItemToPushCtrl, but launched from ProductFragment.activity.
        Activity activity = ProductFragment.activity;
        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
        Bundle mBundle = readableMapToBundle(parameters);
        LogUtils.d("parameters  :   " + parameters);
        LogUtils.d("params  :   " + mBundle);
        if (mBundle == null) {
            return;
        }
        String itemType = mBundle.get("type") + "";
        String mp4Url = "";
        if (itemType.equals("24")) {
            if (parameters.hasKey("videoUrl")) {
                mp4Url = mBundle.getString("videoUrl");
            } else {
                mp4Url = mBundle.getString("url");
            }
            // Here the category icon comes from "categoryIcon", whereas selectItemToPushCtrl reads
            // "image".
            builder.setCategoryIcon(mBundle.getString("categoryIcon"))
                    .setCategoryTitle(mBundle.getString("categoryTitle"))
                    .setMp4Url(mp4Url);
        }
        builder.setId(mBundle.get("id") + "")
                .setImage(mBundle.getString("image"))
                .setTitle(mBundle.getString("title"))
                .setUrl(mBundle.getString("url"));
        TerminalFullJumpUtils.jumpToAll(activity, itemType, builder);
    }


    /**
     * 首页-点击焦点图触发（商品版）
     *
     * @param parameters
     */
    @ReactMethod
    public void clickFocusImageEvent4youpinMain(ReadableMap parameters) {
        Activity activity = ProductFragment.activity;
        Bundle mBundle = readableMapToBundle(parameters);
        if (mBundle == null) {
            return;
        }
        CommonAdBean commonAdBean = new CommonAdBean();
        commonAdBean.vcUri = mBundle.getString("vc-uri");
        commonAdBean.vc3dUri = mBundle.getString("vc3d-uri");
        commonAdBean.toUri = mBundle.getString("to-uri");
        commonAdBean.ccUri = mBundle.getString("cc-uri");
        commonAdBean.cc3dUri = mBundle.getString("cc3d-uri");
        commonAdBean.imgUrl = mBundle.getString("image");
        // The cast requires ProductFragment.activity to be a FragmentActivity. This variant calls
        // onClick rather than the onClickActivity used by clickFocusImageEvent.
        AdCountExposureUtils.onClick((FragmentActivity) activity, commonAdBean);
    }

    /**
     * 首页-获取广告信息（商品版）
     *
     * @param callback
     */
    @ReactMethod
    public void getADInfo4youpinMain(Callback callback) {
        Activity activity = ProductFragment.activity;
        if (callback != null) {
            JSONObject adJsonObj = InternalConfigUtils.getJsonObjectByFile(activity, "ad.config");
            // Sends the same two values as getADInfo, then logs the config twice: once serialized
            // by Gson and once through JSONObject's own text.
            callback.invoke(adJsonObj + "", AccountUtils.getSessionId(context));

            Gson gson = new Gson();
            String str = gson.toJson(adJsonObj);
            LogUtils.d("广告数据    ：   " + str);
            LogUtils.d("广告数据    ：   " + adJsonObj);
        }
    }


    /**
    *  首页-记录点击数据（商品版）
    *
    * @param pageId
    */
    @ReactMethod
    public void addCounterId4youpinMain(int pageId) {
        // Identical to addCounterId.
        Mofang.onExtEvent(context, pageId, "event", "", 0, null, null, null);
    }

    /**
     * 首页-跳转指定原生页面（商品版）
     *
     * @param name
     * @param parameters
     */
    @ReactMethod
    public void goToNativePage4youpinMain(String name,ReadableMap parameters) {
        // Uses the same route table as goToNativePage plus "vallavio-youpin-prize/", launched from
        // ProductFragment.activity.
        Activity activity = ProductFragment.activity;
        if (!TextUtils.isEmpty(name) && activity != null) {
            Intent intent = null;
            switch (name) {
                case "setting":
                    intent = new Intent();
                    intent.setClass(activity, SettingsActivity.class);
                    break;
                case "comment":
                    intent = new Intent();
                    intent.setClass(activity, CommentsActivity.class);
                    break;
                case "youpinComment":
                    intent = new Intent();
                    intent.setClass(activity, ProductCommentActivity.class);
                    break;
                case "vallavio-edit-report/":
                    intent = new Intent();
                    intent.setClass(activity, SubmitReportActivity.class);
                    break;
                case "vallavio-youpin-lottery/":
                    intent = new Intent();
                    intent.setClass(activity, ListDrawActivity.class);
                    break;
                case "vallavio-youpin-prize/":
                    intent = new Intent();
                    intent.setClass(activity, AwardsShowActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                if (parameters != null) {
                    intent.putExtras(ReactNativeUtils.readableMapToBundle(parameters));
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }

}
