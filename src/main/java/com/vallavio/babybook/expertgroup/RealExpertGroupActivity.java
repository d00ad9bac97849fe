/*
 * Shows the expert teams as swipeable tabbed pages. onCreate builds and styles the tab indicator,
 * then starts a GET request that always goes to the network for the team list. When a response
 * arrives, its "data" array feeds two things by the same index: the raw JSON objects create each
 * page's fragment, and the parsed ExpertGroupDetail list supplies the tab titles. The pager gets
 * its adapter and the indicator gets the pager only after that response, so until then the screen
 * has no pages.
 */
package com.vallavio.babybook.expertgroup;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.ui.viewpagerindicator.TabCusPageIndicator;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Descript: 皇牌专家团Activity
 */
public class RealExpertGroupActivity extends BaseActivity {

    /**
     * Both views are looked up in initView and used later by showData when the response arrives.
     */
    private TabCusPageIndicator mPageIndicator;
    private ViewPager mViewPager;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView top) {
        top.setLeft(R.drawable.icon_app_black_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top.setCentre(null, "皇牌专家团", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_expert);
        initView();
        initListener();
        // Runs after initView because the response handler writes into mViewPager and
        // mPageIndicator.
        loadData();
    }

    private void initView() {
        mPageIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);

        //设置导航相关属性
        mPageIndicator.setTextSizeIsChange(false, getResources().getColor(R.color.white), getResources().getColor(R.color.color_ff808b));
        // The spacing arguments are given in dp and converted to pixels for the current screen
        // density before they reach the indicator.
        mPageIndicator.setTabViewPararm(R.drawable.news_tag_filter_bg3, DisplayUtils.convertDIP2PX(this, 12),
                DisplayUtils.convertDIP2PX(this, 12), DisplayUtils.convertDIP2PX(this, 5), DisplayUtils.convertDIP2PX(this, 2),
                DisplayUtils.convertDIP2PX(this, 0), DisplayUtils.convertDIP2PX(this, 0),
                DisplayUtils.convertDIP2PX(this, 0), DisplayUtils.convertDIP2PX(this, 0), true, false);
        mPageIndicator.setChangeTab(true);
        mPageIndicator.setTabTextViewSize(14);
        mPageIndicator.setTabTextBg(R.drawable.selector_expert_indicator);
        mPageIndicator.setShowViewLine(false);
    }

    private void loadData() {
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("EXPERT_GROUP_LIST"), new RequestCallBackHandler() {
            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // A null response is ignored; a body that fails to parse is only printed, which
                // leaves the pager without an adapter.
                if (pcResponse != null)
                    try {
                        JSONObject obj = new JSONObject(pcResponse.getResponse());
                        JSONArray data = obj.optJSONArray("data");
                        showData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFailure(int i, Exception e) {

            }

            // Returns no background result; all parsing is done in onResponse from the raw
            // response string.
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, null, null, null);
    }

    private void showData(final JSONArray jsonArray) {
        // The parsed list is used only for titles; pages are built from the raw array, so titles
        // and pages line up by position.
        final List<ExpertGroupDetail> expertGroupList = ExpertGroupDetail.parseList(jsonArray);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                try {
                    // Each page receives its own team's JSON object as a string; for example,
                    // position 1 gets the second element of "data".
                    return ExpertGroupFragment.newInstance(jsonArray.getJSONObject(position).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public int getCount() {
                // The page count is taken from the raw array, so the number of tabs matches the
                // number of elements in "data".
                return jsonArray.length();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return expertGroupList.get(position).getTeamName();
            }
        });
        // The indicator is attached only once the pager already has its adapter and pages.
        mPageIndicator.setViewPager(mViewPager);
    }

    private void initListener() {

    }
}
