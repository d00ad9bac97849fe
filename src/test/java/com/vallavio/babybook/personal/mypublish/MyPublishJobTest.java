package com.vallavio.babybook.personal.mypublish;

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
import com.vallavio.babybook.common.model.MyAnnounceReply;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.mypublish.adapter.MyPublishReplyAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * My publications, opened from the older Me tab: her posts with the count of each kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MyPublishJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/s/qzbd/my/getMyPublishNums.xsp", "{\"topicCount\":1,\"replyCount\":4,\"askCount\":0}")
            .answer("/s/qzbd/my/getMyPublishs.xsp", "{\"total\":1,\"pageNo\":1,\"pageSize\":20,\"topics\":[{\"topicId\":\"501\","
                    + "\"title\":\"宝宝睡整觉了\",\"createAt\":\"2026-12-15 21:00:00\"}]}");

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void herPostsAreListedWithTheCountOfEachKind() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

        MyPublishActivity activity = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView topic = null;
        TextView replies = null;
        for (int i = 0; i < 100 && (topic == null || replies == null); i++) {
            Thread.sleep(50);
            ServerRule.idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            topic = find(root, TextView.class, "宝宝睡整觉了");
            replies = find(root, TextView.class, "回贴（4）");
        }
        assertTrue(topic != null);
        assertEquals(R.id.my_publish_topic_item_title, topic.getId());
        assertTrue(replies != null);
    }

    @Test
    public void aReplyQuotingTextWithoutASpaceIsShown() {
        MyAnnounceReply reply = new MyAnnounceReply();
        reply.setAuthorName("糖糖妈");
        reply.setReplyTime("2026-12-15 21:00:00");
        reply.setReplyContent("同感");
        reply.setToReplyContent("宝宝发烧了");
        View row = new MyPublishReplyAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(reply), 1)
                .getView(0, null, null);
        assertTrue(find(row, TextView.class, "同感//@：宝宝发烧了") != null);
    }
}
