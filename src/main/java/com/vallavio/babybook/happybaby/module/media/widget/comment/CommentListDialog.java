/*
 * Shows a paged, expandable list of comments in a dialog, with a write bar that opens a
 * CommentDialog for a new comment or a reply. Pages come in through bindData and appear at the end
 * of the list. A comment the user just posted comes in through addComment and goes to the top.
 * Everything going out passes through the CommentListener: show() clears the list and asks for the
 * first page, scrolling to the bottom asks for the next one, and sending calls comment or reply.
 * mCurrentReplyBean is shared between the click handlers and the send and dismiss callbacks, and
 * picks both the action and the draft slot.
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.media.bean.CommentItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListDialog extends BaseDialogView {

    /**
     * Draft key for a top-level comment; reply drafts are keyed by the replied comment's id
     * instead.
     */
    private static final String KEY_COMMENT = "key_comment";
    private TextView mTitleTv, mWriteTv;
    private ImageView mCloseIv, mAvatarIv;
    private CommentListView mListView;
    private List<CommentItemBean> mCommentList;
    private CommentAdapter mAdapter;

    /**
     * Unsent text per target, saved when the write dialog is dismissed and put back when it is
     * reopened for the same target.
     */
    private HashMap<String, String> mLastEditCommentMap = new HashMap<>();
    private CommentDialog mWriteCommentDialog;

    public CommentListDialog(Context context) {
        super(context, R.layout.dialog_comment_list, true, true);
    }

    /**
     * Needs initView to have run, since it creates mCommentList. lastSize marks where the new
     * groups begin, so only they are expanded: with 10 shown and 5 added, groups 10 to 14 expand.
     * The title and loadFinish still run for an empty page, so the footer leaves Loading either
     * way.
     */
    public void bindData(List<CommentItemBean> comments, boolean isEnd, int totalCount) {
        if (comments != null && comments.size() > 0) {
            int lastSize = mCommentList.size();
            mCommentList.addAll(comments);
            mAdapter.notifyDataSetChanged();
            for (int i = lastSize; i < mCommentList.size(); i++) {
                mListView.expandGroup(i);
            }
        }
        resetTitle(totalCount);
        mListView.loadFinish(isEnd);
    }

    /**
     * Puts the list back to Idle so the next scroll to the bottom retries the same request.
     */
    public void loadMoreError() {
        mListView.loadFinish(false);
    }


    /**
     * Marking the end on an empty list keeps a single, fully visible item from making onScroll ask
     * for a page.
     */
    public void addComment(CommentItemBean comment) {
        if (mCommentList.size() == 0) {
            mListView.loadFinish(true);
        }
        mCommentList.add(0, comment);
        mAdapter.notifyDataSetChanged();
        // The third argument is the duration in milliseconds, here the number of flat list items.
        mListView.smoothScrollToPositionFromTop(0,0,mListView.getCount());
        // Inserting at 0 shifts every group index, so all groups are expanded again rather than
        // just the new one.
        for (int i = 0; i < mCommentList.size(); i++) {
            mListView.expandGroup(i);
        }

    }

    /**
     * Shows the total count passed in, not the number of comments loaded so far.
     */
    private void resetTitle(int totalCount) {
        mTitleTv.setText(BabyBookApplication.mContext.getString(R.string.comment_title_format, totalCount));
    }


    @Override
    protected int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView(View view) {
        mTitleTv = view.findViewById(R.id.tv_dialog_comment_title);
        mCloseIv = view.findViewById(R.id.tv_dialog_comment_close);
        mListView = view.findViewById(R.id.list_dialog_comment);
        mWriteTv = view.findViewById(R.id.tv_dialog_write_comment);
        mAvatarIv = view.findViewById(R.id.iv_dialog_comment_avatar);
        mListView.setGroupIndicator(null);
        mCommentList = new ArrayList<>();
        Account account = UserManager.getInstance().getUserInfo();
        if (account != null) {
            String headUrl = account.getPhotoUrl();
            if (!TextUtils.isEmpty(headUrl)) {
                StringBuilder builder = new StringBuilder();
                if (!headUrl.startsWith("http")) {
                    builder.append("https:");
                    builder.append(headUrl);
                } else {
                    builder.append(headUrl);
                }
                GlideManager.getInstance().displayHeaderImg(builder.toString(), mAvatarIv);
            }
        }

        mAdapter = new CommentAdapter(mCommentList);
        mListView.setAdapter(mAdapter);
        for (int i = 0; i < mCommentList.size(); i++) {
            mListView.expandGroup(i);
        }
        // Returning true stops the default expand and collapse toggle. Locally added comments
        // (isNativeAdd) can't be replied to.
        mListView.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) -> {
            if (!mCommentList.get(groupPosition).isNativeAdd) {
                mCurrentReplyBean = mCommentList.get(groupPosition);
                showWriteDialog();
            }
            return true;
        });
        mCloseIv.setOnClickListener(v -> {
            dismiss();
        });
        // Clearing the reply target makes the next send a top-level comment.
        mWriteTv.setOnClickListener(v -> {
            mCurrentReplyBean = null;
            showWriteDialog();
        });
        mListView.setLoadNextPageListener(() -> {
            if (mCommentListener != null) {
                mCommentListener.loadCommentListData();
            }
        });
    }

    /**
     * The writer is created once and reused. Its callbacks read mCurrentReplyBean when they fire,
     * so the target is whatever was set before the dialog opened. The hint names the replied user,
     * and the saved draft for that target, if any, is restored.
     */
    private void showWriteDialog() {
        if (mWriteCommentDialog == null) {
            mWriteCommentDialog = new CommentDialog(getContext(), false, true);
            mWriteCommentDialog.setSendListener(new CommentDialog.SendListener() {
                @Override
                public void onSendClick(String comment) {
                    if (mCommentListener == null) {
                        return;
                    }
                    if (mCurrentReplyBean == null) {
                        mCommentListener.comment(comment);
                    } else {
                        mCommentListener.reply(comment, mCurrentReplyBean);
                    }
                }

                @Override
                public void dismissListener(String comment) {
                    if (mCurrentReplyBean == null) {
                        mLastEditCommentMap.put(KEY_COMMENT, comment);
                    } else {
                        mLastEditCommentMap.put(mCurrentReplyBean.id, comment);
                    }
                }
            });
        }
        if (mCurrentReplyBean == null) {
            String comment = "";
            String lastEditComment = mLastEditCommentMap.get(KEY_COMMENT);
            if (!TextUtils.isEmpty(lastEditComment)) {
                comment = lastEditComment;
            }
            mWriteCommentDialog.resetHint(BabyBookApplication.mContext.getString(R.string.media_comment_hint_tips), comment, true);
        } else {
            String comment = "";
            String lastEditComment = mLastEditCommentMap.get(mCurrentReplyBean.id);
            if (!TextUtils.isEmpty(lastEditComment)) {
                comment = lastEditComment;
            }

            mWriteCommentDialog.resetHint(BabyBookApplication.mContext.getString(R.string.comment_hint_reply_tips, mCurrentReplyBean.nickName), comment, true);

        }
        if (!mWriteCommentDialog.isShowing()) {
            mWriteCommentDialog.show();
        }
    }

    /**
     * Only the write bar is hidden; clicking a comment still opens the writer for a reply.
     */
    public void hideWriteComment() {
        mWriteTv.setVisibility(View.GONE);
    }

    private CommentListener mCommentListener;

    public void setCommentListener(CommentListener commentListener) {
        mCommentListener = commentListener;
    }

    @Override
    public boolean isKeyBoardExist() {
        return false;
    }

    /**
     * Every show starts from an empty list and a fresh first-page request. The null checks cover a
     * show before initView has set up the list and adapter.
     */
    @Override
    public void show() {
        super.show();
        if (null != mCommentList && mAdapter != null) {
            mCommentList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (mCommentListener != null) {
            mCommentListener.loadCommentListData();
        }
    }

    /**
     * Comment being replied to; null means a top-level comment.
     */
    private CommentItemBean mCurrentReplyBean;

}
