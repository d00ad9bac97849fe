/*
 * Lets the user pick a nearby place, or choose to show no location, and returns the choice to the
 * calling screen. onCreate builds the list and starts a location request; each location fix stores
 * the coordinates and runs toSearchNearBy, which hands a query bean and this activity, as the POI
 * result listener, to the presenter. onGetPoiResult turns each page of POI results into list rows,
 * with a fixed "no location" row first. The location passed in by the caller is marked as checked
 * and moved near the top. Tapping a row sets the activity result and finishes.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnLoadMoreListener;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.callback.OnDoSearchListener;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.common.libraries.location.StartLocationManager;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationContract;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;
import com.vallavio.babybook.happybaby.module.baiduLocation.presenter.LocationPresenter;
import com.vallavio.babybook.happybaby.module.baiduLocation.view.LocationAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:地址搜索
 */
public class LocationSelectActivity extends BaseFragmentActivity<LocationPresenter> implements OnGetPoiSearchResultListener, LocationContract.View {

    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.loadView)
    LoadView locationLoadView;
    /**
     * Backing list shared with mLocationAdapter; it is cleared and refilled in place, so every
     * change must be followed by a notifyDataSetChanged call.
     */
    List<LocationInfoBean> mLocationInfoBeanList;
    /**
     * Last fixed coordinates; both stay 0.0 until the first location callback, so a search run
     * before that is centred at 0,0.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Zero-based result page; a new keyword search resets it to 0, and each load-more adds 1.
     */
    private int pageNum;
    /**
     * Set when a later page comes back empty, so further load-more gestures stop without querying
     * again.
     */
    private boolean isAllData;
    private LocationAdapter mLocationAdapter;
    /**
     * Location chosen earlier by the caller, read from the "location_page_params" extra; null when
     * none was passed.
     */
    private LocationInfoBean mLocationParams;//选中位置
    private LocationInfoBean mInfoBean;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        initView();
        initListener();
        startToLocation();
    }

    private void startToLocation() {
        //启动定位
        StartLocationManager.getInstance().startLocationWithRequestPermission(new WeakReference<>(this),locationListener);
    }

    @Override
    protected void initParams() {
        super.initParams();

        Intent intent = getIntent();
        // Gives null when the extra is missing; setSelectState handles that by checking no row.
        mLocationParams = intent.getParcelableExtra("location_page_params");
    }

    @Override
    protected void setPresenter() {
        presenter = new LocationPresenter();
        presenter.attachView(this);
    }

    private void initView() {
        mSearchView.setTextHintContent("搜索位置");
        mLocationInfoBeanList = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mLocationAdapter = new LocationAdapter(mLocationInfoBeanList);
        recycleView.setAdapter(mLocationAdapter);
    }

    private void addOriginData(LocationInfoBean locationInfoBean) {
        // Guarantees the "no location" row sits at index 0, then puts the given row at index 1,
        // directly below it.
        if (mLocationInfoBeanList.size() > 0) {
            //判断是否已经添加"不显示位置"
            if (!"不显示位置".endsWith(mLocationInfoBeanList.get(0).getDesName())) {
                LocationInfoBean locationInfoBean1 = new LocationInfoBean();
                locationInfoBean1.setDesName("不显示位置");
                locationInfoBean1.setAddress("不显示位置");
                locationInfoBean1.setCheck(false);
                mLocationInfoBeanList.add(0,locationInfoBean1);
            }

            if (locationInfoBean != null) {
                // A later page can also insert here, so a match found on page 2 still jumps to
                // index 1 instead of the end of the list.
                mLocationInfoBeanList.add(1,locationInfoBean);
            }
        } else {
            LocationInfoBean locationInfoBean2 = new LocationInfoBean();
            locationInfoBean2.setDesName("不显示位置");
            locationInfoBean2.setAddress("不显示位置");
            locationInfoBean2.setCheck(false);
            mLocationInfoBeanList.add(0,locationInfoBean2);

            if (locationInfoBean != null) {
                mLocationInfoBeanList.add(1,locationInfoBean);
            }
        }
    }

    private void initListener() {
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the last page has come back empty, the spinner is closed with the
                // no-more-data state and no request is sent.
                if (isAllData) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                pageNum++;
                toSearchNearBy();
            }
        });
        mSearchView.setOnLeftClickListener(v -> finish());
        // Row views carry their LocationInfoBean as the view tag; taps on views without one are
        // ignored.
        mLocationAdapter.setOnSelectItemClickListener(v -> {
            Object tag = v.getTag();
            if (!(tag instanceof LocationInfoBean)) {
                return;
            }
            LocationInfoBean tempLocationInfoBean = (LocationInfoBean) tag;
            updateSelectState(tempLocationInfoBean);
            Intent intent = new Intent();
            // The "no location" row returns RESULT_OK with no data Intent, so the caller sees no
            // "location_page_result" extra.
            if ("不显示位置".equals(tempLocationInfoBean.getDesName())) {
                setResult(RESULT_OK, null);
            } else {
                intent.putExtra("location_page_result", tempLocationInfoBean);
                setResult(RESULT_OK, intent);
            }
            finish();
        });
        mSearchView.setToSearchListener(new OnDoSearchListener() {
            @Override
            public void toSearch(String content) {
                // An empty query is ignored here; an empty keyword reaching toSearchNearBy would
                // instead fall back to the default category list.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                pageNum = 0;
                toSearchNearBy();
            }
        });
        mSearchView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retrying from the load view restarts positioning, which leads to a fresh search once a
        // fix arrives.
        locationLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                startToLocation();
            }
        });
    }


    private void updateSelectState(LocationInfoBean currentLocationInfoBean) {
        // Checks a row only when its uid equals the chosen row's uid. A chosen row with a null
        // uid, such as the "no location" row, leaves every row unchecked.
        if (mLocationInfoBeanList == null || mLocationInfoBeanList.size() == 0) {
            return;
        }
        if(currentLocationInfoBean == null){
            return;
        }
        for (int i = 0; i < mLocationInfoBeanList.size(); i++) {
            String mCurrentUid = mLocationInfoBeanList.get(i).getUid();
            String selectedUid = currentLocationInfoBean.getUid();
            if(selectedUid != null&&selectedUid.equals(mCurrentUid)){
                mLocationInfoBeanList.get(i).setCheck(true);
            }else{
                mLocationInfoBeanList.get(i).setCheck(false);
            }
        }
        mLocationAdapter.notifyDataSetChanged();
    }


    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Each fix overwrites the coordinates and starts a search on the current pageNum, so
            // repeated fixes re-query the same page.
            mLatitude = bdLocation.getLatitude();
            mLongitude = bdLocation.getLongitude();
            toSearchNearBy();
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    };

    private void toSearchNearBy() {
        // Shows the loading state; onGetPoiResult hides it again.
        locationLoadView.setVisible(true, false, false);
        // A fresh bean for each request, holding the centre point, keyword and page index.
        mInfoBean = new LocationInfoBean();
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        mInfoBean.setLatLng(latLng);
        String keyWord = mSearchView.getSearchKeyWord();
        if (TextUtils.isEmpty(keyWord)) {
            // Default query when the search box is empty: several place categories joined by '$'.
            keyWord = "旅游景点$购物$美食$休闲娱乐$体育场馆$教育培训$文化传媒$自然地物";
        }
        mInfoBean.setKeyWord(keyWord);
        mInfoBean.setPageNum(pageNum);
        presenter.startGetNearByLocation(mInfoBean, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            locationListener = null;
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        List<PoiInfo> allPoi = poiResult.getAllPoi();
        locationLoadView.setVisible(false, false, false);
        // A null result list means nothing was found. On page 0 the list is emptied and a no-match
        // message is shown; on later pages it marks the end of the results.
        if (allPoi == null) {
            if (pageNum == 0) {
                smartRefresh.finishLoadMore();
                mLocationInfoBeanList.clear();
                mLocationAdapter.notifyDataSetChanged();
                locationLoadView.setNoDataContent("未找到匹配位置");
                locationLoadView.setVisible(false, false, true);
            } else {
                smartRefresh.finishLoadMoreWithNoMoreData();
                isAllData = true;
            }
            return;
        }
        // The first page rebuilds the list from scratch, starting with only the "no location" row.
        if (pageNum == 0) {
            mLocationInfoBeanList.clear();
            addOriginData(null);
            mLocationAdapter.notifyDataSetChanged();
        }
        smartRefresh.finishLoadMore();
        // Cleared again after any non-empty page, so a new search can page past a point where
        // earlier results ran out.
        isAllData = false;
        for (int i = 0; i < allPoi.size(); i++) {
            PoiInfo poiInfo = allPoi.get(i);
            LocationInfoBean locationInfoBean = new LocationInfoBean();
            locationInfoBean.setLatLng(poiInfo.location);
            locationInfoBean.setDesName(poiInfo.getName());
            locationInfoBean.setAddress(poiInfo.getAddress());
            locationInfoBean.setUid(poiInfo.getUid());
            setSelectState(locationInfoBean);
        }
        mLocationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Adds one POI row to the list, marking it as checked when it matches the caller's earlier
     * choice. The uid is compared first and the name second. A matching row goes to index 1. For
     * example, page 0 results A, B, C, where B's uid matches, build [no location], then [no
     * location, A], then [no location, B, A], and finally [no location, B, A, C].
     */
    private void setSelectState(LocationInfoBean locationInfoBean) {
        if (mLocationParams == null) {
            locationInfoBean.setCheck(false);
            mLocationInfoBeanList.add(locationInfoBean);
            return;
        }
        // A passed-in bean with neither uid nor name cannot match anything, so it is handled the
        // same as no bean.
        if (mLocationParams.getUid() == null && mLocationParams.getDesName() == null) {
            locationInfoBean.setCheck(false);
            mLocationInfoBeanList.add(locationInfoBean);
            return;
        }
        if (mLocationParams.getUid() != null && mLocationParams.getUid().equals(locationInfoBean.getUid())) {
            locationInfoBean.setCheck(true);
            addOriginData(locationInfoBean);
        } else if (mLocationParams.getDesName() != null && mLocationParams.getDesName().equals(locationInfoBean.getDesName())) {
            locationInfoBean.setCheck(true);
            addOriginData(locationInfoBean);
        } else {
            locationInfoBean.setCheck(false);
            mLocationInfoBeanList.add(locationInfoBean);
        }
    }
}
