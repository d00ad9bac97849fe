/*
 * Binds first-level comments to comment_item_adapter rows in a BaseQuickAdapter list and builds a
 * SubCommentView for each rendered second-level reply inside the llSubReply container. The owner
 * supplies click handling through three optional listeners. When a listener is set, the clicked
 * view carries a tag naming the target: a user id for avatars, a CurrentReplyItem for replies, or
 * the comment itself for the expand button. convert reads the listeners at bind time, so a
 * listener set later takes effect when a row next binds.
 */
package com.vallavio.babybook.happybaby.module.common.comment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

import java.util.List;

public class CommentItemAdapter extends BaseQuickAdapter<CommentDataBean.CommentItemBean, BaseViewHolder> {


    /**
     * Receives clicks on tvOpenMore, whose tag is the CommentItemBean.
     */
    private View.OnClickListener showMoreListener;
    /**
     * Shared by first-level content and every sub-reply view; the tag is a CurrentReplyItem.
     */
    private View.OnClickListener replyItemListener;
    /**
     * Shared by avatar clicks on comments and on sub-replies.
     */
    private View.OnClickListener headerListener;


    public CommentItemAdapter(List<CommentDataBean.CommentItemBean> data) {
        super(R.layout.comment_item_adapter, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, CommentDataBean.CommentItemBean item) {
        // Null entries are skipped without touching the row.
        if (item == null) {
            return;
        }

        if (headerListener != null) {
            // The tag is the author's user id boxed as a Long, for the header listener to read
            // back.
            holder.getView(R.id.flHeader).setTag(Long.valueOf(item.getUserId()));
            holder.getView(R.id.flHeader).setOnClickListener(headerListener);
        }

        GlideManager.getInstance().displayHeaderImg(item.getFace(), (ImageView) holder.getView(R.id.ivHeader));
        holder.setText(R.id.tvUserName, item.getNickName());
        holder.setText(R.id.tvContent, item.getContent());

        // The identity badge is hidden when the tag text is null or empty.
        holder.getView(R.id.tvUserIdentity).setVisibility(TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tvUserIdentity, item.getTag());

        if(replyItemListener != null){
            CurrentReplyItem currentReplyItem = new CurrentReplyItem();
            currentReplyItem.setFirstPosition(holder.getAbsoluteAdapterPosition());
            // -1 marks a first-level target; sub-replies use their index in the rendered reply
            // list instead.
            currentReplyItem.setSecondPosition(-1);
            currentReplyItem.setCommentId(item.getId());
            currentReplyItem.setFloorId(item.getFloor());
            currentReplyItem.setNickName(item.getNickName());
            holder.getView(R.id.tvContent).setTag(currentReplyItem);
            holder.getView(R.id.tvContent).setOnClickListener(replyItemListener);
        }

        CommentSubDataBean subDataBean = item.getSubDataBean();

        // The replies section is shown when at least one second-level reply is loaded. Otherwise
        // both the section and the expand button are hidden, so a recycled row doesn't keep
        // showing another comment's replies.
        if (subDataBean != null && subDataBean.getReplyArray() != null && subDataBean.getReplyArray().size() > 0) {
            holder.getView(R.id.llSubReply).setVisibility(View.VISIBLE);
            int total = item.getReplyTotal();
            Log.d("xyc", "convert: total=" + total);
            // The button appears while the reply total exceeds the number of replies loaded; for
            // example, a total of 5 with 2 loaded shows it.
            holder.getView(R.id.tvOpenMore).setVisibility(total - subDataBean.getReplyArray().size() > 0 ? View.VISIBLE : View.GONE);
            // 未展开时只显示一条二级回复
            String de = subDataBean.isLoadMore() ? "展开更多回复" : "展开" + (total - 1) + "条回复";
            // While collapsed, the label counts every reply except the one shown, so a total of 5
            // gives 展开4条回复. Once loadMore is set, the label becomes 展开更多回复.
            holder.setText(R.id.tvOpenMore, de);
            updateSubComment(holder, item.getId(), subDataBean.getReplyArray(), subDataBean.isLoadMore());

            if (showMoreListener != null) {
                // Tagged with the whole item so the listener can read its id and reply data.
                holder.getView(R.id.tvOpenMore).setTag(item);
                holder.getView(R.id.tvOpenMore).setOnClickListener(showMoreListener);
            }
        } else {
            holder.getView(R.id.llSubReply).setVisibility(View.GONE);
            holder.getView(R.id.tvOpenMore).setVisibility(View.GONE);
        }
    }


    public void setShowMoreListener(View.OnClickListener listener) {
        showMoreListener = listener;
    }


    public void setClickReplyItemListener(View.OnClickListener listener) {
        replyItemListener = listener;
    }

    public void setClickHeaderListener(View.OnClickListener listener) {
        headerListener = listener;
    }

    private void updateSubComment(BaseViewHolder holder, long commentId, List<CommentSubItemBean> commentArray, boolean isAdd) {
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llSubReply);
        // Rows are recycled, so earlier sub-reply views are removed before rebuilding.
        linearLayout.removeAllViews();
        // isAdd true renders every loaded reply and false renders just the first. The caller has
        // already checked that the list is non-empty, so get(0) is valid.
        int length = isAdd ? commentArray.size() : 1;
        for (int i = 0; i < length; i++) {
            CommentSubItemBean subCommentItem = commentArray.get(i);
            // A new view is created for each reply on every bind; nothing is reused.
            SubCommentView view = new SubCommentView(mContext);
            view.updateHeader(subCommentItem.getFace());

            if (headerListener != null) {
                view.setClickHeaderListener(headerListener, subCommentItem.getUserId());
            }

            view.updateUserName(subCommentItem.getNickName());
            view.updateSubContent(subCommentItem.isReplyLevel2(), subCommentItem.getReplyItem(), subCommentItem.getContent());
            view.updateIdentity(subCommentItem.getTag());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 10 dp is converted to pixels for the spacing between replies.
            layoutParams.topMargin = DisplayUtils.dip2px(10.0F);
            view.setLayoutParams(layoutParams);

            if (replyItemListener != null) {
                CurrentReplyItem currentReplyItem = new CurrentReplyItem();
                // i is the index in the rendered list. commentId is the parent comment's id, while
                // the floor and nickname come from the sub-reply itself.
                currentReplyItem.setSecondPosition(i);
                currentReplyItem.setFirstPosition(holder.getAbsoluteAdapterPosition());
                currentReplyItem.setCommentId(commentId);
                currentReplyItem.setFloorId(subCommentItem.getFloor());
                currentReplyItem.setNickName(subCommentItem.getNickName());
                view.setClickReplySubItemListener(currentReplyItem, replyItemListener);
            }


            linearLayout.addView(view);
        }


    }


}
