/*
 * Shows a weight analysis web page loaded from the key_url intent extra, under a title bar whose
 * more and share buttons drive the remark, edit, delete and share actions. initData parses the
 * URL's query into mBundle, derives the record date, weight and remark date, and fetches the
 * stored remark into mLastMark. It runs before initView on create, and again followed by a reload
 * on a new intent. When a page finishes loading, the web client reads bmiType from the page
 * metadata into mBmiType, which colours the title bar and gates both buttons: while it is empty,
 * the more and share clicks return early. In getRemark, saveRemark and the visit counts, a weight
 * above 30 selects the mother variant (type 2, mother counter), otherwise the baby variant (type
 * 1).
 */
package com.vallavio.babybook.record.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.DateUtil;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.TitleBar;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.utils.MaxLenWatcher;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 体重分析结果页面
 */

public class WeightAnalysisActivity extends BaseActivity implements View.OnClickListener,
        PcgroupRealWebView.OnWebViewLoadListener {

    private TitleBar mTitleBar;
    private PcgroupWebView webView;
    /**
     * Page URL from the key_url extra; its query parameters fill mBundle, and it is reused as the
     * share link with fmt=wap appended.
     */
    private String webUrl;
    /**
     * Taken from the URL's date parameter, else the current time formatted by TimeUtils; sent as
     * the record key when deleting.
     */
    private String date; // 记录日期
    /**
     * From the rmDate parameter, else a timestamp derived from date; keys both fetching and saving
     * the remark.
     */
    private String rmDate; //备注日期
    /**
     * Query parameters of webUrl; also handed to the manual weight screen when editing, with
     * key_boolean added.
     */
    private Bundle mBundle;
    /**
     * Set in getRemark and read again in saveRemark for the uid.
     */
    private Account account;
    /**
     * Filled from the server's remark field, and used to prefill the remark box when it opens.
     */
    private String mLastMark = "";//最后备注内容
    private View mRemarkView; //备注View
    private TextView mSendMarkTv; //发送备注
    private EditText mRemarkEdt;
    /**
     * Stays null until a page finishes loading with metadata; its three values select the colours
     * and the share text.
     */
    private String mBmiType; //标准体重-偏瘦,偏重,正常
    private boolean isFromMyRecord = false;
    private String title;
    /**
     * Parsed from the weight parameter, defaulting to 50 when absent, so a URL without a weight
     * takes the mother variant.
     */
    private Float weight = 50.0f;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // Hidden because this screen shows its own TitleBar, which starts transparent over the web
        // page.
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Mofang page name depends on the entry point: from my records it uses the URL weight,
        // otherwise the last weight stored in RecordConfig, with 30 as the cut-off in both cases.
        if (isFromMyRecord) {
            Mofang.onResume(this, weight > 30 ? "妈妈体重分析页" : "宝宝体重分析页"); //从我的记录过来(命名：妈妈体重分析页 / 宝宝体重分析页)
        } else {
            Mofang.onResume(this, RecordConfig.getLastWeight(this, 0F) > 30 ? "妈妈结果分析页" : "宝宝结果分析页");//不是从我的记录过来的(命名：妈妈结果分析页 / 宝宝结果分析页)
        }
        //数据统计
        if (weight > 30) {
            CountUtils.count(this, 3278); //妈妈页面访问
        } else {
            CountUtils.count(this, 3279);  //宝宝页面访问
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("体重分析页面>>>>onNewIntent");
        // setIntent must come first so that initData reads the new key_url rather than the one
        // that started the activity; the web view already exists, so only a reload follows.
        setIntent(intent);
        initData();
        webView.loadUrl(webUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initWebView loads webUrl, which initData
        // sets.
        initData();
        initView();
    }

    private void initData() {
        webUrl = getIntent().getStringExtra("key_url");
        mBundle = ParseUrlUtils.getUrlParamsBundle(webUrl);
        // A missing date parameter falls back to the current time.
        date = mBundle.getString("date") == null ? TimeUtils.getTimeStrFromDate(new Date())
                : mBundle.getString("date");
        // With the parameter absent the value is 50; a present but non-numeric value makes
        // Float.valueOf throw.
        weight = Float.valueOf(mBundle.getString("weight", "50"));
        // Example: with date present and no rmDate, the remark key becomes
        // DateUtil.getTimeStamp(date).
        rmDate = mBundle.getString("rmDate", null) == null ? DateUtil.getTimeStamp(date) : mBundle.getString("rmDate");
        isFromMyRecord = getIntent().getBooleanExtra("key_from_record", false); //是否从我的记录模块进入
        if (isFromMyRecord) {
            if (weight > 30) {
                MFEventUtils.myRecordOpenEvent(this, "打开妈妈体重记录结果页");//(命名：打开妈妈体重记录结果页/打开宝宝体重记录结果页）//我的记录
            } else {
                MFEventUtils.myRecordOpenEvent(this, "打开宝宝体重记录结果页");
            }
            // Only entries from my records pass this URL to RecordConfig.replaceLocalRecord.
            RecordConfig.replaceLocalRecord(this, webUrl);
        }
        // The fetch is asynchronous, so mLastMark stays empty if the remark box opens before the
        // response arrives.
        getRemark();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the base behaviour; the title bar's back button
        // routes here too.
        finish();
    }

    private void initView() {
        // The layout goes into the base activity's contentLL container, and initWebView and
        // initTitleBar can only find their views after this addView.
        View mainView = View.inflate(this, R.layout.activity_weight_analysis, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(mainView);
        initMarkView();
        initWebView();
        initTitleBar();
    }

    /**
     * 初始化备注view
     */
    private void initMarkView() {
        // Inflated detached here; the bottom dialog later swaps it in with changeContentView.
        mRemarkView = View.inflate(this, R.layout.remark_item, null);
        mRemarkEdt = mRemarkView.findViewById(R.id.remark_item_et);
        mRemarkEdt.setHint("请填写你的备注(10个字以内)");
        mRemarkEdt.setLines(1);
        mRemarkEdt.setMaxLines(1);
        mRemarkEdt.addTextChangedListener(new MaxLenWatcher(20, mRemarkEdt, this));
        // This button gets its click handler only when the remark option is chosen, and its text
        // colour from onPageFinished.
        mSendMarkTv = (TextView) mRemarkView.findViewById(R.id.tv_remark);
        mRemarkView.setBackgroundResource(R.drawable.app_listview_item_bg);
    }

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setLeft(R.drawable.back_white, "", this);
        // Icon 1 opens the more menu and icon 2 shares; onClick handles them as ib_right_icon1 and
        // ib_right_icon2.
        mTitleBar.setRightIcon1(R.drawable.ic_more_white, this);
        mTitleBar.setRightIcon2(R.drawable.ic_share_white, this);
        mTitleBar.setCenterTv("体重分析");
        // Stays transparent until onPageFinished picks a colour for the BMI type.
        mTitleBar.setBgColor(getResources().getColor(R.color.full_transparent));
    }

    private void initWebView() {
        webView = findViewById(R.id.weight_analysis_webview);
        webView.setOnWebViewLoadListener(this);
        // The client intercepts link clicks and reads the page metadata when loading ends; it is
        // set before loadUrl so that the first load reports through it.
        webView.setPcgroupWebClient(client);
        webView.loadUrl(webUrl);
    }


    /**
     * 获取备注
     */
    private void getRemark() {
        account = AccountUtils.getLoginAccount(this);
        // For example, weight 55 gives type 2 and weight 8 gives type 1.
        int type = weight > 30 ? 2 : 1;
        // The query string is built by hand from rmDate, the login user id and the type.
        String url = InterfaceManager.getUrl("GET_WEIGHT_ANALYSIS_REMARL") + "?date=" + rmDate + "&uid=" + account.getUserId() + "&type=" + type;
        Map<String, String> headers = new HashMap<>();
        // The login cookie from AccountUtils authenticates the request.
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.get(headers, url, new AsyncHttpResponseImpl() {
            @Override
            public void onCacheSuccess(JSONObject json) {
                if (json != null) {
                    onSuccess(json);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    // A response without a remark field resets mLastMark to an empty string.
                    mLastMark = json.optString("remark", "");
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 保存备注
     */
    private void saveRemark(String remarkCon) {
        String url = InterfaceManager.getUrl("SAVE_WEIGHT_ANALYSIS_REMARL");
        int type = weight > 30 ? 2 : 1;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // uid, date and type match the values getRemark sends, so the saved remark is read back
        // for the same record.
        Map<String, String> params = new HashMap<>();
        params.put("uid", account.getUserId());
        params.put("date", rmDate);
        params.put("remark", remarkCon);
        params.put("type", String.valueOf(type));
        AsyncHttpRequest.post(url, headerMap, params, new AsyncHttpResponseImpl() {
            @Override
            public void onCacheSuccess(JSONObject json) {
                if (json != null) {
                    onSuccess(json);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    // A missing status or a status of -1 counts as failure; any other value counts
                    // as success.
                    if (json.optInt("status", -1) == -1) {
                        //保存失败
                        ToastUtils.show(WeightAnalysisActivity.this, "保存失败，请稍后再试!");
                    } else {
                        // On success, the remark echoed by the server replaces mLastMark and is
                        // pushed into the page through its setRemark JavaScript function.
                        MFEventUtils.appWeightAnalyzeClickEvent(WeightAnalysisActivity.this, "添加备注");
                        //保存备注成功
                        mLastMark = json.optString("remark", "");
                        // 备注作为转义后的JS字符串传入
                        webView.loadUrl("javascript:setRemark(" + JSONObject.quote(mLastMark) + ");");
                    }
                    // Logs the whole response whether the save failed or succeeded.
                    Log.i("babybook", "jsonObject==" + json.toString());
                }
            }

            @Override
            public void onFailure(Exception e) {
                //网络异常，保存数据失败
                ToastUtils.show(WeightAnalysisActivity.this, R.drawable.app_toast_failure, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * 删除
     */
    private void delWeightRecord() {
        String url = InterfaceManager.getUrl("DEL_WEIGHT_RECORD");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        // lemmaId comes from the global Env.
        params.put("lemmaId", Env.lemmaId + "");
        // Here the record is identified by date, not by rmDate.
        params.put("date", date);
        String type = mBundle.getString("type");
        // A URL type of 4 or 5 maps to 2, anything else to 1; for example, type 3 sends 1.
        params.put("type", (type.equals("4") || type.equals("5")) ? "2" : "1");
        AsyncHttpRequest.post(url, headerMap, params, new AsyncHttpResponseImpl() {
            @Override
            public void onCacheSuccess(JSONObject json) {
                if (json != null) {
                    onSuccess(json);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    if (json.optInt("status", -1) == -1) {
                        //删除失败
                        ToastUtils.show(WeightAnalysisActivity.this, "删除失败，请稍后再试!");
                    } else {
                        MFEventUtils.appWeightAnalyzeClickEvent(WeightAnalysisActivity.this, "删除");
                        PreferencesUtils.setPreferences(WeightAnalysisActivity.this, "sp_record", "key_item", true); //当前条目被删除
                        ToastUtils.show(WeightAnalysisActivity.this, "删除成功");
                        RecordConfig.deleteWeightToday(WeightAnalysisActivity.this); //删除今天的记录配置信息
                        // Closes the page once the server confirms the delete.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.show(WeightAnalysisActivity.this, "网络异常，请稍后再试!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                onBackPressed();
                break;
            case R.id.ib_right_icon1:
                //更多按钮
                if (StringUtils.isEmpty(mBmiType)) {
                    return;
                }
                // The handlers below bind by position in this array, 0 to 4, so reordering it
                // changes which action each row runs.
                String[] mImageTexts = {"关于安全秤", "备注", "修改", "删除", "取消"};
                AppBottomDialogFragment appBottomDialogFragment = new AppBottomDialogFragment();
                appBottomDialogFragment.setItems(this, mImageTexts);
                appBottomDialogFragment.show(getSupportFragmentManager(), WeightAnalysisActivity.class.getSimpleName());
                // Views are read right after show; a null or empty list leaves the dialog without
                // handlers.
                List<View> views = appBottomDialogFragment.getViewList();
                if (views == null || views.isEmpty()) {
                    return;
                }
                //关于安全秤
                views.get(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转帮助页
                        JumpUtils.toAboutWeightScaleActivity(WeightAnalysisActivity.this);
                        appBottomDialogFragment.dismiss();
                    }
                });
                //备注
                views.get(1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remarks need a login and a bound phone; without them the user is sent to
                        // login or to phone binding.
                        if (AccountUtils.isLogin(WeightAnalysisActivity.this)) {
                            Account account = AccountUtils.getLoginAccount(WeightAnalysisActivity.this);
                            if (!account.hasBindPhone()) {
                                JumpUtils.startActivity(WeightAnalysisActivity.this, PhoneBindActivity.class, null);
                            } else {
                                // The dialog content is swapped to the remark view and prefilled
                                // with the last known remark.
                                appBottomDialogFragment.changeContentView(mRemarkView);
                                mRemarkEdt.setText(mLastMark);
                                mRemarkEdt.setFocusable(true);
                                mRemarkEdt.setFocusableInTouchMode(true);
                                mRemarkEdt.requestFocus();
                                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // Toggles the soft keyboard so that it appears for the focused
                                // box.
                                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                // Set again on every opening, so the listener dismisses the
                                // current dialog instance.
                                mSendMarkTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view2) {
                                        String remarkCon = mRemarkEdt.getText().toString();
                                        // The check runs on the untrimmed text; the text is
                                        // trimmed only when it is passed to saveRemark.
                                        if (StringUtils.isEmpty(remarkCon)) {
                                            ToastUtils.show(WeightAnalysisActivity.this, "请输入备注信息");
                                            return;
                                        }
                                        saveRemark(remarkCon.trim());
                                        appBottomDialogFragment.dismiss();
                                    }
                                });
                            }
                        } else {
                            JumpUtils.toLoginActivity(WeightAnalysisActivity.this);
                        }
                    }
                });
                //修改
                views.get(2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mBundle is changed in place, so key_boolean stays set for later uses of
                        // the bundle on this page.
                        mBundle.putBoolean("key_boolean", true); //是否是点击修改
                        JumpUtils.toWeightManualActivity(WeightAnalysisActivity.this, mBundle);
                        appBottomDialogFragment.dismiss();
                    }
                });
                //删除
                views.get(3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delWeightRecord();
                        appBottomDialogFragment.dismiss();
                    }
                });
                //取消
                TextView cancelTv = (TextView) views.get(4);
                // Shown in a grey colour.
                cancelTv.setTextColor(getResources().getColor(R.color.color_999999));
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        appBottomDialogFragment.dismiss();
                    }
                });
                break;
            case R.id.ib_right_icon2:
                //分享
                if (StringUtils.isEmpty(mBmiType)) {
                    return;
                }
                MFSnsShareContent shareContent = new MFSnsShareContent();
                // For an mBmiType outside these three values, the content is left unset and title
                // keeps its previous value, which is null at first.
                switch (mBmiType) {
                    case "偏瘦":
                        shareContent.setContent("体重偏瘦~跟着快乐妈咪学习补充营养~");
                        title = "呜呜~体重偏瘦~要跟着快乐妈咪学习补充营养啦~";
                        break;
                    case "偏重":
                        shareContent.setContent("体重偏重~来学习控制饮食多做运动~");
                        title = "呜呜~体重偏重~要跟着快乐妈咪学习控制饮食多做运动啦~";
                        break;
                    case "正常":
                        shareContent.setContent("体重在标准范围~来看看是怎么保持哒~");
                        title = "HOHO~体重在标准范围~来看看是怎么保持哒~";
                        break;
                }
                // The shared link is the page URL plus fmt=wap as an extra parameter.
                shareContent.setWapUrl(webUrl + "&fmt=wap");
                shareContent.setTitle(title);
                ShareUtils.share(this, shareContent, 14, "");
                MFEventUtils.appWeightAnalyzeClickEvent(this, "分享");
                break;
            default:
                break;
        }
    }

    private final PcgroupRealWebView.PcgroupWebClient client = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every link the page opens goes to JumpUtils.dispatchByUrl with key_boolean set, and
            // its result is returned as the override decision.
            LogUtils.d("WeightAnalysActivity->shouldOverrideUrlLoading:url " + url);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_boolean", true);
            return JumpUtils.dispatchByUrl(WeightAnalysisActivity.this, webView, url, bundle);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // On each finished load, the bar is shown and reset to the coloured style first; an
            // empty bmiType then switches it to the plain style, with a black title, a red back
            // icon and no buttons.
            mTitleBar.setVisibility(View.VISIBLE);
            // Reads the outer PcgroupWebView field rather than the parameter, because getMetaData
            // is called on it.
            if (WeightAnalysisActivity.this.webView.getMetaData() != null) {
                mBmiType = WeightAnalysisActivity.this.webView.getMetaData().optString("bmiType");
            }
            mTitleBar.setRightIcon1Visiable(true);
            mTitleBar.setRightIcon2Visiable(true);
            mTitleBar.setCenterTvColor(getResources().getColor(R.color.white));
            mTitleBar.setLeft(R.drawable.back_white, "", WeightAnalysisActivity.this);
            if (StringUtils.isEmpty(mBmiType)) {
                mTitleBar.setCenterTvColor(getResources().getColor(R.color.black));
                mTitleBar.setLeft(R.drawable.back_red, "", WeightAnalysisActivity.this);
                mTitleBar.setRightIcon1Visiable(false);
                mTitleBar.setRightIcon2Visiable(false);
            } else {
                // Each type sets matching colours on the title bar and the send button; for
                // example, 正常 uses color_61dabf.
                switch (mBmiType) {
                    case "偏瘦":
                        mTitleBar.setBgColor(getResources().getColor(R.color.color_77d3f5));
                        mSendMarkTv.setTextColor(getResources().getColor(R.color.color_77d3f5));
                        break;
                    case "正常":
                        mTitleBar.setBgColor(getResources().getColor(R.color.color_61dabf));
                        mSendMarkTv.setTextColor(getResources().getColor(R.color.color_61dabf));
                        break;
                    case "偏重":
                        mTitleBar.setBgColor(getResources().getColor(R.color.color_ff94a6));
                        mSendMarkTv.setTextColor(getResources().getColor(R.color.color_ff94a6));
                        break;
                }

            }

        }
    };

    @Override
    public void onLoadFailure() {
        // A failed load hides both buttons and shows the red back icon, as the empty-bmiType case
        // does, but leaves mBmiType unchanged.
        LogUtils.e("is 404?", "true");
        mTitleBar.setLeft(R.drawable.back_red, "", WeightAnalysisActivity.this);
        mTitleBar.setRightIcon1Visiable(false);
        mTitleBar.setRightIcon2Visiable(false);
    }

    @Override
    public void onReloadStart() {

    }

    @Override
    public void onReloadSuccess() {

    }

    @Override
    public void onLoadSuccess(String title) {

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
