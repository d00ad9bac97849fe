package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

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

/** My fans list; following a fan back makes the two follow each other. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FansListJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/o/user/getFans", "{\"code\":0,\"data\":{\"totalRecord\":2,\"rsList\":["
                    + "{\"userId\":31,\"username\":\"豆豆妈\",\"commonFocus\":3},{\"userId\":32,\"username\":\"乐乐爸\",\"commonFocus\":2}]}}")
            .answer("/l/social/addFocus", "{\"code\":0,\"data\":{\"isFocus\":3,\"isFocusDes\":\"关注成功\"}}");

    @After
    public void logOut() {
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), new Account());
    }

    private static TextView status(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(row).findViewById(R.id.tvStatus);
    }

    @Test
    public void followingAFanBackMakesThemMutual() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("s12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jum2MyFansActivity(mine, 12);
        Intent started = shadowOf(mine).getNextStartedActivity();
        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class, started).setup().get();
        RecordedRequest fans = server.take();
        assertEquals("/user-api/o/user/getFans", fans.getRequestUrl().encodedPath());
        assertEquals("12", fans.getRequestUrl().queryParameter("accountId"));
        ServerRule.idle();

        RecyclerView list = activity.findViewById(R.id.rcMyFocus);
        OnScreen.assertOnScreen(list.getChildAt(0).findViewById(R.id.ivIcon)); // tapped for the fan's page
        assertEquals("回粉", status(list, 1).getText().toString());
        status(list, 1).performClick();
        RecordedRequest follow = server.take();
        assertEquals("/common-business-api/l/social/addFocus", follow.getPath());
        JSONObject body = new JSONObject(follow.getBody().readUtf8());
        assertEquals(32, body.getLong("friendId"));
        ServerRule.idle();
        assertEquals("互相关注", status(list, 1).getText().toString());
    }
}
