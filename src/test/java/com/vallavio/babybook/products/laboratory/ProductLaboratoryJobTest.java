package com.vallavio.babybook.products.laboratory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.products.ProductWebJobTest;
import com.vallavio.babybook.products.TryOutInfoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The product lab lists the videos of the server's first page and plays one in its row; the
 * trial-info page loads its page with the user's session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ProductLaboratoryJobTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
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

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theLabListsTheVideosOfTheFirstPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"total\":2,\"pageSize\":20,\"data\":["
                + "{\"id\":1,\"name\":\"奶瓶\",\"videoTitle\":\"奶瓶测评\",\"videoUrl\":\"http://v.example/1.mp4\"},"
                + "{\"id\":2,\"name\":\"推车\",\"videoTitle\":\"推车测评\",\"videoUrl\":\"http://v.example/2.mp4\"}]}"));
        // The first video opens (and is still loading); the player can't open the second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://v.example/1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, -1));
        ProductLaboratoryActivity lab = Robolectric.buildActivity(ProductLaboratoryActivity.class).setup().get();
        String path = server.takeRequest().getPath();
        assertTrue(path, path.startsWith("/s-1800/qzbd/youpin/labHome.xsp?pageNo=1&"));
        ListView list = findList(lab.getWindow().getDecorView());
        for (int i = 0; i < 100 && rows(list) < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, rows(list));

        // A tap on a cover plays that video in its row (after the mobile-data question); the lab's
        // 停止 and 继续播放 stand clear of the player, so its bar stays whole.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.iv_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getHeaderViewsCount());
        View stop = row.findViewById(R.id.tv_test);
        View resume = row.findViewById(R.id.tv_testStart);
        OnScreen.assertOnScreen(stop, resume, row.findViewById(R.id.btn_pause), row.findViewById(R.id.media_currentTime));
        Rect player = new Rect();
        row.findViewById(R.id.video_view).getGlobalVisibleRect(player);
        for (View word : new View[]{stop, resume}) {
            Rect seen = new Rect();
            word.getGlobalVisibleRect(seen);
            assertFalse(word + " lies over the player", Rect.intersects(player, seen));
        }

        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.iv_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text);
        assertEquals("视频错误", toast.getText().toString());
    }

    @Test
    public void aReusedRowShowsEveryTagOfItsNewVideo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"total\":2,\"pageSize\":20,\"data\":["
                + "{\"id\":1,\"videoTitle\":\"奶瓶测评\",\"tag\":[{\"name\":\"奶瓶\"}]},"
                + "{\"id\":2,\"videoTitle\":\"推车测评\",\"tag\":[{\"name\":\"推车\"},{\"name\":\"出行\"},{\"name\":\"安全\"}]}]}"));
        ProductLaboratoryActivity lab = Robolectric.buildActivity(ProductLaboratoryActivity.class).setup().get();
        ListView list = findList(lab.getWindow().getDecorView());
        for (int i = 0; i < 100 && rows(list) < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the first video's row, with its one tag, is reused for the second video and its three
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, list.getChildAt(list.getHeaderViewsCount()), list);
        for (int id : new int[]{R.id.tv_name1, R.id.tv_name2, R.id.tv_name3}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        assertEquals("安全", ((TextView) row.findViewById(R.id.tv_name3)).getText().toString());
    }

    @Test
    public void theTrialInfoPageLoadsWithTheUsersSession() {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        TryOutInfoListActivity page = Robolectric.buildActivity(TryOutInfoListActivity.class).setup().get();
        String loaded = shadowOf(ProductWebJobTest.web(page)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://www1.babysite.example/zt/gz20191120/forApp/try/mzc/index.html?"));
        assertTrue(loaded, loaded.endsWith("session-1"));
    }
}
