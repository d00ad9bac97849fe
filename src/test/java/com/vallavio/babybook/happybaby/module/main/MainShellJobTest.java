package com.vallavio.babybook.happybaby.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.module.common.UI.WebCommonActivity;
import com.vallavio.babybook.happybaby.module.common.UI.WebExtraUrlActivity;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The main shell: what each start asks the server (update, float ad, messages), the message
 * dot, the tabs, the search and a pending UMLink ("can I eat it").
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MainShellJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        StageManager.getInstance().insertStageInfo(stage);
    }

    private MainActivity openMain() {
        // as JumpUtils.toMainActivity builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerRule.idle();
        return main;
    }

    private List<String> paths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        for (RecordedRequest r; (r = server.server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            paths.add(r.getPath());
        }
        return paths;
    }

    @Test
    public void startAsksForUpdateFloatAdAndMessagesAndShowsTheUnreadDot() throws Exception {
        server.answer("/message/unread", "{\"code\":0,\"data\":{\"all\":3}}");

        MainActivity main = openMain();

        String asked = paths().toString();
        assertTrue(asked, asked.contains("/app-config-api/u/upgrade"));
        assertTrue(asked, asked.contains("/u/advertisement/get?") && asked.contains("&location=%E9%A6%96%E9%A1%B5-%E6%B5%AE%E7%AA%97"));
        assertTrue(asked, asked.contains("/common-business-api/l/message/unread"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewRedPoint).getVisibility());

        main.findViewById(R.id.tvMinePage).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpContent)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tvMinePage).isSelected());
    }

    @Test
    public void noUnreadMessagesHideTheDotAndTheSearchOpensTheSearchPage() {
        server.answer("/message/unread", "{\"code\":0,\"data\":{\"all\":0}}");

        MainActivity main = openMain();
        assertEquals(View.GONE, main.findViewById(R.id.viewRedPoint).getVisibility());

        ((ViewPager) main.findViewById(R.id.homeViewPager)).setCurrentItem(1);
        ServerRule.idle();
        // the tabs sit side by side; the search icon shows a shape
        int[] today = new int[2], find = new int[2];
        main.findViewById(R.id.tvToday).getLocationInWindow(today);
        main.findViewById(R.id.tvFind).getLocationInWindow(find);
        assertEquals(today[1], find[1]);
        OnScreen.assertOnScreen(main.findViewById(R.id.tvToday), main.findViewById(R.id.tvFind), main.findViewById(R.id.ivSearch));
        assertNotNull(((ImageView) main.findViewById(R.id.ivSearch)).getDrawable());
        main.findViewById(R.id.ivSearch).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(H5UrlConfig.MAIN_SEARCH, search.getStringExtra("key_url"));
    }

    @Test
    public void aPendingUmLinkIsDispatchedOnceAtStart() {
        MmkvManger.getUmLinkMmkv().encode("um_link_params", "{\"target\":\"whetherEat-home\"}");

        MainActivity main = openMain();

        Intent eat = shadowOf(main).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), eat.getComponent().getClassName());
        String url = eat.getStringExtra("key_url");
        assertTrue(url, url.startsWith(H5UrlConfig.EAT_TO_EAT + "&token="));
        assertTrue(url, url.contains("&stage=2&v="));
        assertNull(MmkvManger.getUmLinkMmkv().decodeString("um_link_params"));
    }

    @Test
    public void aUmLinksEncodedAmpersandIsDecodedBeforeItsPageOpens() {
        MmkvManger.getUmLinkMmkv().encode("um_link_params",
                "{\"target\":\"webView-externalLinks\",\"url\":\"https://h5.example/a?x=1%26y=2%3D\"}");

        MainActivity main = openMain();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebExtraUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/a?x=1&y=2%3D&isInApp=1", page.getStringExtra("key_url"));
    }
}
