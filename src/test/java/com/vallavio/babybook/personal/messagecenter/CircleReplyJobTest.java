package com.vallavio.babybook.personal.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The message centre's circle replies, opened from the older Me tab: the replies to her posts
 * are listed with who replied and what.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CircleReplyJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/intf/forApp/getSysNotice.jsp",
            "{\"total\":1,\"pageNo\":1,\"pageSize\":20,\"topics\":[{\"isPrivate\":\"false\",\"isPost\":\"1\","
                    + "\"replyAccountName\":\"糖糖妈\",\"replyDesc\":\"同感同感\",\"replyTime\":\"2026-12-16 08:00:00\","
                    + "\"postDesc\":\"宝宝发烧了\",\"circleName\":\"育儿圈\"}]}");

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static ListView list(View view) {
        if (view instanceof ListView && view.isShown()) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void repliesToHerPostsAreListedWithTheReplier() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

        CircleReplyActivity activity = Robolectric.buildActivity(CircleReplyActivity.class).setup().get();
        RecordedRequest request = null;
        for (RecordedRequest r; request == null && (r = server.take()) != null; ) {
            if (r.getPath().startsWith("/intf/forApp/getSysNotice.jsp")) request = r;
        }
        assertEquals("822", request.getRequestUrl().queryParameter("noticeTypeId"));
        assertTrue(request.getPath(), request.getPath().contains("sess-12"));
        ListView replies = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ServerRule.idle();
            replies = list(activity.getWindow().getDecorView());
            if (replies != null && replies.getAdapter() != null
                    && replies.getAdapter().getCount() > replies.getHeaderViewsCount() + replies.getFooterViewsCount()) break;
        }
        // The tab lines take only their own height, so the pager with the list gets the screen.
        assertTrue(replies.getHeight() > 0);
        List<String> shown = new ArrayList<>();
        View row = replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies);
        texts(row, shown);
        assertTrue(shown.toString(), shown.contains("糖糖妈"));
        assertTrue(shown.toString(), shown.contains("同感同感"));
        assertTrue(shown.toString(), shown.contains("我的帖子"));
        // a recycled row showing another replier's avatar drops it for this replier without one
        ImageView avatar = row.findViewById(R.id.circle_reply_item_iv);
        avatar.setImageResource(R.drawable.app_logo_1_1);
        replies.getAdapter().getView(replies.getHeaderViewsCount(), row, replies);
        assertNull(avatar.getDrawable());
    }
}
