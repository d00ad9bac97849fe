package com.vallavio.babybook.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.live.LiveTerminalJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Q&A search opens from its link with the server's hot words on its buttons in slot
 * order; a hot word searches, the results list the questions found, and a result opens its page.
 * A user with a bound phone asks the searched words as a question of the type picked on the wheel.
 * A search that finds nothing, or fails, shows the no-answer view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class QASearchJobTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new MockWebServer();
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aHotWordSearchesAndAResultOpensItsQuestion() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"status\":0,\"askWords\":[{\"seq\":3,\"title\":\"湿疹\"},{\"seq\":1,\"title\":\"发烧\"}]}"));
        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.dispatchByUrl(article, new WebView(article), "pcbabybrowser://live800");
        QASearchActivity search = Robolectric.buildActivity(QASearchActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        assertEquals("/s-200/qzbd/wenda/askWords.xsp", server.takeRequest().getPath());
        settle();
        // A page's search-result link searches its word.
        JumpUtils.dispatchByUrl(article, new WebView(article), "pcbabybrowser://vallavio-searshResult?key=湿疹");
        assertEquals("湿疹", shadowOf(article).getNextStartedActivity().getStringExtra("key_name"));

        Button first = search.findViewById(R.id.hot_search1);
        Button second = search.findViewById(R.id.hot_search2);
        assertEquals("发烧", first.getText().toString());
        assertEquals("湿疹", second.getText().toString());

        server.enqueue(new MockResponse().setBody("{\"total\":2,\"questions\":["
                + "{\"id\":\"q1\",\"question\":\"湿疹怎么护理\",\"answer\":\"保湿\"},"
                + "{\"id\":\"q2\",\"question\":\"湿疹能洗澡吗\",\"answer\":\"可以\"}]}"));
        second.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("湿疹", intent.getStringExtra("key_name"));
        QAResultActivity results = Robolectric.buildActivity(QAResultActivity.class, intent).setup().get();
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/s-200/qzbd/wenda/search.xsp?"));
        assertEquals("湿疹", request.getRequestUrl().queryParameter("kw"));
        settle();

        ListView list = results.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        Intent question = shadowOf(results).getNextStartedActivity();
        assertEquals(QATermianlActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("q2", ((Interlocution) question.getParcelableExtra("key_bean")).getId());
    }

    private static void drag(WheelView wheel, float dy) {
        int h = wheel.getChildCount() > 0 && wheel.getChildAt(0).getHeight() > 0 ? wheel.getChildAt(0).getHeight()
                : (int) (40 * wheel.getResources().getDisplayMetrics().density);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy * h, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUserWithABoundPhoneAsksTheSearchedWordsUnderThePickedType() throws Exception {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"askWords\":[]}"));
        QASearchActivity search = Robolectric.buildActivity(QASearchActivity.class).setup().get();
        server.takeRequest();
        assertEquals("提问", ((TextView) search.findViewById(R.id.ask_btn)).getText().toString());
        ((EditText) search.findViewById(R.id.app_search_edit)).setText("宝宝不爱喝奶");
        search.findViewById(R.id.ask_btn).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        assertEquals("宝宝不爱喝奶", ((EditText) ask.findViewById(R.id.titleEdt)).getText().toString());

        ((EditText) ask.findViewById(R.id.contentEdt)).setText("三个月，每次只喝几十毫升");
        ask.findViewById(R.id.typeBtn).performClick();
        drag((WheelView) ask.findViewById(R.id.typeWv), 1);
        assertEquals("孕期 产检", ((TextView) ask.findViewById(R.id.typeTv)).getText().toString());
        // the picked type shows through the wheel's mark on its middle row
        settle();
        WheelView wheel = ask.findViewById(R.id.typeWv);
        Bitmap drawn = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(drawn));
        Set<Integer> colours = new HashSet<>();
        for (int y = drawn.getHeight() * 2 / 5; y < drawn.getHeight() * 3 / 5; y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                colours.add(drawn.getPixel(x, y));
            }
        }
        assertTrue("the middle row shows one colour only", colours.size() > 1);
        server.enqueue(new MockResponse().setBody("{\"ret\":0}"));
        ask.findViewById(R.id.submitQuestionBtn).performClick();
        RecordedRequest posted = server.takeRequest();
        assertEquals("/intf/app/ask.jsp", posted.getPath());
        assertTrue(posted.getBody().readUtf8().contains("typeid=11"));
        settle();
        assertTrue(ask.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUserWhoIsNotLoggedInIsNotLeftWaitingOnTheSubmit() {
        AskActivity ask = Robolectric.buildActivity(AskActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.titleEdt)).setText("宝宝不爱喝奶");
        ((EditText) ask.findViewById(R.id.contentEdt)).setText("三个月，每次只喝几十毫升");
        ask.findViewById(R.id.typeBtn).performClick();
        drag((WheelView) ask.findViewById(R.id.typeWv), 1);
        ask.findViewById(R.id.submitQuestionBtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSearchThatFindsNothingOrFailsShowsTheNoAnswerView() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"total\":0,\"questions\":[]}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 2; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), QAResultActivity.class);
            intent.putExtra("key_name", "湿疹");
            QAResultActivity results = Robolectric.buildActivity(QAResultActivity.class, intent).setup().get();
            server.takeRequest();
            settle();
            assertEquals(android.view.View.VISIBLE, results.findViewById(R.id.searchNoResultLayout).getVisibility());
        }
    }

    @Test
    public void theKeyboardsSearchKeySearchesTheTypedWord() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"total\":0,\"questions\":[]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QAResultActivity.class);
        intent.putExtra("key_name", "湿疹");
        QAResultActivity results = Robolectric.buildActivity(QAResultActivity.class, intent).setup().get();
        server.takeRequest();
        EditText field = results.findViewById(R.id.app_search_edit);
        for (String word : new String[]{"发烧", "便秘"}) {
            server.enqueue(new MockResponse().setBody("{\"total\":0,\"questions\":[]}"));
            field.setText("");
            LiveTerminalJobTest.typeAndPressActionKey(field, word);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue("no search sent for " + word, request != null);
            assertEquals(word, request.getRequestUrl().queryParameter("kw"));
        }
    }
}
