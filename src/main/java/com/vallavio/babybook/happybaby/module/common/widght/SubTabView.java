/*
 * Shows a set of selectable text tabs built from a list of SubColumnBean, placed in the
 * llSubColumn container from the inflated sub_tab_view layout. The constructor inflates the
 * layout, and onFinishInflate finds the container and prepares the shared layout params and the
 * internal click listener. addData then creates one TextView per bean, tagging each with its index
 * and bean. A click marks only the tapped tab as selected, then passes the view on to the listener
 * stored by setItemSelectListener.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.model.SubColumnBean;

import java.util.List;

/**
 * 副标签
 */
public class SubTabView extends FrameLayout {

    private Context mContext;
    private LinearLayout mLlSubColumn;
    private FrameLayout.LayoutParams mLayoutParams;
    private SubTabView.TabItemSelectListener tabItemSelectListener;
    private View.OnClickListener tabItemListener;
    /**
     * Both paddings are converted from dp to pixels once, when the view is constructed; the 7dp
     * vertical value is also reused as the gap between tabs.
     */
    private int mTbPadding = DisplayUtils.dip2px(7f);
    private int mLrPadding = DisplayUtils.dip2px(12f);

    public SubTabView(Context context) {
        super(context);
        mContext = context;
    }

    public SubTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater.from(context).inflate(R.layout.sub_tab_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLlSubColumn = findViewById(R.id.llSubColumn);
        // Every tab gets a right margin equal to the vertical padding, so neighbouring tabs sit
        // 7dp apart; this single params object is set on every tab.
        mLayoutParams.setMargins(0, 0, mTbPadding, 0);
        tabItemSelectListener = new SubTabView.TabItemSelectListener();
    }

    public void addData(List<SubColumnBean> data) {

        // A null or empty list returns before removeAllViews, so the tabs already shown stay on
        // screen.
        if (data == null || data.size() == 0) {
            return;
        }
        // Clearing first makes each call replace the tabs rather than append to them.
        mLlSubColumn.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            SubColumnBean bean = data.get(i);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(mLayoutParams);
            textView.setPadding(mLrPadding, mTbPadding, mLrPadding, mTbPadding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.app_text_666666_8c7fff_selector));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.app_btn_sub_tab_selector));
            // The starting selection comes from the beans, so several tabs or none may be selected
            // until the first click.
            textView.setSelected(bean.isSelect());
            // onClick compares this index with child positions; the bean tag lets the outer
            // listener read the clicked item from the view.
            textView.setTag(R.id.find_tab_slide_pos, i);
            textView.setTag(R.id.find_tab_slide_bean, bean);
            textView.setOnClickListener(tabItemSelectListener);
            textView.setText(bean.getName());
            mLlSubColumn.addView(textView);
        }
    }

    public void setItemSelectListener(View.OnClickListener onClickListener) {
        tabItemListener = onClickListener;
    }

    private class TabItemSelectListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Views without an integer position tag are ignored and nothing is forwarded.
            Object itemTag = v.getTag(R.id.find_tab_slide_pos);
            if (!(itemTag instanceof Integer)) {
                return;
            }
            Integer selectPos = (Integer) itemTag;
            // After this loop exactly one tab is selected; for example, tapping index 2 of 4 sets
            // children 0, 1 and 3 to false and child 2 to true.
            for (int i = 0; i < mLlSubColumn.getChildCount(); i++) {
                final TextView childView = (TextView) mLlSubColumn.getChildAt(i);
                childView.setSelected(selectPos == i);
            }

            // Forwarding happens after the selection update, so the outer listener already sees
            // the new state.
            tabItemListener.onClick(v);

        }

    }

}
