package com.vallavio.babybook.search.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.search.adapter.SearchHistoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The search history chips flow left to right, start a new row where a chip no longer
 * fits, stop growing at the line limit, and a tap hands back the chip's position.
 */
@RunWith(RobolectricTestRunner.class)
public class WordWrapLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Three chips 120 px wide in a row of 300 px: two fit (0 and 144, with the 24 px gap), the third wraps. */
    private WordWrapLayout threeChips(int maxLines) {
        WordWrapLayout layout = new WordWrapLayout(context);
        layout.setMaxLines(maxLines);
        layout.setAdapter(new WordWrapLayout.Adapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View getView(int position) {
                View chip = new View(context);
                chip.setLayoutParams(new ViewGroup.MarginLayoutParams(120, 40));
                return chip;
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        return layout;
    }

    @Test
    public void chipsWrapOntoANewRowWhenTheRowIsFull() {
        WordWrapLayout layout = threeChips(50);

        assertEquals(40 + 24 + 40, layout.getMeasuredHeight());
        assertEquals(144, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(64, layout.getChildAt(2).getTop());
    }

    @Test
    public void chipsWiderThanHalfARowEachGetARowAndTheHeightHoldsThemAll() {
        WordWrapLayout layout = new WordWrapLayout(context);
        layout.setMaxLines(50);
        for (int i = 0; i < 3; i++) {
            View chip = new View(context);
            chip.setLayoutParams(new ViewGroup.MarginLayoutParams(200, 40));
            layout.addView(chip);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());

        assertEquals(128, layout.getChildAt(2).getTop());
        assertEquals(40 + 64 + 64, layout.getMeasuredHeight());
    }

    @Test
    public void chipsInALayoutOfFixedHeightStillGetTheirSize() {
        WordWrapLayout layout = new WordWrapLayout(context);
        View chip = new View(context);
        chip.setLayoutParams(new ViewGroup.MarginLayoutParams(120, 40));
        layout.addView(chip);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 100);

        assertEquals(120, chip.getWidth());
        assertEquals(40, chip.getHeight());
    }

    @Test
    public void heightStopsAtTheLineLimit() {
        assertEquals(40, threeChips(1).getMeasuredHeight());
    }

    @Test
    public void tappingAHistoryChipGivesItsPosition() {
        WordWrapLayout layout = new WordWrapLayout(context);
        layout.setAdapter(new SearchHistoryAdapter(context, Arrays.asList("奶粉", "辅食")));
        final int[] tapped = {-1};
        layout.setOnItemClickListener(new WordWrapLayout.OnItemClickListener() {
            @Override
            public void onItemClick(WordWrapLayout parent, int position) {
                tapped[0] = position;
            }
        });

        View chip = layout.getChildAt(1);
        chip.performClick();

        assertEquals(1, tapped[0]);
        assertEquals("辅食", ((TextView) chip.findViewById(R.id.tv_content)).getText().toString());
    }
}
