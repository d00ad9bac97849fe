package com.vallavio.babybook.common.ui.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

/**
 * Tab indicator whose tabs take a background, paddings and margins from setTabViewPararm, the
 * selected and normal text colours from setTextSizeIsChange, and an underline on the selected
 * tab when setShowViewLine is on.
 */
public class TabCusPageIndicator extends TabPageIndicator {

    private static final int LINE_COLOR = 0xFFFF808B;

    private boolean textSizeChange;
    private int selectedColor = 0xFFFF808B;
    private int normalColor = 0xFF999999;
    private int tabBgRes;
    private int tabTextBgRes;
    private int[] paddings = new int[4];
    private int[] margins = new int[4];
    private boolean changeTab;
    private int textSize = 15;
    private boolean showViewLine = true;

    public TabCusPageIndicator(Context context) {
        super(context);
    }

    public TabCusPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isChange: the selected tab's text is 2sp larger; the colours of the selected and the
     * other tabs.
     */
    public void setTextSizeIsChange(boolean isChange, int selectedColor, int normalColor) {
        textSizeChange = isChange;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    /**
     * Background of each tab, its paddings (left, right, top, bottom) and margins (left, top,
     * right, bottom) in px. The two flags are passed by every caller as true, false.
     */
    public void setTabViewPararm(int bgRes, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
                                 int marginLeft, int marginTop, int marginRight, int marginBottom,
                                 boolean flag1, boolean flag2) {
        tabBgRes = bgRes;
        paddings = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
        margins = new int[]{marginLeft, marginTop, marginRight, marginBottom};
    }

    /**
     * True: each tab is as wide as its text; false: the tabs share the width equally.
     */
    public void setChangeTab(boolean changeTab) {
        this.changeTab = changeTab;
    }

    public void setTabTextViewSize(int sp) {
        textSize = sp;
    }

    public void setShowViewLine(boolean show) {
        showViewLine = show;
    }

    public void setTabTextBg(int res) {
        tabTextBgRes = res;
    }

    @Override
    protected View createTab(int index, CharSequence title) {
        View tab = super.createTab(index, title);
        TextView textView = (TextView) tab;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        if (tabTextBgRes != 0) {
            textView.setBackgroundResource(tabTextBgRes);
        } else if (tabBgRes != 0) {
            textView.setBackgroundResource(tabBgRes);
        }
        LinearLayout.LayoutParams lp = changeTab
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / Math.max(1, tabCount()),
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
        textView.setLayoutParams(lp);
        return tab;
    }

    private int tabCount() {
        return getViewPager() == null || getViewPager().getAdapter() == null ? 1 : getViewPager().getAdapter().getCount();
    }

    @Override
    protected void onTabSelected(View tab, boolean selected) {
        TextView textView = (TextView) tab;
        textView.setTextColor(selected ? selectedColor : normalColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeChange && selected ? textSize + 2 : textSize);
        if (showViewLine && selected) {
            android.graphics.drawable.GradientDrawable line = new android.graphics.drawable.GradientDrawable();
            line.setColor(LINE_COLOR);
            line.setSize((int) textView.getPaint().measureText(textView.getText().toString()),
                    (int) (2 * getResources().getDisplayMetrics().density));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, line);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
