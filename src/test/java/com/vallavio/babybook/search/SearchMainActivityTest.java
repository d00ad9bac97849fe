package com.vallavio.babybook.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.live.LiveTerminalJobTest;
import com.vallavio.babybook.qa.QASearchActivity;
import com.vallavio.babybook.search.widget.WordWrapLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A search from the search page opens the results for the word typed, keeps the word in
 * the history that the page shows as chips on its return, and the history can be cleared. The hot
 * words and default word of the Q&A search's answer show on the search page, a chip searches its word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SearchMainActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().answer("/wenda/askWords.xsp",
            "{\"status\":0,\"defaultWord\":\"辅食添加\",\"askWords\":[{\"seq\":2,\"title\":\"湿疹\"},{\"seq\":1,\"title\":\"发烧\"}]}");

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void theQASearchsHotWordsShowHereAndAChipSearchesItsWord() throws Exception {
        FragmentActivity article = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.dispatchByUrl(article, new WebView(article), "pcbabybrowser://live800");
        QASearchActivity qa = Robolectric.buildActivity(QASearchActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        TextView qaFirst = qa.findViewById(R.id.hot_search1);
        for (int i = 0; i < 100 && !"发烧".contentEquals(qaFirst.getText()); i++) {
            Thread.sleep(20);
            ServerRule.idle();
        }

        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        assertEquals("辅食添加", ((EditText) activity.findViewById(R.id.edt_search)).getHint().toString());
        WordWrapLayout hot = activity.findViewById(R.id.hot_search_layout);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals("湿疹", ((TextView) hot.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        hot.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("湿疹", next.getStringExtra(SearchHelper.KEY_SEARCH_WORD));
    }

    @Test
    public void aSearchOpensItsResultsAndGoesIntoTheHistory() {
        ActivityController<SearchMainActivity> controller = Robolectric.buildActivity(SearchMainActivity.class).setup();
        SearchMainActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_search)).setText(" 辅食 ");
        activity.findViewById(R.id.tv_search).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("辅食", next.getStringExtra(SearchHelper.KEY_SEARCH_WORD));

        controller.pause().resume();
        WordWrapLayout history = activity.findViewById(R.id.search_history_layout);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("辅食", ((TextView) history.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        activity.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void theKeyboardsSearchKeyOpensTheResultsOfTheTypedWord() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.edt_search);
        for (String word : new String[]{"辅食", "湿疹"}) {
            field.setText("");
            LiveTerminalJobTest.typeAndPressActionKey(field, word);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(word, next.getStringExtra(SearchHelper.KEY_SEARCH_WORD));
        }
    }
}
