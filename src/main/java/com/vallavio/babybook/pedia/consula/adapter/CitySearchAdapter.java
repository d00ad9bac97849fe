/*
 * Binds city search results to the same row layout as the full city list, with the letter header
 * always hidden. A tap hands the city's id and name back to LocationActivity as an OK result and
 * then closes it.
 */
package com.vallavio.babybook.pedia.consula.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.pedia.consula.activity.LocationActivity;
import com.vallavio.babybook.pedia.consula.bean.CityBean;

import java.util.List;

public class CitySearchAdapter extends CommonAdapter<CityBean> {

    private LocationActivity activity;

    public CitySearchAdapter(Context context, List<CityBean> mData) {
        super(context, mData, R.layout.cp_item_city_listview);
        // Throws ClassCastException unless the context is a LocationActivity.
        activity = (LocationActivity) context;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, final CityBean cityBean) {
        if (cityBean == null)
            return;

        holder.setText(R.id.tv_item_city_listview_name, cityBean.getName())
                .setOnClick(R.id.tv_item_city_listview_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("areaId", cityBean.getId());
                        intent.putExtra("name", cityBean.getName());
                        // The result must be set before onBackPressed finishes the activity, or
                        // the caller gets no data.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.onBackPressed();
                    }
                })
                .setVisibility(R.id.tv_item_city_listview_letter, View.GONE);
    }

}
