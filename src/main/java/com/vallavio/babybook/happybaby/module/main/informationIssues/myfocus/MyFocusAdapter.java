/*
 * Binds each followed-user or fan entry to one list row, choosing which label, divider and text
 * views show. A click listener, set through setFansHeaderClickListener, is attached only in
 * convert, so rows bound before it is set have none; the entry rides on the row under
 * my_focus_item for that listener to read.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.util.List;

public class MyFocusAdapter extends BaseQuickAdapter<MyFocusBean.RsListBean, BaseViewHolder> {

    public MyFocusAdapter(List<MyFocusBean.RsListBean> data) {
        super(R.layout.layou_my_focus_item, data);
    }
    private View.OnClickListener clickListener;
    @Override
    protected void convert(final BaseViewHolder helper, MyFocusBean.RsListBean item) {
        ConstraintLayout clContent = helper.getView(R.id.clContent);
        final ImageView ivIcon = helper.getView(R.id.ivIcon);
        int position = helper.getAdapterPosition();
        if (!TextUtils.isEmpty(item.getImage())){
            // The timestamp query makes the URL differ on every bind, so an image cache keyed by
            // URL misses and the avatar is loaded again.
            GlideManager.getInstance().displayHeaderImg(item.getImage()+"?"+System.currentTimeMillis(), ivIcon);
        }

        // In BaseViewHolder, setGone(id, true) shows the view and false makes it GONE; the label
        // shows only when insiderFlag is not -1 and there is no tag, and otherwise its image is
        // cleared so a recycled row keeps no old logo.
        if (item.getInsiderFlag()!=-1&&TextUtils.isEmpty(item.getTag())){
            helper.setGone(R.id.ivLabel, true);
            GlideManager.getInstance().display(item.getLogoUrl(), (ImageView) helper.getView(R.id.ivLabel));
        }else {
            helper.setGone(R.id.ivLabel, false);
            helper.setImageResource(R.id.ivLabel, 0);
        }
        // Hides the divider on the last row: with 5 entries, position 4 equals size minus 1 and
        // gets no line.
        helper.setVisible(R.id.line,position!=getData().size()-1);
        helper.setText(R.id.tvName,item.getUsername());
        helper.setGone(R.id.tvName,TextUtils.isEmpty(item.getUsername())?false:true);
        helper.setText(R.id.tvIntro,item.getUserNote());
        helper.setGone(R.id.tvIntro,TextUtils.isEmpty(item.getUserNote())?false:true);
        // Status text shows only for commonFocus values 1 and 3.
        helper.setGone(R.id.tvStatus,item.getCommonFocus()==1||item.getCommonFocus()==3?true:false);
        helper.setGone(R.id.tvRelation,TextUtils.isEmpty(item.getTag())?false:true);
        helper.setText(R.id.tvRelation,item.getTag());
        if (null!=clickListener){
            clContent.setTag(R.id.my_focus_item,item);
            clContent.setOnClickListener(clickListener);
        }
    }

    public void setFansHeaderClickListener(View.OnClickListener clickListener){
        this.clickListener=clickListener;
    }
}
