/*
 * Shows the comments of one article in a dialog and lets the user write a new comment or reply to
 * an existing one. It wires a RecyclerView adapter to CommentPresenter, which fetches data through
 * CommentModel and calls back into the View methods here. show() resets paging and loads page 1.
 * The load-more gesture fetches later first-level pages, and each item's show-more link fetches
 * further replies, with per-comment reply pages kept in level2PageNo. Tapping reply or the write
 * box records the target in currentReplyItem and currentFloor, which publishComment and the
 * post-submit insertion then read. setCommentParams must run before show().
 */
package com.vallavio.babybook.happybaby.module.common.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.media.widget.comment.CommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListDialog extends BaseDialogView implements View.OnClickListener, CommentContract.View {
    private TextView tvWriteComment;
    private TextView tvTotal;
    private ImageView ivClose;
    private SmartRefreshLayout smartRefresh;
    private List<CommentDataBean.CommentItemBean> itemBeansList;
    private CommentItemAdapter itemAdapter;
    private Context mContext;
    private RecyclerView recycleView;
    private TextView tvSend;
    private final CommentPresenter presenter;
    // level1-id, level2-page
    private Map<Long, Integer> level2PageNo = new HashMap<>();
    /**
     * Next first-level page to request; starts at 1 and moves forward only after a non-empty page
     * arrives.
     */
    private int pageNo = 1;
    /**
     * Floor of the comment being replied to; 0 means a new top-level comment, and CommentModel
     * then leaves out the reply floor.
     */
    private int currentFloor;
    /**
     * Reply target shared with CommentPresenter.insertComment; a reset instance (commentId -1)
     * means the new comment goes at the top of the list.
     */
    private CurrentReplyItem currentReplyItem;
    private OnSubmitCommentListener commentListener;
    /**
     * Created on first use by showWriteDialog and reused afterwards.
     */
    private CommentDialog mWriteCommentDialog;
    private LinearLayout llEmpty;

    @Override
    public boolean isKeyBoardExist() {
        return false;
    }

    @Override
    protected int getGravity() {
        return 0;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }



    /**
     * Takes 63% of the screen height in pixels and passes it through DisplayUtils.convertPX2DIP;
     * for example, a 2000 px screen gives 1260 px before conversion.
     */
    @Override
    protected int getDialogHeight() {
        int heightPx = (int) (DisplayUtils.getScreenHeigth(BabyBookApplication.mContext) * 0.63f);
        return DisplayUtils.convertPX2DIP(BabyBookApplication.mContext, heightPx);
    }

    /**
     * The presenter is created and attached here, so its View callbacks can arrive as soon as the
     * first load starts.
     */
    public CommentListDialog(@NonNull Context context) {
        super(context, R.layout.comment_dialog, true, true);
        this.mContext = context;
        presenter = new CommentPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView(View view) {
        tvTotal = view.findViewById(R.id.tvTotal);
        ivClose = view.findViewById(R.id.ivClose);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        recycleView = view.findViewById(R.id.recycleView);
        tvWriteComment = view.findViewById(R.id.tvWriteComment);
        tvSend = view.findViewById(R.id.tvSend);
        llEmpty = view.findViewById(R.id.llEmpty);
        ivClose.setOnClickListener(this);
        tvWriteComment.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        // The same list instance is handed to the adapter, and all later code, including
        // CommentPresenter.insertComment, mutates it in place and then notifies the adapter.
        itemBeansList = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        itemAdapter = new CommentItemAdapter(itemBeansList);
        recycleView.setAdapter(itemAdapter);
        //加载更多监听
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Requests the page held in pageNo, which onLoadFirstCommentSuccess moves forward
            // after each non-empty page.
            loadCommentData(pageNo);
        });

        //二级 展开更多
        itemAdapter.setShowMoreListener(v -> {
            Object tag = v.getTag();
            if (!(tag instanceof CommentDataBean.CommentItemBean)) {
                return;
            }
            CommentDataBean.CommentItemBean item = (CommentDataBean.CommentItemBean) tag;
            // The entry is set to 0 before the request, so the response handler finds it and
            // treats the block as additional replies. Trace: the first tap requests page 1 and the
            // response raises the entry to 1; the next tap requests page 2.
            Integer pageNo = level2PageNo.get(item.getId());
            if (pageNo == null) {
                level2PageNo.put(item.getId(), 0);
            }
            int page = pageNo == null ? 0 : pageNo;
            presenter.loadMoreLevel2Comment(page + 1, item.getId());
        });
        //回复一级item评论
        itemAdapter.setClickReplyItemListener(v -> {
            Object tag = v.getTag();
            if (!(tag instanceof CurrentReplyItem)) {
                return;
            }
            currentReplyItem = (CurrentReplyItem) tag;
            // The floor id is narrowed from long to int because publishComment takes an int floor.
            currentFloor = (int) currentReplyItem.getFloorId();
            showWriteDialog("回复 @" + currentReplyItem.getNickName());
        });
        //点击头像跳转个人主页
        itemAdapter.setClickHeaderListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of 0 means there is no user to open, so the tap is ignored.
                long userId = (long) v.getTag();
                Log.d("xyc", "onClick: userId=" + userId);
                if (userId == 0) {
                    return;
                }
                JumpUtils.jump2PersonalMainActivity(mContext, userId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvWriteComment:
                // A comment on the article itself: the target is reset so commentId is -1 and the
                // floor is 0, which makes insertComment prepend a new first-level item.
                if (currentReplyItem == null) {
                    currentReplyItem = new CurrentReplyItem();
                }
                currentFloor = 0;
                currentReplyItem.reset();
                showWriteDialog(null);
                break;
            case R.id.tvSend: {
                // Sends the draft text that the write dialog's dismiss listener left in
                // tvWriteComment; blank text is ignored.
                String commentContent = tvWriteComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    return;
                }
                publishComment(commentContent);
            }
            break;
        }


    }

    /**
     * 设置文章相关参数，通过外界传进来
     *
     * @param url            文章链接
     * @param authorNickName 文章作者
     * @param type           文章类型
     * @param id             文章id
     * @param fromId         来源id
     */
    public void setCommentParams(String url, String authorNickName, int type, String id, String fromId) {
        presenter.setCommentParams(url, authorNickName, type, id, fromId);
    }

    /**
     * 评论成功返回，刷新单条数据
     *
     * @param bean
     */
    @Override
    public void submitCommentSuccess(SubmitCommentBean bean) {
        // The server message is shown whether or not the submission succeeded; only status 0 goes
        // on to update the list.
        if (!TextUtils.isEmpty(bean.getResultMsg())) {
            ToastUtils.showShort(bean.getResultMsg());
        }
        if (bean.getStatus() != 0) {
            return;
        }
        // Leaves the empty state, because the list is about to hold at least the new comment.
        llEmpty.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        if (commentListener != null) {
            commentListener.OnSubmitCommentSuccess(bean);
        }
        // Inserts the new comment locally instead of reloading, using the reply target recorded
        // when the write dialog was opened.
        presenter.insertComment(mContext,recycleView,itemBeansList,itemAdapter,currentReplyItem,bean);
    }

    public void setSubmitCommentListener(OnSubmitCommentListener listener) {
        this.commentListener = listener;
    }

    public interface OnSubmitCommentListener {
        void OnSubmitCommentSuccess(SubmitCommentBean bean);
    }

    @Override
    public void submitCommentFailed(int code, String error) {
        ToastUtils.showShort(error);
    }

    /**
     * Each showing starts from a clean state: reply paging is forgotten and first-level paging
     * restarts at page 1 before the first page is requested.
     */
    @Override
    public void show() {
        super.show();
        level2PageNo.clear();
        pageNo = 1;
        loadCommentData(pageNo);
    }

    @Override
    public void loadCommentData(int pageNo) {
        presenter.loadCommentData(pageNo);
    }

    @Override
    public void onLoadFirstCommentSuccess(CommentDataBean bean) {
        smartRefresh.finishLoadMore();
        if (bean == null) {
            llEmpty.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
            return;
        }
        // An empty page ends load-more. The empty view is shown only for page 1, so an empty later
        // page keeps the items already listed.
        if (bean.getRsList() == null || bean.getRsList().size() == 0) {
            smartRefresh.finishLoadMoreWithNoMoreData();
            if (pageNo == 1) {
                llEmpty.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }
            return;
        }
        recycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        smartRefresh.resetNoMoreData();
        boolean firstPage = pageNo == 1;
        // pageNo advances only after a non-empty page, so an empty or failed load retries the same
        // page next time.
        pageNo++;
        // Reply paging is reset when the first page replaces the first-level items below.
        if (firstPage) {
            level2PageNo.clear();
        }
        //展示一级评论
        tvTotal.setText("共" + bean.getAuditedCount() + "条评论");
        List<CommentDataBean.CommentItemBean> rightSubjectList = bean.getRsList();
        // The first page replaces the list, and later pages are appended to it.
        if (firstPage) {
            itemBeansList.clear();
            itemAdapter.notifyDataSetChanged();
        }
        itemBeansList.addAll(rightSubjectList);
        // For each new item that came with inline replies, every item in the whole list with the
        // same id gets a reply block whose total is the number of replies delivered; for example,
        // 3 replies give a total of 3.
        for (CommentDataBean.CommentItemBean item : rightSubjectList) {
            if (item.getReplyInfo() == null || item.getReplyInfo().getReplyArray() == null
                    || item.getReplyInfo().getReplyArray().size() <= 0)
                continue;
            List<CommentSubItemBean> replyArray = item.getReplyInfo().getReplyArray();
            for (int i = 0; i < itemBeansList.size(); i++) {
                CommentDataBean.CommentItemBean commonAdapterItemBean = itemBeansList.get(i);
                if (item.getId() == commonAdapterItemBean.getId()) {
                    CommentSubDataBean commonAdapterSubItemDataBean = new CommentSubDataBean();
                    commonAdapterSubItemDataBean.setTotal(replyArray.size());
                    commonAdapterSubItemDataBean.setReplyArray(replyArray);
                    commonAdapterItemBean.setSubDataBean(commonAdapterSubItemDataBean);
                }
            }
        }
        //数据更新
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * 一级评论获取失败
     *
     * @param code
     * @param error
     */
    @Override
    public void onLoadFirstCommentFailed(int code, String error) {
        smartRefresh.finishLoadMore();
        ToastUtils.showShort(error);
    }

    @Override
    public void onLoadSecondCommentSuccess(CommentSubDataBean bean) {
        // Empty or missing replies return before level2PageNo is touched, so the entry stays where
        // the show-more tap left it.
        if (bean == null || bean.getReplyArray() == null || bean.getReplyArray().size() == 0) {
            return;
        }
        if (itemBeansList == null || itemBeansList.size() == 0) {
            return;
        }

        long id = bean.getCommentId();
        Integer pageNo = level2PageNo.get(bean.getCommentId());
        // The entry is missing only if show() or a fresh first page cleared the map after the
        // request went out. In that case the block is flagged loadMore false and recorded as page
        // 0; otherwise the entry moves up by one and the block is flagged loadMore true.
        if (pageNo == null) {
            bean.setLoadMore(false);
            level2PageNo.put(id, 0);
        } else {
            bean.setLoadMore(true);
            level2PageNo.put(id, pageNo + 1);
        }
        List<CommentSubItemBean> subItemBeansList = bean.getReplyArray();
        if (subItemBeansList == null || subItemBeansList.size() == 0) {
            return;
        }

        // Replies are appended to the comment's existing block, or they become a new block whose
        // total is the number received; the loadMore flag is copied either way.
        for (CommentDataBean.CommentItemBean item : itemBeansList) {
            if (item.getId() == id) {
                CommentSubDataBean b = item.getSubDataBean();
                if (b != null && b.getReplyArray() != null) {
                    b.getReplyArray().addAll(subItemBeansList);
                    b.setLoadMore(bean.isLoadMore());
                } else {
                    CommentSubDataBean commonAdapterSubItemDataBean = new CommentSubDataBean();
                    commonAdapterSubItemDataBean.setTotal(subItemBeansList.size());
                    commonAdapterSubItemDataBean.setReplyArray(subItemBeansList);
                    commonAdapterSubItemDataBean.setLoadMore(bean.isLoadMore());
                    item.setSubDataBean(commonAdapterSubItemDataBean);
                }
            }
        }
        //数据更新
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSecondCommentFailed(int code, String error) {
        // A failure is only logged, and level2PageNo is not advanced, so another tap requests the
        // same reply page again.
        Log.d("xyc", "onLoadSecondCommentFailed: error=" + error);
    }

    /**
     * Opens the shared write dialog with the given hint, which is null for a top-level comment; a
     * dialog already on screen is left as it is.
     */
    private void showWriteDialog(String hint) {
        if (mWriteCommentDialog == null) {
            mWriteCommentDialog = new CommentDialog(getContext(), false, true);
            mWriteCommentDialog.setSendListener(new CommentDialog.SendListener() {
                @Override
                public void onSendClick(String commentContent) {
                    if (TextUtils.isEmpty(commentContent)) {
                        return;
                    }
                    publishComment(commentContent);
                }

                @Override
                public void dismissListener(String comment) {
                    Log.d("xyc", "dismissListener: comment=" + comment);
                    // A null draft leaves the write box unchanged; any other text, even empty,
                    // replaces it so tvSend can send it later.
                    if (comment == null){
                        return;
                    }
                    tvWriteComment.setText(comment);
                }
            });
        }
        if (mWriteCommentDialog.isShowing()) {
            return;
        }
        mWriteCommentDialog.resetHint(hint, "", true);
        mWriteCommentDialog.show();
    }



    /**
     * 发布评论，二级回复评论
     *
     * @param commentContent
     */
    public void publishComment(String commentContent) {
        presenter.addComment(commentContent,currentFloor);
    }

}
