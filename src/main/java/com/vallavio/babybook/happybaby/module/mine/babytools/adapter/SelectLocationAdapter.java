/*
 * Binds each ImageExtraModel to a row that shows its address name and hides the text when the name
 * is empty. Clicks on the text go to one shared listener, with the item stored as the view's tag.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.util.List;

public class SelectLocationAdapter extends BaseQuickAdapter<ImageExtraModel, BaseViewHolder> {

    private View.OnClickListener mItemClickListener;

    public SelectLocationAdapter(List<ImageExtraModel> list) {
        super(R.layout.location_item_layout, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageExtraModel item) {

        TextView textView = helper.getView(R.id.location_tv);

        textView.setText(item.getAddressName());
        // Rows with no address name are hidden so blank entries take no space.
        if (StringUtils.isEmpty(item.getAddressName()) || item.getAddressName() == null) {
            textView.setVisibility(View.GONE);//状态
        } else {
            textView.setVisibility(View.VISIBLE);//状态
        }

        // The click is wired only when a listener was set before this row was bound; the tag lets
        // the listener get the clicked item from the view.
        if (mItemClickListener != null) {
            helper.getView(R.id.location_tv).setTag(item);
            helper.getView(R.id.location_tv).setOnClickListener(mItemClickListener);
        }

    }

    /**
     * Set this before rows are bound; rows already bound keep whatever listener state they had.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


}
