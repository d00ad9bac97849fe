package com.vallavio.babybook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/** The colour a placeholder control shows (its image, else its background, in its current state), and the check that controls differ by it. */
public final class ControlColour {
    private ControlColour() {
    }

    public static int of(Drawable drawable) {
        Drawable shown = drawable.getCurrent();
        if (shown instanceof ColorDrawable) {
            return ((ColorDrawable) shown).getColor();
        }
        return ((GradientDrawable) shown).getColor().getDefaultColor();
    }

    public static int of(View view) {
        Drawable shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (shown == null) {
            shown = view.getBackground();
        }
        assertNotNull(view + " shows nothing", shown);
        return of(shown);
    }

    /** Name, colour, name, colour...: each colour (of a control, or of a state the code swaps in) differs from every other. */
    public static void assertDistinct(Object... namesAndColours) {
        Map<Integer, Object> seen = new HashMap<>();
        for (int i = 0; i < namesAndColours.length; i += 2) {
            Object other = seen.put((Integer) namesAndColours[i + 1], namesAndColours[i]);
            assertFalse(namesAndColours[i] + " has the colour of " + other, other != null);
        }
    }
}
