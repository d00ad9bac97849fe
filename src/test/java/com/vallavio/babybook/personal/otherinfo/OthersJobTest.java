package com.vallavio.babybook.personal.otherinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Another user's home page, opened from a web page's personalCenter link: her name, her like
 * state and her posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OthersJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("uid=77",
            "{\"status\":0,\"total\":0,\"userName\":\"豆豆妈\",\"userface\":\"\",\"isPoint\":\"0\",\"pointCount\":\"0\",\"topics\":[]}")
            .answer("/s/qzbd/my/getUserDetail.xsp",
            "{\"status\":0,\"total\":1,\"userName\":\"糖糖妈\",\"userface\":\"\",\"isPoint\":\"0\",\"pointCount\":\"3\","
                    + "\"topics\":[{\"topicId\":5,\"title\":\"宝宝第一次翻身\",\"message\":\"好开心\",\"viewCount\":40,"
                    + "\"replyCount\":2,\"praiseCount\":1}" + ",{\"topicId\":6,\"title\":\"辅食\",\"message\":\"米粉\"}".repeat(9) + "]}");

    @Test
    public void aPersonalCenterLinkOpensHerPageWithHerPosts() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(JumpUtils.dispatchByUrl(page, new WebView(page), "pcbabybrowser://personalCenter?uid=88"));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), open.getComponent().getClassName());

        OthersActivity others = Robolectric.buildActivity(OthersActivity.class, open).setup().get();
        RecordedRequest request = server.take();
        assertEquals("88", request.getRequestUrl().queryParameter("uid"));
        assertEquals("1", request.getRequestUrl().queryParameter("pageNo"));
        TextView name = others.findViewById(R.id.tv_others_username);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("糖糖妈", name.getText().toString());
        assertEquals("赞一个", ((TextView) others.findViewById(R.id.tv_others_like)).getText().toString());
        ListView list = others.findViewById(R.id.pulllistview_others);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        OnScreen.assertOnScreen(others.findViewById(R.id.topBanner).findViewById(R.id.app_top_banner_left_layout)); // her page's back
    }

    @Test
    public void herPageShowsHerNameWhenSheHasNoPosts() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OthersActivity.class).putExtra("key_id", "77");
        OthersActivity others = Robolectric.buildActivity(OthersActivity.class, open).setup().get();
        TextView name = others.findViewById(R.id.tv_others_username);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("豆豆妈", name.getText().toString());
    }
}
