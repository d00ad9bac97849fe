package com.vallavio.babybook.expertonline.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.vallavio.babybook.common.utils.StringUtils;

/**
 * Drops typed or pasted text that holds an emoji, by the app's emoji test (StringUtils.isContainsEmoji).
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (StringUtils.isContainsEmoji(source.subSequence(start, end).toString())) {
            return "";
        }
        return null;
    }
}
