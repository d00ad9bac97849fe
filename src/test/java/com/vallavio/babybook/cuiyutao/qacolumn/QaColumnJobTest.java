package com.vallavio.babybook.cuiyutao.qacolumn;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A Q&A column shows its doctor and questions from the server; a logged-in user with a
 * bound phone asks the column's doctor a question, and the page closes when the server takes it.
 * The ask entry stands out on the white banner, and the ask page's fields say which is the title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QaColumnJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.take();
        } while (r != null && !r.getPath().contains(pathPart));
        return r;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theColumnShowsItsDoctorAndAQuestionIsAsked() throws Exception {
        server.answer("/v2/qzbd/columnDetail", "{\"total\":2,\"expertName\":\"崔医生\",\"title\":\"发烧专栏\",\"list\":["
                + "{\"questionId\":\"q1\",\"title\":\"发烧几度要吃药\"},{\"questionId\":\"q2\",\"title\":\"物理降温\"}]}")
                .answer("/question_talk_do.jsp", "({\"code\":\"1\"});");
        CuiyutaoQaItem item = new CuiyutaoQaItem();
        item.setArticleId("c7");
        item.setExpertId("e9");
        item.setNum("3");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toCuiyutaoQaColumnActivity(list, item);
        QaColumnActivity column = Robolectric.buildActivity(QaColumnActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        RecordedRequest detail = request("/v2/qzbd/columnDetail");
        assertEquals("c7", detail.getRequestUrl().queryParameter("articleId"));
        assertEquals("e9", detail.getRequestUrl().queryParameter("expertId"));
        TextView doctor = column.findViewById(R.id.qa_column_fragment_list_header_expert_name_tv);
        idleUntil(() -> "崔医生".contentEquals(doctor.getText()));
        assertEquals("崔医生", doctor.getText().toString());
        ListView listView = column.findViewById(R.id.app_pull_listview_fragment_listview);
        assertEquals(2, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());

        ImageView entry = column.findViewById(R.id.app_top_banner_right_image);
        assertOnScreen(entry);
        int colour = ControlColour.of(entry);
        assertTrue(Integer.toHexString(colour) + " is lost on white",
                Math.min(Color.red(colour), Math.min(Color.green(colour), Color.blue(colour))) < 200);
        column.findViewById(R.id.app_top_banner_right_layout).performClick();
        Intent ask = shadowOf(column).getNextStartedActivity();
        assertEquals(AskQaColumnActivity.class.getName(), ask.getComponent().getClassName());
        AskQaColumnActivity asking = Robolectric.buildActivity(AskQaColumnActivity.class, ask).setup().get();
        assertTrue(String.valueOf(((EditText) asking.findViewById(R.id.ask_qa_column_fragment_title_et)).getHint()).startsWith("标题"));
        assertTrue(String.valueOf(((EditText) asking.findViewById(R.id.ask_qa_column_fragment_content_et)).getHint()).startsWith("问题内容"));
        ((EditText) asking.findViewById(R.id.ask_qa_column_fragment_title_et)).setText("宝宝夜里发烧");
        ((EditText) asking.findViewById(R.id.ask_qa_column_fragment_content_et)).setText("38度5，要去医院吗");
        asking.findViewById(R.id.ask_qa_column_fragment_submit_btn).performClick();

        String body = URLDecoder.decode(request("/question_talk_do.jsp").getBody().readUtf8(), "utf-8");
        assertTrue(body, body.contains("toExpert=e9"));
        assertTrue(body, body.contains("title=宝宝夜里发烧"));
        idleUntil(asking::isFinishing);
        assertTrue(asking.isFinishing());
    }
}
