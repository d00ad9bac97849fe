package com.vallavio.babybook.common.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.robolectric.RuntimeEnvironment;

import com.vallavio.babybook.common.bbs.utils.SmileyParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Smiley codes in a post become pictures; a post of smileys only is told apart. */
@RunWith(RobolectricTestRunner.class)
public class SmileyRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachSmileyCodeWithAPictureBecomesThatPicture() {
        Spanned text = (Spanned) SmileyParser.replace(context, "hi[em5001] and [em5002][s0][nope]");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals("[em5001]", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("hi[em5001] and [em5002][s0][nope]", text.toString());
    }

    @Test
    public void onlySmileysFromStartToEndCountAsAllSmileys() {
        assertTrue(SmileyParser.isAllExpression(context, "[em5001][s0]"));
        assertFalse(SmileyParser.isAllExpression(context, "[em5001]x"));
        assertFalse(SmileyParser.isAllExpression(context, ""));
    }
}
