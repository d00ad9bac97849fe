package com.vallavio.babybook.information.comments;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.PullToRefreshPinnedHeaderListView;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * An article's comments are listed under "最新评论" from the server, and a comment written
 * anonymously from there is posted with the article's address and closes the write screen. A
 * comment's popup shows its reply and ding controls side by side, each in a colour of its own.
 * A product's comments are listed by its id; a comment written from there is for that product,
 * and the list is asked for again once it is written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ArticleCommentsJobTest {
    private static final String ARTICLE = "http://www.babysite.example/a/5501.html";
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.take();
        } while (r != null && !r.getPath().contains(pathPart));
        return r;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCommentsAreListedAndANewOneIsPosted() throws Exception {
        StringBuilder more = new StringBuilder();
        for (int i = 3; i <= 6; i++) {
            more.append(",{\"current\":1,\"1\":{\"id\":\"m").append(i).append("\",\"name\":\"妈妈").append(i)
                    .append("\",\"content\":\"同问\",\"floor\":").append(i).append("}}");
        }
        server.answer("/new_topics/", "{\"pageCount\":1,\"comments\":["
                + "{\"current\":1,\"1\":{\"id\":\"m1\",\"name\":\"小雨妈\",\"content\":\"多晒太阳\",\"floor\":1}},"
                + "{\"current\":1,\"1\":{\"id\":\"m2\",\"name\":\"豆豆妈\",\"content\":\"去医院查一下\",\"floor\":2}}" + more + "]}")
                .answer("/create_utf8.jsp", "{\"resultCode\":0}");
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toCommentsActivity(2, article, "c-901", "5501", ARTICLE);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();

        RecordedRequest list = request("/new_topics/");
        assertEquals("/v3/cmt/new_topics/c-901", list.getRequestUrl().encodedPath());
        assertEquals("5501", list.getRequestUrl().queryParameter("articleId"));
        assertEquals("1", list.getRequestUrl().queryParameter("pageNo"));
        PullToRefreshPinnedHeaderListView listView = comments.findViewById(R.id.comments_fragment_list);
        idleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 2);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(7, adapter.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
        listView.getChildAt(listView.getHeaderViewsCount() + 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ImageButton reply = popup.getContentView().findViewById(R.id.comments_item_dialog_btn_write);
        ImageButton ding = popup.getContentView().findViewById(R.id.comments_item_dialog_btn_ding);
        assertOnScreen(reply, ding);
        assertNotEquals(ControlColour.of(reply), ControlColour.of(ding));
        popup.dismiss();

        View writeBar = comments.findViewById(R.id.comments_fragment_bottom_layout);
        assertOnScreen(writeBar);
        assertEquals("写评论", ((TextView) writeBar).getText().toString());

        writeBar.performClick();
        Intent write = shadowOf(comments).getNextStartedActivity();
        assertEquals(WriteCommentsActivity.class.getName(), write.getComponent().getClassName());
        WriteCommentsActivity writer = Robolectric.buildActivity(WriteCommentsActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.write_comments_et_content)).setText("谢谢分享");
        writer.findViewById(R.id.write_comments_cb_anonymous).performClick();
        writer.findViewById(R.id.app_top_banner_right_layout).performClick();

        RecordedRequest post = request("/create_utf8.jsp");
        assertEquals("/action/comment/create_utf8.jsp", post.getRequestUrl().encodedPath());
        String body = URLDecoder.decode(post.getBody().readUtf8(), "utf-8");
        assertTrue(body, body.contains("content=谢谢分享"));
        assertTrue(body, body.contains("url=" + ARTICLE));
        assertTrue(body, body.contains("anonymous=1"));
        idleUntil(writer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryPage() throws Exception {
        server.server.shutdown(); // the comments server can't be reached
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toCommentsActivity(2, article, "c-901", "5501", ARTICLE);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        View retry = comments.findViewById(R.id.llExcept);
        idleUntil(retry::isShown);
        assertOnScreen(retry);
    }

    @Test
    public void aProductsCommentsAreListedAndANewOneCarriesTheProduct() throws Exception {
        server.answer("/listComment.xsp", "{\"total\":2,\"pageSize\":20,\"comments\":["
                + "{\"current\":1,\"1\":{\"id\":\"m1\",\"name\":\"小雨妈\",\"content\":\"好用\"}},"
                + "{\"current\":1,\"1\":{\"id\":\"m2\",\"name\":\"豆豆妈\",\"content\":\"不错\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class);
        intent.putExtra("key_other", 4); // a product's comments
        intent.putExtra("product_id", "p9");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();

        RecordedRequest list = request("/listComment.xsp");
        assertEquals("p9", list.getRequestUrl().queryParameter("productId"));
        PullToRefreshPinnedHeaderListView listView = comments.findViewById(R.id.comments_fragment_list);
        idleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 2);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(3, adapter.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());

        comments.findViewById(R.id.comments_fragment_bottom_layout).performClick();
        Intent write = shadowOf(comments).getNextStartedActivity();
        assertEquals(WriteCommentsActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("p9", write.getStringExtra("productId"));

        // Back from writing it, the product's comments are asked for again.
        comments.getSupportFragmentManager().findFragmentById(R.id.contentLL).onActivityResult(200, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecordedRequest again = request("/listComment.xsp");
        assertEquals("p9", again == null ? null : again.getRequestUrl().queryParameter("productId"));
    }

    @Test
    public void aProductsNextPageLoadsAtTheBottomOfItsList() throws Exception {
        server.answer("/listComment.xsp", "{\"total\":25,\"pageSize\":20,\"comments\":["
                + "{\"current\":1,\"1\":{\"id\":\"m1\",\"name\":\"小雨妈\",\"content\":\"好用\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class);
        intent.putExtra("key_other", 4); // a product's comments, 25 of them at 20 a page
        intent.putExtra("product_id", "p9");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        assertEquals("1", request("/listComment.xsp").getRequestUrl().queryParameter("pageNo"));
        PullToRefreshPinnedHeaderListView listView = comments.findViewById(R.id.comments_fragment_list);
        idleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 2);

        // the user scrolls to the bottom of the list
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        int count = listView.getAdapter().getCount();
        listView.onScroll(listView, 0, count, count);
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        RecordedRequest next = request("/listComment.xsp");
        assertEquals("2", next == null ? null : next.getRequestUrl().queryParameter("pageNo"));
    }
}
