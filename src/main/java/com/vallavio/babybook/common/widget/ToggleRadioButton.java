/*
 * A radio button that can be unchecked by tapping it again once setCanCancel(true) is called.
 * Before each draw it also places its right-hand compound drawable using the text width.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ToggleRadioButton extends RadioButton {
    /**
     * Defaults to false, so the button behaves like a plain RadioButton until setCanCancel(true)
     * is called.
     */
    private boolean canCancel;

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ToggleRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void toggle() {
        if (this.canCancel) {
            setChecked(!isChecked());
            // After unchecking, the parent RadioGroup is cleared so that its checked id no longer
            // points at this button.
            if (!isChecked() && getParent() != null && (getParent() instanceof RadioGroup)) {
                ((RadioGroup) getParent()).clearCheck();
                return;
            }
            return;
        }
        super.toggle();
    }

    protected void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Index 2 of getCompoundDrawables() is the right-hand drawable, so only that slot is
        // repositioned.
        if (!(compoundDrawables == null || compoundDrawables[2] == null)) {
            Drawable drawable = compoundDrawables[2];
            int measureText = (int) getPaint().measureText(getText().toString());
            float textSize = getPaint().getTextSize();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // With text 100 px, drawable 20 px, padding 10 px and view width 200 px, the offset is
            // (130 - 200) / 2 = -35.
            int width = (((measureText + intrinsicWidth) + getCompoundDrawablePadding()) - getWidth()) / 2;
            drawable.setBounds(width, 0, intrinsicWidth + width, intrinsicHeight);
        }
        super.onDraw(canvas);
    }
}
