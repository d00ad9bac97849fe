/*
 * Shows a grid of expert channels with a fixed header and opens a subject screen when one is
 * tapped. onCreateView inflates the layout once and keeps it, then finds the grid again and
 * attaches the tap listener. onBindView parses the "experts" array out of the bound JSON and gives
 * the grid a fresh adapter. The adapter and the tap listener both read the shared experts list.
 * Opening a screen casts mContext to Activity, so the holder needs an Activity context.
 */
package com.vallavio.babybook.expert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.expert.model.ExpertChannel;
import com.vallavio.babybook.expert.utils.GetExpertChannelUtils;
import com.vallavio.babybook.roleset.expert.ExpertSubjectActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExpertLayerHolder extends BaseHolder<JSONObject> {
    private GridView gvExpert;
    /**
     * Null until a bind parses a list; getCount and the tap handler both treat null as "no rows".
     */
    private ArrayList<ExpertChannel.VideoChannel> experts;
    private View view;
    private final LayoutInflater inflater;

    public ExpertLayerHolder(Context context) {
        super(context);
        // Created once and reused by getView for every new grid cell.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    protected void initCus() {

    }

    @Override
    public void onBindViewTest(JSONObject json) {

    }

    @Override
    public View onCreateView() {
        // Only the first call inflates. Later calls reuse the cached view but still run initView,
        // which finds the grid again and replaces its tap listener.
        if (view == null){
            view = View.inflate(mContext, R.layout.expert_layer_ex_layout,null);



        }
        initView();

        return view;
    }

    private void initView() {
        gvExpert = (GridView) view.findViewById(R.id.gv_expert);
        TextView tv_ser = (TextView) view.findViewById(R.id.tv_ser);
        tv_ser.setText("专家");
        gvExpert.setOverScrollMode(View.OVER_SCROLL_NEVER);
        initListener();
    }

    private void initListener() {
        gvExpert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap before any successful bind does nothing.
                if (experts==null){
                    return;
                }
                Bundle bd =new Bundle();
                // The numeric id is turned into text by concatenation, so an id of 42 is sent as
                // "42" under key "id".
                bd.putString("id", experts.get(position).getId()+"");
                // This cast throws ClassCastException if the holder was built with a non-Activity
                // context.
                JumpUtils.startActivity((Activity) mContext, ExpertSubjectActivity.class, bd);
            }
        });
    }

    @Override
    public void onBindView(boolean isLoadMore, JSONObject json) {
        if (json != null) {
            // Each bind replaces the list. A null result keeps the adapter and the list already
            // attached.
            ArrayList<ExpertChannel.VideoChannel> parsed = GetExpertChannelUtils.paserVideoChannelList("experts", json.toString());
            if (parsed != null) {
                experts = parsed;
                // A new adapter is set on each successful bind, so the grid rebuilds from the
                // newly parsed list.
                LayerExpertAdapter adapter = new LayerExpertAdapter();
                gvExpert.setAdapter(adapter);
            }
        }
    }

    private class LayerExpertAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty list gives zero cells, so getView is never asked for a row.
            return (experts != null && experts.size() > 0) ? experts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (experts != null && experts.size() > 0) ? experts.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return (experts != null && experts.size() > 0) ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayerExpertHolder holder = null;
            View view = null;
            final ExpertChannel.VideoChannel ec = experts.get(position);
            // Holder pattern: a new cell is inflated and its TextView is stored in the tag, and a
            // recycled cell gets its holder back from the tag.
            if (convertView == null) {
                holder = new LayerExpertHolder();
                view = inflater.inflate(R.layout.expert_layer_ex_gridview_item, null);
                holder.tvExpert = (TextView) view.findViewById(R.id.tv_expert);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (LayerExpertHolder) convertView.getTag();
            }
            // A null entry leaves a recycled cell showing the title it had before.
            if (ec != null) {
                holder.tvExpert.setText(ec.getTitle());
            }
            return view;
        }

        class LayerExpertHolder {
            TextView tvExpert;
        }
    }
}
