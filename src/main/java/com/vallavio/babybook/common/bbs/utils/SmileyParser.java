/*
 * Turns smiley codes in text into inline images. On first use it builds a list that pairs each
 * text from a string-array resource with the drawable id at the same index in expressionInt. It
 * then compiles a regex that alternates over every quoted text in that list. replace scans text
 * with this regex and attaches an ImageSpan to each match whose id is positive, while
 * isAllExpression uses the same regex to test whether matches cover the whole string. Both results
 * live in static fields filled lazily by whichever public method runs first.
 */
package com.vallavio.babybook.common.bbs.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.ui.PostExpression;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

    /**
     * Compiled once in init from expressionList; stays null until init has run.
     */
    private static Pattern pattern;
    private static List<PostExpression> expressionList;

    /**
     * Indexed in step with the smiley text array: entry i gives the drawable for text i, and a 0
     * entry means that text gets no image span in replace.
     */
    private static final int[] expressionInt = {
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            R.drawable.em5001,
            R.drawable.em5002,
            R.drawable.em5003,
            R.drawable.em5004,
            R.drawable.em5005,
            R.drawable.em5006,
            R.drawable.em5007,
            R.drawable.em5008,
            R.drawable.em5009,
            R.drawable.em5010,
            R.drawable.em5011,
            R.drawable.em5012,
            R.drawable.em5013,
            R.drawable.em5014,
            R.drawable.em5015,
            R.drawable.em5016,
            R.drawable.em5017,
            R.drawable.em5018,
            R.drawable.em5019,
            R.drawable.em5020,
            R.drawable.em5021,
            R.drawable.em5022,
            R.drawable.em5023,
            R.drawable.em5024,
            R.drawable.em5025,
            R.drawable.em5026,
            R.drawable.em5027,
            R.drawable.em5028,
            R.drawable.em5029,
            R.drawable.em5030,
            R.drawable.em5031,
            R.drawable.em5032,
            R.drawable.em5033,
            R.drawable.em5034,
            R.drawable.em5035,
            R.drawable.em5036,
            R.drawable.em5037,
            R.drawable.em5038,
            R.drawable.em5039,
            R.drawable.em5040,
            R.drawable.em5041,
            R.drawable.em5042,
            R.drawable.em5043,
            R.drawable.em5044,
            R.drawable.em5045,
            R.drawable.em5046,
            R.drawable.em5047,
            R.drawable.em5048,
            R.drawable.em5049,
            R.drawable.em5050,
            R.drawable.em5051,
            R.drawable.em5052,
            R.drawable.em5053,
            R.drawable.em5054,
            R.drawable.em5055,
            R.drawable.em5056,
            R.drawable.em5057,
            R.drawable.em5058,
            R.drawable.em5059,
            R.drawable.em5060,
            R.drawable.em5061,
            R.drawable.em5062,
            R.drawable.em5063,
            R.drawable.em5064,
            R.drawable.em5065,
            R.drawable.em5066,
            R.drawable.em5067,
            R.drawable.em5068,
            R.drawable.em5069,
            R.drawable.em5070,
            R.drawable.em5071,
            R.drawable.em5072,
            R.drawable.em5073,
            R.drawable.em5074,
            R.drawable.em5075,
            R.drawable.em5076,
            R.drawable.em5077,
            R.drawable.em5078,
            R.drawable.em5079,
            R.drawable.em5080,
            R.drawable.em5081,
            R.drawable.em5082,
            R.drawable.em5083,
            R.drawable.em5084,
            R.drawable.em5085,
            R.drawable.em5086,
            R.drawable.em5087,
            R.drawable.em5088,
            R.drawable.em5089,
            R.drawable.em5090,
            R.drawable.em5091,
            R.drawable.em5092,
            R.drawable.em5093,
            R.drawable.em5094,
            R.drawable.em5095,
            R.drawable.em5096,
            R.drawable.em5097,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0};

    private static void init(Context context) {
        expressionList = new ArrayList<>();
        String[] texts = context.getResources()
                .getStringArray(R.array.lib_default_smiley_texts);
        if (texts != null && texts.length > 0) {
            for (int i = 0; i < texts.length; i++) {
                // The literal "[]" is kept as a list entry with id 0, so it still appears in the
                // pattern but never becomes an image.
                if (texts[i].equals("[]")) {
                    expressionList.add(new PostExpression(texts[i], 0));
                } else {
                    try {
                        String key = texts[i];
                        // Strips the first and last character, so "[ab]" yields "ab" and takes
                        // expressionInt[i]. A text shorter than two characters makes substring
                        // throw, as does an index past the end of expressionInt. The catch skips
                        // that text, and later texts still use their own index i.
                        String result = key.substring(1, key.length() - 1);
                        if (!TextUtils.isEmpty(result)) {
                            int resId = expressionInt[i];
                            expressionList.add(new PostExpression(texts[i], resId));
                        } else {
                            // Two-character texts have an empty middle and get id 0.
                            expressionList.add(new PostExpression(texts[i], 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        pattern = buildPattern();
    }

    public static List<PostExpression> getExpressionList(Context context) {
        if (expressionList == null) {
            init(context);
        }
        return expressionList;
    }

    /**
     * Null text is returned unchanged. Entries with id 0 still match the pattern but are not
     * spanned, so their characters stay as plain text.
     */
    public static CharSequence replace(Context context, CharSequence text) {

        if (expressionList == null) {
            init(context);
        }

        if (text == null || pattern == null) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        // Regex alternation tries texts in list order at each position, so when one text is a
        // prefix of a later one, the earlier text wins.
        while (matcher.find()) {
            String key = matcher.group();
            // Linear lookup per match; an unknown key gives -1, which the check below also skips.
            int resId = getResIdofText(key);
            if (resId > 0) {
                builder.setSpan(new ImageSpan(context, resId),
                        matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Null or empty text is never treated as all expressions.
     */
    public static boolean isAllExpression(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (expressionList == null) {
            init(context);
        }

        boolean isAll = false;
        if (pattern != null) {
            Matcher matcher = pattern.matcher(text);
            int count = 0;
            // Matches never overlap, so their summed lengths equal the text length only when
            // matches cover every character. With "[a]" in the list, "[a][a]" sums to 6 of 6 and
            // returns true, while "[a] " gives 3 of 4 and returns false. Entries with id 0 count
            // too.
            while (matcher.find()) {
                count += matcher.group().length();
            }
            isAll = count == text.length();
        }
        return isAll;
    }

    /**
     * Returns the id of the first entry whose text equals the input, so when texts are duplicated
     * the first entry's id is used.
     */
    private static int getResIdofText(String text) {
        int result = -1;

        if (expressionList == null || text == null) {
            return result;
        }

        for (PostExpression smiley : expressionList) {
            String expressionText = smiley.getExpressionText();
            if (text.equals(expressionText)) {
                result = smiley.getExpressionResId();
                break;
            }
        }
        return result;
    }

    private static Pattern buildPattern() {

        if (expressionList == null) {
            return null;
        }

        // Capacity is only an initial size hint; the builder grows as needed.
        StringBuilder builder = new StringBuilder(expressionList.size() * 3);
        builder.append('(');
        for (PostExpression smiley : expressionList) {
            // Quoting makes brackets and other regex characters in the texts match literally.
            builder.append(Pattern.quote(smiley.getExpressionText()));
            builder.append('|');
        }
        // Swaps the trailing '|' left by the loop for the closing parenthesis.
        builder.replace(builder.length() - 1, builder.length(), ")");
        return Pattern.compile(builder.toString());
    }
}
