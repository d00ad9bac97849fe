package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.RecommendFeedTest;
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

/** My page on the Mine tab shows my coins and my notes, and my fans count opens my fans. */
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
        // Under the header, the tabs show; 登录/注册 does not, as I am logged in.
        String[] tabs = {"笔记", "话题", "收藏", "赞过"};
        int[] ids = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        for (int i = 0; i < ids.length; i++) {
            TextView tab = activity.findViewById(ids[i]).findViewById(R.id.tab_view);
            assertEquals(tabs[i], tab.getText().toString());
            OnScreen.assertOnScreen(tab);
        }
        // My shortcuts stand side by side, each as wide as its name: the first three show.
        RecyclerView shortcuts = activity.findViewById(R.id.tabRecycle);
        String[] names = {"孕育管理", "提点建议", "邀请好友"};
        for (int i = 0; i < names.length; i++) {
            RecyclerView.ViewHolder shortcut = shortcuts.findViewHolderForAdapterPosition(i);
            assertNotNull(names[i] + " is laid out", shortcut);
            TextView name = shortcut.itemView.findViewById(R.id.tvName);
            assertEquals(names[i], name.getText().toString());
            OnScreen.assertOnScreen(name);
        }
        assertFalse(activity.findViewById(R.id.tvLoginTips).isShown());
        // Scrolled up past the header, my note's card shows its title, author and likes each in its place.
        ((AppBarLayout) activity.findViewById(R.id.mAppBarLayout)).setExpanded(false, false);
        ServerRule.idle();
        View note = list.getChildAt(0);
        OnScreen.assertOnScreen(note.findViewById(R.id.tvTopicContent));
        RecommendFeedTest.assertApart(note.findViewById(R.id.tvTopicContent), note.findViewById(R.id.tvUserName),
                note.findViewById(R.id.tvLikeIcon));

        activity.findViewById(R.id.tagFans).performClick();
        assertEquals("com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFansActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
