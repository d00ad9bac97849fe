/*
 * Renders each comment of an album entry as one two-colour line, using the item type to choose
 * between a plain comment and a reply. A tapped comment is passed to the listener set through
 * setItemClick. setItemClick must be called before any row is tapped, because the click handler
 * calls the listener directly.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.utils.TextColorUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<BabyPhotoBean.CommentList, BaseViewHolder> {

    private onItemClickListener onItemClickListener;

    public CommentAdapter(List<BabyPhotoBean.CommentList> data) {
        super(R.layout.comment_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BabyPhotoBean.CommentList item) {
        if (item == null) {
            return;
        }
        TextView mCommentTv = holder.getView(R.id.mCommentTv);
        //评论
        if (item.getType() == 1) {
            TextColorUtils.setTextWithColor(mContext, mCommentTv,
                    item.getReplyNickName() + ": ",
                    item.getContent(),
                    R.color.color_888888, R.color.color_333333);
        } else {
            TextColorUtils.setTextWithColor(mContext, mCommentTv,
                    item.getReplyNickName(), "回复", item.getBeReplyNickName() + ": ", item.getContent(),
                    R.color.color_888888, R.color.color_333333);
        }
        holder.setOnClickListener(R.id.mCommentCl, v -> {
            // The listener receives the bound comment item itself.
            onItemClickListener.onItemClick(item);
        });
    }

    public void setItemClick(onItemClickListener listener) {
        onItemClickListener = listener;
    }


    public interface onItemClickListener {
        void onItemClick(BabyPhotoBean.CommentList commentList);
    }
}
