// Stand-in for the maker's utility class cn.com.pc.framwork.utils.app.SpannableUtils, written from its callers.
package cn.com.pc.framwork.utils.app;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

    /** The text with the characters from start (inclusive) to end (exclusive) drawn in color. */
    public static SpannableString setTextForeground(String text, int start, int end, int color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
