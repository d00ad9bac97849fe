/*
 * Supplies a word-wrapping layout with one inflated text view per history entry and shortens
 * entries longer than ten characters by adding an ellipsis.
 */
package com.vallavio.babybook.happybaby.module.main.cookbook.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

public class CookbookSearchHistoryAdapter extends WordWrapLayout.Adapter {

    private List<String> dataList;
    private Context context;


    /**
     * The caller's items are copied into the adapter's own list, so later changes to the caller's
     * list do not reach the adapter. A null list fails in addAll.
     */
    public CookbookSearchHistoryAdapter(Context context, List<String> datas) {
        dataList = new ArrayList<>();
        this.context = context;
        dataList.clear();
        dataList.addAll(datas);
    }

    public void setData(List<String> datas) {
        dataList.clear();
        dataList.addAll(datas);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getView(int position) {
        // A new view is inflated for each position with no parent, so no view is reused.
        View view = LayoutInflater.from(context).inflate(
                R.layout.audio_other_layout, null);
        TextView textView = view.findViewById(R.id.tvContent);
        String word = dataList.get(position);

        // A null or empty word leaves the default text. A 12-character word shows its first 10
        // characters plus "...", 13 characters in all. A word of exactly 10 characters is shown
        // whole.
        if (!TextUtils.isEmpty(word)) {
            if (word.length() > 10) {
                textView.setText(word.substring(0, 10)+"...");
            } else {
                textView.setText(word);
            }
        }
        return view;
    }
}
