/*
 * RecyclerView adapter that shows each string of a search result list as the text of one
 * layout_audio_search_resutl_adapter row, and reports taps on that text through ItemClickListener.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;

import java.util.List;

public class AudioSearchResutlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ItemClickListener itemClickListener;

    public AudioSearchResutlAdapter(int layoutResId, List<String> data) {
        super(R.layout.layout_audio_search_resutl_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
            // Only the text view is clickable, not the whole row. The handler is attached only if
            // a listener was set before the row was bound.
            TextView sematicResultView = helper.getView(R.id.tv_audio_search_result);
            sematicResultView.setText(item);
            if (itemClickListener != null) {
                sematicResultView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding, and it can be NO_POSITION (-1) while the row is being removed.
                        itemClickListener.onClickListener(v, helper.getAdapterPosition(), item);
                    }
                });
            }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClickListener(View v, int position, String item);
    }
}
