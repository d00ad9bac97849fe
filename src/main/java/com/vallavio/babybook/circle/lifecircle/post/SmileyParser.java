package com.vallavio.babybook.circle.lifecircle.post;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.vallavio.babybook.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ten face smileys of the circle post screens: SMILEY_TEXTS[i] is the text that stands in a
 * post for the picture R.drawable.face{i}; replace shows each such text as its picture.
 */
public class SmileyParser {
    public static final String[] SMILEY_TEXTS = {"[face0]", "[face1]", "[face2]", "[face3]", "[face4]",
            "[face5]", "[face6]", "[face7]", "[face8]", "[face9]"};
    private static final int[] SMILEY_RES_IDS = {R.drawable.face0, R.drawable.face1, R.drawable.face2,
            R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7,
            R.drawable.face8, R.drawable.face9};
    private static final Pattern PATTERN = buildPattern();

    private final Context context;

    public SmileyParser(Context context) {
        this.context = context;
    }

    private static Pattern buildPattern() {
        StringBuilder builder = new StringBuilder("(");
        for (int i = 0; i < SMILEY_TEXTS.length; i++) {
            if (i > 0) {
                builder.append('|');
            }
            builder.append(Pattern.quote(SMILEY_TEXTS[i]));
        }
        return Pattern.compile(builder.append(')').toString());
    }

    public CharSequence replace(CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = PATTERN.matcher(text);
        while (matcher.find()) {
            for (int i = 0; i < SMILEY_TEXTS.length; i++) {
                if (SMILEY_TEXTS[i].equals(matcher.group())) {
                    builder.setSpan(new ImageSpan(context, SMILEY_RES_IDS[i]), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        return builder;
    }
}
