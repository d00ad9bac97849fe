package com.vallavio.babybook.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.imgs.PediaImgsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Opening an album pings its counter with the device, version and page; nothing is counted before consent; a weight card's recipe entry counts as recipes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CountJobTest {
    @Rule
    public final ServerRule server = new ServerRule().answer("/count", "{}");

    private RecordedRequest awaitCount() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            RecordedRequest r = server.server.takeRequest(20, TimeUnit.MILLISECONDS);
            ServerRule.idle();
            if (r != null && r.getPath().startsWith("/count?")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void openingAnAlbumPingsItsCounter() throws Exception {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.dispatchByUrl(article, new WebView(article), "topic:12");
        Intent intent = shadowOf(article).getNextStartedActivity();
        Robolectric.buildActivity(PediaImgsActivity.class, intent).setup();

        RecordedRequest ping = awaitCount();
        assertEquals("POST", ping.getMethod());
        String query = ping.getPath();
        assertTrue(query, query.startsWith("/count?channel=483&dev_id="));
        assertTrue(query, query.endsWith("&url=" + URLEncoder.encode(
                "https://mrobot.babysite.example/v2/qzbd/baikeAlbums?reqCode=303&albumsId=12", "utf-8")));
    }

    @Test
    public void nothingIsCountedBeforeConsentOrWithoutACounter() throws Exception {
        Mofang.init = false;
        CountUtils.count(RuntimeEnvironment.getApplication(), 483);
        assertNull(awaitCount());

        Mofang.init = true;
        CountUtils.count(RuntimeEnvironment.getApplication(), 0);
        assertNull(awaitCount());
    }

    /** The analytics SDK's event call, kept so a test can read the ids it was given. */
    @Implements(Mofang.class)
    public static class ShadowMofang {
        static final List<Integer> extEvents = new ArrayList<>();

        @Implementation
        protected static void onExtEvent(Context context, int id, String category, String label, int duration,
                                         String[] props, String prop0, String prop1) {
            extEvents.add(id);
        }
    }

    @Test
    @Config(shadows = ShadowMofang.class, instrumentedPackages = "com.imofan.android.basic")
    public void theRecipeGalleryOnThePregnancyWeightCardCountsAsRecipesNotYoga() {
        ShadowMofang.extEvents.clear();
        Env.lemmaId = 13700; // a pregnancy week
        FragmentActivity card = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.dispatchByUrl(card, new WebView(card), "pcbabybrowser://album-photo/12");

        assertEquals(1, ShadowMofang.extEvents.size());
        assertNotEquals(ExpandCountUtils.WEIGHT_RESULT_MOM_YUJIA, (int) ShadowMofang.extEvents.get(0));
    }
}
