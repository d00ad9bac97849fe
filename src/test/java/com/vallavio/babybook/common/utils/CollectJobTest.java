package com.vallavio.babybook.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.pedia.imgs.PediaImgsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A signed-in user opens an album page (its state asked of the server), collects it and takes it out again;
 * the mark shows on the white page in both states, in a colour of each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CollectJobTest {
    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/v2/qzbd/baikeAlbums", "{\"RESPONSE_STATUS\":200,\"RESPONSE_INFO\":{\"total\":1,\"ablumsList\":["
                    + "{\"imageId\":1,\"imageTitle\":\"辅食一\",\"imageContent\":\"米粉\",\"url\":\"http://img.example/1.jpg\"}]}}")
            .answer("check_collected.jsp", "{\"result\":1,\"code\":0}")
            .answer("/app/uncollect.jsp", "{\"result\":1,\"msg\":\"ok\"}")
            .answer("/app/collect.jsp", "{\"result\":1,\"msg\":\"ok\"}");

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        Account account = new Account();
        account.setSessionId("S5");
        account.setUserId("42");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest awaitRequest(String pathPart) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            RecordedRequest r = server.server.takeRequest(20, TimeUnit.MILLISECONDS);
            ServerRule.idle();
            if (r != null && r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    @Test
    public void collectThenUncollectAnAlbumPage() throws Exception {
        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.dispatchByUrl(article, new WebView(article), "topic:12");
        Intent intent = shadowOf(article).getNextStartedActivity();
        PediaImgsActivity album = Robolectric.buildActivity(PediaImgsActivity.class, intent).setup().get();
        Fragment page = null;
        for (int i = 0; i < 250 && page == null; i++) {
            ServerRule.idle();
            Thread.sleep(20);
            page = album.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        }
        RecordedRequest check = awaitRequest("check_collected.jsp");
        assertEquals("common_session_id=S5", check.getHeader("Cookie"));
        ImageView mark = page.getView().findViewById(R.id.foods_detail_collect);
        JobServer.await(() -> mark.getDrawable() != null);
        int uncollected = ControlColour.of(mark);

        mark.performClick();
        RecordedRequest add = awaitRequest("/app/collect.jsp");
        String body = add.getBody().readUtf8();
        assertEquals("common_session_id=S5", add.getHeader("cookie"));
        assertTrue(body, body.contains("id=12") && body.contains("title="));
        for (int i = 0; i < 25; i++) { // the answer is kept before the next tap
            Thread.sleep(20);
            ServerRule.idle();
        }
        int collected = ControlColour.of(mark);
        ControlColour.assertDistinct("uncollected", uncollected, "collected", collected, "page", Color.WHITE);
        for (int colour : new int[] {uncollected, collected}) {
            assertTrue(Integer.toHexString(colour), Color.red(colour) + Color.green(colour) + Color.blue(colour) < 3 * 0xE0);
        }

        page.getView().findViewById(R.id.foods_detail_collect).performClick();
        String removed = awaitRequest("/app/uncollect.jsp").getBody().readUtf8();
        assertTrue(removed, removed.contains("common_session_id=S5") && removed.contains("id=12"));
    }
}
