/*
 * Fills each consultation row from one ConsulaBean.Items with the doctor's details, creation date,
 * question text, fee, reply status and an unread dot. A row click opens ConsulaDetailActivity for
 * a result, passing the item id under "qId" and REQUESTCODE. One adapter instance serves every
 * row, so the shared time field ignores any click that comes within a second of the last accepted
 * one.
 */
package com.vallavio.babybook.personal.consulation.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.utils.DateUtil;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MoneyUtils;
import com.vallavio.babybook.personal.consulation.activity.ConsulaDetailActivity;
import com.vallavio.babybook.personal.consulation.bean.ConsulaBean;

import java.util.List;

public class ConsulaAdapter extends CommonRecyclerAdapter<ConsulaBean.Items> {
    /**
     * The host activity compares this with the request code it gets back in onActivityResult to
     * know the detail screen has returned.
     */
    public static final int REQUESTCODE = 101;
    /**
     * Epoch milliseconds of the last accepted row click, shared by all rows. It starts at 0, so
     * the first click always passes.
     */
    long time;

    public ConsulaAdapter(Context context, List<ConsulaBean.Items> list) {
        super(context, list, R.layout.consula_list_item_layout);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position, final ConsulaBean.Items data) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (data == null){
            return;
        }
        TextView statusTv = (TextView) holder.getView(R.id.status_tv);
        TextView priceTv = (TextView) holder.getView(R.id.price_tv);
        ImageView redDot = (ImageView) holder.getView(R.id.red_dot);
        // hospital_name joins hospital and section with no separator, then a space before the job
        // title, e.g. "CityHospitalPediatrics Chief".
        holder.setTextView(R.id.department_tv,data.getDoctor().getSection_name())
                .setTextView(R.id.time_tv, DateUtil.timeStamp2Date(data.getCreate_timestamp()+"","yyyy-MM-dd"))
                .setImageView(R.id.header_iv,data.getDoctor().getAvatar())
                .setTextView(R.id.name_tv,data.getDoctor().getNickname())
                .setTextView(R.id.hospital_name,data.getDoctor().getHospital_name() + data.getDoctor().getSection_name() + " " + data.getDoctor().getJob_title_name())
                .setTextView(R.id.price_tv,""+ MoneyUtils.saveOneBitTwo( data.getDoctor().getAsk_fee()))
                .setTextView(R.id.desc_tv,data.getContent())
        .setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a click at t=5000 is accepted and stores 5000, and a second tap at
                // t=5600 gives 600, so it is ignored.
                if(System.currentTimeMillis()-time>1000) {
                    time = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putInt("qId", data.getId());
                    // The context given to the constructor must be an Activity, or this cast fails
                    // when the row is clicked.
                    JumpUtils.startActivityForResult((Activity) ConsulaAdapter.this.mContext, ConsulaDetailActivity.class, bundle, REQUESTCODE);
                }
            }
        });
        // Status 0 shows 未答复 in color_ff738d, and every other value shows 已答复 in color_333333.
        if(data.getStatus() == 0){
            statusTv.setText("未答复");
            statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ff738d));
        }else{
            statusTv.setText("已答复");
            statusTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        // The dot shows only when read is 0 and is GONE otherwise, so a recycled row never keeps
        // an old dot.
        if(data.getRead() == 0){
            redDot.setVisibility(View.VISIBLE);

        }else{
            redDot.setVisibility(View.GONE);
        }
        // This runs after the chain above, so its output replaces the saveOneBitTwo text already
        // set in price_tv.
        MoneyUtils.setDoubleMoneyText(priceTv,true,data.getDoctor().getAsk_fee());
    }

}
