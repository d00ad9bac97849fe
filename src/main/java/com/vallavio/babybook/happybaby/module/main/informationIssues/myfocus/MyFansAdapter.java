/*
 * Draws one row per fan from a list of MyFocusBean.RsListBean: avatar, name, note, an optional
 * label or relation text, and a status button styled by commonFocus. Clicks are not handled here.
 * The two listeners set by the activity are attached in convert, and the row's bean, plus its
 * position for the status button, is stored in view tags under my_fans_item and my_fans_pos so the
 * listener can tell which row was tapped. A listener set after rows are drawn reaches only rows
 * drawn later.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

import java.util.List;

public class MyFansAdapter extends BaseQuickAdapter<MyFocusBean.RsListBean, BaseViewHolder> {
    private View.OnClickListener clickListener;
    private View.OnClickListener fansClickListener;


    public MyFansAdapter(List<MyFocusBean.RsListBean> data) {
        super(R.layout.layou_my_fans_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyFocusBean.RsListBean item) {
        Context mContext = helper.itemView.getContext();
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvIntro = helper.getView(R.id.tvIntro);
        TextView tvStatus = helper.getView(R.id.tvStatus);

        int position = helper.getAdapterPosition();
        // The divider is hidden only under the last row; with 5 items, position 4 has no line.
        helper.setVisible(R.id.line, position != getData().size() - 1);

        // BaseViewHolder.setGone shows the view when passed true, so the label image appears only
        // when insiderFlag is not -1 and tag is empty.
        if (item.getInsiderFlag() != -1 && TextUtils.isEmpty(item.getTag())) {
            helper.setGone(R.id.ivLabel, true);
            GlideManager.getInstance().display(item.getLogoUrl(), (ImageView) helper.getView(R.id.ivLabel));
        } else {
            helper.setGone(R.id.ivLabel, false);
        }

        // The avatar is loaded only when an image URL is present.
        if (!TextUtils.isEmpty(item.getImage())) {
            GlideManager.getInstance().displayHeaderImg(item.getImage(), ivIcon);
        }
        //设置个人主页跳转
        if(fansClickListener != null){
            ivIcon.setTag(R.id.my_fans_item, item);
            ivIcon.setOnClickListener(fansClickListener);
            tvName.setTag(R.id.my_fans_item, item);
            tvName.setOnClickListener(fansClickListener);
            tvIntro.setTag(R.id.my_fans_item, item);
            tvIntro.setOnClickListener(fansClickListener);
        }

        tvName.setText(item.getUsername());
        // INVISIBLE keeps the row's layout space when the name or note is empty.
        tvName.setVisibility(TextUtils.isEmpty(item.getUsername())?View.INVISIBLE:View.VISIBLE);
        tvIntro.setText(item.getUserNote());
        tvIntro.setVisibility(TextUtils.isEmpty(item.getUserNote())?View.INVISIBLE:View.VISIBLE);
        tvStatus.setText(getRelation(item.getCommonFocus()));
        //3:互相关注 2:回粉，其余不显示按钮
        if (item.getCommonFocus() == 3) {
            tvStatus.setVisibility(View.VISIBLE);
            // Mutual follow draws a grey outlined button with 8dp horizontal padding.
            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.app_bg_ffffff_14r_line_999999_shape));
            tvStatus.setPadding(DisplayUtils.dip2px(8), DisplayUtils.dip2px(5), DisplayUtils.dip2px(8), DisplayUtils.dip2px(5));
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if (item.getCommonFocus() == 2) {
            tvStatus.setVisibility(View.VISIBLE);
            // Follow-back uses a red outline and wider 18dp horizontal padding.
            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.app_bg_ffffff_14r_line_ff5261_shape));
            tvStatus.setPadding(DisplayUtils.dip2px(18), DisplayUtils.dip2px(5), DisplayUtils.dip2px(18), DisplayUtils.dip2px(5));
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff5261));
        } else {
            // Relations 0 and 1, and any other value, hide the button.
            tvStatus.setVisibility(View.GONE);
        }

        if(clickListener!=null){
            tvStatus.setTag(R.id.my_fans_item, item);
            // The position travels with the bean so the activity can replace the row at that index
            // after a follow change.
            tvStatus.setTag(R.id.my_fans_pos, position);
            tvStatus.setOnClickListener(clickListener);
        }
        // Relation text shows only for a non-empty tag, which rules out the label image above.
        helper.setGone(R.id.tvRelation, !TextUtils.isEmpty(item.getTag()));
        helper.setText(R.id.tvRelation, item.getTag());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFansClickListener(View.OnClickListener fansClickListener) {
        this.fansClickListener = fansClickListener;
    }

    /**
     * 用户与当前账户是否是粉丝关系
     * 0:没关系, 1:我关注的人, 2:他关注的人（回粉）, 3:互相关注
     */
    private String getRelation(int relation) {
        String targetRela = "没关系";
        switch (relation) {
            case 0:
                targetRela = "没关系";
                break;
            case 1:
                targetRela = "我关注的人";
                break;
            case 2:
                targetRela = "回粉";
                break;
            case 3:
                targetRela = "互相关注";
                break;
        }
        // Values outside 0 to 3 keep the initial text, the same as 0.
        return targetRela;
    }
}
