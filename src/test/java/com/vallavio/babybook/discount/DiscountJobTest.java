package com.vallavio.babybook.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The discount home shows the sections the server sends and hides the empty ones; a brand sale opens its coupon page, a column button its column. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DiscountJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theSectionsShowAndLeadToTheirPages() throws Exception {
        server.answer("buyHome.xsp", "{\"discount\":["
                + "{\"id\":\"1\",\"url\":\"http://m.shop.example/sale/1\",\"title\":\"奶粉特卖\",\"image\":\"http://img.example/1.png\"},"
                + "{\"id\":\"2\",\"url\":\"http://m.shop.example/sale/2\",\"title\":\"纸尿裤特卖\"}],"
                + "\"article\":[{\"articleId\":\"9\",\"url\":\"http://m.shop.example/a/9\",\"title\":\"选奶瓶\"}]}");
        DiscountActivity activity = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        View brands = activity.findViewById(R.id.brand_layout);
        for (int i = 0; i < 250 && brands.getVisibility() != View.VISIBLE; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        assertEquals("/s/qzbd/buy/buyHome.xsp", server.take().getPath().replaceAll("\\?.*", ""));
        ListView sales = activity.findViewById(R.id.brand_discount);
        assertEquals(2, sales.getAdapter().getCount() - sales.getHeaderViewsCount() - sales.getFooterViewsCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.article_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.live_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hot_headlines).getVisibility());
        // The sections scroll in the pull-to-refresh page: taken past its end, it shows the last.
        activity.findViewById(R.id.discount_scrollview).scrollTo(0, 100000);
        assertTrue(activity.findViewById(R.id.article_list).getGlobalVisibleRect(new Rect()));

        sales.performItemClick(null, 2, 0);
        Intent sale = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountTerminalActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("http://m.shop.example/sale/2", sale.getStringExtra("key_url"));
        assertEquals("纸尿裤特卖", sale.getStringExtra("key_title"));

        activity.findViewById(R.id.short_video).performClick();
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(3, column.getIntExtra("type", 0));
    }
}
