/*
 * Shows one expert team's home page: the team id comes from the launching Intent, the team detail
 * is requested over HTTP, and the response fills the header and two horizontal lists (labels and
 * members). A two-tab ViewPager holds the answer and article fragments for the same team.
 * Scrolling the nested scroll parent fades in a title background and switches the title and back
 * icon between white and black. Clicks open the member list, video list, live list or a single
 * expert's page, and each click sends a tracking event that carries the loaded team name and id.
 */
package com.vallavio.babybook.expertgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imofan.android.basic.config.MFConfigService;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.ui.viewpagerindicator.TabCusPageIndicator;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.nestedscroll.PinkNestedScrollParent;
import com.vallavio.babybook.expert.ExpertHomeActivity;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.video.VideoNowListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家团Home容器
 */
public class ExpertGroupHomeActivity extends BaseActivity implements View.OnClickListener {

    private LoadView mLoadView;
    private CircleImageView mTeamLogoIv;
    private TextView mTeamNameTv, mTeamIntroTv;
    private RecyclerView mLabelRv;
    private PinkNestedScrollParent pinkNestedScrollParent;
    private TextView mTitleTv;
    private ImageView mAppBackIv;
    private View mTitleBackground;
    private RecyclerView mMemberRv;
    private TextView mLiveTv;
    /**
     * Resolved in onCreate before any view or request uses it; it is sent to both fragments, the
     * detail URL and the child screens.
     */
    private int teamId;
    /**
     * Filled only after the detail response parses, so tracking events sent before that carry no
     * team name.
     */
    private String temeName;
    /**
     * Read from the Intent (default 0) and passed only to the answer fragment.
     */
    private int flag;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The page draws its own title bar and back button, so the base class banner is hidden.
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_group_home);
        Intent intent = getIntent();
        // A caller may send the id either as an int under "teamId" or as a numeric string under
        // "key_id"; the string key is consulted only when the int extra is missing or 0.
        teamId = intent.getIntExtra("teamId", 0);
        if (0 == teamId) {
            teamId = Integer.parseInt(intent.getStringExtra("key_id"));
        }
        flag = intent.getIntExtra("flag", 0);
        // Order matters: views must be bound before listeners are attached, and both before
        // loadData, whose callbacks write to these views.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mLoadView = findViewById(R.id.load_view);
        mTeamLogoIv = findViewById(R.id.iv_group_face);
        mTeamNameTv = findViewById(R.id.tv_group_name);
        mTeamIntroTv = findViewById(R.id.tv_group_desc);
        mLabelRv = findViewById(R.id.rv_group_label);
        pinkNestedScrollParent = findViewById(R.id.pinked_nested_view);
        mTitleTv = findViewById(R.id.tv_title);
        mAppBackIv = findViewById(R.id.iv_back);
        mTitleBackground = findViewById(R.id.title_background);
        mMemberRv = findViewById(R.id.rv_expert_group);
        mLiveTv = findViewById(R.id.tv_live_replay);
        // The live/replay entry is shown only when the remote config switch is on; otherwise it
        // takes no space.
        if (isShowLive()) {
            mLiveTv.setVisibility(View.VISIBLE);
        } else {
            mLiveTv.setVisibility(View.GONE);
        }

        TabCusPageIndicator mPagerSlidingTabStrip = findViewById(R.id.indicator);
        ViewPager mViewpager = findViewById(R.id.view_pager);
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // Page 0 is the answer tab, and the only one that receives flag; every other
                    // position is the article tab.
                    return ExpertAnswerFragment.newInstance(teamId, flag);
                } else {
                    return ExpertArticleFragment.newInstance(teamId);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "问答";
                } else {
                    return "文章";
                }
            }

            @Override
            public int getCount() {
                // Fixed to two pages, matching the two branches in getItem and getPageTitle.
                return 2;
            }
        });
        mPagerSlidingTabStrip.setTextSizeIsChange(false, getResources().getColor(R.color.color_ff808b), getResources().getColor(R.color.color_999999));
        mPagerSlidingTabStrip.setTabViewPararm(R.drawable.news_tag_filter_bg3, DisplayUtils.convertDIP2PX(this, 50), DisplayUtils.convertDIP2PX(this, 50), DisplayUtils.convertDIP2PX(this, 5), DisplayUtils.convertDIP2PX(this, 2), DisplayUtils.convertDIP2PX(this, 0), DisplayUtils.convertDIP2PX(this, 0), DisplayUtils.convertDIP2PX(this, 0), DisplayUtils.convertDIP2PX(this, 0), true, false);
        mPagerSlidingTabStrip.setChangeTab(true);
        mPagerSlidingTabStrip.setTabTextViewSize(14);
        mPagerSlidingTabStrip.setShowViewLine(false);
        mPagerSlidingTabStrip.setViewPager(mViewpager);
    }

    /**
     * @return 配置开关（是否显示直播/回放入口）
     */
    private boolean isShowLive() {
        // The "live_status" config value is a JSON text whose "isShow" boolean decides the result;
        // a missing or empty value yields false.
        String liveOpen = MFConfigService.getInstance().getConfig("live_status");
        if (!StringUtils.isEmpty(liveOpen)) {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(liveOpen);
            return jsonObject.get("isShow").getAsBoolean();
        }
        return false;
    }

    private void initListener() {
        findViewById(R.id.tv_more).setOnClickListener(this);
        mAppBackIv.setOnClickListener(this);
        pinkNestedScrollParent.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Progress is the scroll offset as a fraction of 300dp. For example, a scroll of half
            // that height gives 0.5: the title background is half opaque and the title stays
            // white. From 1 onward the title turns black and the back icon switches to the dark
            // version.
            float progress = scrollY * 1.0f / DisplayUtils.dp2px(getApplicationContext(), 300);
            mTitleTv.setTextColor(getResources().getColor(progress >= 1 ? R.color.black : R.color.white));
            mAppBackIv.setImageResource(progress >= 1 ? R.drawable.icon_app_black_back : R.drawable.nav_back_white);
            mTitleBackground.setAlpha(progress);
        });
        findViewById(R.id.tv_expert_video).setOnClickListener(this);
        mLiveTv.setOnClickListener(this);
        // Tapping the load view's reload action repeats the whole detail request.
        mLoadView.setClickReLoadListener(() -> loadData());
    }

    private void loadData() {
        // Puts the load view into its loading state. Failure and parse errors switch it to the
        // (false, true, false) state, which is where the reload listener applies.
        mLoadView.setVisible(true, false, false);
        String url = InterfaceManager.getUrl("EXPERT_GROUP_DETAIL") + "?teamId=" + teamId;
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public void onFailure(int reqCode, Exception e) {
                e.printStackTrace();
                // On network failure the header and lists are left as they were, and only the load
                // view changes.
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse rsp) {
                // The loading state is cleared on every response. The views are filled only when
                // status is 0 and a "data" object exists; any other response leaves the page blank
                // without the error state.
                mLoadView.setVisible(false, false, false);
                if (rsp != null) {
                    try {
                        JSONObject result = new JSONObject(rsp.getResponse());
                        if (result.optInt("status") == 0 && (result.optJSONObject("data") != null)) {
                            // Header fields come from data.detail and members from data.authors. A
                            // missing detail or any parse exception falls to the catch, which
                            // shows the error state.
                            ExpertGroupDetail expertGroupDetail = ExpertGroupDetail.parseBean(result.optJSONObject("data").optJSONObject("detail"));
                            ImageLoaderUtils.load(expertGroupDetail.getTeamLogo(), mTeamLogoIv, null);
                            mTeamNameTv.setText(expertGroupDetail.getTeamName());
                            // Kept for trackEvent, which reads it on later clicks.
                            temeName = expertGroupDetail.getTeamName();
                            mTeamIntroTv.setText(expertGroupDetail.getTeamPresentation());
                            showLabel(expertGroupDetail.getLabelList());
                            List<ExpertMemberBean> expertMemberBeanList = ExpertMemberBean.parseList(result.optJSONObject("data").optJSONArray("authors"));
                            showMember(expertMemberBeanList);
                        }
                    } catch (Exception e) {
                        mLoadView.setVisible(false, true, false);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse res) {
                // Nothing is parsed off the main thread; onResponse parses the raw response text
                // itself.
                return null;
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_more:
                Intent intent = new Intent(this, ExpertGroupListActivity.class);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
                // Each navigation case passes its own code to trackEvent (4 more, 2 video, 1 live,
                // 3 member), and the code picks the click-type label.
                trackEvent(4);
                break;
            case R.id.tv_expert_video:
                Intent expert = new Intent(this, ExpertGroupVideoActivity.class);
                expert.putExtra("teamId", teamId);
                startActivity(expert);
                trackEvent(2);
                break;
            case R.id.tv_live_replay:
                // The live list is opened without the team id, unlike the member and video
                // screens.
                Intent live = new Intent(this, VideoNowListActivity.class);
                startActivity(live);
                trackEvent(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private void showLabel(List<String> labelList) {
        // A new layout manager and adapter are set on every successful load, so a reload replaces
        // the previous labels.
        mLabelRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CommonRecyclerAdapter<String> adapter = new CommonRecyclerAdapter<String>(this, labelList, R.layout.item_group_label) {
            @Override
            public void bindData(CommonViewHolder holder, int position, String item) {
                holder.setTextView(R.id.tv_label_content, item);
            }
        };
        mLabelRv.setAdapter(adapter);
    }

    private void showMember(List<ExpertMemberBean> expertMemberBeans) {
        mMemberRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CommonRecyclerAdapter<ExpertMemberBean> adapter = new CommonRecyclerAdapter<ExpertMemberBean>(this, expertMemberBeans, R.layout.item_expert_member) {
            @Override
            public void bindData(CommonViewHolder holder, int position, ExpertMemberBean item) {
                // Each member cell is sized so about three fit across the screen after 50dp is
                // taken off. For example, on a 1080px screen where 50dp converts to 150px, each
                // cell is (1080 - 150) / 3 = 310px wide, with 3dp margins on each side.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((Env.screenWidth - DisplayUtils.convertDIP2PX(getApplicationContext(), 50)) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DisplayUtils.convertDIP2PX(getApplicationContext(), 3);
                layoutParams.rightMargin = DisplayUtils.convertDIP2PX(getApplicationContext(), 3);
                holder.itemView.setLayoutParams(layoutParams);
                holder.setTextView(R.id.tv_member_name, item.getAuthorName())
                        .setTextView(R.id.tv_member_position, item.getHospitalDept() + item.getAuthorTitle())
                        .setImageView(R.id.iv_member_face, item.getAuthorImg())
                        .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), ExpertHomeActivity.class);
                                // The expert page receives the author id as a String extra under
                                // "id", not an int.
                                intent.putExtra("id", "" + item.getAuthorId());
                                startActivity(intent);
                                trackEvent(3);
                            }
                        });
            }
        };
        mMemberRv.setAdapter(adapter);
    }

    /**
     * 神策埋点
     */
    private void trackEvent(int flag) {

        try {
            String type;
            if (flag == 1) {
                type = "视频回放";
            } else if (flag == 2) {
                type = "视频";
            } else if (flag == 3) {
                type = "专家";
            } else {
                type = "更多专家";
            }

            JSONObject obj = new JSONObject();
            // When no detail has loaded yet, temeName is null, and JSONObject.put with a null
            // value leaves the name key out of the event.
            obj.put("vallavio_expert_panel_name", temeName);
            obj.put("vallavio_expert_panel_id", teamId);
            obj.put("vallavio_expert_panel_click_type", type);
            SensorsUtils.track("VallaVioExpertPanelClick", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
