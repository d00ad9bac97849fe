package com.vallavio.babybook.circle.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older circle search: a searched word goes to the forum search as its query; the
 * found posts are listed and a private-circle post opens as one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CircleSearchJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void aSearchedWordListsThePostsAndOneOpens() throws Exception {
        server.answer("/mobile/searchTopics.ajax", "{\"total\":2,\"topics\":["
                + "{\"topicId\":\"t7\",\"title\":\"湿疹护理\",\"secretForum\":false},"
                + "{\"topicId\":\"t8\",\"title\":\"湿疹忌口\",\"secretForum\":true}]}");
        CircleSearchActivity search = Robolectric.buildActivity(CircleSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.app_search_edit);
        input.setText("湿疹");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().startsWith("/mobile/searchTopics.ajax"));
        assertEquals("湿疹", request.getRequestUrl().queryParameter("searchWord"));
        assertEquals("1", request.getRequestUrl().queryParameter("pageNo"));
        ListView results = null;
        for (int i = 0; i < 400 && (results == null || results.getAdapter().getCount()
                - results.getHeaderViewsCount() - results.getFooterViewsCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            results = find(search.findViewById(R.id.search_fragment_content_layout));
        }
        assertEquals(2, results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
        results.performItemClick(null, results.getHeaderViewsCount() + 1, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t8", open.getStringExtra("key_id"));
        assertEquals(4, open.getIntExtra("key_position", 0));
    }

    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
