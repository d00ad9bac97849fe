package com.vallavio.babybook.personal.myinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.io.File;
import java.util.List;

/**
 * The image folders of the album list: each row shows the folder's newest image, its name and its
 * image count.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final List<AlbumBean> details;

    public AlbumAdapter(Context context, List<AlbumBean> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public AlbumBean getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_item_layout, parent, false);
            holder = new ViewHolder();
            holder.albumImg = (ImageView) convertView.findViewById(R.id.albumImg);
            holder.albumName = (TextView) convertView.findViewById(R.id.albumName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumBean bean = getItem(position);
        if (bean.firstPic != null) {
            GlideManager.getInstance().display(new File(bean.firstPic), holder.albumImg);
        } else {
            holder.albumImg.setImageDrawable(null);
        }
        holder.albumName.setText(bean.dirName + "(" + bean.num + ")");
        return convertView;
    }

    private static class ViewHolder {
        ImageView albumImg;
        TextView albumName;
    }
}
