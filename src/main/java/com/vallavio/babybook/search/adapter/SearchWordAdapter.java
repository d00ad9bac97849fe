/*
 * Turns a SparseArray of HotSearchWord into views for WordWrapLayout. Each word's title is shown
 * in the tv_content text of a freshly inflated search_word_item_layout.
 */
package com.vallavio.babybook.search.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.search.model.HotSearchWord;
import com.vallavio.babybook.search.widget.WordWrapLayout;

public class SearchWordAdapter extends WordWrapLayout.Adapter {

    private Context context;
    private SparseArray<HotSearchWord> dataList;

    public SearchWordAdapter(Context context, SparseArray<HotSearchWord> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null array yields no words.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_word_item_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        // valueAt takes an index in key order, not a key, so position 0 is the entry with the
        // smallest key whatever its key value.
        tv.setText(dataList.valueAt(position).getTitle());
        return view;
    }
}
