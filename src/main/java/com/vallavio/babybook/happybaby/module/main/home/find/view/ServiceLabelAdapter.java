/*
 * Label source for a WordWrapLayout: it keeps its own copy of the tag strings and inflates one
 * service_item_label_layout view per string.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b> 标签
 */
public class ServiceLabelAdapter extends WordWrapLayout.Adapter {

    private Context context;

    private List<String> dataList = new ArrayList<>();

    public ServiceLabelAdapter(Context context, List<String> stringList) {
        this.context = context;
        dataList.clear();
        // Copying into its own list means later changes to the caller's list do not reach this
        // adapter; a null list throws from addAll.
        dataList.addAll(stringList);
    }


    public void setData(List<String> stringList){
        dataList.clear();
        dataList.addAll(stringList);
    }
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call with no parent, and an empty string leaves the
        // layout's default text in place.
        View view = LayoutInflater.from(context).inflate(R.layout.service_item_label_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tvContent);

        String data = dataList.get(position);

        if (!TextUtils.isEmpty(data)){
            textView.setText(data);
        }
        return view;
    }
}
