package com.vallavio.babybook.products;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.products.draws.AwardsShowActivity;
import com.vallavio.babybook.products.draws.ListDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The 有品 home opens from its route and loads its page; the page's app links open
 * the draw list, a special, an award page and from there a product's detail, each loading the page it is given.
 * A Weibo user link opens the user's page on weibo.cn where the Weibo app is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ProductWebJobTest {

    @Before
    public void setUp() {
        // The app's start-up set-up.
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    public static WebView web(Activity activity) {
        return find(activity.getWindow().getDecorView()).getWebView();
    }

    private static PcgroupWebView find(View view) {
        if (view instanceof PcgroupWebView) {
            return (PcgroupWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PcgroupWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page asks for url: the app's client takes it, and the screen it starts is opened. */
    static Activity tap(Activity page, String url) throws ClassNotFoundException {
        WebView webView = web(page);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        Intent next = shadowOf(page).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static ProductActivity openHome() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(from, "{\"target\":\"youPin-home\"}");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ProductActivity home = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theHomeLoadsItsPageAndItsLinksOpenTheDrawListAndASpecial() throws Exception {
        ProductActivity home = openHome();
        assertEquals("https://m.babysite.example/x/ypbd/?fromapp=1&inReview=1", shadowOf(web(home)).getLastLoadedUrl());

        Activity draws = tap(home, "pcbabybrowser://protocol_draw?url=https://m.example/draw/5?from=list");
        assertEquals(ListDrawActivity.class, draws.getClass());
        assertEquals("https://m.example/draw/5", shadowOf(web(draws)).getLastLoadedUrl());

        Activity special = tap(home, "pcbabybrowser://protocol_special?url=https://m.example/special/2");
        assertEquals(SpecialListActivity.class, special.getClass());
        assertEquals("https://m.example/special/2?fromapp=1", shadowOf(web(special)).getLastLoadedUrl());
    }

    @Test
    public void aProductLinkOpensItsAwardPageAndItsGoodsLinkTheProductDetail() throws Exception {
        Activity award = tap(openHome(), "pcbabybrowser://protocol_product?url=https://m.example/award/8");
        assertEquals(AwardsShowActivity.class, award.getClass());
        assertEquals("https://m.example/award/8?fromapp=1", shadowOf(web(award)).getLastLoadedUrl());

        Activity detail = tap(award, "pcbabybrowser://youpin-goods/?url=https://m.example/goods/3");
        assertEquals(ProductDetailActivity.class, detail.getClass());
        assertEquals("https://m.example/goods/3?fromapp=1", shadowOf(web(detail)).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedHomeShowsItsPageOnce() {
        ActivityController<ProductActivity> home = Robolectric.buildActivity(ProductActivity.class).setup();
        home.recreate();
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductWebFragment).count());
    }

    @Test
    public void aWeiboUserLinkOpensWeiboCnWithoutTheWeiboApp() {
        ProductActivity home = openHome();
        WebView webView = web(home);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "sinaweibo://userinfo?uid=1234");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://weibo.cn/qr/userinfo?uid=1234", view.getDataString());
    }
}
