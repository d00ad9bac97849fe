package com.vallavio.babybook.happybaby.common.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Base64;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.data.DbAdapter;
import com.sensorsdata.analytics.android.sdk.data.DbParams;
import com.sensorsdata.analytics.android.sdk.data.SensorsDataContentProvider;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Analytics: a tap on the home page's "发现" tab is tracked through SensorsUtils, and the SDK
 * uploads it (no encryption key is set, so the batch is gzip only) to the babybook.server setting's
 * server, with the super properties that SensorsUtils.init registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SensorsJobTest {
    @Rule
    public final ServerRule server = new ServerRule().answer("/sa?project=", "{}");

    @Test
    public void aHomeTabTapIsUploadedWithTheSuperProperties() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device on a validated network, with the SDK's provider that its own manifest brings in
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the SDK's singletons as a new process has them (an earlier test's start leaves them bound to its app)
        ((Map<?, ?>) ReflectionHelpers.getStaticField(SensorsDataAPI.class.getSuperclass(), "sInstanceMap")).clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(Class.forName("com.sensorsdata.analytics.android.sdk.AnalyticsMessages"), "S_INSTANCES")).clear();
        ReflectionHelpers.setStaticField(DbAdapter.class, "instance", null);
        ReflectionHelpers.setStaticField(DbParams.class, "instance", null);
        Robolectric.setupContentProvider(SensorsDataContentProvider.class, app.getPackageName() + ".SensorsDataContentProvider");
        AppManager.getInstance().saveUserAcceptProtocol(app, true);
        BabyBookApplication.mContext.initConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ServerRule.idle();

        main.findViewById(R.id.tvFind).performClick();
        SensorsDataAPI.sharedInstance().flushSync();

        JSONObject tap = null;
        for (RecordedRequest r; tap == null && (r = server.take()) != null; ) {
            if (!r.getPath().startsWith("/sa?project=")) continue;
            String form = r.getBody().readUtf8();
            String data = URLDecoder.decode(form.substring(form.indexOf("data_list=") + 10), "UTF-8");
            String json = new Scanner(new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT))), "UTF-8").useDelimiter("\\A").next();
            JSONArray events = new JSONArray(json);
            for (int i = 0; i < events.length(); i++) {
                if ("VallaVioTabClick".equals(events.getJSONObject(i).optString("event"))) tap = events.getJSONObject(i);
            }
        }
        assertNotNull(tap);
        JSONObject props = tap.getJSONObject("properties");
        assertEquals("发现", props.getString("vallavio_tab_title"));
        assertEquals("vallavio_app", props.getString("product_id"));
        assertEquals("Android", props.getString("platform_type"));
    }
}
