package com.vallavio.babybook.happybaby.module.main.home.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoreTypesBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoresBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** Nearby stores: the store-type tabs and the paged store list of a type. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStoresTest {
    @Rule
    public ServerRule server = new ServerRule();

    static class StoresView implements ServiceItemContract.View, ServiceContract.View {
        ServiceStoresBean stores;
        List<ServiceStoreTypesBean> types;
        String error;

        @Override public void getStoresSuccess(ServiceStoresBean bean) { stores = bean; }
        @Override public void getStoresFail(String e) { error = e; }
        @Override public void getStoreTypesSuccess(List<ServiceStoreTypesBean> list) { types = list; }
        @Override public void getStoreTypesFail(String e) { error = e; }
    }

    @Test
    public void storesOfATypeAreAskedForByPageAndPlace() throws Exception {
        server.answer("/km-exclusive-customer-api/stores", "{\"code\":200,\"data\":{\"totalRecord\":21,\"rsList\":["
                + "{\"storeName\":\"Happy Mom\",\"distance\":\"1.2km\",\"storeUrl\":\"https://h5.example/s/1\","
                + "\"storeAddress\":{\"address\":\"1 Park Road\"},\"storeImgs\":[{\"url\":\"u1\",\"thumbnailUrl\":\"t1\"}],"
                + "\"storeTags\":[{\"tagName\":\"Swim\"}]}]}}");
        StoresView view = new StoresView();
        ServiceItemPresenter presenter = new ServiceItemPresenter();
        presenter.attachView(view);

        // no city id (0) and no longitude: both are left out of the query
        presenter.getStores(2, 10, 0, 7, null, "23.13");
        ServerRule.idle();

        HttpUrl url = server.take().getRequestUrl();
        assertEquals("2", url.queryParameter("pageNo"));
        assertEquals("10", url.queryParameter("pageSize"));
        assertEquals("7", url.queryParameter("typeId"));
        assertEquals("23.13", url.queryParameter("lat"));
        assertFalse(url.queryParameterNames().contains("cityId"));
        assertFalse(url.queryParameterNames().contains("lng"));

        assertEquals(21, view.stores.getTotalRecord());
        ServiceStoresBean.RsList store = view.stores.getRsList().get(0);
        assertEquals("Happy Mom", store.getStoreName());
        assertEquals("1 Park Road", store.getStoreAddress().getAddress());
        assertEquals("Swim", store.getStoreTags().get(0).getTagName());
        assertEquals("https://h5.example/s/1", store.getStoreUrl());
    }

    @Test
    public void aRefusedLocationOpensGuangzhousStoresBelowTheTypeTabs() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        StringBuilder stores = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            stores.append(i == 0 ? "" : ",").append("{\"storeName\":\"Store ").append(i).append("\",\"distance\":\"1km\"}");
        }
        server.answer("/km-exclusive-customer-api/store-types", "{\"code\":200,\"data\":{\"rsList\":[{\"typeId\":3,\"typeName\":\"Swimming\"}]}}")
                .answer("/km-exclusive-customer-api/stores", "{\"code\":200,\"data\":{\"totalRecord\":40,\"rsList\":[" + stores + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ServerRule.idle();
        // as MainActivity reports a refused location
        EventBusUtils.sendCityInfoEvent(null);
        ServerRule.idle();
        EventBus.getDefault().removeAllStickyEvents();
        ((ViewPager) main.findViewById(R.id.homeViewPager)).setCurrentItem(2, false);
        ServerRule.idle();

        RecyclerView list = main.findViewById(R.id.rlService);
        TextView first = list.getChildAt(0).findViewById(R.id.tvServiceName);
        assertEquals("Store 0", first.getText().toString());
        OnScreen.assertOnScreen(first);
    }

    @Test
    public void aLaterPageOfStoresThatFailedIsAskedForAgain() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        StringBuilder stores = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            stores.append(i == 0 ? "" : ",").append("{\"storeName\":\"Store ").append(i).append("\",\"distance\":\"1km\"}");
        }
        server.answer("pageNo=2", "{\"code\":500,\"msg\":\"busy\"}")
                .answer("/km-exclusive-customer-api/store-types", "{\"code\":200,\"data\":{\"rsList\":[{\"typeId\":3,\"typeName\":\"Swimming\"}]}}")
                .answer("/km-exclusive-customer-api/stores", "{\"code\":200,\"data\":{\"totalRecord\":40,\"rsList\":[" + stores + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ServerRule.idle();
        EventBusUtils.sendCityInfoEvent(null);
        ServerRule.idle();
        EventBus.getDefault().removeAllStickyEvents();
        ((ViewPager) main.findViewById(R.id.homeViewPager)).setCurrentItem(2, false);
        ServerRule.idle();
        RecyclerView list = main.findViewById(R.id.rlService);

        server.take("/km-exclusive-customer-api/stores");
        list.scrollBy(0, 100000);

        // pulled up at the end twice: page 2 fails the first time, so it is asked for again
        for (int i = 0; i < 2; i++) {
            ServerRule.pullUp((View) list.getParent());
            assertEquals("2", server.take("/km-exclusive-customer-api/stores").getRequestUrl().queryParameter("pageNo"));
        }
    }


    @Test
    public void storeTypesFailWhenTheServerSendsNoData() throws Exception {
        server.answer("/km-exclusive-customer-api/store-types", "{\"code\":200}");
        StoresView view = new StoresView();
        ServicePresenter presenter = new ServicePresenter();
        presenter.attachView(view);

        presenter.getStoreTypes();
        ServerRule.idle();

        assertTrue(server.take().getPath().startsWith("/km-exclusive-customer-api/store-types"));
        assertNull(view.types);
        assertEquals("请求失败", view.error);
    }

    @Test
    public void storeTypesBecomeTabs() throws Exception {
        server.answer("/km-exclusive-customer-api/store-types",
                "{\"code\":200,\"data\":{\"rsList\":[{\"typeId\":3,\"typeName\":\"Early learning\"},{\"typeId\":5,\"typeName\":\"Swimming\"}]}}");
        StoresView view = new StoresView();
        ServicePresenter presenter = new ServicePresenter();
        presenter.attachView(view);

        presenter.getStoreTypes();
        ServerRule.idle();

        assertEquals(2, view.types.size());
        assertEquals(5, view.types.get(1).getTypeId());
        assertEquals("Swimming", view.types.get(1).getTypeName());
    }
}
