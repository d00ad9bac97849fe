package com.vallavio.babybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

/** The tests' one check that the controls a job needs lie inside their window at a non-zero size. */
public final class OnScreen {
    private OnScreen() {
    }

    /**
     * Each view is shown, wider and taller than 0, and wholly inside its window: neither its parents
     * nor the window's edge cut any of it off. For a list, check a row of it.
     */
    public static void assertOnScreen(View... views) {
        for (View v : views) {
            String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " is not shown", v.isShown());
            assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
            Rect seen = new Rect();
            assertTrue(name + " lies outside the window", v.getGlobalVisibleRect(seen));
            View root = v.getRootView();
            assertTrue(name + " lies outside the window", seen.intersect(0, 0, root.getWidth(), root.getHeight()));
            assertEquals(name + " is cut off: " + seen, v.getWidth() + "x" + v.getHeight(), seen.width() + "x" + seen.height());
        }
    }
}
