/*
 * Builds and drives the consultation home screen: a search box, a city label, a banner carousel, a
 * grid of common departments, a strip of up to four local-doctor tabs and a pager of
 * recommended-doctor tabs. onCreate wires the views and starts a first load with no area and zero
 * coordinates, then checks the coarse location permission; a grant leads to a location fix and a
 * reload with lat/lng, and a denial reloads without them. Each response is parsed into
 * consulaBean, which every section setter and the tab-click handler read afterwards. Picking a
 * city on LocationActivity stores areaId and reloads, so later requests are scoped to that area.
 */
package com.vallavio.babybook.pedia.consula.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.MFLocationService;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.widget.NoSlideViewPager;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.ui.viewpagerindicator.ConsulaDoctorPageIndicator;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.SoftinputEnterKeyListener;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.focusimg.FocusView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.pedia.consula.QuestionInfoActivity;
import com.vallavio.babybook.pedia.consula.bean.ConsulaBean;
import com.vallavio.babybook.pedia.consula.fragment.DoctorFragment;
import com.vallavio.babybook.pedia.questtion.QuickAskQuesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description Consula咨询首页
 */
public class ConsulaHomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private EditText mSearchEdt;
    private ImageView mClearIv;
    private ImageView mFastIv;
    private LinearLayout mFocusView;
    private FocusView focusView;
    private WrapRecyclerView mDepartmentRv;
    private TextView mLocationTv; //定位的城市地址
    private ConsulaDoctorPageIndicator mDoctorIndicator;
    private NoSlideViewPager mDoctorVp;
    private TextView mDoctorMoreTv;
    private WrapRecyclerView mLocDocRv;
    private TextView mNoDataTv; //无本地医生的提示
    private com.vallavio.babybook.common.widget.LoadView mLoadView;
    /**
     * Last parsed response; null until the first successful load, and replaced on every reload, so
     * handlers that read it see the newest data.
     */
    private ConsulaBean consulaBean;
    private TextView mNameTv1, mNameTv2, mNameTv3, mNameTv4;
    private View line1, line2, line3, line4;
    private List<ConsulaBean.FocusPics> focusData = new ArrayList<>();;
    /**
     * The single list handed to the local-doctor adapter; it is cleared and refilled in place by
     * setDepartmentData and onLocTabClick, so the adapter's backing list always points at this
     * object.
     */
    private List<ConsulaBean.LocalDocs> docsList = new ArrayList<>();;
    /**
     * Rebuilt as a new list on every setFocusData call, so banners from an earlier response never
     * pile up.
     */
    private List<Focus> focusLists = new ArrayList<>();
    private int LOCATION_REQUEST_CODE = 100;
    /**
     * Set only from the LocationActivity result; while empty, loadData leaves the area_id
     * parameter out.
     */
    private String areaId;
    /**
     * Stay 0.0 until a location fix arrives, so requests made before that send "0.0" for both.
     */
    private double lat, lng;
    private SmallPermissionDialog smallPermissionDialog;
    private static final int REQUEST_FINE_LOCATION = 100;
    /**
     * Read in initParams; when true, both the back icon and the back key go to the app home
     * instead of just closing this screen.
     */
    private boolean mLink = false; //是否从深度链接进入
    /**
     * Bumped once per setDoctorListViewPager call, so each new pager adapter hands out item ids
     * that no earlier adapter used.
     */
    private long mPagerGeneration = 0;

    /**
     * The base top banner is hidden because this layout draws its own back icon and search bar.
     */
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consula_home_layout);
        initView();
        initLocDocView();
        initListener();
        mayRequestLocation();
    }

    /**
     * Reads the deep-link flag from the launching intent's extras; with no extras, or no "mLink"
     * key, it stays false.
     */
    @Override
    protected void initParams() {
        super.initParams();
        //处理深度链接
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mLink = bundle.getBoolean("mLink", false);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Looks up and configures every view, then builds the banner and starts the first request;
     * initFocusView must run before loadData because setFocusData writes into focusView once the
     * response arrives.
     */
    private void initView() {
        mSearchEdt = findViewById(R.id.edt_search);
        mSearchEdt.requestFocus();
        mSearchEdt.setFocusable(true);
        mBackIv = findViewById(R.id.back_iv);
        mFastIv = findViewById(R.id.fast_iv);
        mClearIv = findViewById(R.id.iv_clear);
        mFocusView = findViewById(R.id.focus_ll);
        mDepartmentRv = findViewById(R.id.department_rv);
        mDepartmentRv.setLayoutManager(new GridLayoutManager(this, 2));
        mLocationTv = findViewById(R.id.location_tv);
        mDoctorIndicator = findViewById(R.id.doctor_indicator);
        mDoctorVp = findViewById(R.id.doctor_view_pager);
        mDoctorMoreTv = findViewById(R.id.doctor_more_tv);
        mLocDocRv = findViewById(R.id.loc_doc_rv);
        mLocDocRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The tab indicator stays hidden until setDoctorListViewPager has an adapter for it to
        // attach to.
        mDoctorIndicator.setVisibility(View.GONE);
        //viewPagerIndicator相关设置
        mDoctorIndicator.setShowViewLine(false);
        mDoctorIndicator.setChangeTab(true);
        mDoctorIndicator.setTextSizeIsChange(false, getResources().getColor(R.color.color_ff738d),
                getResources().getColor(R.color.color_999));
        mDoctorIndicator.setTabViewPararm(0, 15, 15, 0, 0, 0, 0, 0, 0, true, false);
        mNoDataTv = findViewById(R.id.no_data);

        mLoadView = findViewById(R.id.load_view);
        // Puts the load view in its first state while the first request runs; the reload listener
        // calls loadData again after a failure.
        mLoadView.setVisible(true, false, false);
        mLoadView.setClickReLoadListener(this::loadData);

        initFocusView();
        loadData();
    }

    //轮播
    private void initFocusView() {
        // Created in code and added to the focus_ll container, so it is sized here rather than in
        // the layout.
        focusView = new FocusView(this);
        // Width is screen width minus 40dp and height keeps a 670:270 ratio; for a 1080px screen
        // at density 3, 40dp is 120px, the width is 960 and the height is 960*270/670 = 386 by
        // integer division.
        focusView.setFocusImageParams(Env.screenWidth - DisplayUtils.convertDIP2PX(ConsulaHomeActivity.this,40),
                (Env.screenWidth - DisplayUtils.convertDIP2PX(ConsulaHomeActivity.this,40))* 270/670);
        focusView.setIsAutoPlay(true);
        focusView.setAutoPlayTime(5000);
        focusView.setIsDescribe(false);
        focusView.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        focusView.setIndicatorGravity(FocusView.XGravity.CENTER);
        focusView.setAdPositive(111);
        focusView.setDescBackground(getResources().getDrawable(R.drawable.text_gradient_bg_black));
        if (Build.VERSION.SDK_INT >= 21) {
            // Clips the banner to a rounded rectangle with a 20px corner radius, its width taken
            // from the view's visible rect and its height from the same formula used for the
            // banner size.
            focusView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    int leftMargin = 0;
                    int topMargin = 0;
                    Rect selfRect = new Rect(leftMargin, topMargin,
                            rect.right - rect.left - leftMargin, (Env.screenWidth - DisplayUtils.convertDIP2PX(ConsulaHomeActivity.this,40))* 270/670);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(selfRect, 20f);
                    }
                }
            });
            focusView.setClipToOutline(true);
        }
        // Copies every field of the tapped Focus into the jump builder and lets
        // TerminalFullJumpUtils pick the target screen from the item's type.
        focusView.setOnClickItemListener((i, focus) -> {
            //跳转
            String type = focus.getType();
            TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
            builder.setId(focus.getId())
                   .setImage(focus.getImage())
                   .setTitle(focus.getTitle())
                   .setUrl(focus.getUrl())
                   .setOcId(focus.getOcId())
                   .setPrice(focus.getPrice())
                   .setOcName(focus.getOcName())
                   .setOlCourseGroupTitle(focus.getOlCourseGroupTitle())
                   .setOlCourseGroupId(focus.getOlCourseGroupId());
            //处理跳转
            TerminalFullJumpUtils.jumpToAll(ConsulaHomeActivity.this, type, builder);
        });
        mFocusView.addView(focusView);
    }

    /**
     * Creates a new adapter over the response's department list on each load, shown in the
     * two-column grid set up in initView.
     */
    private void initDepartmentView(final ConsulaBean bean) {
        mDepartmentRv.setAdapter(new CommonRecyclerAdapter<ConsulaBean.CommonDepartmentsEntry>(this, bean.getCommonDepartmentsEntry(), R.layout.item_department_layout) {
            @Override
            public void bindData(CommonViewHolder holder, int position, ConsulaBean.CommonDepartmentsEntry item) {
                    // Each cell is half of the screen width minus 38dp, with a 3dp right margin;
                    // for a 1080px screen at density 3, that is (1080 - 114) / 2 = 483px wide.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((Env.screenWidth - DisplayUtils.convertDIP2PX(ConsulaHomeActivity.this,38))/2,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DisplayUtils.convertDIP2PX(ConsulaHomeActivity.this,3);
                    holder.itemView.setLayoutParams(layoutParams);

                holder.setTextView(R.id.name_tv, item.getName())
                        .setTextView(R.id.desc_tv, item.getDescription())
                        .setImageView(R.id.department_iv, item.getIcon_img())
                        .setOnItemClick(view -> {
                            // Opens the doctor list filtered by the tapped department's id, with
                            // isFastIn false, and logs the source as the home department grid.
                            Bundle bundle = new Bundle();
                            //点击传递科室id给医生列表，获取该科室下全部医生
                            bundle.putInt("departmentId", item.getId());
                            bundle.putBoolean("isFastIn", false);
                            JumpUtils.toDoctorList(ConsulaHomeActivity.this, bundle);
                            SensorsUtils.trackDoctorList("首页科室");
                        });
            }
        });
    }

    /**
     * Hooks up search input and click handling; every clickable view except the doctor cards
     * routes to this activity's onClick.
     */
    private void initListener() {
        // excute runs the search from the keyboard's enter key; a blank or whitespace-only entry
        // shows the search hint toast instead of searching.
        mSearchEdt.setOnKeyListener(new SoftinputEnterKeyListener() {
            @Override
            public void excute() {
                String word = mSearchEdt.getText().toString().trim();
                if (TextUtils.isEmpty(word)) {
                    ToastUtils.show(ConsulaHomeActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_search));
                } else {
                    onClickSearchSure(word);
                }
            }
        });
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds at least one character.
                mClearIv.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBackIv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        // Tapping the search box opens SearchActivity with the current text, so typing here and
        // tapping it lead to different screens.
        mSearchEdt.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        mDoctorMoreTv.setOnClickListener(this);
        mFastIv.setOnClickListener(this);
    }

    //初始化INDEX
    private void initLocDocView() {
        // Binds the four local-doctor tab labels and their underlines and gives tab one the
        // selected style, matching onLocTabClick(0), before any data is loaded.
        mNameTv1 = findViewById(R.id.name_tv1);
        mNameTv2 = findViewById(R.id.name_tv2);
        mNameTv3 = findViewById(R.id.name_tv3);
        mNameTv4 = findViewById(R.id.name_tv4);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        //设置默认选中
        mNameTv1.setTextColor(getResources().getColor(R.color.color_ff738d));
        mNameTv1.getPaint().setFakeBoldText(true);
        line1.setVisibility(View.VISIBLE);

        mNameTv1.setOnClickListener(this);
        mNameTv2.setOnClickListener(this);
        mNameTv3.setOnClickListener(this);
        mNameTv4.setOnClickListener(this);
    }

    /**
     * Fills docsList with the doctors of the first local department group and installs a fresh
     * adapter over it; a null bean leaves docsList as it was, and a null or empty group list
     * leaves it empty.
     */
    private void setDepartmentData(final ConsulaBean bean) {
        if (bean != null) {
            docsList.clear();
            List<ConsulaBean.LocalDepartmentDocs> localDepartmentDocs = bean.getLocalDepartmentDocs();
            if (localDepartmentDocs != null && !localDepartmentDocs.isEmpty()) {
                docsList.addAll(localDepartmentDocs.get(0).getLocalDocs());
            }
        }
        // The adapter keeps a reference to docsList itself, which is what lets onLocTabClick
        // change its contents later without creating a new adapter.
        mLocDocRv.setAdapter(new CommonRecyclerAdapter<ConsulaBean.LocalDocs>(this, docsList, R.layout.doctor_department_item_layout) {
            @Override
            public void bindData(CommonViewHolder holder, int position, final ConsulaBean.LocalDocs item) {
                holder.setTextView(R.id.name_tv, item.getNickname())
                        .setImageView(R.id.doctor_iv, item.getAvatar())
                        .setOnClick(R.id.submit_btn, view -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", item.getUser_id());
                            bundle.putString("avatar", item.getAvatar());
                            bundle.putString("nickname", item.getNickname());
                            bundle.putString("hospitalName", item.getHospital_name());
                            bundle.putString("jobTitleName", item.getJob_title_name());
                            bundle.putString("sectionName", item.getSection_name());
                            bundle.putInt("ask_fee", item.getAsk_fee());
                            JumpUtils.startActivity(ConsulaHomeActivity.this, QuestionInfoActivity.class, bundle);
                        })
                        .setOnClick(R.id.name_tv, view -> {
                            // Tapping either the name or the avatar opens the doctor's home page
                            // with only the user id and logs it under the local doctors label.
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", item.getUser_id());
                            JumpUtils.toDoctorHome(ConsulaHomeActivity.this, bundle);
                            SensorsUtils.trackDoctorHome("本地名医", item.getNickname());
                        })
                        .setOnClick(R.id.doctor_iv, view -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", item.getUser_id());
                            JumpUtils.toDoctorHome(ConsulaHomeActivity.this, bundle);
                            SensorsUtils.trackDoctorHome("本地名医", item.getNickname());
                        });
            }
        });
        // Shows the doctor row when there is at least one doctor, otherwise the no-data hint;
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        if (docsList != null && docsList.size() != 0) {
            mLocDocRv.setVisibility(View.VISIBLE);
            mNoDataTv.setVisibility(View.INVISIBLE);
        } else {
            mLocDocRv.setVisibility(View.INVISIBLE);
            mNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    //设置医生推荐列表
    private void setDoctorListViewPager(final ConsulaBean consulaBean) {
        // Captures this call's generation in the adapter, so item ids stay fixed for the life of
        // this adapter but differ from any previous one.
        final long generation = ++mPagerGeneration;
        mDoctorVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter names its fragments from getItemId, so putting the
                // generation in the high 32 bits stops a reload from reusing fragments of the
                // previous response; generation 2, position 1 gives 2<<32 | 1 = 8589934593.
                return (generation << 32) | position;
            }
            @Override
            public Fragment getItem(int position) {
                // One DoctorFragment per doctor tag, built from that tag's id; the tag count from
                // the same response drives getCount.
                DoctorFragment fragment = DoctorFragment.newInstance(consulaBean.getDocTags().get(position).getTagId());
                return fragment;
            }
            @Override
            public int getCount() {
                return consulaBean.getDocTags().size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                LogUtils.d(consulaBean.getDocTags().get(position).getTagName());
                return consulaBean.getDocTags().get(position).getTagName();
            }
        });
        mDoctorIndicator.setVisibility(View.VISIBLE);
        // The indicator takes its tab titles from getPageTitle, so it is attached only after the
        // adapter is set.
        mDoctorIndicator.setViewPager(mDoctorVp);
        //预留页数与标签数一致
        mDoctorVp.setOffscreenPageLimit(consulaBean.getDocTags().size());
    }

    /**
     * Dispatches clicks from the header, search box, more link, quick-ask icon and the four local
     * tabs by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Same deep-link rule as onKeyDown: with the flag set it goes to the app home,
                // otherwise it performs a normal back.
                if (mLink) {
                    //返回首页
                    JumpUtils.enterHome(ConsulaHomeActivity.this);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.iv_clear:
                mSearchEdt.setText("");
                break;
            case R.id.location_tv:
                //跳转地点选择界面
                Bundle bundle = new Bundle();
                // Passes the current area name from the last response so LocationActivity can show
                // it; the result comes back in onActivityResult under LOCATION_REQUEST_CODE.
                bundle.putString("arearName", consulaBean.getArea_name());
                JumpUtils.startActivityForResult(ConsulaHomeActivity.this, LocationActivity.class, bundle, LOCATION_REQUEST_CODE);
                break;
            case R.id.edt_search:
                LogUtils.d("edt_search   clicked");
                Bundle bundle2 = new Bundle();
                bundle2.putString("word", mSearchEdt.getText().toString());
                JumpUtils.startActivity(ConsulaHomeActivity.this, SearchActivity.class, bundle2);
                SensorsUtils.track("VallaVioDoctorSearchClick");
                break;
            case R.id.doctor_more_tv:
                //跳转医生列表页
                Bundle bundle3 = new Bundle();
                // Opens the full doctor list for the response's area id rather than for any single
                // department.
                bundle3.putString("areaId", consulaBean.getArea_id());
                bundle3.putBoolean("isFastIn", false);
                JumpUtils.toDoctorList(ConsulaHomeActivity.this, bundle3);
                SensorsUtils.trackDoctorList("更多医生");
                break;
            // Tabs one to four map to group indexes 0 to 3 of the local department doctors.
            case R.id.name_tv1:
                onLocTabClick(0);
                break;
            case R.id.name_tv2:
                onLocTabClick(1);
                break;
            case R.id.name_tv3:
                onLocTabClick(2);
                break;
            case R.id.name_tv4:
                onLocTabClick(3);
                break;
            case R.id.fast_iv:
                JumpUtils.startActivity(ConsulaHomeActivity.this, QuickAskQuesActivity.class, null);
                SensorsUtils.track("VallaVioDoctorQuickAskClick");
                break;

            default:
                break;
        }
    }

    /**
     * Requests the home data with the login cookie, the version code, the last known coordinates
     * and, once chosen, the area id; on success it refreshes every section from the parsed bean.
     */
    private void loadData() {
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("v", "" + Env.versionCode);
        // Coordinates are sent as plain double strings, for example "31.2"; before any fix they go
        // out as "0.0".
        paramsMap.put("lng", "" + lng);
        paramsMap.put("lat", "" + lat);
        if (!StringUtils.isEmpty(areaId)) {
            paramsMap.put("area_id", areaId);
        }
        LogUtils.d(paramsMap + "");
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("CONSULA_HOME"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int httpCode, Exception e) {
                // A failed request moves the load view out of its loading state; its reload
                // listener can then call loadData again.
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                // With an empty body, or a body that parses to null, the method returns early and
                // the load view stays as it was.
                if (response.getResponse() == null) {
                    return;
                }
                // Replaces consulaBean before any section is refreshed, so every setter below and
                // later tab clicks read the same response.
                consulaBean = GsonParser.getParser().fromJson(response.getResponse(), ConsulaBean.class);
                if (consulaBean == null) {
                    return;
                }
                // The sections are filled in this order, with local doctors set to group 0 before
                // onLocTabClick(0) below restyles the tabs and refills that same group.
                mLoadView.setVisible(false, false, false);
                setFocusData(consulaBean);
                //处理常见科室
                initDepartmentView(consulaBean);
                //处理本地医生
                setDepartmentData(consulaBean);
                //处理医生列表
                setDoctorListViewPager(consulaBean);
                //更新文字
                mLocationTv.setText(StringUtils.isEmpty(consulaBean.getArea_name()) ? "全国" : consulaBean.getArea_name());
                //当只有3个index时
                onLocTabClick(0);
                // Tab four is shown again on each load and hidden only when there are exactly
                // three department groups; its underline is already hidden by onLocTabClick(0).
                mNameTv4.setVisibility(View.VISIBLE);
                if (consulaBean != null && consulaBean.getLocalDepartmentDocs() != null
                        && consulaBean.getLocalDepartmentDocs().size() == 3) {
                    mNameTv4.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", header, paramsMap);
    }

    /**
     * Maps each FocusPics entry from the response into a Focus the carousel understands, then
     * shows and auto-plays the carousel or hides it when nothing came back.
     */
    private void setFocusData(ConsulaBean consulaBean) {
        focusData = consulaBean.getFocusPics();
        focusLists = new ArrayList<>();
        if (focusData != null && focusData.size() != 0) {
            for (int i = 0; i < focusData.size(); i++) {
                Focus focus = new Focus();
                ConsulaBean.FocusPics bean = focusData.get(i);
                focus.setType(bean.getType());
                focus.setUrl(bean.getUrl());
                focus.setTitle(bean.getTitle());
                focus.setImage(bean.getImage());
                focus.setId(bean.getId());
                focus.setOcId(bean.getOcId()); //曝光编号Id
                focus.setOcName(bean.getOcName()); //曝光名称
                focus.setPrice(bean.getPrice()); //课程价格
                focus.setOlCourseGroupId(bean.getOlCourseGroupId()); //系列课程Id
                focus.setOlCourseGroupTitle(bean.getOlCourseGroupTitle()); //系列课程名称
                focusLists.add(focus);
            }
        }
        // A null or empty focusPics list ends here with focusLists empty, so the banner is hidden
        // rather than left showing old images.
        if (focusLists != null && focusLists.size() != 0) {
            focusView.setVisibility(View.VISIBLE);
            focusView.initFocus(focusLists);
            focusView.notifyDataSetChanged();
            focusView.startAutoPlay();
        } else {
            focusView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the keyboard, trims the text and opens the search results screen for a single
     * keyword; for example " fever " searches for "fever", while "fever cough" is rejected with a
     * multi-keyword toast.
     */
    private void onClickSearchSure(String msg) {
        //关闭键盘
        SoftInputUtils.closedSoftInput(this);
        String text = msg;
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
            if (!TextUtils.isEmpty(text)) {
                // Any space left inside the trimmed text counts as more than one keyword.
                if (!text.contains(" ")) {
                    JumpUtils.toPediaSearchResultActivity(this, text);
                    return;
                } else {
                    ToastUtils.show(this, R.drawable.app_toast_failure, "暂不支持多关键字搜索哦~");
                    return;
                }
            }
        }
        // Reached only when the text is empty before or after trimming, and shows the same search
        // hint toast as the enter-key handler.
        ToastUtils.show(this, R.drawable.app_toast_failure, getResources().getString(R.string.app_search));
    }

    /**
     * Starts a location request; each result callback stores the coordinates and reloads the whole
     * page with them.
     */
    private void getLocation() {
        MFLocationService.startLocation(ConsulaHomeActivity.this, locationModel -> {
            lng = locationModel.getLngitude();
            lat = locationModel.getLatitude();
            loadData();
        }); //开始定位
    }


    /**
     * For the back key, applies the same deep-link rule as the back icon, then returns whatever
     * the superclass returns for the same event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                //返回首页
                JumpUtils.enterHome(ConsulaHomeActivity.this);
            } else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With coarse location already granted it goes straight to getLocation; otherwise it shows a
     * tip dialog whose confirm button starts the system permission request.
     */
    private void mayRequestLocation() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The dialog is created once and reused, and the isShowing check below stops it from
            // being shown twice.
            if (smallPermissionDialog == null) {
                smallPermissionDialog = new SmallPermissionDialog(this);
            }
            smallPermissionDialog.addLocationPermissionTips();
            smallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks only for ACCESS_COARSE_LOCATION under REQUEST_FINE_LOCATION, which is
                    // the code onRequestPermissionsResult checks.
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
                    PermissionUtils.requestPermissionsResult(ConsulaHomeActivity.this, REQUEST_FINE_LOCATION, permissions, null);
                }
            });
            smallPermissionDialog.setClickCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining the tip dialog leaves the screen instead of loading without
                    // location.
                    onBackPressed();
                }
            });
            if (!smallPermissionDialog.isShowing()) {
                smallPermissionDialog.show();
            }
        } else {
            getLocation();
        }
    }

    /**
     * Acts only on an OK result for the location request that carries data; the city label is
     * updated right away and the reload then sends the new area id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == LOCATION_REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            areaId = data.getStringExtra("areaId");
            mLocationTv.setText(data.getStringExtra("name"));
            loadData();
        }
    }

    /**
     * Permission results arrive in a separate callback from activity results, so sharing the value
     * 100 with LOCATION_REQUEST_CODE does not mix them up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FINE_LOCATION:{
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限申请成功
                    LogUtils.d("定位权限(ACCESS_COARSE_LOCATION)_______申请成功");
                    getLocation();
                } else {
                    LogUtils.d("定位权限(ACCESS_COARSE_LOCATION)_______申请失败");
                    // On denial the page reloads without coordinates; the first load from initView
                    // has already run with zeros.
                    loadData();
                }
                break;
            }
            default:
                break;
        }
    }

    //设置新的index选中并赋值
    private void onLocTabClick(int pos){
        //重置选中
        if (pos == 0) {
            // Exactly one of the four tabs gets the highlight color, fake bold and a visible
            // underline, and the other three are reset; any pos outside 0 to 3 leaves the styling
            // unchanged.
            mNameTv1.setTextColor(getResources().getColor(R.color.color_ff738d));
            mNameTv1.getPaint().setFakeBoldText(true);
            line1.setVisibility(View.VISIBLE);

            mNameTv2.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv2.getPaint().setFakeBoldText(false);
            line2.setVisibility(View.GONE);

            mNameTv3.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv3.getPaint().setFakeBoldText(false);
            line3.setVisibility(View.GONE);

            mNameTv4.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv4.getPaint().setFakeBoldText(false);
            line4.setVisibility(View.GONE);
        } else if (pos == 1) {
            mNameTv1.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv1.getPaint().setFakeBoldText(false);
            line1.setVisibility(View.GONE);

            mNameTv2.setTextColor(getResources().getColor(R.color.color_ff738d));
            mNameTv2.getPaint().setFakeBoldText(true);
            line2.setVisibility(View.VISIBLE);

            mNameTv3.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv3.getPaint().setFakeBoldText(false);
            line3.setVisibility(View.GONE);

            mNameTv4.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv4.getPaint().setFakeBoldText(false);
            line4.setVisibility(View.GONE);
        } else if (pos == 2) {
            mNameTv1.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv1.getPaint().setFakeBoldText(false);
            line1.setVisibility(View.GONE);

            mNameTv2.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv2.getPaint().setFakeBoldText(false);
            line2.setVisibility(View.GONE);

            mNameTv3.setTextColor(getResources().getColor(R.color.color_ff738d));
            mNameTv3.getPaint().setFakeBoldText(true);
            line3.setVisibility(View.VISIBLE);

            mNameTv4.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv4.getPaint().setFakeBoldText(false);
            line4.setVisibility(View.GONE);
        } else if (pos == 3) {
            mNameTv1.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv1.getPaint().setFakeBoldText(false);
            line1.setVisibility(View.GONE);

            mNameTv2.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv2.getPaint().setFakeBoldText(false);
            line2.setVisibility(View.GONE);

            mNameTv3.setTextColor(getResources().getColor(R.color.color_999));
            mNameTv3.getPaint().setFakeBoldText(false);
            line3.setVisibility(View.GONE);

            mNameTv4.setTextColor(getResources().getColor(R.color.color_ff738d));
            mNameTv4.getPaint().setFakeBoldText(true);
            line4.setVisibility(View.VISIBLE);
        }
        //处理本地名医
        if (consulaBean != null) {
            //重置状态
            docsList.clear();
            List<ConsulaBean.LocalDepartmentDocs> localDepartmentDocs = consulaBean.getLocalDepartmentDocs();
            // A pos past the end of the group list leaves docsList empty, so the no-data hint
            // shows; with three groups, pos 3 gives an empty list.
            if (localDepartmentDocs != null && pos < localDepartmentDocs.size()) {
                docsList.addAll(localDepartmentDocs.get(pos).getLocalDocs());
            }
            if (docsList != null && docsList.size() != 0) {
                mLocDocRv.setVisibility(View.VISIBLE);
                mNoDataTv.setVisibility(View.INVISIBLE);
            } else {
                mLocDocRv.setVisibility(View.INVISIBLE);
                mNoDataTv.setVisibility(View.VISIBLE);
            }
            // Refreshes the current adapter, which already holds docsList, so the rows show the
            // newly selected group.
            mLocDocRv.notifyDataSetChanged();
        }
    }
}
