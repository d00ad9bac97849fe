package com.vallavio.babybook.personal.consulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.consulation.activity.ConsulaDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * My consultations from the Mine tab: the list of paid questions, and a question's page with
 * the doctor's reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ConsultationJobTest {
    private static final String QUESTION = "{\"id\":31,\"status\":1,\"read\":0,\"create_timestamp\":1765000000000,"
            + "\"content\":\"宝宝发烧怎么办\",\"doctor\":{\"nickname\":\"李医生\",\"hospital_name\":\"市一院\","
            + "\"section_name\":\"儿科\",\"job_title_name\":\"主任\",\"ask_fee\":1990},"
            + "\"dialogs\":[{\"content\":\"宝宝发烧怎么办\"},{\"content\":\"多喝水，观察体温\"}]}";

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/uapp/dxy/userDxyQuestionList.do", "{\"data\":{\"total_pages\":1,\"items\":[" + QUESTION + "," + QUESTION + "]}}")
            .answer("/uapp/dxy/userDxyQuestionDetail.do", "{\"data\":{\"items\":[" + QUESTION + "]}}");

    @Before
    public void logIn() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest request(String path) throws Exception {
        for (RecordedRequest r; (r = server.take()) != null; ) {
            if (r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
    }

    @Test
    public void aListedQuestionOpensWithTheDoctorsReply() throws Exception {
        MyConsulaActivity list = Robolectric.buildActivity(MyConsulaActivity.class).setup().get();
        RecordedRequest page = request("/uapp/dxy/userDxyQuestionList.do");
        assertEquals("1", page.getRequestUrl().queryParameter("page_index"));
        assertEquals("6", page.getRequestUrl().queryParameter("items_per_page"));
        RecyclerView rows = list.findViewById(R.id.consulat_rv);
        idleUntil(() -> rows.getAdapter() != null);
        ServerRule.idle();
        View row = rows.getLayoutManager().findViewByPosition(0);
        // each question is a row of its own height: the second lies on screen below the first
        OnScreen.assertOnScreen(row, rows.getLayoutManager().findViewByPosition(1));
        assertEquals("李医生", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("已答复", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_dot).getVisibility());

        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ConsulaDetailActivity.class.getName(), open.getComponent().getClassName());
        ConsulaDetailActivity detail = Robolectric.buildActivity(ConsulaDetailActivity.class, open).setup().get();
        RecordedRequest asked = request("/uapp/dxy/userDxyQuestionDetail.do");
        assertEquals("31", asked.getRequestUrl().queryParameter("question_id"));
        assertEquals("1", asked.getRequestUrl().queryParameter("read"));
        TextView reply = detail.findViewById(R.id.reply_content_tv);
        idleUntil(() -> reply.getText().length() > 0);
        assertEquals("多喝水，观察体温", reply.getText().toString());
        assertEquals("市一院儿科 主任", ((TextView) detail.findViewById(R.id.doctor_department_tv)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreKeepsTheQuestionsShownAndTheNextPullAsksForThatPageAgain() throws Exception {
        String page = "{\"data\":{\"total_pages\":2,\"items\":[" + QUESTION + "," + QUESTION + "]}}";
        List<String> asked = new CopyOnWriteArrayList<>();
        AtomicBoolean cut = new AtomicBoolean(true);
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                asked.add(r.getPath());
                // while cut, the connection drops on the second page
                return cut.get() && r.getPath().contains("page_index=2") ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                        : new MockResponse().setBody(page);
            }
        });
        MyConsulaActivity list = Robolectric.buildActivity(MyConsulaActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.consulat_rv);
        idleUntil(() -> rows.getAdapter() != null);
        ServerRule.pullUp(list.findViewById(R.id.smart_refresh));
        idleUntil(() -> asked.size() > 1);
        for (int i = 0; i < 20; i++) { // the dropped connection reaches the list
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertTrue(asked.toString(), asked.get(1).contains("page_index=2"));
        assertFalse(list.findViewById(R.id.llExcept).isShown());

        cut.set(false);
        ServerRule.pullUp(list.findViewById(R.id.smart_refresh));
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(asked.toString(), asked.get(asked.size() - 1).contains("page_index=2"));
    }

    @Test
    public void aRefreshAfterTheLastPageLetsTheNextPullLoadThePagesAgain() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody("{\"data\":{\"total_pages\":2,\"items\":[" + QUESTION + "," + QUESTION + "]}}");
            }
        });
        MyConsulaActivity list = Robolectric.buildActivity(MyConsulaActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.consulat_rv);
        SmartRefreshLayout refresh = list.findViewById(R.id.smart_refresh);
        idleUntil(() -> rows.getAdapter() != null);
        ServerRule.pullUp(refresh);
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        rows.scrollToPosition(3);
        ServerRule.idle();
        ServerRule.pullUp(refresh); // past the last page
        assertEquals(5, rows.getAdapter().getItemCount()); // with the no-more footer
        refresh.autoRefresh();
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        ServerRule.pullUp(refresh);
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshAnsweredWithNoQuestionsLetsTheNextRefreshAskAgain() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        AtomicBoolean empty = new AtomicBoolean(false);
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                asked.add(r.getPath());
                return new MockResponse().setBody(empty.get() ? "{\"data\":{\"items\":[]}}"
                        : "{\"data\":{\"total_pages\":1,\"items\":[" + QUESTION + "]}}");
            }
        });
        MyConsulaActivity list = Robolectric.buildActivity(MyConsulaActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.consulat_rv);
        idleUntil(() -> rows.getAdapter() != null);
        SmartRefreshLayout refresh = list.findViewById(R.id.smart_refresh);
        empty.set(true);
        // what the list does when a question's page is closed
        refresh.autoRefresh();
        idleUntil(() -> asked.size() > 1);
        idleUntil(() -> list.findViewById(R.id.llExcept).isShown());

        empty.set(false);
        refresh.autoRefresh();
        idleUntil(() -> asked.size() > 2);
        assertEquals(asked.toString(), 3, asked.size());
    }
}
