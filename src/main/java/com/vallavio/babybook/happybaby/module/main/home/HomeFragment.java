/*
 * Home screen fragment holding a ViewPager with a Today page and a Find page, plus a
 * ServiceFragment appended once city data arrives through a sticky CityInfoEvent. That event can
 * be delivered before initView builds the adapter; addServiceFragment then only clears isPageInit,
 * and initView replays the call with the stored locationInfo and cityInfoBean. Tab bar and pager
 * stay in step both ways: selecting a page updates the tab state and search icon, and tapping a
 * tab moves the pager. A PublishNotifyEvent starts an upload through PublishHelper that drives the
 * upProgress bar.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.libraries.location.StartLocationManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.CityInfoBean;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.CityInfoEvent;
import com.vallavio.babybook.happybaby.module.common.callback.SmartPageChangeListener;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.widght.MainTabView;
import com.vallavio.babybook.happybaby.module.main.home.find.FindPageFragment;
import com.vallavio.babybook.happybaby.module.main.home.find.view.UploadProgressView;
import com.vallavio.babybook.happybaby.module.main.home.today.TodayFragment;
import com.vallavio.babybook.happybaby.module.main.informationIssues.inteface.MergeProgressListener;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishHelper;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishNotifyEvent;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePagePresenter> implements
        HomePageContract.View, View.OnClickListener {

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.homeViewPager)
    ViewPager homeViewPager;
    @BindView(R.id.tabLayout)
    MainTabView tabLayout;
    @BindView(R.id.csTitle)
    ConstraintLayout csTitle;
    @BindView(R.id.upProgress)
    UploadProgressView upProgress;

    /**
     * Page order is Today at 0 and Find at 1, with a ServiceFragment appended at the end once by
     * the code below.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private HomePagerFragAdapter mFragAdapter;
    /**
     * Set false when a service page could not be added yet, and back to true once initView has
     * added it.
     */
    private boolean isPageInit = true;
    /**
     * Last location and city received, kept so a deferred service page can be built in initView.
     */
    private BDLocation locationInfo;
    private CityInfoBean cityInfoBean;

    @Override
    protected Integer getLayoutResID() {
        return R.layout.home_page_fragment;
    }

    @Override
    protected void setPresenter() {
        presenter = new HomePagePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ivSearch.setOnClickListener(this);
        mFragments.add(new TodayFragment());
        mFragments.add(new FindPageFragment());

        // The adapter copies mFragments, so later additions reach the pager only through
        // updateData.
        mFragAdapter = new HomePagerFragAdapter(getFragmentManager(), mFragments);
        homeViewPager.setAdapter(mFragAdapter);

        int statusBarHeight = AppUtils.getStatusBarHeight(BabyBookApplication.getContext());
        int contentMargin = DisplayUtils.convertPX2DIP(BabyBookApplication.getContext(), statusBarHeight);
        csTitle.setPadding(DisplayUtils.dip2px(16), contentMargin + DisplayUtils.dip2px(35),
                DisplayUtils.dip2px(12), 0);
        // Runs before the service page is added, so the start index is 0 or 1.
        showCurrentFragment();
        // Replays a service page request that arrived before the adapter existed.
        if (!isPageInit) {
            addServiceFragment(locationInfo, cityInfoBean);
            isPageInit = true;
        }
        homeViewPager.addOnPageChangeListener(new SmartPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The search icon is hidden on the first page and shown on every other page.
                if (position == 0) {
                    ivSearch.setVisibility(View.GONE);
                } else {
                    ivSearch.setVisibility(View.VISIBLE);
                }
                tabLayout.switchTabState(position);
            }
        });
        tabLayout.setTabClickListener(view -> {
            Object tag = view.getTag();
            // Tabs carry their page index as an Integer tag; any other tag is ignored.
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }
            int tagPosition = (int) tag;
            // Choosing page 1 from a tab also posts a main-tab change event before the pager
            // switches.
            if (tagPosition == 1) {
                EventBusUtils.sendMainTabChangeEvent();
            }
            homeViewPager.setCurrentItem(tagPosition);
        });
    }

    /**
     * Sticky, so the last CityInfoEvent posted before this fragment subscribed is still delivered;
     * only what values 2 and 3 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCityInfoEvent(CityInfoEvent event) {
        int what = event.getWhat();
        switch (what) {
            case 3:
                System.out.println("xxyy a1 ");
                // When location was refused, the default city page is added; otherwise what 3 just
                // turns the service tab state off.
                if (event.isRejectLocation()) {
                    addServiceFragment(null, null);
                    return;
                }
                tabLayout.updateServiceState(false);
                break;
            case 2:
                System.out.println("xxyy a2 " + cityInfoBean);
                cityInfoBean = event.getArg3();
                // A null city turns the service tab state off and adds no page.
                if (cityInfoBean == null) {
                    tabLayout.updateServiceState(false);
                    return;
                }
                //当前城市不显示服务时，按未定位处理
                if (cityInfoBean.getServiceShow() == 0) {
                    addServiceFragment(null, null);
                    return;
                }
                // Location is read from StartLocationManager at this moment, not from the event.
                locationInfo = StartLocationManager.getInstance().getLocationInfo();
                addServiceFragment(locationInfo, cityInfoBean);
                break;
        }
    }

    /**
     * 添加服务页面
     *
     * @param location
     * @param locationCity
     */
    private void addServiceFragment(BDLocation location, CityInfoBean locationCity) {
        // mFragments is created with the field, so this mainly waits for mFragAdapter, which
        // initView sets.
        if (mFragments == null || mFragAdapter == null) {
            //页面未初始化，待initView时再添加
            isPageInit = false;
            return;
        }
        // Only the last page is checked, so a ServiceFragment is recognised only at the end of the
        // list.
        Fragment bottomFragment = mFragments.get(mFragments.size() - 1);
        boolean isAddServiceFragment = bottomFragment instanceof ServiceFragment;
        tabLayout.updateServiceState(true);
        Bundle bundle = new Bundle();
        // Without a location or city the default city page is added only if no service page exists
        // yet; either way the method stops here.
        if (location == null || locationCity == null) {
            //拒绝定位后，默认设置广州，
            if (!isAddServiceFragment) {
                tabLayout.updateServiceState(true);
                Log.d("xyc", "onCityInfoEvent: 拒绝定位，添加广州");
                bundle.putString("city", "广州");
                mFragments.add(ServiceFragment.getInstance(bundle));
                mFragAdapter.updateData(mFragments);
            }
            return;
        }
        // Coordinates travel as strings of the double values, for example 23.1 becomes "23.1".
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        bundle.putString("city", locationCity.getCityName());
        bundle.putString("cityCode", locationCity.getCityCode());
        bundle.putInt("cityId", locationCity.getCityId());
        bundle.putString("lng", String.valueOf(longitude));
        bundle.putString("lat", String.valueOf(latitude));
        // An existing service page gets the new arguments in place instead of a second page being
        // added.
        if (isAddServiceFragment) {
            bottomFragment.setArguments(bundle);
            ((ServiceFragment) bottomFragment).updateArguments();
            return;
        }
        ServiceFragment serviceFragment = ServiceFragment.getInstance(bundle);
        serviceFragment.setArguments(bundle);
        mFragments.add(serviceFragment);
        mFragAdapter.updateData(mFragments);
    }

    /**
     * 启动后默认显示页面
     */
    private void showCurrentFragment() {
        AppManager appManager = AppManager.getInstance();
        long lastShowTime = appManager.getLastShowTodayTime();
        boolean isNeedShowTodayFragment = TimeUtils.isSameDate(lastShowTime, System.currentTimeMillis());
        int tabPosition = 0;
        // The first start on a given day opens page 0; later starts that day open page 1, because
        // the show time is saved at the end of this method.
        if (lastShowTime >= 0 && isNeedShowTodayFragment) {
            tabPosition = 1;
        }
        // With no pages nothing is selected and the show time is not saved.
        if (mFragments.size() < 1) {
            return;
        }
        // The page listener is added later in initView, so the search icon for page 0 is set here
        // directly.
        if (tabPosition == 0) {
            ivSearch.setVisibility(View.GONE);
        }
        homeViewPager.setCurrentItem(tabPosition);
        tabLayout.switchTabState(tabPosition);
        appManager.saveLastShowTodayTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                // Records the search use, opens the search web page, then calls
                // SensorsUtils.toMainSearch.
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_SEARCH);
                String searchUrl = H5UrlConfig.MAIN_SEARCH;
                JumpUtils.jump2WebCommon(getActivity(), searchUrl);
                SensorsUtils.toMainSearch();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishNotifyEvent(PublishNotifyEvent event) {
        // A new listener is registered for each publish event before the upload starts, so its
        // callbacks are in place for the first report.
        PublishHelper.getInstance().addMergeProgressListener(new MergeProgressListener() {
            @Override
            public void uploadStart() {
                Log.d("xyc", "uploadStart:开始上传 ");
                upProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void uploadSuccess() {
                ToastUtils.showShort(getString(R.string.note_issue_success_warn));
                upProgress.setVisibility(View.GONE);
            }

            @Override
            public void uploadFailed(int errorCode, String message) {
                upProgress.setVisibility(View.GONE);
                ToastUtils.showShort("发布失败");
            }

            @Override
            public void uploadProgress(String route, int progress) {
                upProgress.updateUI(route, progress);
                // At 100 the bar is hidden from here as well as from uploadSuccess.
                if (progress == 100) {
                    upProgress.setVisibility(View.GONE);
                }
            }
        });
        PublishHelper.getInstance().startUpload(event.publishType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PublishHelper.getInstance().recycleMemory();
    }
}
