/*
 * Binds LocationInfoBean rows into location_adapter_layout for a place-picker list. The first row
 * is styled apart: address hidden, name in color_2969AA. Other rows show the address with the name
 * in color_333333. One shared click listener serves every row, and each row's bean is stored as
 * the llLayout tag so the listener can tell which row was tapped.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<LocationInfoBean, BaseViewHolder> {

    private View.OnClickListener selectClickListener;

    public LocationAdapter(List<LocationInfoBean> data) {
        super(R.layout.location_adapter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocationInfoBean infoBean) {
        // A null item leaves the recycled row as it was last bound.
        if (infoBean == null) {
            return;
        }
        // Both branches set visibility and text color, because row views are recycled and would
        // otherwise keep another position's styling.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.getView(R.id.tvLocation).setVisibility(View.GONE);
            baseViewHolder.setTextColor(R.id.tvDesName, DisplayUtils.getColor(R.color.color_2969AA));
        } else {
            baseViewHolder.getView(R.id.tvLocation).setVisibility(View.VISIBLE);
            baseViewHolder.setTextColor(R.id.tvDesName, DisplayUtils.getColor(R.color.color_333333));
            baseViewHolder.setText(R.id.tvLocation, infoBean.getAddress());
        }
        baseViewHolder.setText(R.id.tvDesName, infoBean.getDesName());

        // The bean goes into the tag before the listener is attached, so a click handler can read
        // it back from the clicked view's getTag().
        if (selectClickListener != null) {
            baseViewHolder.getView(R.id.llLayout).setTag(infoBean);
            baseViewHolder.getView(R.id.llLayout).setOnClickListener(selectClickListener);
        }

        // Set on every bind from isCheck, so toggling isCheck and refreshing the row is enough to
        // move the selection mark.
        baseViewHolder.getView(R.id.ivSelectIcon).setSelected(infoBean.isCheck());
    }

    /**
     * Only rows bound after this call get the listener, so set it before data is shown or refresh
     * the list afterwards.
     */
    public void setOnSelectItemClickListener(View.OnClickListener clickListener) {
        this.selectClickListener = clickListener;
    }
}
