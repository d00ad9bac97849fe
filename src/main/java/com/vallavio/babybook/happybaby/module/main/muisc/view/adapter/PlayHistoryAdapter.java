/*
 * Binds play-history tracks into list rows. The row at the current play position gets a loading
 * animation and a highlight color, and every other row shows its order number. The owner sets the
 * current position through setCurrentPlayPos, which also samples whether the music manager is
 * playing. Each row bind reads that cached flag, so the owner must rebind rows after calling it.
 * One click listener and one delete listener are shared by all rows, and each finds the row's
 * track and position from view tags.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeChangeUtils;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CloudMusicLoadingView;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class PlayHistoryAdapter extends BaseQuickAdapter<Track, BaseViewHolder> {
    /**
     * Adapter position of the row treated as playing; each row's position is compared with it
     * during binding.
     */
    private int mCurrentPlayPos;
    private Context mContext;
    private View.OnClickListener itemListener;
    public View.OnClickListener deleteClickListener;
    /**
     * Cached playing state, false until setCurrentPlayPos is first called; convert reads only this
     * value and never asks the manager itself.
     */
    boolean playingMusic;

    public PlayHistoryAdapter(Context context, List<Track> data, int currentPos) {
        super(R.layout.play_history_item_view,data);
        mCurrentPlayPos = currentPos;
        mContext=context;
    }

    /**
     * Changes stored state only; rows on screen change only once they are bound again.
     */
    public void setCurrentPlayPos(int currentPos) {
        this.mCurrentPlayPos = currentPos;
        playingMusic = MusicPlayManager.getInstance().isPlayingMusic();
    }

    @Override
    protected void convert(BaseViewHolder helper, Track item) {
        ConstraintLayout clItem = helper.getView(R.id.clItem);
        CloudMusicLoadingView cloudMusicLoadingView = helper.getView(R.id.cloudMusicLoadingView);
        TextView tv_music_order = helper.getView(R.id.tv_music_order);
        TextView tv_music_name = helper.getView(R.id.tv_music_name);
        TextView tv_play_count = helper.getView(R.id.tv_play_count);
        TextView tv_play_burning_time = helper.getView(R.id.tv_play_burning_time);
        ImageView ivDelete = helper.getView(R.id.ivDelete);

        // A recycled holder may still be animating from a previous row, so the animation is
        // stopped before the playing row decides whether to restart it.
        cloudMusicLoadingView.stop();

        int adapterPosition = helper.getAdapterPosition();
        // On the playing row the animation replaces the order number; it runs only when the cached
        // flag says music is playing and otherwise shows stopped.
        if (adapterPosition == mCurrentPlayPos) {
            if (playingMusic){
                cloudMusicLoadingView.start();
            }else {
                cloudMusicLoadingView.stop();
            }
            cloudMusicLoadingView.setVisibility(View.VISIBLE);
            tv_music_order.setVisibility(View.GONE);
            tv_music_order.setText("0");
            tv_music_name.setTextColor(mContext.getResources().getColor(R.color.color_ff5261));
        } else {
            cloudMusicLoadingView.stop();
            cloudMusicLoadingView.setVisibility(View.GONE);
            tv_music_order.setVisibility(View.VISIBLE);
            // Order numbers are one-based: adapter position 0 shows "1", and position 4 shows "5".
            tv_music_order.setText(adapterPosition + 1 + "");
            helper.setTextColor(R.id.tv_music_name, R.color.color_333333);
            tv_music_name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }


        tv_play_count.setText(StringUtils.formatNum(item.getPlayCount()+"",false));
        tv_play_burning_time.setText(TimeChangeUtils.formatTimeS(item.getDuration()));
        tv_music_name.setText(item.getTrackTitle());

        // The tags let the shared listener recover which track and position was tapped; rows bound
        // while the listener is null get no listener until they are bound again.
        if (itemListener != null) {
            clItem.setTag(R.id.his_item, item);
            clItem.setTag(R.id.item_pos, adapterPosition);
            clItem.setOnClickListener(itemListener);
        }

        // Delete clicks use their own tag ids, so the item listener and the delete listener each
        // read separate keys.
        if (deleteClickListener != null) {
            ivDelete.setTag(R.id.delete_item, item);
            ivDelete.setTag(R.id.delete_pos, adapterPosition);
            ivDelete.setOnClickListener(deleteClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemListener = listener;
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        this.deleteClickListener = listener;
    }


}
