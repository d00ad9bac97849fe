package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.PersonalFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** #24: my page on the Mine tab shows my coins and my notes, and my fans count opens my fans. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/action/score/get.jsp", "{\"score\":120}")
            .answer("/o/user-home/index-content", "{\"code\":0,\"data\":{\"pages\":1,\"rsList\":["
                    + "{\"contentType\":1,\"businessType\":1,\"contentId\":\"801\",\"title\":\"Night feed\","
                    + "\"fromName\":\"Me\",\"fromId\":12,\"likeCount\":\"2\",\"likeCountNum\":2}]}}");

    @Before
    public void logIn() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        for (RecordedRequest r = server.take(); r != null; r = server.take()) {
            if (r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    @Test
    public void myCoinsAndMyNotesShowAndTheFansCountOpensMyFans() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        ServerRule.idle();

        RecordedRequest notes = request("/o/user-home/index-content");
        assertEquals("12", notes.getRequestUrl().queryParameter("accountId"));
        assertEquals("1", notes.getRequestUrl().queryParameter("type"));
        TextView coins = activity.findViewById(R.id.mUserCoinTv);
        for (int i = 0; i < 50 && !"120".contentEquals(coins.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("120", coins.getText().toString());
        RecyclerView list = activity.findViewById(R.id.mChildRv);
        assertEquals(1, list.getAdapter().getItemCount());
        // Under the header, the tabs and my note's title show; 登录/注册 does not, as I am logged in.
        String[] tabs = {"笔记", "话题", "收藏", "赞过"};
        int[] ids = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        for (int i = 0; i < ids.length; i++) {
            TextView tab = activity.findViewById(ids[i]).findViewById(R.id.tab_view);
            assertEquals(tabs[i], tab.getText().toString());
            OnScreen.assertOnScreen(tab);
        }
        OnScreen.assertOnScreen(list.getChildAt(0).findViewById(R.id.tvTopicContent));
        assertFalse(activity.findViewById(R.id.tvLoginTips).isShown());

        activity.findViewById(R.id.tagFans).performClick();
        assertEquals("com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFansActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
