/*
 * Renders question-and-answer pairs from BestieTopic entries, building rows in its own getView
 * override rather than through getViewHolder. getView fetches or creates a static ViewHolder for
 * the column_terminal_item layout, then setItem fills the answer line and the question line. Each
 * line is hidden when its text is empty. The holder caches child views by id in a SparseArray, and
 * its setters return the holder so calls can be chained.
 */
package com.vallavio.babybook.circle.privatecircle.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.BestieTopic;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class ColumnTerminalAdapter extends PullListAdapter {
    private final Context mContext;

    public ColumnTerminalAdapter(Context context, List<? extends BeanInterface> beanList, int displayIconId) {
        super(context, beanList, displayIconId);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created or reused here rather than through getViewHolder, which returns
        // null below.
        ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, R.layout.column_terminal_item, position);
        setItem(holder, position);
        return holder.getView();
    }

    public static class ViewHolder extends PullListViewViewHolder {
        private final View mConvertView;
        private final SparseArray<View> viewSparseArray;
        private int mPosition;

        /**
         * Inflating with a null root and tagging the view with the holder lets getViewHolder
         * recover the holder from a recycled convertView.
         */
        public ViewHolder(Context context, int layoutId, int position) {
            this.mPosition = position;
            this.viewSparseArray = new SparseArray<>();
            this.mConvertView = View.inflate(context, layoutId, null);
            mConvertView.setTag(this);
        }

        public static ViewHolder getViewHolder(Context context, View convertView, int layoutId, int position) {
            if (convertView == null) return new ViewHolder(context, layoutId, position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Only the position is refreshed on reuse. Cached child views stay valid because they
            // belong to the same inflated row.
            holder.mPosition = position;
            return holder;
        }

        /**
         * Each id is looked up once and then cached. The cast to T is unchecked, so the caller's
         * expected type must match the real view, or a ClassCastException surfaces where the
         * result is assigned.
         */
        public <T extends View> T getView(int viewId) {
            View view = viewSparseArray.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                viewSparseArray.put(viewId, view);
            }
            return (T) view;
        }

        public ViewHolder setTextView(int viewId, String text, View.OnClickListener l) {
            TextView textView = getView(viewId);
            textView.setText(text);
            textView.setOnClickListener(l);
            return this;
        }

        public ViewHolder setTextView(int viewId, String text, boolean isQuestion) {
            TextView textView = getView(viewId);
            // The line is hidden first, so an empty or null text leaves it GONE. Otherwise
            // UIUtils.setSpannableString applies the question or answer drawable over the range 0
            // to 1, and the line is shown.
            textView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(text)) {
                UIUtils.setSpannableString(textView, isQuestion ? R.drawable.column_question : R.drawable.column_answer, 0, 1, text);
                textView.setVisibility(View.VISIBLE);
            }
            return this;
        }

        @Override
        public View getView() {
            return mConvertView;
        }
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        return null;
    }

    @Override
    protected void setItem(PullListViewViewHolder holder, int position) {
        ViewHolder terminalHolder = (ViewHolder) holder;
        BestieTopic bestieTopic = (BestieTopic) list.get(position);
        if (bestieTopic != null) {
            // The answer line is bound before the question line, and both texts pass through
            // StringUtils.toSpecial. A null entry leaves the row's previous content.
            terminalHolder.setTextView(R.id.terminal_column_answer,
                    StringUtils.toSpecial(bestieTopic.getReplyContent()), false)
                    .setTextView(R.id.terminal_column_question, StringUtils.toSpecial(bestieTopic.getMessage()), true);
        }
    }

}
