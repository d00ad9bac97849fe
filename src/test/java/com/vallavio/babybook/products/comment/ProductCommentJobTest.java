package com.vallavio.babybook.products.comment;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A product's comments come from the server in a hot and a newest section; the order
 * switch asks for them again in the other order. A section's title row holds only its title, and
 * each comment's ding button says 顶.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ProductCommentJobTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private static String comment(String content) {
        return "{\"current\":1,\"1\":{\"id\":\"c\",\"name\":\"妈妈\",\"content\":\"" + content + "\"}}";
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theCommentsShowInTheirSectionsAndTheSwitchReordersThem() throws Exception {
        String body = "{\"total\":2,\"pageSize\":20,\"hot-comments\":[" + comment("好用") + "],"
                + "\"comments\":[" + comment("不错") + "," + comment("一般") + "]}";
        server.enqueue(new MockResponse().setBody(body));
        server.enqueue(new MockResponse().setBody(body));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCommentActivity.class);
        intent.putExtra("key_other", ProductCommentActivity.TYPE_PRODUCT);
        intent.putExtra("product_id", "p9");
        ProductCommentActivity activity = Robolectric.buildActivity(ProductCommentActivity.class, intent).setup().get();
        RecordedRequest first = server.takeRequest();
        assertEquals("/s/qzbd/youpin/listComment.xsp", first.getRequestUrl().encodedPath());
        assertEquals("p9", first.getRequestUrl().queryParameter("productId"));
        assertEquals("0", first.getRequestUrl().queryParameter("reverse"));
        settle();

        ListView list = activity.findViewById(R.id.comments_fragment_list);
        ListAdapter adapter = list.getAdapter();
        // Two section titles, one hot comment and two newest ones.
        assertEquals(5, adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View section = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("最热评论", ((TextView) section.findViewById(R.id.comments_item_tv_type)).getText().toString());
        assertNull(section.findViewById(R.id.comments_item_btn_ding));
        TextView ding = list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.comments_item_btn_ding);
        assertOnScreen(ding);
        assertEquals("顶", ding.getText().toString());

        activity.findViewById(R.id.app_top_banner_right_layout).performClick();
        assertEquals("1", server.takeRequest().getRequestUrl().queryParameter("reverse"));

        // Back from writing a comment, the comments are asked for again.
        server.enqueue(new MockResponse().setBody(body));
        activity.getSupportFragmentManager().findFragmentById(R.id.contentLL).onActivityResult(200, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("p9", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("productId"));
    }
}
