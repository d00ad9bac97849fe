/*
 * Binds a list of past expert-session entries to the rows of an adapter-backed list, recycling
 * each row through a ViewHolder kept as the row's tag. getView builds a one-line summary from
 * name, profession and department, then fills the hospital, title and image. It shows the "past
 * review" label only on the first row, so the label works as a section header. The adapter keeps
 * the caller's list rather than a copy, so getCount and getView always read its current contents.
 */
package com.vallavio.babybook.expertonline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.expertonline.bean.ExpertIndex;

import java.util.List;

/**
 * 专家列表数据适配器
 */
public class ExpertIndexAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExpertIndex.PreviousDataBean> talkDataBeans;

    public ExpertIndexAdapter(Context context, List<ExpertIndex.PreviousDataBean> talkDataBeans) {
        this.context = context;
        this.talkDataBeans = talkDataBeans;
    }

    @Override
    public int getCount() {
        return talkDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, a new one is inflated and its ViewHolder, which attaches itself as
        // the tag, spares later binds of this row the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.expert_index_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置数据
        ExpertIndex.PreviousDataBean expertBean = talkDataBeans.get(position);
        // 头衔
        String expertProfession = expertBean.getProfession();
        // 科室
        String expertDepartment = expertBean.getDepartment();
        // The slash appears only when both parts are non-empty: profession "Chief" with department
        // "Pediatrics" gives "name Chief/Pediatrics", while an empty department gives "name
        // Chief".
        String slash = "";
        if (!TextUtils.isEmpty(expertProfession) && !TextUtils.isEmpty(expertDepartment)) {
            slash = "/";
        }
        // The null checks keep the literal text "null" out of the concatenated line.
        String information = expertBean.getName() + " " + (expertProfession == null ? "" : expertProfession) + slash + (expertDepartment == null ? "" : expertDepartment);
        viewHolder.information.setText(information);
        viewHolder.hospital.setText(expertBean.getHospital());
        viewHolder.title.setText(expertBean.getTitle());
        ImageLoaderUtils.displayImage(expertBean.getImage(), viewHolder.image, null);
        viewHolder.status.setText("往期回顾");
        // Visibility is reset on every bind because a recycled row may still carry the first row's
        // VISIBLE state.
        viewHolder.status.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        final TextView status;
        final ImageView image;
        final TextView title;
        final TextView information;
        final TextView hospital;

        public ViewHolder(View view) {
            // The holder is tagged before the lookups so getView's getTag cast always finds it on
            // a recycled row.
            view.setTag(this);
            status = (TextView) view.findViewById(R.id.talk_status);
            image = (ImageView) view.findViewById(R.id.expert_image);
            title = (TextView) view.findViewById(R.id.talk_title);
            information = (TextView) view.findViewById(R.id.expert_information);
            hospital = (TextView) view.findViewById(R.id.expert_hospital);
        }
    }

}
