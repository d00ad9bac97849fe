package com.vallavio.babybook.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.search.SearchMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The downloaded ad config puts an ad among the hot words; showing it counts its exposures, a tap its click and opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AdTrackingJobTest {
    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/s/qzbd/ad/ad.xsp", "{\"askHotWordsAds\":[{\"seq\":1,\"title\":\"待产包\","
                    + "\"to-uri\":\"https://campaign.example/c.html\",\"vc-uri\":\"https://track.example/vc?id=1\","
                    + "\"cc-uri\":\"https://track.example/cc?id=1\",\"vc3d-uri\":\"[https://t3.example/v1,https://t3.example/v2]\"}]}")
            .answer("/", "{}");

    /** The paths of the requests that arrive in the next second. */
    private Set<String> requests() throws InterruptedException {
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            RecordedRequest r = server.server.takeRequest(20, TimeUnit.MILLISECONDS);
            ServerRule.idle();
            if (r != null) {
                paths.add(r.getPath());
            }
        }
        return paths;
    }

    @Test
    public void adHotWordCountsItsExposureAndClick() throws Exception {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        LoadRenameUtils.loadByUrlRename(RuntimeEnvironment.getApplication(), AdUrlUtils.getUrl(InterfaceManager.getUrl("AD")), "ad.config");
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad.config");
        for (int i = 0; i < 250 && !config.exists(); i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }

        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        Set<String> shown = requests();
        assertTrue(shown.toString(), shown.contains("/vc?id=1") && shown.contains("/v1") && shown.contains("/v2"));

        ((ViewGroup) search.findViewById(R.id.hot_search_layout)).getChildAt(0).performClick();
        assertTrue(requests().contains("/cc?id=1"));
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(AdFullActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://campaign.example/c.html", page.getStringExtra("key_url"));
    }
}
