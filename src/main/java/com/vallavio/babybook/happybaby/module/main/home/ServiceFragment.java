/*
 * Shows one tab and one pager page per service store type for a city. initView connects the pager
 * adapter to mFragments and the tab strip to the pager. Then updateArguments reads the city and
 * coordinates from the arguments and asks the presenter for store types. The presenter answers
 * through getStoreTypesSuccess or getStoreTypesFail; on success addColumnData rebuilds the tab
 * data and the fragment list in step and refreshes the adapter. Each page is a ServiceItemFragment
 * that loads its own stores using the city id and coordinates read here.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideBean;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideView;
import com.vallavio.babybook.happybaby.module.main.home.find.ServiceContract;
import com.vallavio.babybook.happybaby.module.main.home.find.ServicePresenter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoreTypesBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment<ServicePresenter> implements ServiceContract.View {

    @BindView(R.id.pageSlideTab)
    PageTabSlideView pageSlideTab;
    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.loadingView)
    LoadView loadingView;
    @BindView(R.id.coordLayout)
    ConstraintLayout coordLayout;

    /**
     * Rebuilt in the same order as mFragments, so tab i and page i describe the same store type.
     */
    List<PageTabSlideBean> tabSlideBeans = new ArrayList<>();

    private FragmentManager mFragmentManager;
    private PagerFragAdapter fragAdapter;

    /**
     * Shared by reference with fragAdapter; changes reach the pager only after
     * notifyDataSetChanged.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<ServiceStoreTypesBean> rsListBeanList = new ArrayList<>();
    private String city;
    private String cityCode;
    private int cityId;
    private String lng;
    private String lat;

    public static ServiceFragment getInstance(Bundle bundle) {
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_service;
    }

    @Override
    protected void setPresenter() {
        presenter = new ServicePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mFragmentManager = getChildFragmentManager();
        fragAdapter = new PagerFragAdapter(mFragmentManager, mFragments);
        mViewPager.setAdapter(fragAdapter);

        pageSlideTab.setViewPager(mViewPager);

        // The request is sent only after the adapter and tab strip exist, because addColumnData,
        // which handles the result, uses both.
        updateArguments();
    }

    /**
     * Public so the host can run it again after replacing the arguments; with no arguments nothing
     * is loaded. A missing key leaves its field null, or 0 for cityId, and that value is passed on
     * to every page.
     */
    public void updateArguments() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;

        city = bundle.getString("city");
        cityCode = bundle.getString("cityCode");
        cityId = bundle.getInt("cityId");
        lng = bundle.getString("lng");
        lat = bundle.getString("lat");

        // An empty city leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(city)) {
            tvLocation.setText(city);
        }
        presenter.getStoreTypes();
    }

    @Override
    protected void initListener() {
        super.initListener();
        loadingView.setClickReLoadListener(() -> presenter.getStoreTypes());
    }

    /**
     * Example: for three store types the tabs get ids 1, 2 and 3, only the first is selected, and
     * three pages are created in the same order.
     */
    private void addColumnData(List<ServiceStoreTypesBean> list) {
        tabSlideBeans.clear();
        mFragments.clear();
        rsListBeanList.clear();
        rsListBeanList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            ServiceStoreTypesBean rsListBean = list.get(i);
            PageTabSlideBean pageTabSlideBean = new PageTabSlideBean();
            pageTabSlideBean.setName(rsListBean.getTypeName());
            pageTabSlideBean.setId(i + 1);
            if (i == 0) {
                pageTabSlideBean.setSelect(true);
            } else {
                pageTabSlideBean.setSelect(false);
            }
            tabSlideBeans.add(pageTabSlideBean);
            mFragments.add(ServiceItemFragment.newInstance(rsListBean, cityId, lng, lat));
        }

        pageSlideTab.addTabData(tabSlideBeans, false);
        fragAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so every page stays alive and keeps its
        // loaded list while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void getStoreTypesSuccess(List<ServiceStoreTypesBean> list) {
        // An empty result and a failure pass different flags to loadingView; neither changes the
        // tabs already shown.
        if (list == null || list.size() == 0) {
            loadingView.setVisible(false, true, true);
            return;
        }
        loadingView.setVisible(false, false, false);
        addColumnData(list);
    }

    @Override
    public void getStoreTypesFail(String msg) {
        loadingView.setVisible(false, true, false);
    }
}
