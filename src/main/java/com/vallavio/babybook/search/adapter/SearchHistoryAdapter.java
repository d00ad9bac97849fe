/*
 * Turns a list of past search strings into views for WordWrapLayout. Each word is inflated from
 * search_word_item_layout and shown in its tv_content text view.
 */
package com.vallavio.babybook.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.search.widget.WordWrapLayout;

import java.util.List;

public class SearchHistoryAdapter extends WordWrapLayout.Adapter {

    private Context context;
    private List<String> dataList;

    public SearchHistoryAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list yields no words.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call, with no reuse. The null root means the item's own
        // root layout params are not applied during inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.search_word_item_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(dataList.get(position));
        return view;
    }
}
