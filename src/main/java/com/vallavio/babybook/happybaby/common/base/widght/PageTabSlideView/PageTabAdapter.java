/*
 * RecyclerView adapter that draws each PageTabSlideBean as a tab, styling the name and the bottom
 * line from the item's select flag. Text sizes and colors are cached from a TabStyleParams when
 * the adapter is built or when setTabStyleParams is called. The line flag is cached by
 * setBottomLineState. Neither triggers a redraw, so changes show on the next bind. convert stores
 * the position and the bean as tags on each item root, so the one shared click listener can tell
 * which tab was tapped.
 */
package com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PageTabAdapter extends BaseQuickAdapter<PageTabSlideBean, BaseViewHolder> {

    private View.OnClickListener itemClickListener; //列表中的事件监听

    private PageTabSlideView.TabStyleParams tabStyleParams;

    private int mSelectTextColor;
    private int mUnSelectTextColor;
    private int mSelectTextSize;
    private int mUnSelectTextSize;
    private int mTabLineColor;

    private boolean isShowBottomLine = true;

    /**
     * styleParams must be non-null, because setTabStyleParams reads its getters straight away.
     */
    public PageTabAdapter(@Nullable List<PageTabSlideBean> data, PageTabSlideView.TabStyleParams styleParams) {
        super(R.layout.page_tab_item_layout, data);
        setTabStyleParams(styleParams);
    }

    /**
     * A selected item gets the selected color, a bold face and the selected size in sp; the others
     * get the unselected set. The bottom line is shown only when the item is selected and the line
     * is enabled.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, PageTabSlideBean item) {
        helper.getView(R.id.tvTabName).setSelected(item.isSelect());
        helper.setText(R.id.tvTabName, item.getName());
        helper.setTextColor(R.id.tvTabName, item.isSelect() ? mSelectTextColor : mUnSelectTextColor);
        helper.setTypeface(R.id.tvTabName, item.isSelect() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView tabNameView = helper.getView(R.id.tvTabName);
        tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.isSelect() ? mSelectTextSize : mUnSelectTextSize);

        if (isShowBottomLine && item.isSelect()) {
            helper.getView(R.id.viewLine).setVisibility(View.VISIBLE);
            helper.getView(R.id.viewLine).setBackgroundColor(mTabLineColor);
        } else {
            helper.getView(R.id.viewLine).setVisibility(View.GONE);
        }

        // Tags and the listener are attached only if a listener exists at bind time, so one set
        // later reaches only items bound after it. The stored position is the adapter position
        // when the row was last bound.
        if (itemClickListener != null) {
            helper.getView(R.id.llTabItem).setTag(R.id.find_tab_slide_pos, helper.getAdapterPosition());
            helper.getView(R.id.llTabItem).setTag(R.id.find_tab_slide_bean, item);
            helper.getView(R.id.llTabItem).setOnClickListener(itemClickListener);
        }
    }

    /**
     * 设置底部游标线的显示状态
     *
     * @param isShow
     */
    public void setBottomLineState(boolean isShow) {
        this.isShowBottomLine = isShow;
    }


    /**
     * 刷新slideView 样式
     *
     * @param styleParams
     */
    public void setTabStyleParams(PageTabSlideView.TabStyleParams styleParams) {
        // Defaults and color lookups are resolved here, once. Later edits to the params object
        // have no effect until this is called again.
        this.tabStyleParams = styleParams;
        this.mSelectTextColor = tabStyleParams.getSelectTxtColor();
        this.mUnSelectTextColor = tabStyleParams.getUnSelectTxtColor();
        this.mSelectTextSize = tabStyleParams.getSelectSize();
        this.mUnSelectTextSize = tabStyleParams.getUnSelectSize();
        this.mTabLineColor = tabStyleParams.getTabLineColor();
    }

    public void setTabItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }
}
