package com.vallavio.babybook.pedia.imgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * An article's "topic:" link opens the album of that id; its pages are shown with their
 * caption and counter as the user swipes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PediaImgsActivityTest {
    @Rule
    public JobServer server = new JobServer().answer("/v2/qzbd/baikeAlbums", "{\"RESPONSE_STATUS\":200,"
            + "\"RESPONSE_INFO\":{\"total\":2,\"ablumsList\":["
            + "{\"imageId\":1,\"imageTitle\":\"辅食一\",\"imageContent\":\"米粉\",\"url\":\"http://img.example/1.jpg\"},"
            + "{\"imageId\":2,\"imageTitle\":\"辅食二\",\"imageContent\":\"果泥\",\"url\":\"http://img.example/2.jpg\"}]}}");

    @Test
    public void aTopicLinkOpensItsAlbumAndSwipingShowsEachCaption() throws Exception {
        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(JumpUtils.dispatchByUrl(article, new WebView(article), "topic:12"));
        Intent intent = shadowOf(article).getNextStartedActivity();
        ActivityController<PediaImgsActivity> controller = Robolectric.buildActivity(PediaImgsActivity.class, intent).setup();
        PediaImgsActivity activity = controller.get();
        JobServer.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentLL) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        assertNotNull(fragment);
        assertEquals("/v2/qzbd/baikeAlbums?reqCode=303&albumsId=12&type=7", server.request("/v2/").getPath());
        TextView title = fragment.getView().findViewById(R.id.foods_detail_title);
        TextView page = fragment.getView().findViewById(R.id.foods_detail_page);
        assertEquals("辅食一", title.getText().toString());
        assertEquals("1/2", page.getText().toString());

        ((ViewPager) ((LinearLayout) fragment.getView()).getChildAt(0)).setCurrentItem(1);
        JobServer.idle();
        assertEquals("辅食二", title.getText().toString());
        assertEquals("果泥", ((TextView) fragment.getView().findViewById(R.id.foods_detail_des)).getText().toString());
        assertEquals("2/2", page.getText().toString());

        // away long enough for the cached album to lapse, and back: the page the user was on stays
        controller.pause().stop();
        cn.com.pc.framwork.module.http.HttpManager.getInstance().deleteCache();
        controller.restart().start().resume();
        JobServer.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentLL) != fragment);
        assertEquals(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.contentLL));
        assertEquals("2/2", page.getText().toString());
    }
}
