/*
 * Clickable span that draws its text in one fixed opaque colour with no underline, replacing
 * default link styling; subclasses supply onClick.
 */
package com.vallavio.babybook.main.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ThemeClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FFFF738D"));
        ds.setUnderlineText(false);
    }
}
