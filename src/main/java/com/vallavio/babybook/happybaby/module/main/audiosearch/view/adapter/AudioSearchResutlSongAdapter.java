/*
 * RecyclerView adapter that fills one layout_audio_search_result_song row from each song bean:
 * order number, name, play count and running time. A tap on a whole row is passed to
 * ItemClickListener along with its bean.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.audiosearch.model.AudioSearchResutlSongBean;

import java.util.List;

public class AudioSearchResutlSongAdapter extends BaseQuickAdapter<AudioSearchResutlSongBean, BaseViewHolder> {

    public ItemClickListener itemClickListener;

    public AudioSearchResutlSongAdapter(int layoutResId, List<AudioSearchResutlSongBean> data) {
        super(R.layout.layout_audio_search_result_song, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioSearchResutlSongBean item) {
        TextView tvMusicOrder = helper.getView(R.id.tvMusicOrder);
        TextView tvMusicName = helper.getView(R.id.tvMusicName);
        TextView tvPlayCount = helper.getView(R.id.tvPlayCount);
        TextView tvPlayBurningTime = helper.getView(R.id.tvPlayBurningTime);
        // Appending an empty string turns the int order into text. Passing the int straight to
        // setText would read it as a string resource id and fail.
        tvMusicOrder.setText(item.getOrder() + "");
        tvMusicName.setText(item.getMusicName());
        tvPlayCount.setText(item.getPlayCount());
        // The running-time string is shown as stored, for example "03:56".
        tvPlayBurningTime.setText(item.getBunningTime());
        if (itemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is the one bound here, but the position is read at tap time, so the
                    // two match unless the data changed after binding.
                    itemClickListener.onClickListener(v, helper.getAdapterPosition(), item);
                }
            });
        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClickListener(View v, int position, AudioSearchResutlSongBean item);
    }
}
