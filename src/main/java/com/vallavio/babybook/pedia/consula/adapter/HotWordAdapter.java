/*
 * Supplies WordWrapLayout with one text view for each hot search entry, showing that entry's word.
 * The count follows the list passed in, which is held by reference.
 */
package com.vallavio.babybook.pedia.consula.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.pedia.consula.bean.HotSearchBean;
import com.vallavio.babybook.search.widget.WordWrapLayout;

import java.util.List;

public class HotWordAdapter extends WordWrapLayout.Adapter {
    private Context context;
    private List<HotSearchBean.Data> dataList;

    public HotWordAdapter(Context context, List<HotSearchBean.Data> mDatas) {
        this.context = context;
        this.dataList = mDatas;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call, with no parent and no reuse, so each call costs
        // one inflation.
        View inflate = LayoutInflater.from(context).inflate(R.layout.search_word_item_layout, null);
        TextView mTextView = inflate.findViewById(R.id.tv_content);
        mTextView.setText(dataList.get(position).getWord());
        return inflate;
    }
}
