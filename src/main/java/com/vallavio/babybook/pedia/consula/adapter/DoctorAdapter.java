/*
 * Fills each doctor row with the avatar, name, title, hospital and section, a joined list of
 * specialties, the fee, at most two display tags and a five-star rating drawn in half-star steps.
 * isFastIn decides where a tap goes: to PayActivity with a summary of the doctor, or to the doctor
 * home page with only the id. Each path records its own analytics event, and pageIn is used only
 * by the doctor-home event. The context must be an Activity, because the click handler casts it
 * for navigation.
 */
package com.vallavio.babybook.pedia.consula.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MoneyUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.flowlayout.FlowLayout;
import com.vallavio.babybook.common.widget.flowlayout.TagAdapter;
import com.vallavio.babybook.common.widget.flowlayout.TagFlowLayout;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.pedia.consula.activity.PayActivity;
import com.vallavio.babybook.pedia.consula.bean.DoctorBean;

import java.util.List;

public class DoctorAdapter extends CommonAdapter<DoctorBean.Items> {

    /**
     * Kept for inflating tag views and for the Activity cast on click.
     */
    private Context context;
    private boolean isFastIn;//是否是从快速提问页面跳进去
    private String pageIn;//抽样神策要记录下是从哪一页进入的医生主页
    /**
     * Leaves isFastIn false and pageIn null, so a tap opens the doctor home and tracks a null
     * source page.
     */
    public DoctorAdapter(Context context, List<DoctorBean.Items> mDatas) {
        super(context, mDatas, R.layout.department_item_layout);
        this.context = context;
    }

    /**
     * pageIn stays null with this constructor.
     */
    public DoctorAdapter(Context context, List<DoctorBean.Items> mDatas,boolean  isFastIn) {
        super(context, mDatas, R.layout.department_item_layout);
        this.context = context;
        this.isFastIn = isFastIn;
    }

    public DoctorAdapter(Context context, List<DoctorBean.Items> mDatas,boolean  isFastIn,String pageIn) {
        super(context, mDatas, R.layout.department_item_layout);
        this.context = context;
        this.isFastIn = isFastIn;
        this.pageIn = pageIn;
    }

