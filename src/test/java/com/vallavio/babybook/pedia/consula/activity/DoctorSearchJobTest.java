package com.vallavio.babybook.pedia.consula.activity;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.live.LiveTerminalJobTest;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The doctor search: the hot words come from the server; a tapped word searches the
 * doctors for it and lists them; back, the box, clear (in a colour apart from back) and 搜索 stand in
 * one row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DoctorSearchJobTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("/uapp/dxy/getAllSearchWord.do", "{\"data\":[{\"word\":\"湿疹\"},{\"word\":\"发烧\"}]}")
            .answer("/uapp/dxy/queryDocByQuestion.do", "{\"data\":{\"total_pages\":1,\"items\":[{\"user_id\":701,\"nickname\":\"郑医生\","
                    + "\"tags\":[],\"display_tags\":[]}]}}");

    @Test
    public void aHotWordSearchesItsDoctors() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.hot_search_layout);
        JobServer.await(() -> hot.getChildCount() == 2);
        hot.getChildAt(1).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchTerminalActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("发烧", result.getStringExtra("word"));

        SearchTerminalActivity doctors = Robolectric.buildActivity(SearchTerminalActivity.class, result).setup().get();
        RecyclerView list = doctors.findViewById(R.id.rv_content);
        JobServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        String body = server.request("/uapp/dxy/queryDocByQuestion.do").getBody().readUtf8();
        assertTrue(body, body.contains("q=%E5%8F%91%E7%83%A7"));
        assertEquals(1, list.getAdapter().getItemCount());
        View back = doctors.findViewById(R.id.iv_back);
        View clear = doctors.findViewById(R.id.iv_clear_content);
        assertOnScreen(back, doctors.findViewById(R.id.edt_search), clear, doctors.findViewById(R.id.tv_search));
        assertNotEquals(ControlColour.of(back), ControlColour.of(clear));
    }

    @Test
    public void withoutANetworkTheResultsOfferARetry() {
        JobServer.offline();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchTerminalActivity.class).putExtra("word", "发烧");
        View load = Robolectric.buildActivity(SearchTerminalActivity.class, open).setup().get().findViewById(R.id.load_view);
        assertEquals(View.GONE, load.findViewById(R.id.app_progressbar).getVisibility());
        assertEquals(View.VISIBLE, load.findViewById(R.id.llExcept).getVisibility());
    }

    @Test
    public void theKeyboardsSearchKeySearchesTheDoctorsForTheTypedWord() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.edt_search);
        for (String word : new String[]{"湿疹", "发烧"}) {
            field.setText("");
            LiveTerminalJobTest.typeAndPressActionKey(field, word);
            Intent result = shadowOf(search).getNextStartedActivity();
            assertEquals(SearchTerminalActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(word, result.getStringExtra("word"));
        }
    }
}
