/*
 * Feeds an ExpandableListView in which each comment is a group and its optional replyRef is that
 * group's single child. Group rows and child rows are inflated from separate layouts and cached in
 * the view tag as a CommentHolder or a ReplyHolder. One shared bindValue fills both kinds of row,
 * each with its own avatar radius. The list passed in is kept, not copied, so the caller's later
 * changes to it are what the adapter reads.
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;
import com.vallavio.babybook.happybaby.module.media.bean.CommentItemBean;

import java.util.List;

/**
 * 评论/回复 adapter
 */
public class CommentAdapter extends BaseExpandableListAdapter {

    private List<CommentItemBean> mCommentList;
    /**
     * Pixel values computed once from 14dp for group rows and 9dp for child rows.
     */
    private int mGroupRadius;
    private int mChildRadius;

    public CommentAdapter(List<CommentItemBean> mCommentList) {
        this.mCommentList = mCommentList;
        this.mGroupRadius = DensityUtil.dip2px(BabyBookApplication.mContext, 14);
        this.mChildRadius = DensityUtil.dip2px(BabyBookApplication.mContext, 9);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups.
        return mCommentList == null ? 0 : mCommentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each comment has at most one child: its replyRef, or none when that is null.
        return mCommentList.get(groupPosition).replyRef == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCommentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCommentList.get(groupPosition).replyRef;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are simply positions; child ids combine the group and child positions through
        // the base class.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CommentHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(BabyBookApplication.mContext).inflate(R.layout.layout_item_comment, parent, false);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        // A comment that has a reply hides its own divider, so the dividing line sits under the
        // reply row instead.
        boolean hasChildView = mCommentList.get(groupPosition).replyRef != null;
        bindValue(holder, mCommentList.get(groupPosition), mGroupRadius, !hasChildView);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReplyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(BabyBookApplication.mContext).inflate(R.layout.layout_item_comment_reply, parent, false);
            holder = new ReplyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }
        // With one child per group, the reply is the last child, so its divider shows.
        bindValue(holder, mCommentList.get(groupPosition).replyRef, mChildRadius, isLastChild);
        return convertView;
    }

    /**
     * set the value to the component
     */
    private void bindValue(BaseCommentHolder holder, CommentItemBean commentItemBean, int radius, boolean isShowDivider) {
        holder.contentTv.setText(commentItemBean.showContent());
        holder.nickTv.setText(commentItemBean.showNick());
        StringBuilder faceBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(commentItemBean.face)) {
            // A face address that doesn't start with "http" gets "https:" put in front; a null or
            // empty face leaves an empty string, which is still passed to display.
            if (!commentItemBean.face.startsWith("http")) {
                faceBuilder.append("https:");
            }
            faceBuilder.append(commentItemBean.face);
        }
        GlideManager.getInstance().display(faceBuilder.toString(), holder.avatarIv, 0, radius, false);
        // INVISIBLE rather than GONE keeps the divider's space, so the row height is the same
        // either way.
        holder.dividerView.setVisibility(isShowDivider ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
