/*
 * Shows recommended doctors for a search query as swipeable pages, one per department the server
 * returns. onCreate styles the tab indicator and load view, then loadData posts the query. On
 * success the parsed DoctorBean goes to showData, which installs a pager adapter and selects the
 * page whose id equals the departmentId from the intent. A failed request or a body that parses to
 * null keeps the indicator hidden, and the load view's reload callback runs loadData again.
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
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.pedia.consula.bean.DoctorBean;
import com.vallavio.babybook.pedia.consula.fragment.DepartmentFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentActivity extends BaseActivity {
    private ViewPager mViewPager;
    private ConsulaCusPageIndicator mPageIndicator;
    private LoadView mLoadView;
    /**
     * Search query from the intent; it is sent as the request's q and also handed to every page's
     * fragment.
     */
    private String q;
    /**
     * Department to open first; showData compares it with each returned department id.
     */
    private int departmentId;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, "",
                v -> onBackPressed());
        topBannerView.setCentre(null, "为您推荐医生",
                null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department_fragment_layout);
        initView();
        loadData();
        // Registered here and removed in onDestroy, so the two calls must stay paired.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Expects extras carrying q and departmentId; getInt gives 0 when that key is absent.
        q = getIntent().getExtras().getString("q");
        departmentId = getIntent().getExtras().getInt("departmentId");
    }

    private void initView() {
        mPageIndicator = findViewById(R.id.indicator);
        // Hidden until a response parses, so no empty tab strip shows while loading or after a
        // failure.
        mPageIndicator.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.view_pager);
        mPageIndicator.setTextSizeIsChange(false, getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_999));
        mPageIndicator.setShowViewLine(true);
        mPageIndicator.setTabViewPararm(R.drawable.news_tag_filter_bg4, DisplayUtils.convertDIP2PX(this, 12),
                DisplayUtils.convertDIP2PX(this, 12), DisplayUtils.convertDIP2PX(this, 0),
                DisplayUtils.convertDIP2PX(this, 0), DisplayUtils.convertDIP2PX(this, 0),
                DisplayUtils.convertDIP2PX(this, 0), DisplayUtils.convertDIP2PX(this, 0),
                DisplayUtils.convertDIP2PX(this, 0), true, false);
        mPageIndicator.setChangeTab(true);
        int spValue = 16;
        mPageIndicator.setTabTextViewSize(spValue);
        mLoadView = findViewById(R.id.load_view);
        // Starts with these flags; onFailure and a null parse switch to (false, true, false) and
        // success to (false, false, false), while the reload listener below reruns the whole
        // request.
        mLoadView.setVisible(true, false, false);
        mLoadView.setClickReLoadListener(() -> DepartmentActivity.this.loadData());

    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("q", q);
        // Only the first page of results is requested; nothing here asks for later pages.
        params.put("page_index", "1");
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("CONSULA_SEARCH_RESULT"),
                new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        mLoadView.setVisible(false, true, false);
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        // The raw body is returned unchanged; onResponse parses pcResponse's body
                        // again rather than using this object.
                        return pcResponse.getResponse();
                    }

                    @Override
                    public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
                        DoctorBean doctorBean = GsonParser.getParser().fromJson(pcResponse.getResponse(), DoctorBean.class);
                        // A null parse keeps the indicator hidden and switches the load view to
                        // its failure state so a reload can be offered.
                        if (doctorBean == null) {
                            mLoadView.setVisible(false, true, false);
                            return;
                        }
                        mPageIndicator.setVisibility(View.VISIBLE);
                        mLoadView.setVisible(false, false, false);
                        showData(doctorBean);
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", null, params);
    }

    private void showData(final DoctorBean doctorBean) {
        // Every adapter method reads getAllDepartmentData() on the captured bean, so page count,
        // titles and fragments come from one list; a reload installs a whole new adapter.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){

            @Override
            public Fragment getItem(int position) {
                return DepartmentFragment.newInstance(doctorBean.getAllDepartmentData().get(position).getId(), q);
            }

            @Override
            public int getCount() {
                return doctorBean.getAllDepartmentData().size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return doctorBean.getAllDepartmentData().get(position).getName();
            }
        });
        mPageIndicator.setViewPager(mViewPager);
        // The limit equals the page count, so every department fragment stays alive once created
        // instead of being rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(doctorBean.getAllDepartmentData().size());
        List<DoctorBean.AllDepartmentData> data = doctorBean.getAllDepartmentData();
        // Selects the page whose id equals departmentId: with ids [3, 7, 9] and departmentId 7,
        // page 1 is shown. If ids repeat the last match wins, and with no match the pager stays on
        // page 0.
        for (int i = 0; i < data.size(); i++) {
            if(departmentId == data.get(i).getId()){
                mViewPager.setCurrentItem(i);
            }
        }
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
