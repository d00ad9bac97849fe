package com.vallavio.babybook.expertonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A talk's page shows the expert and the talk from the server with its questions; a talk
 * that is over and has a viewpoint page turns the ask button into the viewpoint link. Asking opens a
 * dialog whose field and buttons say what they are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExpertOnlineTerminalActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The online addresses, as the app sets them up at start.
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private ExpertOnlineTerminalActivity open(String talk) throws InterruptedException {
        StringBuilder questions = new StringBuilder("{\"id\":11,\"title\":\"宝宝发烧\"}");
        for (int i = 12; i <= 30; i++) {
            questions.append(",{\"id\":").append(i).append(",\"title\":\"湿疹").append(i).append("\"}");
        }
        server.enqueue(new MockResponse().setBody("{\"total\":20,\"pageSize\":20,\"talkData\":" + talk
                + ",\"questions\":[" + questions + "]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertOnlineTerminalActivity.class);
        intent.putExtra("tId", 9);
        ExpertOnlineTerminalActivity activity =
                Robolectric.buildActivity(ExpertOnlineTerminalActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.talk_title);
        for (int i = 0; i < 250 && title.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static String text(ExpertOnlineTerminalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTalkAndItsQuestionsAreShown() throws Exception {
        ExpertOnlineTerminalActivity activity = open("{\"talkId\":9,\"talkNum\":3,\"name\":\"李医生\","
                + "\"profession\":\"主任医师\",\"department\":\"儿科\",\"title\":\"秋季腹泻\",\"status\":1}");

        assertEquals("/s/qzbd/expert/talkDetails.xsp?pageSize=20&tId=9&pageNo=1", server.takeRequest().getPath());
        assertEquals("3期", text(activity, R.id.talk_num));
        assertEquals("主任医师/儿科", text(activity, R.id.expert_profession));
        assertEquals("秋季腹泻", text(activity, R.id.talk_title));
        assertEquals("马上提问", text(activity, R.id.ask_button));
        assertEquals(20, ((ListView) activity.findViewById(R.id.expert_qa_listView)).getAdapter().getCount()
                - ((ListView) activity.findViewById(R.id.expert_qa_listView)).getHeaderViewsCount()
                - ((ListView) activity.findViewById(R.id.expert_qa_listView)).getFooterViewsCount());
        // more questions than fit leave the ask button in the window
        OnScreen.assertOnScreen(activity.findViewById(R.id.ask_button));

        // a user with a bound phone asks: the dialog's field says what it takes, across its row
        Account account = new Account();
        account.setSessionId("s1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(activity, account);
        activity.findViewById(R.id.ask_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText question = ask.findViewById(R.id.write_question);
        assertEquals("请输入您的问题", question.getHint().toString());
        assertEquals(((View) question.getParent()).getWidth(), question.getWidth());
        assertEquals("取消", ((TextView) ask.findViewById(R.id.close_button)).getText().toString());
        assertEquals("提交", ((TextView) ask.findViewById(R.id.submit_button)).getText().toString());
        OnScreen.assertOnScreen(question, ask.findViewById(R.id.close_button), ask.findViewById(R.id.submit_button));
    }

    @Test
    public void anEndedTalkLinksItsViewpoint() throws Exception {
        ExpertOnlineTerminalActivity activity = open("{\"talkId\":9,\"name\":\"李医生\",\"profession\":\"主任医师\","
                + "\"department\":\"\",\"title\":\"秋季腹泻\",\"status\":2,\"url\":\"http://m.example/vp/9\"}");

        Button ask = activity.findViewById(R.id.ask_button);
        assertEquals("专家视点", ask.getText().toString());
        assertEquals("http://m.example/vp/9", ask.getTag());
        assertEquals("主任医师", text(activity, R.id.expert_profession));
    }
}
