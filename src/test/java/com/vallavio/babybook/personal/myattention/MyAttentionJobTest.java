package com.vallavio.babybook.personal.myattention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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

import okhttp3.mockwebserver.RecordedRequest;

/**
 * My followings, opened from the older Me tab: the users she follows with their latest post,
 * and unfollowing one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MyAttentionJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/s/qzbd/my/getMyFollows.xsp", "{\"status\":0,\"total\":1,\"data\":[{\"userName\":\"糖糖妈\","
                    + "\"userId\":\"88\",\"userface\":\"\",\"isAttention\":\"已关注\",\"topics\":[{\"title\":\"宝宝会翻身了\"}]}]}")
            .answer("/intf/forApp/cancel_follow.jsp", "{\"result\":\"1\"}")
            .answer("/intf/forApp/follow.jsp", "服务繁忙");

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private RecordedRequest request(String path) throws Exception {
        for (RecordedRequest r; (r = server.take()) != null; ) {
            if (r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void herFollowingsAreListedAndOneIsUnfollowed() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

        MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        assertEquals("1", request("/s/qzbd/my/getMyFollows.xsp").getRequestUrl().queryParameter("pageNo"));
        ListView users = list(activity.findViewById(R.id.contentLL));
        for (int i = 0; i < 100 && users.getAdapter().getCount() <= users.getHeaderViewsCount() + users.getFooterViewsCount(); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        users.measure(0, 0);
        users.layout(0, 0, 1080, 1920);
        View row = users.getChildAt(users.getHeaderViewsCount());
        assertEquals("糖糖妈", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("宝宝会翻身了", ((TextView) row.findViewById(R.id.tv_title1)).getText().toString());

        TextView follow = row.findViewById(R.id.tv_cancle);
        follow.performClick();
        RecordedRequest cancel = request("/intf/forApp/cancel_follow.jsp");
        assertTrue(cancel.getBody().readUtf8().contains("uid=88"));
        for (int i = 0; i < 100 && !"加关注".contentEquals(follow.getText()); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("加关注", follow.getText().toString());

        // Following her again meets a busy page that is not JSON: the button stays as it was.
        follow.performClick();
        request("/intf/forApp/follow.jsp");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertEquals("加关注", follow.getText().toString());
    }
}
