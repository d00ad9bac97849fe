/*
 * Runs the daily sign-in screen. initView binds the views and sizes the header, then checkSign
 * posts the status query, and its success handler calls requestSignInfoInRankingList, which fills
 * a paged leaderboard ViewPager and, on the first load only, the rule sections and share link.
 * Tapping the sign button while logged in plays a one-shot GIF through Glide, sums its frame
 * delays by reflection, and when that time has passed calls sendToSign; a successful sign re-runs
 * checkSign without the loading view. isSign, data, myselfSignInfo and isClickSign carry state
 * between these asynchronous callbacks, and isSign is returned to the caller as "isSignIn" on back
 * navigation.
 */
package com.vallavio.babybook.event;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.ui.NormalDialog;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.AwardRules;
import com.vallavio.babybook.common.model.BillboardList;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.model.SignRules;
import com.vallavio.babybook.common.ui.ViewPagerForScrollView;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.MaxListView;
import com.vallavio.babybook.common.widget.RoundBackgroundColorSpan;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一签
 */
public class EveryDaySignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult reacts only to this request code: when it comes back with RESULT_OK and the
     * account is now logged in, the whole screen is rebuilt through initView.
     */
    private static final int REQUEST_TO_LOGIN = 100;

    private ImageView mTopBannerImg;
    private TextView mStartBtn;
    private RelativeLayout mCloudRl;
    private LinearLayout mActionDescLL, mActionRulesLL, mSignRulesLL;
    /**
     * Set from the "code" field of both the status query and the sign request; it blocks a second
     * GIF run in onClick and is handed back to the caller as "isSignIn".
     */
    private boolean isSign = false;
    /**
     * Full leaderboard parsed from the ranking response; initViewPager cuts it into pageSize-sized
     * slices, and getInOnPageByList searches it for the logged-in user.
     */
    private List<BillboardList> data = new ArrayList<>();
    private ViewPagerForScrollView viewpager;
    private List<View> list;
    private BillboardListAdapter billboardListAdapter;
    private LinearLayout mNoDataLayout;
    /**
     * Rows per leaderboard page; also the threshold for the swipe hint and for showing the user's
     * own rank strip.
     */
    private int pageSize = 10;
    /**
     * Page count, recomputed by ceiling division in initViewPager each time the leaderboard is
     * rebuilt.
     */
    private int index = 0;
    private TextView mRecordBtn;
    private LoadView mLoadView;
    private TopBannerView topBannerView;
    private boolean hasPastRecord = false;
    private GifDrawable gifDrawable;
    private GifListener gifListener;
    private LinearLayout mSignInfoLl;
    private TextView mSignRankTv, mSignContinusNumTv, mSignNickNameTv, mSignNumTv;
    private TextView mScrollTv, mContinusSignInNum, mRankingListDate;
    private TextView mAwardTitle1, mAwardTitle2, mAwardTitle3;
    /**
     * Consecutive-day count taken from the "day" field of the sign response, or 0 when the field
     * is absent.
     */
    private int continusSignInNum = 0;
    private NormalDialog copyDialog;
    private String copyMsg;
    private ShareReceiver shareReceiver;
    private LinearLayout mActionDescTitleLL, mRewardRulesTitleLL, mSignRulesTitleLL;
    /**
     * Read from the intent extras; when true, both back paths open the home screen instead of
     * returning a result to the caller.
     */
    private boolean mLink = false;
    /**
     * True only when the status response carried a rankInfo with a non-empty nickname; the ranking
     * handler combines it with the user's list position to decide on the own-rank strip.
     */
    private boolean myselfSignInfo = false;
    private ScrollView mScrollView;
    /**
     * Set once the user taps the sign button; later status refreshes then pass false to the
     * ranking request, so the loading view and the rule sections are not rebuilt.
     */
    private boolean isClickSign = false;
    /**
     * Entry flag from the extras: 0 is tracked as the home page entrance, and every other value as
     * the gold-coin mall entrance.
     */
    private int flag;
    /**
     * Share link taken from the ranking response's "regulation" object; it stays null until parse
     * has run.
     */
    private String wapUrl;
    private int mIndex;

    /**
     * Wires the top banner: the left button behaves like the hardware back key handled in
     * onKeyDown, and the share button on the right stays hidden until a ranking response reports
     * status 0.
     */
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBannerView = topBanner;
        topBannerView.setCentre(null, "每日一签", null);
        topBannerView.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entered from a link, the screen has no caller waiting for a result, so it goes
                // to home instead.
                if (mLink) {
                    JumpUtils.enterHome(EveryDaySignActivity.this);
                } else {
                    Intent i = new Intent();
                    i.putExtra("isSignIn", isSign);    //返回是否签到成功
                    setResult(RESULT_OK, i);
                    onBackPressed();
                }
            }
        });
        topBannerView.setRight(R.drawable.course_share_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Made visible in requestSignInfoInRankingList only after a successful ranking response,
        // when the share data can have been parsed.
        topBannerView.setRightVisible(false);
    }

    /**
     * The layout must be set before initView, because every findViewById call there depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.everyday_sign_layout);
        initView();
    }

    /**
     * Reads the entry flag and reports which entrance opened the screen as a tracking event; a
     * JSON error only skips that event.
     */
    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        flag = bundle.getInt("flag");
        String enter;
        if (flag == 0) {
            enter = "首页";
        } else {
            enter = "金币商城";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vallavio_checkin_entrance", enter);
            SensorsUtils.track("VallaVioCheckInClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, sizes the header, and attaches listeners, the share receiver and the intent
     * extras, then starts the status query. The load view's reload action and a successful login
     * both call this method again, so every step here has to tolerate being repeated.
     */
    private void initView() {

        mTopBannerImg = (ImageView) findViewById(R.id.top_banner_img);
        mStartBtn = (TextView) findViewById(R.id.start);
        mCloudRl = (RelativeLayout) findViewById(R.id.cloud_rl);
        mActionDescLL = (LinearLayout) findViewById(R.id.action_desc);
        mActionRulesLL = (LinearLayout) findViewById(R.id.action_rules);
        mSignRulesLL = (LinearLayout) findViewById(R.id.sign_rules);
        mRecordBtn = (TextView) findViewById(R.id.record_text);
        mLoadView = (LoadView) findViewById(R.id.loadView);
        mSignInfoLl = (LinearLayout) findViewById(R.id.sign_info_ll);
        mSignRankTv = (TextView) findViewById(R.id.sign_rank);
        mSignContinusNumTv = (TextView) findViewById(R.id.sign_continue_num);
        mSignNickNameTv = (TextView) findViewById(R.id.sign_nickname);
        mSignNumTv = (TextView) findViewById(R.id.sign_num);
        mScrollTv = (TextView) findViewById(R.id.scroll_text);
        mContinusSignInNum = (TextView) findViewById(R.id.sign_in_num);
        mRankingListDate = (TextView) findViewById(R.id.date_to_ranking_list);
        mAwardTitle1 = (TextView) findViewById(R.id.award_to_title1);
        mAwardTitle2 = (TextView) findViewById(R.id.award_to_title2);
        mAwardTitle3 = (TextView) findViewById(R.id.award_to_title3);
        mActionDescTitleLL = (LinearLayout) findViewById(R.id.action_desc_title_ll);
        mRewardRulesTitleLL = (LinearLayout) findViewById(R.id.reward_rules_title_ll);
        mSignRulesTitleLL = (LinearLayout) findViewById(R.id.sign_rules__title_ll);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        setLayoutParams();
        initListener();
        initReceiver();
        initIntent();
        // Without a network only a toast is shown, and no request is started.
        if (NetworkUtils.isNetworkAvailable(this)) {
            checkSign(true);
        } else {
            ToastUtils.show(EveryDaySignActivity.this, "网络不给力");
        }
    }

    /**
     * With no extras, mLink keeps its false default.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLink = bundle.getBoolean("mLink", false);
        }
    }

    /**
     * 1.显示loading
     * 2.显示失败
     * 3.显示空
     */
    private void setLoadView(boolean showLoadingView, boolean requestFail, boolean showEmpty) {
        if (mLoadView != null) {
            mLoadView.setVisible(showLoadingView, requestFail, showEmpty);
        }
    }

    /**
     * 显示或隐藏滑动提示
     *
     * @param isShow
     */
    private void showOrHideView(boolean isShow) {
        if (isShow) {
            mScrollTv.setVisibility(View.VISIBLE);
        } else {
            mScrollTv.setVisibility(View.GONE);
        }
    }

    /**
     * 分享
     */
    private void initReceiver() {
        // initView can run several times, so the earlier receiver is unregistered before it is
        // replaced; otherwise registrations would pile up and onDestroy would release only the
        // last one.
        if (shareReceiver != null) unregisterReceiver(shareReceiver);
        shareReceiver = new ShareReceiver();
        // The action string is an instance field of the receiver, so it is read from the new
        // instance.
        IntentFilter intentFilter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, intentFilter);
    }

    /**
     * 处理viewpager
     */
    private void initViewPager() {
        viewpager = (ViewPagerForScrollView) findViewById(R.id.viewpager);
        list = new ArrayList<>();
        List<BillboardList> billboardLists = new ArrayList<>();
        if (data != null && data.size() > 0) {
            showOrHideView(true);
            // Ceiling division: 25 rows give 25/10 = 2 with a remainder, so 3 pages; 20 rows give
            // exactly 2.
            if (data.size() % pageSize == 0) {
                index = data.size() / pageSize;
            } else {
                index = data.size() / pageSize + 1;
            }
            for (int j = 0; j < index; j++) {
                View billboardListView = LayoutInflater.from(EveryDaySignActivity.this).inflate(R.layout.list_view_pager, null);
                MaxListView listView = (MaxListView) billboardListView.findViewById(R.id.listView);
                mNoDataLayout = (LinearLayout) billboardListView.findViewById(R.id.no_data_layout);
                mNoDataLayout.setVisibility(View.GONE);
                listView.setFocusable(false);
                // Chooses the slice for page j. A list shorter than one page is taken whole. On
                // the last page, 25 rows and j = 2 give subList(20, 25). Every other page is a
                // full block of pageSize rows.
                if (data.size() < pageSize) {
                    billboardLists = data.subList(j * pageSize, data.size());
                } else if (j == index - 1) {
                    if (data.size() % pageSize == 0) {
                        billboardLists = data.subList(j * pageSize, (j + 1) * pageSize);
                    } else {
                        billboardLists = data.subList(j * pageSize, data.size());
                    }
                } else {
                    billboardLists = data.subList(j * pageSize, (j + 1) * pageSize);
                }
                // The field keeps only the adapter of the last page built; each page's list holds
                // its own adapter.
                billboardListAdapter = new BillboardListAdapter(billboardLists);
                listView.setAdapter(billboardListAdapter);

                // inflate never returns null here, so every page is added and list.size() equals
                // index.
                if (billboardListView != null) {
                    list.add(billboardListView);
                }
            }

        } else {
            // Empty leaderboard: the swipe hint is hidden, and a single page shows the no-data
            // layout with 100dp margins above and below in place of the list.
            showOrHideView(false);
            View billboardListInfoView = LayoutInflater.from(EveryDaySignActivity.this).inflate(R.layout.list_view_pager, null);
            MaxListView listView = (MaxListView) billboardListInfoView.findViewById(R.id.listView);
            mNoDataLayout = (LinearLayout) billboardListInfoView.findViewById(R.id.no_data_layout);
            mNoDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoDataLayout.getLayoutParams();
            layoutParams.setMargins(0, SizeUtils.dip2px(this, 100), 0, SizeUtils.dip2px(this, 100));
            mNoDataLayout.setLayoutParams(layoutParams);
            list.add(billboardListInfoView);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter only attaches and detaches the views already built in list, and creates
        // nothing itself.
        viewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list.get(position));
                return list.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (list.get(position) != null) {
                    container.removeView((View) object);
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes any notifyDataSetChanged drop and re-instantiate every page
                // instead of keeping stale views.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * Links the GIF-finished callback to sendToSign, so the sign request goes out only after the
     * animation's computed running time. The load view's retry rebuilds the whole screen.
     */
    private void initListener() {
        gifListener = new GifListener() {
            @Override
            public void gifPlayComplete() {
                sendToSign();
            }
        };
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                initView();
            }
        });
        mStartBtn.setOnClickListener(this);
        mRecordBtn.setOnClickListener(this);
    }

    /**
     * Loads the GIF resource into the header image. On success it plays it once from the first
     * frame, reaches Glide's internal GifDecoder by reflection, and adds up getDelay for every
     * frame to get one play's duration. gifPlayComplete is posted after that many milliseconds. If
     * the load fails or any reflection step throws, nothing is posted and no sign request is sent.
     */
    private void initGif() {
        Glide.with(this).load(R.drawable.gif).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on and handle the failure itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    //强转
                    gifDrawable = (GifDrawable) resource;
                    //从第一帧播放
                    gifDrawable.startFromFirstFrame();
                    //获得state的Field
                    Field field_state = GifDrawable.class.getDeclaredField("state");
                    // 私有变量要设置setAccessible为true
                    field_state.setAccessible(true);
                    // 获取GifDrawable的内部静态类的Class对象
                    Class<?> gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                    // 获取内部静态类的内部变量frameLoader
                    Field field_frameLoader = gifStateClass.getDeclaredField("frameLoader");
                    field_frameLoader.setAccessible(true);
                    // 获取GifFrameLoader的Class对象
                    Class<?> frameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                    // 获取GifFrameLoader 内部的gifDecoder 变量
                    Field field_gifDecoder = frameLoaderClass.getDeclaredField("gifDecoder");
                    field_gifDecoder.setAccessible(true);
                    // 获取GifDecoder的Class对象
                    Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    // 获取GifFrameLoader对象
                    Object frameLoaderObject = field_frameLoader.get(field_state.get(gifDrawable));
                    // 获取GifDecoder对象
                    Object gifDecoderObject = field_gifDecoder.get(frameLoaderObject);
                    // 获取内部的getDelay()方法
                    Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);
                    //设置只播放一次
                    gifDrawable.setLoopCount(1);
                    //获取这个图片的帧数
                    int frameCount = gifDrawable.getFrameCount();
                    //计算这个动图播放一次的时间
                    int delay = 0;
                    // Frame delays are in milliseconds; for example, 20 frames of 50 ms each add
                    // up to a 1000 ms wait.
                    for (int i = 0; i < frameCount; i++) {
                        // 每一帧遍历相加，得到总的时长
                        delay = delay + (int) getDelay.invoke(gifDecoderObject, i);
                    }
                    // Posting on the image view runs the callback on the main thread, where
                    // sendToSign's UI work is allowed.
                    mTopBannerImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gifListener != null) {
                                gifListener.gifPlayComplete();
                            }
                        }
                    }, delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide still put the drawable into mTopBannerImg.
                return false;
            }
        }).into(mTopBannerImg);
    }

    /**
     * Sizes the header to the screen width at a 750:684 aspect, puts the sign button 250 px above
     * the header's bottom edge, and gives the cloud layer a 750:372 aspect. With a width of 1080
     * that gives 1080*684/750 = 984 px, a button margin of 734 px and a cloud height of 535 px.
     */
    private void setLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopBannerImg.getLayoutParams();
        layoutParams.width = Env.screenWidth;// 屏幕的宽度
        layoutParams.height = layoutParams.width * 684 / 750;
        mTopBannerImg.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams startContentParams = (RelativeLayout.LayoutParams) mStartBtn.getLayoutParams();
        startContentParams.setMargins(0, layoutParams.height - 250, 0, 0);//按钮显示的位置
        mStartBtn.setLayoutParams(startContentParams);
        RelativeLayout.LayoutParams cloudLayoutParams = (RelativeLayout.LayoutParams) mCloudRl.getLayoutParams();
        cloudLayoutParams.width = Env.screenWidth;
        cloudLayoutParams.height = layoutParams.width * 372 / 750;
        mCloudRl.setLayoutParams(cloudLayoutParams);
    }

    /**
     * Runs after a successful sign: shows the cloud layer with the fade animation and switches the
     * button and header to the signed state.
     */
    private void setAnimation() {
        mCloudRl.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gradully_img);
        mCloudRl.setAnimation(animation);
        setDefaultStatus(true);
    }

    /**
     * The sign button does something only for a logged-in user who has not signed yet; a user who
     * is not logged in is sent to login. The record button opens the past-records screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                if (AccountUtils.isLogin(this)) {//已经登录
                    if (!isSign) {//是否点击过签到
                        // Marks that the user started signing, so the status refresh after a
                        // successful sign skips the loading view and the rule rebuild.
                        isClickSign = true;
                        // The sign request is not sent here; it goes out from gifListener once the
                        // GIF's summed frame time has passed.
                        initGif();
                    }
                } else {
                    JumpUtils.toLoginActivity(this);
                }
                break;
            case R.id.record_text:
                JumpUtils.startActivity(this, PreviousRecordActivity.class, null);
                break;
        }
    }

    /**
     * 设置默认状态
     */
    private void setDefaultStatus(boolean isSignat) {
        if (isSignat) {//false:初始状态(未点击过的按钮状态) true:签到状态(点击签到后的背景图)
            mStartBtn.setText("已签到");
            mStartBtn.setTextColor(getResources().getColor(R.color.color_ffabba));
            mStartBtn.setBackground(getResources().getDrawable(R.drawable.btn_sign_in));
            mStartBtn.setEnabled(false);
            mTopBannerImg.setImageResource(R.drawable.bg_signin_top);
            mCloudRl.setVisibility(View.VISIBLE);
        } else {
            mStartBtn.setText("签到");
            mStartBtn.setBackground(getResources().getDrawable(R.drawable.btn_sign_out));
            mStartBtn.setEnabled(true);
            mTopBannerImg.setImageResource(R.drawable.bg_nosignin_top);
            mCloudRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a logged-in account after RESULT_OK rebuilds the screen; any other result
            // leaves it as it is.
            case REQUEST_TO_LOGIN:
                if (resultCode == RESULT_OK) {
                    if (AccountUtils.isLogin(this)) {
                        initView();
                    }
                }
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        ShareUtils.share(this,
                new HtmlShareInterface() {
                    @Override
                    public String getTitle() {
                        return "太简单了！签到就能平分超高超高额大奖！！！";
                    }

                    @Override
                    public String getDescription() {
                        return "来快乐妈咪APP和我一起签到瓜分高额大奖吧~";
                    }

                    @Override
                    public String getSharePcUrl() {
                        return null;
                    }

                    @Override
                    public String getShareWapUrl() {
                        // Still null when the ranking response has not been parsed, or when it had
                        // no regulation object.
                        return wapUrl;
                    }

                    @Override
                    public String getShareImgUrl() {
                        return null;
                    }

                    @Override
                    public String getPreView() {
                        return null;
                    }

                    @Override
                    public String getSinaName() {
                        return null;
                    }

                    @Override
                    public String getShareTitle() {
                        return "快和我一起到快乐妈妈APP签到拿高额大奖呀~";
                    }
                }, 28);
    }

    /**
     * 签到
     */
    private void sendToSign() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("SIGN"), headerMap, null, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null && !StringUtils.isEmpty(result.toString())) {
                    int code = result.optInt("code");
                    String msg = result.optString("msg");
                    LogUtils.d(msg);
                    if (code == 1) {//code：1 签到成功   0 签到失败
                        isSign = true;
                        setAnimation();
                        // isClickSign is already true here, so the refresh's ranking request
                        // passes false and keeps the rule sections as they are.
                        checkSign(false);
                    } else {
                        isSign = false;
                        mTopBannerImg.setImageResource(R.drawable.bg_nosignin_top);
                        ToastUtils.show(EveryDaySignActivity.this, msg);
                    }
                    // Runs for both result codes; a missing "day" field shows 0.
                    continusSignInNum = result.optInt("day");
                    mContinusSignInNum.setText(continusSignInNum + "");
                }
            }

            @Override
            public void onFailure(Exception ex) {
                super.onFailure(ex);
            }

        });
    }

    /**
     * Callback through which initGif tells the activity that one GIF play has finished.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * 查询签到情况
     */
    private void checkSign(boolean showLoading) {

        if (showLoading) {
            setLoadView(true, false, false);
            // The content stays hidden until the ranking response arrives and makes it visible
            // again.
            mScrollView.setVisibility(View.GONE);
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("SING_INFO"), headerMap, null, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null && !StringUtils.isEmpty(result.toString())) {
                    int code = result.optInt("code");
                    if (code == 1) {//code：1 签到成功   0 签到失败
                        isSign = true;
                        mTopBannerImg.setImageResource(R.drawable.bg_signin_top);
                    } else {
                        isSign = false;
                        mTopBannerImg.setImageResource(R.drawable.bg_nosignin_top);
                    }

                    hasPastRecord = result.optBoolean("hasPastRecord");
                    if (hasPastRecord) {
                        mRecordBtn.setVisibility(View.VISIBLE);
                    } else {
                        mRecordBtn.setVisibility(View.GONE);
                    }
                    //签到情况
                    JSONObject rankInfo = result.optJSONObject("rankInfo");
                    // The own-rank fields are filled only when rankInfo names a user; otherwise
                    // they keep their old text and myselfSignInfo turns false.
                    if (rankInfo != null && !StringUtils.isEmpty(rankInfo.optString("nickname"))) {
                        mSignRankTv.setText(rankInfo.optString("rank"));
                        mSignNickNameTv.setText(rankInfo.optString("nickname"));
                        mSignContinusNumTv.setText(rankInfo.optString("continueSignIn"));
                        mSignNumTv.setText(rankInfo.optString("signInNum"));
                        myselfSignInfo = true;
                    } else {
                        myselfSignInfo = false;
                    }
                    setDefaultStatus(isSign);
                    mContinusSignInNum.setText(result.optInt("signNum") + "");
                    // On the first load isClickSign is false, so true is passed and the rules,
                    // reward header and share link are loaded; after a tap only the leaderboard is
                    // refreshed.
                    requestSignInfoInRankingList(!isClickSign);
                }
            }

            @Override
            public void onFailure(Exception ex) {
                super.onFailure(ex);
                setLoadView(false, true, false);
            }
        });
    }

    /**
     * 请求排行榜的信息
     */
    private void requestSignInfoInRankingList(boolean showRankTable) {
        if (showRankTable) {
            mScrollView.setVisibility(View.GONE);
            setLoadView(true, false, false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("showRegulation", showRankTable + "");//控制是否显示排行榜 规则
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("RANKING_LIST_INFO"), new RequestCallBackHandler() {

            @Override
            public void onFailure(int statusCode, Exception e) {
                setLoadView(false, true, false);
            }


            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                try {
                    return new JSONObject(pcResponse.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
                JSONObject response = null;
                try {
                    int code = pcResponse.getCode();
                    if (result != null && code == 200) {
                        mScrollView.setVisibility(View.VISIBLE);
                        setLoadView(false, false, false);
                        response = new JSONObject(result.toString());
                        // Only status 0 fills the screen; any other status leaves the scroll view
                        // shown but the leaderboard and rules untouched.
                        final int status = response.optInt("status");//status 0 成功
                        if (status == 0) {
                            topBannerView.setRightVisible(true);
                            data = BillboardList.parse(response);
                            int int0nPage = getInOnPageByList(data);
                            // The own-rank strip appears only when rankInfo named the user and the
                            // user's 0-based index is beyond pageSize or not found. Index 15 shows
                            // it, index 5 hides it. Because getInOnPageByList returns -1 for lists
                            // under 10 rows, the strip also shows for any short list.
                            if ((int0nPage > pageSize && myselfSignInfo) || (int0nPage == -1 && myselfSignInfo)) {
                                mSignInfoLl.setVisibility(View.VISIBLE);
                            } else {
                                mSignInfoLl.setVisibility(View.GONE);
                            }
                            initViewPager();
                            if (data != null) {
                                // The swipe hint appears only when there is more than one page: 10
                                // rows hide it, and 11 rows show it.
                                if (data.size() <= pageSize) {
                                    mScrollTv.setVisibility(View.GONE);
                                } else {
                                    mScrollTv.setVisibility(View.VISIBLE);
                                }
                            }

                            // Rules, the reward header and the share link are parsed only when
                            // requested, which is on the first load and never after a tap.
                            if (showRankTable) {
                                List<AwardRules> actionData = AwardRules.parse(response, "activitInstructions");
                                List<AwardRules> rulesData = AwardRules.parse(response, "awardRules");
                                List<SignRules> signRules = SignRules.parse(response);
                                addActionDesc(actionData, mActionDescLL, mActionDescTitleLL);
                                addActionDesc(rulesData, mActionRulesLL, mRewardRulesTitleLL);
                                addSignRules(signRules);
                                parse(response);
                            }
                        }

                    } else {
                        setLoadView(false, true, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    setLoadView(false, true, false);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, null, null, params);
    }

    /**
     * Takes the share link from "regulation" and fills the reward header. The "reward" array is
     * used only when it has exactly 4 entries (date, then three award titles); any other length
     * leaves the old text.
     */
    private void parse(JSONObject result) {
        if (result != null) {
            JSONObject regulation = result.optJSONObject("regulation");
            if (regulation != null) {
                wapUrl = regulation.optString("shareLink");
                JSONArray jsonArray = regulation.optJSONArray("reward");
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (jsonArray.length() == 4) {
                        mRankingListDate.setText(jsonArray.optString(0));
                        mAwardTitle1.setText(jsonArray.optString(1));
                        mAwardTitle2.setText(" " + jsonArray.optString(2) + " ");
                        mAwardTitle3.setText(jsonArray.optString(3));
                    }
                }
            }
        }
    }

    /**
     * 当前登录用户在榜单中的位置，不在榜单中时返回-1
     */
    private int getInOnPageByList(List<BillboardList> dataList) {
        String loginUserId = AccountUtils.getLoginUserId(this);
        if (dataList != null && dataList.size() >= 10) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getUserId().equals(loginUserId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Adapter over one page's slice of the leaderboard; each ViewPager page gets its own instance.
     */
    class BillboardListAdapter extends BaseAdapter {

        List<BillboardList> data;

        public BillboardListAdapter(List<BillboardList> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on every call, but for a recycled row it is replaced by the
            // one stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(EveryDaySignActivity.this).inflate(R.layout.billboard_list_item_layout, null);
                holder.mNickNameTv = (TextView) convertView.findViewById(R.id.nick_name);
                holder.mRankingIcon = (ImageView) convertView.findViewById(R.id.ranking_icon);
                holder.mRankingTv = (TextView) convertView.findViewById(R.id.ranking);
                holder.mSignInTv = (TextView) convertView.findViewById(R.id.sign_in_num);
                holder.mSignInContinusTv = (TextView) convertView.findViewById(R.id.continus_sign_in_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BillboardList list = data.get(position);
            if (list != null) {
                holder.mSignInTv.setText(list.getSignInNum() + "");
                holder.mSignInContinusTv.setText(list.getSignInContinusNum() + "");
                holder.mNickNameTv.setText(list.getNickName());
                // Ranks "1", "2" and "3" are shown as medal images and every other rank as text;
                // both views are set each time because rows are recycled.
                switch (list.getRanking()) {
                    case "1":
                        holder.mRankingTv.setVisibility(View.GONE);
                        holder.mRankingIcon.setVisibility(View.VISIBLE);
                        holder.mRankingIcon.setImageResource(R.drawable.style_signin_first);
                        break;
                    case "2":
                        holder.mRankingTv.setVisibility(View.GONE);
                        holder.mRankingIcon.setVisibility(View.VISIBLE);
                        holder.mRankingIcon.setImageResource(R.drawable.style_signin_second);
                        break;
                    case "3":
                        holder.mRankingTv.setVisibility(View.GONE);
                        holder.mRankingIcon.setVisibility(View.VISIBLE);
                        holder.mRankingIcon.setImageResource(R.drawable.style_signin_third);
                        break;
                    default:
                        holder.mRankingTv.setVisibility(View.VISIBLE);
                        holder.mRankingIcon.setVisibility(View.GONE);
                        holder.mRankingTv.setText(list.getRanking());
                        break;
                }
                String loginUserId = AccountUtils.getLoginUserId(EveryDaySignActivity.this);
                // The logged-in user's row gets the highlight color. The else branch resets all
                // four colors, or a recycled row would keep the highlight.
                if (list.getUserId().equals(loginUserId)) {
                    holder.mRankingTv.setTextColor(getResources().getColor(R.color.color_ff738d));
                    holder.mNickNameTv.setTextColor(getResources().getColor(R.color.color_ff738d));
                    holder.mSignInTv.setTextColor(getResources().getColor(R.color.color_ff738d));
                    holder.mSignInContinusTv.setTextColor(getResources().getColor(R.color.color_ff738d));
                } else {
                    holder.mRankingTv.setTextColor(getResources().getColor(R.color.color_333333));
                    holder.mNickNameTv.setTextColor(getResources().getColor(R.color.color_333333));
                    holder.mSignInTv.setTextColor(getResources().getColor(R.color.color_333333));
                    holder.mSignInContinusTv.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }
            return convertView;
        }


    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView mNickNameTv;
        private ImageView mRankingIcon;
        private TextView mRankingTv;
        private TextView mSignInTv;
        private TextView mSignInContinusTv;
    }


    /**
     * Rebuilds a numbered list of rule texts in the given container. Entries with a non-zero copy
     * flag get a trailing tappable label that copies getCopyText to the clipboard, shows it in a
     * dialog and sends event 10966. An empty or null list hides both the container and its title.
     */
    private void addActionDesc(List<AwardRules> actionDesc, LinearLayout awardRulesLL, LinearLayout titleLayout) {
        awardRulesLL.removeAllViews();
        if (actionDesc != null && actionDesc.size() > 0) {
            for (int i = 0; i < actionDesc.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.action_desc_item_layout, null);
                TextView numTv = (TextView) view.findViewById(R.id.num);
                TextView descTv = (TextView) view.findViewById(R.id.content);
                AwardRules awardRules = actionDesc.get(i);
                switch (awardRules.getHasCopyButton()) {
                    case 0:
                        descTv.setText(awardRules.getTextWord());
                        break;
                    default:
                        String s = awardRules.getTextWord() + " 复制微信号";
                        SpannableString spannableString = new SpannableString(s);
                        // s.length() - 5 marks the start of the five-character label, so both the
                        // rounded background and the click target leave out the space before it.
                        spannableString.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.color_efefef), getResources().getColor(R.color.color_333333), this), s.length() - 5, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ClickableSpan() {//为这个span设置点击事件，由于实现了ClickableSpan，所以这个span是可以点击的
                            @Override
                            public void onClick(View widget) {
                                copy(awardRules.getCopyText());
                                showDialog(awardRules.getCopyText());
                                EventConfig.onExtEvent(EveryDaySignActivity.this,10966);
                            }
                        }, s.length() - 5, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        descTv.setText(spannableString);
                        descTv.setMovementMethod(LinkMovementMethod.getInstance());//要让文字点击事件起作用，必须给TextView对象设置MovementMethod对象
                        break;
                }
                // Numbering starts at 1 and follows the list order.
                numTv.setText((i + 1) + "");
                awardRulesLL.addView(view);
            }
        } else {
            awardRulesLL.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the sign-rule rows. Type 1 shows the coin block with text, reward and unit; type 2
     * shows only text1; type 3 shows only text2. Any other type adds a row with all three hidden.
     */
    private void addSignRules(List<SignRules> signRules) {
        mSignRulesLL.removeAllViews();
        if (signRules != null && signRules.size() > 0) {
            for (int i = 0; i < signRules.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.sign_rule_item_layout, null);
                RelativeLayout coinLayput = (RelativeLayout) view.findViewById(R.id.coin_rl);
                TextView descTv = (TextView) view.findViewById(R.id.desc);
                TextView coinTv = (TextView) view.findViewById(R.id.coin_num);
                TextView unitTv = (TextView) view.findViewById(R.id.unit);
                TextView text1Tv = (TextView) view.findViewById(R.id.text1);
                TextView text2Tv = (TextView) view.findViewById(R.id.text2);
                SignRules signRule = signRules.get(i);
                if (signRule.getType() == 1) {
                    coinLayput.setVisibility(View.VISIBLE);
                    text1Tv.setVisibility(View.GONE);
                    text2Tv.setVisibility(View.GONE);
                    descTv.setText(signRule.getTextWord());
                    coinTv.setText(signRule.getReword());
                    unitTv.setText(signRule.getUnit());
                } else if (signRule.getType() == 2) {
                    coinLayput.setVisibility(View.GONE);
                    text1Tv.setVisibility(View.VISIBLE);
                    text2Tv.setVisibility(View.GONE);
                    text1Tv.setText(signRule.getTextWord());
                } else if (signRule.getType() == 3) {
                    coinLayput.setVisibility(View.GONE);
                    text1Tv.setVisibility(View.GONE);
                    text2Tv.setVisibility(View.VISIBLE);
                    text2Tv.setText(signRule.getTextWord());
                } else {
                    coinLayput.setVisibility(View.GONE);
                    text1Tv.setVisibility(View.GONE);
                    text2Tv.setVisibility(View.GONE);
                }

                mSignRulesLL.addView(view);
            }
        } else {
            mSignRulesLL.setVisibility(View.GONE);
            mSignRulesTitleLL.setVisibility(View.GONE);
        }
    }

    /**
     * Listens for the share broadcast and sends a tracking event for share types 0, 1 and 2. A
     * missing extra defaults to 4, which, like any other value, sends nothing.
     */
    public class ShareReceiver extends BroadcastReceiver {
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 分享埋点
             */
            int shareType = intent.getIntExtra("shareType", 4);
            if (ACTION_AUDIO_SHARE.equals(intent.getAction())) {
                switch (shareType) {
                    case 0:
                        EventConfig.onExtEvent(context, 10968);
                        break;
                    case 1:
                        EventConfig.onExtEvent(context, 10967);
                        break;
                    case 2:
                        EventConfig.onExtEvent(context, 10969);
                        break;
                }
            }
        }
    }


    /**
     * 显示复制提示框
     *
     * @param message
     */

    private void showDialog(String message) {
        copyDialog = new NormalDialog.Builder(this, false).setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).showAlertDialog();
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.show();
    }

    /**
     * 给底部pop背景透明处理
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mofang sdk 前台打开埋点
        Mofang.onResume(this, "每日一签");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mofang sdk 在页面关闭时候添加此埋点
        Mofang.onPause(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Releases the receiver registered by initReceiver and drops the GIF reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shareReceiver);
        gifDrawable = null;
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "label".
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("label", content));
    }

    /**
     * The back key does what the banner's back button does, returning isSign or going home when
     * mLink is set; the event is still passed on to super.onKeyDown afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                JumpUtils.enterHome(this);
            } else {
                Intent i = new Intent();
                i.putExtra("isSignIn", isSign);    //返回是否签到成功
                setResult(RESULT_OK, i);
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
