package com.vallavio.babybook.happybaby.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.media.helper.LauncherHelper;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/** An album entry from the baby timeline shows its pictures in a pager and takes a like. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BabyAlbumDetailJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/album-detail", "{\"code\":0,\"data\":{\"title\":\"第一次翻身\",\"content\":\"好棒\",\"likeCount\":4,"
                    + "\"commentCount\":1,\"contentId\":\"c9\",\"sourceType\":6,\"fromId\":12,\"hadAgree\":false,"
                    + "\"images\":[{\"imageCode\":\"https://img.example/1.jpg\"},{\"imageCode\":\"https://img.example/2.jpg\"},"
                    + "{\"imageCode\":\"https://img.example/3.jpg\"}]}}")
            .answer("/l/agree/addOrDeleteAgree", "{\"code\":0,\"data\":{}}");

    /** The logged-in account is kept in memory too: log out so later tests start logged out. */
    @After
    public void logOut() {
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
    }

    @Test
    public void anEntryShowsItsPicturesAndALikeIsCounted() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("s12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Activity timeline = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherHelper.startBabyAlbumDetail(timeline, new Gson().fromJson("{\"id\":88,\"babyId\":3}", BabyPhotoBean.ItemBean.class));
        Intent started = shadowOf(timeline).getNextStartedActivity();
        BabyAlbumDetailActivity activity = Robolectric.buildActivity(BabyAlbumDetailActivity.class, started).setup().get();

        assertEquals("/baby-photo-album-api/l/baby-photo-album/album-detail?babyId=3&albumId=88", server.take().getPath());
        ServerRule.idle();
        assertEquals("第一次翻身", ((TextView) activity.findViewById(R.id.tv_title_album)).getText().toString());
        // The pictures leave room for the title after them.
        assertTrue(activity.findViewById(R.id.tv_title_album).getGlobalVisibleRect(new Rect()));
        ViewPager pager = activity.findViewById(R.id.view_pager_album);
        assertEquals(3, pager.getAdapter().getCount());
        // The LoadView, which the code never shows, leaves the pictures their room.
        OnScreen.assertOnScreen(pager);
        TextView indicator = activity.findViewById(R.id.tv_image_indicator);
        assertEquals("1/3", indicator.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());

        activity.findViewById(R.id.iv_praise).performClick();
        RecordedRequest like = server.take();
        JSONObject body = new JSONObject(like.getBody().readUtf8());
        assertEquals("add", body.getString("action"));
        assertEquals("c9", body.getString("contentId"));
        assertEquals("12", body.getString("sourceAuthor"));
        ServerRule.idle();
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_praise_num)).getText().toString());
    }
}
