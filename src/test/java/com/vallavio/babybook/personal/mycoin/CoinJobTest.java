package com.vallavio.babybook.personal.mycoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.event.EveryDaySignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My coins from the Mine tab: the coin centre page, its links into the coin shop page and
 * the daily sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CoinJobTest {

    @Before
    public void consented() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    private static WebView web(android.app.Activity activity) {
        ViewGroup content = activity.findViewById(R.id.contentLL);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof PcgroupWebView) {
                return ((PcgroupWebView) content.getChildAt(i)).getWebView();
            }
        }
        throw new AssertionError("no web page");
    }

    @Test
    public void theCoinCentreOpensItsShopPageAndTheDailySignIn() {
        MyCoinActivity activity = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        WebView page = web(activity);
        assertEquals(Interface.MY_COIN_TERMINAL, shadowOf(page).getLastLoadedUrl());

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "pcbabybrowser://baby-webview/?url=https%3A%2F%2Fwww.babysite.example%2Fapp%2Fqzbd2%2Fcoin%2Fshop%2F"
                        + "&title=%E9%87%91%E5%B8%81%E5%95%86%E5%9F%8E&MFPath=3"));
        Intent shop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MyCoinDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("金币商城", shop.getStringExtra("key_title"));
        MyCoinDetailActivity detail = Robolectric.buildActivity(MyCoinDetailActivity.class, shop).setup().get();
        assertEquals("https://www.babysite.example/app/qzbd2/coin/shop/", shadowOf(web(detail)).getLastLoadedUrl());
        // the hardware back key hands RESULT_OK back like the top-bar back, so the coin centre reloads
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pcbabybrowser://every_day_sign/"));
        Intent sign = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EveryDaySignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(1, sign.getIntExtra("flag", 0));
    }
}
