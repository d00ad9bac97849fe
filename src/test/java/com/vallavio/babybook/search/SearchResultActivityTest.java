package com.vallavio.babybook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.live.LiveTerminalJobTest;
import com.vallavio.babybook.personal.course.purchased.MyPurchasedCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The results of a word list the articles and the questions the server finds under their
 * tabs; a word that is a course code shows the course dialog, which leads to the purchased courses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SearchResultActivityTest {
    private MockWebServer server;
    private String courseAnswer = "{\"code\":300}";
    private int questionStatus = 200;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/uapp/coupon/getCourse.do")) {
                    return new MockResponse().setBody(courseAnswer);
                }
                if (path.contains("indexType=1")) {
                    return new MockResponse().setBody("{\"total\":2,\"result\":[{\"title\":\"辅食添加顺序\"},{\"title\":\"辅食做法\"}]}");
                }
                if (path.startsWith("/s/qzbd/label/contentSearchVideoList.xsp")) {
                    return new MockResponse().setBody("{\"data\":[{\"id\":1,\"title\":\"辅食\"},{\"id\":2,\"title\":\"米粉\"}]}");
                }
                if (path.contains("indexType=2")) {
                    return new MockResponse().setResponseCode(questionStatus).setBody("{\"total\":1,\"result\":[{\"title\":\"辅食过敏怎么办\"}]}");
                }
                return new MockResponse().setBody("{\"data\":[]}");
            }
        });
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

    private SearchResultActivity open(String word) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra(SearchHelper.KEY_SEARCH_WORD, word);
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results;
    }

    private static int rows(SearchResultActivity results, Class<? extends Fragment> tab) {
        for (Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                ListView list = f.getView().findViewById(R.id.pull_list_view);
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            }
        }
        return -1;
    }

    @Test
    public void theArticlesAndQuestionsFoundAreListedUnderTheirTabs() throws Exception {
        SearchResultActivity results = open("辅食");

        assertEquals(2, rows(results, SearchArticleFragment.class));
        assertEquals(1, rows(results, SearchQuestionFragment.class));
        // The result pages leave room for the search box after them.
        assertTrue(results.findViewById(R.id.edt_search).getGlobalVisibleRect(new Rect()));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWordWithASpaceAndAnAmpersandIsSearchedWhole() throws Exception {
        open("米粉 & 辅食");
        int tabs = 0;
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().contains("indexType=")) {
                assertEquals(r.getPath(), "米粉 & 辅食", r.getRequestUrl().queryParameter("q"));
                tabs++;
            }
        }
        assertTrue(tabs >= 2);
    }

    @Test
    public void aCourseCodeShowsTheCourseDialogLeadingToThePurchasedCourses() throws Exception {
        courseAnswer = "{\"code\":0,\"message\":\"已为你开通《孕期课》\"}";
        SearchResultActivity results = open("KC2024");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已为你开通《孕期课》", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        dialog.findViewById(R.id.look_btn).performClick();
        assertEquals(MyPurchasedCourseActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        // a second code shows its own message, and the page stays
        courseAnswer = "{\"code\":0,\"message\":\"已为你开通《育儿课》\"}";
        EditText field = results.findViewById(R.id.edt_search);
        field.setText("");
        LiveTerminalJobTest.typeAndPressActionKey(field, "KC2025");
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == dialog; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已为你开通《育儿课》", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        assertFalse(results.isFinishing());
    }

    @Test
    public void theKeyboardsSearchKeySearchesTheTypedWord() throws Exception {
        SearchResultActivity results = open("辅食");
        EditText field = results.findViewById(R.id.edt_search);
        for (String word : new String[]{"湿疹", "发烧"}) {
            field.setText("");
            LiveTerminalJobTest.typeAndPressActionKey(field, word);
            RecordedRequest request;
            do {
                request = server.takeRequest(5, TimeUnit.SECONDS);
                assertTrue("no search sent for " + word, request != null);
            } while (!request.getPath().startsWith("/uapp/coupon/getCourse.do")
                    || !word.equals(request.getRequestUrl().queryParameter("couponCode")));
        }
    }

    @Test
    public void aNewSearchReloadsTheVideosWithoutWideningTheirSpacing() throws Exception {
        SearchResultActivity results = open("辅食");
        RecyclerView videos = null;
        for (Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoCurrentFragment) {
                videos = f.getView().findViewById(R.id.video_rv);
            }
        }
        LiveTerminalJobTest.typeAndPressActionKey(results.findViewById(R.id.edt_search), "米粉");
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, videos.getItemDecorationCount());
        videos.measure(1080 | 1 << 30, 1920 | 1 << 30);
        videos.layout(0, 0, 1080, 1920);
        assertEquals(2, videos.getChildCount());
    }

    @Test
    public void aServerErrorOnATabShowsTheErrorInsteadOfLoading() throws Exception {
        questionStatus = 500;
        SearchResultActivity results = open("辅食");
        View error = null;
        for (Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchQuestionFragment) {
                error = f.getView().findViewById(R.id.llExcept);
            }
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
