package com.vallavio.babybook.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.search.widget.WordWrapLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 53: a search from the search page opens the results for the word typed, keeps the word in
 * the history that the page shows as chips on its return, and the history can be cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SearchMainActivityTest {

    @Before
    public void setUp() {
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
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
}
