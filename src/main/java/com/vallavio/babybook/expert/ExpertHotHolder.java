/*
 * Provides the "hot" block of the expert channel list: one inflated layout holds a title label set
 * to 热门 and a grid of channel titles. Binding a JSON object extracts its "hotChannels" array into
 * the experts list and attaches a fresh grid adapter that reads that list. The layout is inflated
 * only once, but initView runs on every onCreateView call, re-finding the grid and reattaching its
 * click listener. Tapping a cell casts mContext to Activity, so this holder must be created with
 * an Activity context; it then opens ExpertSerActivity with the channel id as "cid" and its title.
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 专家频道列表热门Holder
 */

public class ExpertHotHolder extends BaseHolder<JSONObject> {

    private View view;
    private GridView gvExpert;
    /**
     * Replaced on each successful bind. The adapter and the click listener both read this field
     * directly rather than keeping their own copy.
     */
    private ArrayList<ExpertChannel.VideoChannel> experts;
    /**
     * Evaluated after super(context) returns, so it uses mContext in whatever state the base
     * constructor leaves it.
     */
    private final LayoutInflater inflater = LayoutInflater.from(mContext);

    public ExpertHotHolder(Context context) {

        super(context);
    }

    @Override
    protected void initCus() {

    }

    @Override
    public View onCreateView() {
        // Inflates the layout on the first call only; later calls return the same view.
        if (view == null) {
            view = View.inflate(mContext, R.layout.expert_layer_ex_layout, null);
        }
        initView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        gvExpert = (GridView) view.findViewById(R.id.gv_expert);
        TextView tvSer = (TextView) view.findViewById(R.id.tv_ser);
        tvSer.setText("热门");
        gvExpert.setOverScrollMode(View.OVER_SCROLL_NEVER);
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        gvExpert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before the first successful bind do nothing, because experts is still
                // null then.
                if (experts != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", experts.get(position).getId());
                    bundle.putString("title", experts.get(position).getTitle());
                    JumpUtils.startActivity((Activity) mContext, ExpertSerActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 将全局数据绑定在当前Holder
     *
     * @param isRefresh
     */
    @Override
    public void onBindView(boolean isRefresh, JSONObject jsonObject) {
        if (jsonObject != null) {
            // If parsing returns null, the previous list and adapter stay in place.
            ArrayList<ExpertChannel.VideoChannel> parsed = GetExpertChannelUtils.paserVideoChannelList("hotChannels", jsonObject.toString());
            if (parsed != null) {
                experts = parsed;
                // Each bind attaches a new adapter over the new list instead of updating the old
                // one.
                LayerExpertAdapter adapter = new LayerExpertAdapter();
                gvExpert.setAdapter(adapter);
            }
        }
    }

    /**
     * 专家频道列表gridview数据适配器
     */
    private class LayerExpertAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty list gives a count of 0, so the grid draws no cells and getView is
            // never called.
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
            // Positions here are always below getCount, so experts is non-null and the index is in
            // range.
            final ExpertChannel.VideoChannel ex = experts.get(position);
            LayerExpertHolder holder = null;
            // A new cell is inflated once and its TextView stored in the tag; recycled cells reuse
            // that holder.
            if (convertView == null) {
                holder = new LayerExpertHolder();
                convertView = inflater.inflate(R.layout.expert_layer_ex_gridview_item, null);
                holder.tvExpert = (TextView) convertView.findViewById(R.id.tv_expert);
                convertView.setTag(holder);
            } else {
                holder = (LayerExpertHolder) convertView.getTag();
            }
            // A null entry leaves a recycled cell showing the text it had before.
            if (ex != null) {
                holder.tvExpert.setText(ex.getTitle());
            }
            return convertView;
        }

        class LayerExpertHolder {
            TextView tvExpert;
        }
    }

    @Override
    public String getTestFileName() {
        return null;
    }

    /**
     * 数据绑定，本地测试用
     *
     * @param data
     */
    @Override
    public void onBindViewTest(JSONObject data) {

    }
}
