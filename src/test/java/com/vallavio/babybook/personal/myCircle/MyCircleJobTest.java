package com.vallavio.babybook.personal.myCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.MyCircleReply;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.myCircle.adapter.MyCircleReplyAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * My circle posts: her topics, asked for by her user id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MyCircleJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/intf/user/queryUserPost.do",
            "{\"total\":1,\"pageNo\":1,\"pageSize\":20,\"topics\":[{\"topicId\":\"601\",\"title\":\"孕晚期睡不好\","
                    + "\"createAt\":\"2026-12-14 22:10:00\"}]}");

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void herTopicsAreListed() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

        MyCircleActivity activity = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        RecordedRequest topics = null;
        for (RecordedRequest r; topics == null && (r = server.take()) != null; ) {
            if (r.getPath().startsWith("/intf/user/queryUserPost.do") && "topic".equals(r.getRequestUrl().queryParameter("type"))) topics = r;
        }
        assertEquals("12", topics.getRequestUrl().queryParameter("uid"));
        View root = activity.getWindow().getDecorView();
        TextView title = null;
        for (int i = 0; i < 100 && title == null; i++) {
            Thread.sleep(50);
            ServerRule.idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            title = find(root, "孕晚期睡不好");
        }
        assertNotNull(title);
    }

    @Test
    public void aReplyQuotingTextWithoutASpaceIsShown() {
        MyCircleReply reply = new MyCircleReply();
        reply.setAuthorName("糖糖妈");
        reply.setReplyTime("2026-12-14 22:10:00");
        reply.setReplyContent("同感");
        reply.setToReplyContent("宝宝发烧了");
        View row = new MyCircleReplyAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(reply), 1)
                .getView(0, null, null);
        assertNotNull(find(row, "同感//@：宝宝发烧了"));
    }
}
