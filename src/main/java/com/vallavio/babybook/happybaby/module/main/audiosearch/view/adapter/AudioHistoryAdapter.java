/*
 * Supplies tag-style views to a WordWrapLayout from a list of strings, inflating one
 * audio_other_layout per item and setting its text. The adapter keeps its own copy of the strings,
 * and setData replaces the contents of that copy.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioHistoryAdapter extends WordWrapLayout.Adapter {

    /**
     * This is an owned copy, so later changes to the caller's list do not reach the adapter.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * 上下文
     */
    private Context context;

    /**
     * A null dataList argument throws NullPointerException from addAll, here and in setData.
     */
    public AudioHistoryAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public void setData(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    @Override
    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public View getView(int position) {

        // A fresh view is inflated on every call and never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.audio_other_layout, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        String data = dataList.get(position);
        tvContent.setText(data);
        return view;
    }
}
