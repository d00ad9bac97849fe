package com.vallavio.babybook.photoShopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.discount.ArticleActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.photoShopping.product.ProductBean;
import com.vallavio.babybook.photoShopping.product.ProductPopwindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A recognised product shows its score, price and tags; its review opens the review page,
 * whose JD links open in the app's web page when JD's app can't take them, and article links the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PhotoCommentJobTest {

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theProductLeadsToItsReviewPage() {
        // The recognition answer as the photo shopping screen parses it.
        ProductBean bean = new Gson().fromJson("{\"imagePathMd5\":\"a1b2\",\"isEmpty\":0,\"recognizeProductList\":["
                + "{\"productId\":12,\"short_name\":\"婴儿推车\",\"price\":\"¥899\",\"productScoure\":\"4.5\","
                + "\"sell_mark\":\"轻便-可登机\"}]}", ProductBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View pop = new ProductPopwindow(host, bean, () -> { }).getContentView();
        assertEquals("婴儿推车", ((TextView) pop.findViewById(R.id.product_title)).getText().toString());
        assertEquals("可登机", ((TextView) pop.findViewById(R.id.product_flag_tv2)).getText().toString());
        assertEquals(View.GONE, pop.findViewById(R.id.product_flag_tv3).getVisibility());

        pop.findViewById(R.id.expert_btn).performClick();
        Intent review = shadowOf(host).getNextStartedActivity();
        PhotoCommentActivity activity = Robolectric.buildActivity(PhotoCommentActivity.class, review).setup().get();
        PcgroupRealWebView web = ((PcgroupWebView) activity.findViewById(R.id.webview)).getWebView();
        assertEquals("https://mrobot.babysite.example/s/qzbd/klmm/yelp/yelp.xsp?productId=12&keyword=a1b2&fromapp=1",
                shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "pcbabybrowser://webview-url/?url=https://item.m.jd.com/product/100.html"));
        ServerRule.idle();
        Intent jd = shadowOf(activity).getNextStartedActivity();
        assertTrue(jd.getComponent().getClassName().endsWith(".AdFullActivity"));
        assertEquals("https://item.m.jd.com/product/100.html", jd.getStringExtra("key_url"));

        assertTrue(client.shouldOverrideUrlLoading(web, "pcbabybrowser://information-article/?id=345"));
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("345", article.getStringExtra("articleId"));
        // A parameter before it whose name holds "id" does not give the article.
        assertTrue(client.shouldOverrideUrlLoading(web, "pcbabybrowser://information-article/?pid=12&id=346"));
        assertEquals("346", shadowOf(activity).getNextStartedActivity().getStringExtra("articleId"));
    }
}
