/*
 * Binds `MyQuestions` entries into rows of a pull-to-refresh list. `getViewHolder` either reuses
 * the holder stored as the recycled row's tag or makes a new one and tags its view with it.
 * `setItem` then fills that holder's title and time views for the entry at the given position.
 * Each holder inflates its row layout and looks up its `TextView`s lazily, caching them, so
 * repeated binds on a recycled row do no lookups.
 */
package com.vallavio.babybook.personal.myquestions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.MyQuestions;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

/**
 * <p>
 * 类说明： 我的提问列表适配器
 * </p>
 */
public class MyQuestionsAdapter extends PullListAdapter {

    public MyQuestionsAdapter(Context context, List<? extends BeanInterface> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // `getView()` inflates the row here, and tagging it with the holder lets the
            // `convertView` branch recover the same holder when the row is recycled.
            viewHolder.getView().setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return viewHolder;
    }

    @Override
    protected void setItem(PullListViewViewHolder viewHolder, int position) {
        // Every list element must be a `MyQuestions`; any other `BeanInterface` type makes this
        // cast throw `ClassCastException`.
        MyQuestions mq = (MyQuestions) list.get(position);
        if (null == mq || null == viewHolder) return;
        ViewHolder holder = (ViewHolder) viewHolder;
        setText(holder.getTitleTv(), mq.getTitle());
        // `getTime()` must hold a decimal long; a null or non-numeric value makes `Long.parseLong`
        // throw `NumberFormatException`.
        setText(holder.getTimeTv(), TimeUtils.formatDisplayTime(Long.parseLong(mq.getTime())));
    }

    private class ViewHolder extends PullListViewViewHolder {
        TextView titleTv;
        TextView timeTv;

        @Override
        public View getView() {
            if (null == view) {
                // Inflated once per holder and kept in the inherited view field; a null root means
                // the row gets no parent layout params at inflation.
                view = LayoutInflater.from(context).inflate(R.layout.my_questions_item_layout, null);
            }
            return view;
        }

        public TextView getTitleTv() {
            if (null == titleTv) {
                // The lookup runs only on the first call, inside this holder's own row view, and
                // later calls return the cached reference.
                titleTv = (TextView) getView().findViewById(R.id.my_questions_item_title);
            }
            return titleTv;
        }

        public TextView getTimeTv() {
            if (null == timeTv) {
                timeTv = (TextView) getView().findViewById(R.id.my_questions_item_time);
            }
            return timeTv;
        }
    }

    private void setText(TextView tv, String text) {
        if (null == tv) return;
        // The text is parsed as HTML to drop markup, then passed through `stringFilter` before
        // display.
        if (null != text) {
            tv.setText(StringUtils.stringFilter(ExtTextUtils.parseHtmlText(text).toString()));
        } else {
            // Null text clears the view, so a recycled row never keeps the previous item's text.
            tv.setText("");
        }
    }
}
