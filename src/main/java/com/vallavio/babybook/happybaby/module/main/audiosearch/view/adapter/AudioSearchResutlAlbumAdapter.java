/*
 * RecyclerView adapter that turns each album bean into a layout_audio_search_result_album row.
 * Each row shows play count, name and description text, plus a cover image that Glide loads from
 * the album URL into a rounded CornerImageView. A tap on a whole row goes to ItemClickListener
 * with the row's current position and its bean. The listener is read during binding, so it must be
 * set before rows are bound for it to reach them.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;
import com.vallavio.babybook.happybaby.module.main.audiosearch.model.AudioSearchResutlAlbumBean;

import java.util.List;

public class AudioSearchResutlAlbumAdapter extends BaseQuickAdapter<AudioSearchResutlAlbumBean, BaseViewHolder> {

    public ItemClickListener itemClickListener;

    public AudioSearchResutlAlbumAdapter(int layoutResId, List<AudioSearchResutlAlbumBean> data) {
        super(R.layout.layout_audio_search_result_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioSearchResutlAlbumBean item) {
        CornerImageView ivAlbumPhoto = helper.getView(R.id.ivAlbumPhoto);
        TextView tvPlayCount = helper.getView(R.id.tvPlayCount);
        TextView tvAlbumName = helper.getView(R.id.tvAlbumName);
        TextView tvAlbumDescription = helper.getView(R.id.tvAlbumDescription);
        tvPlayCount.setText(item.getPlayCount());
        tvAlbumName.setText(item.getAlbumName());
        tvAlbumDescription.setText(item.getAlbumDescription());
        // The context is taken from the row view, so the adapter needs none passed in.
        Context context = helper.itemView.getContext();
        // The CornerImageView is configured before the image loads; the meaning of the type and
        // radius values is defined in that class.
        ivAlbumPhoto.setType(1);
        ivAlbumPhoto.setRoundRadius(8);
        // Glide loads asynchronously and targets this view. When a row is recycled, it shows the
        // newly requested URL's image rather than a stale one.
        Glide.with(context).load(item.getAlbumUrl()).into(ivAlbumPhoto);
        if (itemClickListener != null) {
            // A new listener is set on each bind, which replaces the one left from the row's
            // previous item.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClickListener(v, helper.getAdapterPosition(), item);
                }
            });
        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClickListener(View v, int position, AudioSearchResutlAlbumBean item);
    }
}
