/*
 * Shows one tab header, made of a text label and an underline inflated from
 * consula_page_contain_view, whose look changes between a selected style and an unselected style.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;

public class TabContainView extends ConstraintLayout {

    private TextView tabView;
    private View tabLine;

    public TabContainView(Context context) {
        super(context);
    }

    public TabContainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.consula_page_contain_view, this);
    }


    public void setText(String text) {
        tabView.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These references are looked up only after inflation finishes, and setText and
        // setTabSelected both depend on them.
        tabView = (TextView) findViewById(R.id.tab_view);
        tabLine = findViewById(R.id.tab_viewline);
    }

    /**
     * Selected gives dark 18sp text with the line shown, and unselected gives 15sp grey text;
     * INVISIBLE keeps the line's space so the layout does not shift.
     */
    public void setTabSelected(boolean selected) {
        if (selected) {
            tabView.setTextColor(getResources().getColor(R.color.color_333333));
            tabView.setTextSize(18);
            tabLine.setVisibility(View.VISIBLE);
        } else {
            tabView.setTextColor(getResources().getColor(R.color.color_999));
            tabView.setTextSize(15);
            tabLine.setVisibility(View.INVISIBLE);
        }
    }

}
