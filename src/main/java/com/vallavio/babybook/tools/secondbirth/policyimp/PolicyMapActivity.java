/*
 * Shows one address, passed in the intent under "key_string", as a marker on a Baidu map. onCreate
 * starts the map engine, attaches the layout, sets up the map, then creates the search module and
 * asks it to geocode the address. The search listener's address callback stores the resulting
 * point and centres and marks the map, or shows the load view's error state when it gets no
 * result. The reload button repeats the search, and a tap on the address text re-centres the map.
 * The engine is started on resume and stopped on pause, and the map, search and engine are
 * released in onDestroy.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 地图页面，根据地址查询具体的位置
 */
public class PolicyMapActivity extends BaseActivity
{
    // 地图区域
    private MapView mapView;
    private FrameLayout mapLayout;
    /**
     * Set in initMap; setCenterPoint uses it to move the map.
     */
    private MapController mMapController;
    private BMapManager mapManger;// 地图引擎管理类

    // 搜索
    private MKSearch mSearch;

    // 控件
    private LoadView loadView;
    private TextView addrText;

    // 数据
    private String address;
    /**
     * Last geocoded location. It stays null until onGetAddrResult gets a non-null result, so
     * setCenterPoint does nothing before then.
     */
    private GeoPoint point;

    @Override
    protected boolean isHomePage()
    {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView layTitleContent)
    {
        if (null != layTitleContent)
        {
            // The title comes from "key_title" and falls back to "地图" when it is missing or empty.
            layTitleContent.setCentre(null,
                    isString(getIntent().getStringExtra("key_title"), "地图"), null);
            layTitleContent.setLeft(null, null, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    PolicyMapActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        address = getIntent().getStringExtra("key_string");
        LogUtils.d("PolicyMapActivity->address:" + address);

        // 地图管理引擎
        mapManger = new BMapManager(getApplication());
        // The engine must be initialised and started here because MKSearch.init receives it below.
        mapManger.init(getResources().getString(R.string.maps_api_key), new MyGeneralListener());
        mapManger.start();

        View v = getLayoutInflater().inflate(R.layout.policy_map_activity, null);
        // The layout is inflated without a parent and then added to the view with id contentLL.
        if (null != v)
        {
            ((ViewGroup) findViewById(R.id.contentLL)).addView(v);
        }

        // initMap finds the map and text views by id, so it must run after the inflated layout is
        // attached.
        initMap();

        // 初始化 搜索模块，注册事件监听
        mSearch = new MKSearch();
        // The search module is bound to the started engine before setMapLocation issues the first
        // geocode.
        mSearch.init(mapManger, searchListener);
        setMapLocation();
    }

    @Override
    protected void onResume()
    {
        mapView.onResume();
        if (mapManger != null)
        {
            // Pairs with the stop in onPause, so the engine only runs while the screen is in the
            // foreground.
            mapManger.start();
        }
        super.onResume();
        Mofang.onResume(this, "地图");
    }

    @Override
    protected void onPause()
    {
        mapView.onPause();
        if (mapManger != null)
        {
            mapManger.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Each object is released and then nulled, in this order: map view, search module, engine.
        if (mapView != null)
        {
            mapView.destroy();
            mapView = null;
        }
        if (mSearch != null)
        {
            mSearch.destory();
            mSearch = null;
        }
        if (mapManger != null)
        {
            mapManger.destroy();
            mapManger = null;
        }
        super.onDestroy();
    }

    /**
     * 设置初始化地图MapView
     */
    private void initMap()
    {
        addrText = (TextView) findViewById(R.id.policy_map_addr);
        addrText.setOnClickListener(clickListener);
        // A null or empty address shows a placeholder text instead.
        addrText.setText(isString(address, "暂无详细地址"));

        mapView = (MapView) findViewById(R.id.policy_mapview);
        mapLayout = (FrameLayout) findViewById(R.id.policy_mapview_layout);
        loadView = (LoadView) findViewById(R.id.policy_mapview_loadview);
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener()
        {
            @Override
            public void reLoad()
            {
                // Shows the progress, hides the error and the map layout, and then geocodes again;
                // the search callback switches the views back.
                setVisible(true, false, View.GONE);
                setMapLocation();
            }
        });
        // 设置启用内置的缩放控件
        mapView.setBuiltInZoomControls(true);
        mMapController = mapView.getController();// 获得MapView的控制权,可以用它控制和驱动平移和缩放
        // 设置地图显示的缩放级别
        mMapController.setZoom(16);
    }

    /**
     * 在地图上标记(给定地图坐标点)
     */
    private void addOverlay(GeoPoint point)
    {
        // 图标加载
        Drawable marker = getResources().getDrawable(R.drawable.map_mark);
        OverlayItem cityAddrOverlay = new OverlayItem(point, "", "");
        cityAddrOverlay.setMarker(marker);

        // 添加图层
        MapOverlay itemOverlay = new MapOverlay(marker, mapView);
        // 清空上次标记点
        mapView.getOverlays().clear();
        mapView.getOverlays().add(itemOverlay);
        itemOverlay.addItem(cityAddrOverlay);
        mapView.refresh();
    }

    /**
     * Returns asString unless it is null or empty, otherwise defString, or "" when defString is
     * also null. For example, isString(null, "地图") gives "地图" and isString("", null) gives "". A
     * string of only whitespace is returned as it is.
     */
    public static String isString(String asString, String defString)
    {
        String result = "";
        if ((null == asString) || ("".equals(asString)))
        {
            if (null != defString)
            {
                result = defString;
            }
        }
        else
        {
            result = asString;
        }

        return result;
    }

    /**
     * 设置地图上标记点
     */
    private void setMapLocation()
    {
        // The empty second argument is passed as the city. The result arrives later through
        // searchListener.onGetAddrResult, not as a return value.
        mSearch.geocode(address, "");
    }

    private void setCenterPoint()
    {
        // Without a stored point this does nothing, so tapping the address before a geocode
        // succeeds has no effect.
        if (point != null)
        {
            // 地图定位
            mMapController.setCenter(point);
            // 标记
            addOverlay(point);
            // Hides the progress and error views and shows the map layout.
            setVisible(false, false, View.VISIBLE);
        }
    }

    private void setVisible(boolean aProgressVisible, boolean aExceptionVisible, int aMapViewVisible)
    {
        if (null != loadView)
        {
            // The load view's third flag is always false here; only progress and error visibility
            // vary between calls.
            loadView.setVisible(aProgressVisible, aExceptionVisible, false);
        }
        if (null != mapLayout)
        {
            mapLayout.setVisibility(aMapViewVisible);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * 继承ItemizedOverlay重写onTap实现点击处理
     */
    private class MapOverlay extends ItemizedOverlay<OverlayItem>
    {

        public MapOverlay(Drawable aMarker, MapView mapView)
        {
            super(aMarker, mapView);
        }

        @Override
        protected boolean onTap(int index)
        {
            // Returning true marks a tap on the marker as handled, with no further action.
            return true;
        }

        @Override
        public boolean onTap(GeoPoint aPoint, MapView mapView)
        {
            // Taps on the map itself go to the superclass and return false, so they are not
            // consumed.
            super.onTap(aPoint, mapView);
            return false;
        }
    }

    // 常用事件监听，用来处理通常的网络错误，授权验证错误等
    public static class MyGeneralListener implements MKGeneralListener
    {
        @Override
        public void onGetNetworkState(int iError)
        {
            // Only logs; codes other than the two checked here are ignored.
            if (iError == 2)
            {
                LogUtils.d("BabyBookApplication->您的网络出错啦！");
            }
            else if (iError == 3)
            {
                LogUtils.d("BabyBookApplication->输入正确的检索条件！");
            }
        }

        @Override
        public void onGetPermissionState(int iError)
        {
            // The permission result is only logged, and any code not matched below is logged with
            // its value.
            if (iError == 0)
            {
                LogUtils.d("PolicyMapActivity->百度地图认证通过");
            }
            else if (-300 == iError)
            {
                LogUtils.d("PolicyMapActivity->百度地图无法建立与服务端的连接");
            }
            else if (-200 == iError)
            {
                LogUtils.d("PolicyMapActivity->百度地图服务端数据错误，无法解认证析服务端返回数据");
            }
            else
            {
                LogUtils.d("PolicyMapActivity->onGetPermissionState" + iError);
            }
        }
    }

    private MKSearchListener searchListener = new MKSearchListener()
    {
        @Override
        public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2)
        {

        }

        @Override
        public void onGetPoiDetailSearchResult(int arg0, int arg1)
        {

        }

        @Override
        public void onGetAddrResult(MKAddrInfo arg0, int arg1)
        {
            // Only the null check decides the outcome; the int status argument is not examined. A
            // null result shows the error view with the map hidden.
            if (arg0 != null)
            {
                point = arg0.geoPt;
                setCenterPoint();
            }
            else
            {
                setVisible(false, true, View.GONE);
            }
        }

        @Override
        public void onGetBusDetailResult(MKBusLineResult arg0, int arg1)
        {

        }

        @Override
        public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1)
        {

        }

        @Override
        public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1)
        {

        }

        @Override
        public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1)
        {

        }

        @Override
        public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1)
        {

        }

        @Override
        public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2)
        {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View aView)
        {
            int id = aView.getId();
            // A tap on the address text re-centres the map on the stored point and redraws the
            // marker.
            if (id == R.id.policy_map_addr)
            {
                setCenterPoint();
            }

        }
    };
}
