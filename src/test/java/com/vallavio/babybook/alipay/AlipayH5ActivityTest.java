package com.vallavio.babybook.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coupon page loads in the app, and its Alipay links open Alipay or, without it, Alipay's site. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AlipayH5ActivityTest {

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void alipayLinksOpenTheAppWhenInstalledElseTheSite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlipayH5Activity.class);
        intent.putExtra("url", "https://m.coupon.example/alipay?from=banner");
        AlipayH5Activity activity = Robolectric.buildActivity(AlipayH5Activity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentLL);
        PcgroupRealWebView web = ((PcgroupWebView) content.getChildAt(content.getChildCount() - 1)).getWebView();
        assertEquals("https://m.coupon.example/alipay?from=banner&fromapp", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        String link = "pcbabybrowser://gotoalipay/alipays://platformapi/startApp?appId=20000067";
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals("https://ds.alipay.com/?from=mobileweb",
                shadowOf(activity).getNextStartedActivity().getDataString());

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Launcher");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(alipay, filter);
        client.shouldOverrideUrlLoading(web, link);
        assertEquals("alipays://platformapi/startApp?appId=20000067",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
