/*
 * Lists the stores of one service type in pages of pageSize, for the city and coordinates passed
 * in through newInstance. initView reads the arguments and requests page 1, then sets up the list
 * adapter. Pull-to-refresh and the reload button restart at page 1, and load-more advances pageNo.
 * The presenter answers through getStoresSuccess, which replaces rsList on page 1 and appends on
 * later pages, or through getStoresFail. Tapping a store opens its store URL in a web page.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.ServiceItemContract;
import com.vallavio.babybook.happybaby.module.main.home.find.ServiceItemPresenter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoreTypesBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoresBean;
import com.vallavio.babybook.happybaby.module.main.home.find.view.ServiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemFragment extends BaseFragment<ServiceItemPresenter> implements ServiceItemContract.View {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rlService)
    RecyclerView rlService;
    @BindView(R.id.loadingView)
    LoadView loadingView;

    /**
     * Store type shown on this page; its type id is sent with every request.
     */
    private ServiceStoreTypesBean mRsListBean;

    private ServiceAdapter serviceAdapter;
    /**
     * Page number of the latest request, starting at 1; the result handlers read it to decide
     * between replacing and appending.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Total count, taken only from the page 1 reply; load-more stops once rsList holds that many
     * items.
     */
    private int totalRecord;

    private List<ServiceStoresBean.RsList> rsList = new ArrayList<>();

    private int cityId;
    private String lng;
    private String lat;

    public static ServiceItemFragment newInstance(ServiceStoreTypesBean rsListBean, int cityId, String lng, String lat) {
        ServiceItemFragment fragment = new ServiceItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rsListBean", rsListBean);
        bundle.putInt("cityId", cityId);
        bundle.putString("lng", lng);
        bundle.putString("lat", lat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_service_itme;
    }

    @Override
    protected void setPresenter() {
        presenter = new ServiceItemPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        getBundle();
        initAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            presenter.getStores(pageNo, pageSize, cityId, mRsListBean.getTypeId(), lng, lat);
        });

        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Example: with 45 records and pages of 20, pages 1 to 3 bring 20, 20 and 5 items.
            // After that the size equals 45, and a further load-more only closes the spinner.
            if (totalRecord == rsList.size()){
                finishRefresh();
                return;
            }

            pageNo++;
            presenter.getStores(pageNo, pageSize, cityId, mRsListBean.getTypeId(), lng, lat);
        });

        loadingView.setClickReLoadListener(() -> {
            pageNo = 1;
            presenter.getStores(pageNo, pageSize, cityId, mRsListBean.getTypeId(), lng, lat);
        });
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;

        mRsListBean = (ServiceStoreTypesBean) bundle.getSerializable("rsListBean");
        cityId = bundle.getInt("cityId");
        lng = bundle.getString("lng");
        lat = bundle.getString("lat");

        // Without a store type no request is sent and the list stays empty.
        if (mRsListBean == null)
            return;

        presenter.getStores(pageNo, pageSize, cityId, mRsListBean.getTypeId(), lng, lat);
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlService.setLayoutManager(manager);
        serviceAdapter = new ServiceAdapter(rsList);
        rlService.setAdapter(serviceAdapter);

        serviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (rsList == null || rsList.size() == 0)
                return;

            String storeUrl = rsList.get(position).getStoreUrl();
            // Taps on stores without a URL are ignored.
            if (TextUtils.isEmpty(storeUrl))
                return;

            JumpUtils.jum2AttentionWebActivity(mContext, storeUrl);

        });
    }

    private void finishRefresh() {
        // smartRefresh is set to null when the bindings are released, so a reply arriving after
        // that returns here instead of failing.
        if (smartRefresh == null) {
            return;
        }

        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    public void getStoresSuccess(ServiceStoresBean bean) {
        finishRefresh();
        // An empty first page clears old data, resets totalRecord to 0 and shows the empty state.
        // A later page is never shown as the empty state.
        if (pageNo == 1 && (bean == null || bean.getRsList() == null || bean.getRsList().size() == 0)) {
            rsList.clear();
            totalRecord = 0;
            serviceAdapter.setNewData(rsList);
            loadingView.setVisible(false, false, true);
            return;
        }
        if (bean == null || bean.getRsList() == null) {
            return;
        }

        if (pageNo == 1) {
            rsList.clear();
            totalRecord = bean.getTotalRecord();
        }
        rsList.addAll(bean.getRsList());
        serviceAdapter.setNewData(rsList);
    }

    @Override
    public void getStoresFail(String msg) {
        finishRefresh();
        // A failed later page steps pageNo back, so the next load-more asks for the same page
        // again; a failed first page shows the error state instead.
        if (pageNo == 1) {
            loadingView.setVisible(false, true, false);
        } else {
            pageNo--;
        }
    }
}
