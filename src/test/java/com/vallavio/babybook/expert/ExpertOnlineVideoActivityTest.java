package com.vallavio.babybook.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The expert video library shows a tab for each channel the server names, each tab lists
 * the videos of its channel, and the expert button opens the expert overlay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExpertOnlineVideoActivityTest {
    private MockWebServer server;
    private String primaryChannels = "{\"id\":3,\"title\":\"孕期\"},{\"id\":5,\"title\":\"育儿\"}";

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/s-900/qzbd/video/expert/videoChannels.xsp")) {
                    return new MockResponse().setBody("{\"primaryChannels\":[" + primaryChannels + "],"
                            + "\"experts\":[{\"id\":7,\"title\":\"张医生\"}],\"hotChannels\":[],\"expertsAd\":[]}");
                }
                if (path.contains("cid=3")) {
                    return new MockResponse().setBody("{\"total\":2,\"pageSize\":20,\"data\":["
                            + "{\"id\":1,\"name\":\"张医生\",\"videoTitle\":\"孕期补钙\",\"videoUrl\":\"http://v.example/1.mp4\"},"
                            + "{\"id\":2,\"name\":\"张医生\",\"videoTitle\":\"孕吐\",\"videoUrl\":\"http://v.example/2.mp4\"}]}");
                }
                return new MockResponse().setBody("{\"total\":1,\"pageSize\":20,\"data\":["
                        + "{\"id\":9,\"name\":\"李医生\",\"videoTitle\":\"辅食\",\"videoUrl\":\"http://v.example/9.mp4\"}]}");
            }
        });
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

    private static int rows(Fragment page) {
        ListView list = findList(page.getView());
        return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void eachChannelTabListsItsVideosAndTheExpertButtonOpensTheOverlay() throws Exception {
        ExpertOnlineVideoActivity library = Robolectric.buildActivity(ExpertOnlineVideoActivity.class).setup().get();
        settle();

        ViewPager pager = library.findViewById(R.id.expert_list_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("育儿", pager.getAdapter().getPageTitle(1).toString());
        ExpertOnlineFragment home = null;
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpertOnlineFragment) {
                home = (ExpertOnlineFragment) f;
            }
        }
        Fragment first = null;
        Fragment second = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            int pos = f.getArguments().getInt("pos");
            if (pos == 0) {
                first = f;
            } else if (pos == 1) {
                second = f;
            }
        }
        assertEquals(2, rows(first));
        pager.setCurrentItem(1);
        settle();
        assertEquals(1, rows(second));

        View overlay = ((ViewGroup) library.findViewById(R.id.re_rootView)).getChildAt(
                ((ViewGroup) library.findViewById(R.id.re_rootView)).getChildCount() - 1);
        assertEquals(View.GONE, overlay.getVisibility());
        library.findViewById(R.id.re_expert).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertOnScreen(overlay.findViewById(R.id.iv_close));
    }

    @Test
    public void aChannelWithoutATitleGetsNoTabAndShiftsNoChannel() throws Exception {
        primaryChannels = "{\"id\":1,\"title\":\"\"}," + primaryChannels;
        ExpertOnlineVideoActivity library = Robolectric.buildActivity(ExpertOnlineVideoActivity.class).setup().get();
        settle();

        assertEquals(2, ((ViewPager) library.findViewById(R.id.expert_list_vp)).getAdapter().getCount());
        for (Fragment home : library.getSupportFragmentManager().getFragments()) {
            if (home instanceof ExpertOnlineFragment) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    assertEquals(f.getArguments().getInt("pos") == 0 ? 3 : 5, f.getArguments().getInt("cid"));
                }
            }
        }
    }
}
