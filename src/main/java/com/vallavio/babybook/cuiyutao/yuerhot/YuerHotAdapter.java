/*
 * Binds CuiyutaoYuerHotItem entries to rows that each show a question and its answer.
 * getViewHolder either creates a ViewHolder, whose view is inflated on first request and tagged
 * with the holder, or fetches that holder back from a recycled row's tag. setItem then fills the
 * holder's two text views.
 */
package com.vallavio.babybook.cuiyutao.yuerhot;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.CuiyutaoYuerHotItem;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class YuerHotAdapter extends PullListAdapter {

    public YuerHotAdapter(Context context, List<CuiyutaoYuerHotItem> list, int pageNo) {
        super(context, list, pageNo);
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder holder;
        // A fresh holder must tag its own view, or the getTag lookup on a recycled row would
        // return null.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.getView().setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    @Override
    protected void setItem(PullListViewViewHolder pullListViewViewHolder, int i) {
        ViewHolder holder = (ViewHolder) pullListViewViewHolder;
        CuiyutaoYuerHotItem item = (CuiyutaoYuerHotItem) list.get(i);
        if (item != null) {
            // The HTML is parsed to plain text and every whitespace run is removed, so "<p>Fever
            // &amp; cough</p>" becomes "Fever&cough".
            setTextView(holder.question, Html.fromHtml(item.getTitle()).toString().replaceAll("\\s*", ""));
            setTextView(holder.answer, Html.fromHtml(item.getAnswer()).toString().replaceAll("\\s*", ""));
        }
    }

    class ViewHolder extends PullListViewViewHolder {

        TextView question;
        TextView answer;

        @Override
        public View getView() {
            // Inflation and the view lookups run once per holder; later calls reuse the same view.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.cuiyutao_yuer_hot_item, null);
                question = (TextView) view.findViewById(R.id.cuiyutao_yuer_hot_item_question);
                answer = (TextView) view.findViewById(R.id.cuiyutao_yuer_hot_item_answer);
            }
            return view;
        }

    }

}
