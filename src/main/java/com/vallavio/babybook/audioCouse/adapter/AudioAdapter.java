/*
 * Feeds a ListView with one row per MusicBean, showing its title and a formatted duration. The row
 * whose index was last passed to setSelsetedPosition is highlighted with a different title colour
 * and cover background. The adapter keeps the caller's list reference and reads it on every
 * getCount and getView call.
 */
package com.vallavio.babybook.audioCouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.audioCouse.bean.MusicBean;

import java.util.List;

/**
 * 描述：简单的一个ListView数据适配器
 */
public class AudioAdapter extends BaseAdapter {
    private final List<MusicBean> musics;
    private final Context context;
    /**
     * -1 matches no row index, so no row is highlighted until a position is set.
     */
    private int selsetedPosition = -1;

    public AudioAdapter(List<MusicBean> courseBeanList, Context c) {
        this.musics = courseBeanList;
        this.context = c;
    }

    /**
     * Only stores the index; rows redraw with the new highlight only after the list view
     * refreshes, for example through notifyDataSetChanged.
     */
    public void setSelsetedPosition(int position) {
        this.selsetedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which keeps the unguarded musics.get in getView from
        // being reached.
        return musics != null ? musics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return musics != null ? musics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return musics != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is built on every call, but it is replaced by the one stored in the tag
        // when a recycled view is passed in.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_item_layout, null);
            holder.audioCover = (ImageView) convertView.findViewById(R.id.audio_cover);
            holder.audioTime = (TextView) convertView.findViewById(R.id.audio_time);
            holder.audioTitle = (TextView) convertView.findViewById(R.id.audio_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MusicBean bean = musics.get(position);
        // A null bean sets both text views to null text instead of throwing.
        holder.audioTitle.setText(bean != null ? bean.getTitle() : null);
        holder.audioTime.setText(bean != null ? "时长 " + PlayerTimeUtils.parseintToString(bean.getTime()) : null);
        // Both branches set the colour and the background, because a recycled row still carries
        // the styling of the row it showed before.
        if (selsetedPosition == position) {
            holder.audioTitle.setTextColor(context.getResources().getColor(R.color.color_ff738d));
            holder.audioCover.setBackgroundResource(R.drawable.course_play_list_icon);
        } else {
            holder.audioTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.audioCover.setBackgroundResource(R.drawable.course_pause_list_icon);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView audioCover;
        private TextView audioTitle;
        private TextView audioTime;
    }
}