    /**
     * isFastIn stays false, so rows built this way always lead to the doctor home page.
     */
    public DoctorAdapter(Context context, List<DoctorBean.Items> mDatas,String pageIn) {
        super(context, mDatas, R.layout.department_item_layout);
        this.context = context;
        this.pageIn = pageIn;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, final DoctorBean.Items data) {

        // A null item returns early, leaving the recycled row with whatever it showed last.
        if (data == null) return;

        // Joins the specialties with 、 and no trailing separator: [儿科, 发热, 咳嗽] gives 儿科、发热、咳嗽.
        // Null or empty tags leave sb empty, so the line reads just 擅长：.
        List<String> tags = data.getTags();
        StringBuilder sb = new StringBuilder();
        if (tags != null && tags.size() > 0){
            for (int i = 0; i < tags.size(); i++) {
                if (i == tags.size() - 1){
                    sb.append(tags.get(i));
                }else {
                    sb.append(tags.get(i)+ "、");
                }
            }
        }

        // Hospital and section are joined by two spaces here, while the payment bundle below joins
        // them with none.
        holder.loadImage(R.id.doctour_icon, data.getAvatar())
                .setText(R.id.doctor_name, data.getNickname())
                .setText(R.id.doctor_title, data.getJob_title_name())
                .setText(R.id.doctor_department, data.getHospital_name() + "  " + data.getSection_name())
                .setText(R.id.doctor_desc,"擅长：" + sb)
                .setText(R.id.star_tv, data.getStar())
                .setOnItemClick(v -> {
                    // A new bundle is built on each tap from the item that was captured when this
                    // row was bound.
                    Bundle bundle = new Bundle();
                    if (isFastIn) {
                        bundle.putInt("doctorId", data.getUser_id());
                        bundle.putString("doctorIcon", data.getAvatar());
                        bundle.putString("doctorName", data.getNickname());
                        // There is no separator between hospital and section: hospital 市医院,
                        // section 儿科 and title 主任医师 give 市医院儿科 主任医师.
                        String doctorDepartment = data.getHospital_name() + data.getSection_name() + " " + data.getJob_title_name();
                        bundle.putString("doctorDepartment", doctorDepartment);
                        bundle.putInt("askFee", data.getAsk_fee());
                        // This cast needs the adapter's context to be an Activity.
                        JumpUtils.startActivity((Activity) context, PayActivity.class,bundle);

                        // 神策：医生快选
                        SensorsUtils.track("VallaVioDoctorQuickChooseDoctor");
                    } else {
                        // The doctor home gets only the user id, under the key id rather than the
                        // doctorId key used by the payment branch.
                        bundle.putInt("id", data.getUser_id());
                        JumpUtils.toDoctorHome((Activity) context, bundle);
                        
                        // 神策：抽样医生页
                        SensorsUtils.trackDoctorHome(pageIn,data.getNickname());
                    }
                });
        TextView priceView = (TextView) holder.getView(R.id.price_tv);
        // The same ask_fee integer also goes into the payment bundle as askFee, so a change to its
        // unit affects both places.
        MoneyUtils.setDoubleMoneyText(priceView, true, data.getAsk_fee());

        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.flow_layout);
        List<String> display_taga = data.getDisplay_tags();
        List<String> displayTags = display_taga;
        // Only the first two display tags are shown. For example, five tags show the first two.
        // subList is a view over the bean's list, not a copy. A null list is passed to the
        // TagAdapter unchanged.
        if (display_taga !=null && display_taga.size() > 2){
            displayTags = display_taga.subList(0,2);
        }
        tagFlowLayout.setAdapter(new TagAdapter(displayTags) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Inflating with a null parent means the root layout parameters of the tag layout
                // are not applied from a parent.
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_unlike_tag, null);
                TextView mTextView = inflate.findViewById(R.id.doctor_flag);
                // Reads the full list by position; the indexes match because the shown list is its
                // first two items.
                mTextView.setText(data.getDisplay_tags().get(position));
                return inflate;
            }
        });

        /**
         * 暂定这个逻辑处理星级
         */
        if (!StringUtils.isEmpty(data.getStar())) {
            Double star = Double.parseDouble(data.getStar());
            // Each 0.5 band adds one half star, so the half-star count is floor(star × 2).
            // Example: 3.7 falls in [3.5, 4), giving three full stars, a half fourth star and a
            // grey fifth. A value of 5 or more reaches the last branch, which makes all five full.
            // Every branch sets all five images, so a recycled row never keeps stars from another
            // doctor.
            if (star >= 0 && star < 0.5) {
                //都走灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 0.5 && star < 1) {
                //第一颗星半颗橙色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_center_icon);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 1 && star < 1.5) {
                //第一颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 1.5 && star < 2) {
                //第二颗星半颗橙色，前一颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_center_icon);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 2 && star < 2.5) {
                //前两颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 2.5 && star < 3) {
                //第三颗星半颗橙色，前两颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_center_icon);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 3 && star < 3.5) {
                //前三颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 3.5 && star < 4) {
                //第四颗星半颗橙色，前三颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_center_icon);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 4 && star < 4.5) {
                //前四颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
            } else if (star >= 4.5 && star < 5) {
                //第五颗星半颗橙色，前四颗星全橙色，其余星全灰色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_center_icon);
            } else {
                //全橙色
                holder.loadImageResource(R.id.doctor_star1, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star2, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star3, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star4, R.drawable.star_selected);
                holder.loadImageResource(R.id.doctor_star5, R.drawable.star_selected);
            }
        } else {
            // A missing or empty rating shows five grey stars.
            holder.loadImageResource(R.id.doctor_star1, R.drawable.star_unselected);
            holder.loadImageResource(R.id.doctor_star2, R.drawable.star_unselected);
            holder.loadImageResource(R.id.doctor_star3, R.drawable.star_unselected);
            holder.loadImageResource(R.id.doctor_star4, R.drawable.star_unselected);
            holder.loadImageResource(R.id.doctor_star5, R.drawable.star_unselected);
        }

    }


}
