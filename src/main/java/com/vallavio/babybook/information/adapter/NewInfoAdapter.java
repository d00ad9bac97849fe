package com.vallavio.babybook.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.information.model.InfoBean;

import java.util.List;

/**
 * Rows of the information lists: title, date and picture of each article.
 */
public class NewInfoAdapter extends BaseAdapter {
    private final Context context;
    private final List<InfoBean> data;

    public NewInfoAdapter(Context context, List<InfoBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_item, parent, false);
        }
        InfoBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.info_listview_item_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.info_listview_item_time)).setText(bean.pubDate);
        ImageLoaderUtils.load(bean.image, (ImageView) convertView.findViewById(R.id.info_listview_item_img), null);
        return convertView;
    }
}
