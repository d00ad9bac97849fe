/*
 * Lists doctors grouped by department: a GET to the common department list yields a DepartmentBean
 * whose entries become pager tabs, each holding a DoctorListFragment for one department id.
 * onCreate wires the layout's own back button, the indicator and the load view before loadData
 * runs. A network failure or null parse keeps the indicator hidden, and the load view's reload
 * callback reruns loadData. When no department was passed in, showData picks a default from the
 * user's stage before selecting the matching tab.
 */
package com.vallavio.babybook.pedia.consula.activity;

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
import com.vallavio.babybook.common.ui.viewpagerindicator.ConsulaCusPageIndicator;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.pedia.consula.bean.DepartmentBean;
import com.vallavio.babybook.pedia.consula.fragment.DoctorListFragment;

import java.util.HashMap;
import java.util.List;

public class DoctorListActivity extends BaseActivity {

    private LoadView mLoadView;
    private ViewPager mViewPager;
    private ConsulaCusPageIndicator mPageIndicator;
    /**
     * 0 means none was passed; showData then overwrites it with a stage-based default, and that
     * value is kept for later reloads.
     */
    private int departmentId;
    private String areaId;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The layout supplies its own back button (back_iv), so the shared banner is hidden.
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department_layout);
        initView();
        loadData();
        // Paired with removeActivity in onDestroy.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields keep their defaults: departmentId 0 and areaId null.
        if (bundle != null) {
            departmentId = bundle.getInt("departmentId", 0);
            areaId = bundle.getString("areaId");
        }
    }

    private void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> this.onBackPressed());
        mPageIndicator = findViewById(R.id.indicator);
        mPageIndicator.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.view_pager);
        mPageIndicator.setTextSizeIsChange(false, getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_999));
        mPageIndicator.setShowViewLine(true);
        mPageIndicator.setTabViewPararm(R.drawable.news_tag_filter_bg4, DisplayUtils.convertDIP2PX(this, 12),
                DisplayUtils.convertDIP2PX(this, 12), 0, 0, 0, 0, 0, 0, true, false);
        mPageIndicator.setChangeTab(true);
        int spValue = 16;
        mPageIndicator.setTabTextViewSize(spValue);
        mLoadView = findViewById(R.id.load_view);
        mLoadView.setVisible(true, false, false);
        mLoadView.setClickReLoadListener(() -> DoctorListActivity.this.loadData());

    }

    private void showData(final DepartmentBean doctorBean) {
        // All three adapter methods read getData() on the captured bean, so tabs, titles and
        // fragments stay in step; each successful load replaces the adapter.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Only the department id is handed to the page fragment.
                return DoctorListFragment.newInstance(doctorBean.getData().get(position).getId());
            }

            @Override
            public int getCount() {
                return doctorBean.getData().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return doctorBean.getData().get(position).getName();
            }
        });
        mPageIndicator.setViewPager(mViewPager);
        // The limit equals the page count, so every department page stays alive once created.
        mViewPager.setOffscreenPageLimit(doctorBean.getData().size());
        // Default rule: stage 1 or 2 maps to department 5, any other stage to 2. For stage 3,
        // departmentId becomes 2 and the tab whose id is 2 is selected below.
        if (departmentId == 0) {
            int stageId = StageManager.getInstance().getStage();
            if (stageId == 1 || stageId == 2) {
                departmentId = 5;
            } else {
                departmentId = 2;
            }
        }
        List<DepartmentBean.Data> data = doctorBean.getData();
        // With no matching id the pager stays on its first page; repeated ids leave the last match
        // selected.
        for (int i = 0; i < data.size(); i++) {
            if (departmentId == data.get(i).getId()) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // The request carries an empty parameter map; the list does not depend on any intent
        // value.
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("COMMON_DEPARTMENT_LIST"),
                new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        mLoadView.setVisible(false, true, false);
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return pcResponse.getResponse();
                    }

                    @Override
                    public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
                        LogUtils.d(pcResponse.getResponse());
                        DepartmentBean doctorBean = GsonParser.getParser().fromJson(pcResponse.getResponse(), DepartmentBean.class);
                        if (doctorBean == null) {
                            mLoadView.setVisible(false, true, false);
                            return;
                        }
                        // Success hides the load view and reveals the indicator before showData
                        // attaches the adapter.
                        mLoadView.setVisible(false, false, false);
                        mPageIndicator.setVisibility(View.VISIBLE);
                        showData(doctorBean);
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
