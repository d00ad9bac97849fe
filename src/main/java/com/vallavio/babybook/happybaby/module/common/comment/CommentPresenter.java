/*
 * Sits between CommentListDialog and CommentModel. It stores the article parameters given by
 * setCommentParams, issues first-level, reply and submit requests, and passes each result to the
 * attached view while one is attached. The tId from the latest first-level response is kept and
 * sent with every reply request, so replies rely on a first page having arrived. insertComment
 * updates the dialog's list and adapter in place after a successful submit. It chooses between a
 * top-level comment, a reply to a first-level item and a reply to a second-level item from the
 * CurrentReplyItem.
 */
package com.vallavio.babybook.happybaby.module.common.comment;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {
    private CommentModel model;
    private String mCommentUrl;
    private String mUsername;
    private String mContentId;
    /**
     * Taken from each first-level response and sent with reply requests; it stays 0 until one
     * arrives.
     */
    private long tId;
    private String mSourceAuthor;
    private int mContentType;
    /**
     * Compared with the end of the logged-in user id to add the author tag to newly inserted
     * comments.
     */
    private String mFromId;

    public CommentPresenter() {
        model = new CommentModel();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadCommentData(int pageNo) {
        // Without a model, no request is made and the view gets no callback.
        if (model == null) {
            return;
        }
        model.getFirstLevelComment(pageNo, mCommentUrl, mFromId, new HttpCallBack<CommentDataBean>() {
                    @Override
                    public void onSuccess(CommentDataBean value) {
                        // A null response is dropped without calling the view.
                        if (value == null || mView == null) {
                            return;
                        }
                        tId = value.gettId();
                        mView.onLoadFirstCommentSuccess(value);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (mView == null) {
                            return;
                        }
                        mView.onLoadFirstCommentFailed(errCode, errMsg);
                    }
                }
        );
    }

    @Override
    public void loadMoreLevel2Comment(int pageNo, long commentId) {
        model.getSecondLevelComment(tId, pageNo, commentId, mCommentUrl, mFromId,
                new HttpCallBack<CommentSubDataBean>() {
                    @Override
                    public void onSuccess(CommentSubDataBean value) {
                        if (mView == null) {
                            return;
                        }
                        mView.onLoadSecondCommentSuccess(value);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (mView == null) {
                            return;
                        }
                        mView.onLoadSecondCommentFailed(errCode, errMsg);
                    }
                }
        );
    }

    @Override
    public void setCommentParams(String url,String authorNickName, int contentType,String contentId,String fromId){
        this.mCommentUrl = url;
        this.mFromId = fromId;
        UserManager userManager = UserManager.getInstance();
        this.mUsername = userManager.getLoginNickName(BabyBookApplication.mContext);
        this.mSourceAuthor = authorNickName;
        this.mContentType = contentType;
        this.mContentId = contentId;
        Log.d("xyc", "setCommentParams: ="+toParamsString());
    }

    @Override
    public void addComment(String commentContent, int currentFloor) {
        // Results reach the view only while one is attached, and a null success value is dropped.
        model.submitComment(commentContent, mCommentUrl, mContentType, mContentId, currentFloor, new HttpCallBack<SubmitCommentBean>() {
                    @Override
                    public void onSuccess(SubmitCommentBean value) {
                        Log.d("xyc", "onSuccess: "+value);
                        if (mView == null || value == null){
                            return;
                        }
                        mView.submitCommentSuccess(value);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (mView == null){
                            return;
                        }
                        Log.d("xyc", "onFail: "+errMsg);
                        mView.submitCommentFailed(errCode, errMsg);
                    }
                }
        );
    }

    /**
     * Debug text of the stored parameters, written to the log by setCommentParams.
     */
    public String toParamsString() {
        return "CommentPresenter{" +
                "mUsername='" + mUsername + '\'' +
                ", mContentId='" + mContentId + '\'' +
                ", mSourceAuthor='" + mSourceAuthor + '\'' +
                ", mContentType=" + mContentType +
                ", mCommentUrl='" + mCommentUrl + '\'' +
                ", mFromId='"+mFromId + '\'' +
                '}';
    }

    /**
     * 1.插入到列表中
     * @param recycleView
     * @param itemBeansList
     * @param itemAdapter
     * @param currentReplyItem
     * @param bean
     */
    public void insertComment(Context context,RecyclerView recycleView, List<CommentDataBean.CommentItemBean> itemBeansList,
                              CommentItemAdapter itemAdapter, CurrentReplyItem currentReplyItem, SubmitCommentBean bean) {
        // Without a reply target, nothing is inserted into the list.
        if (currentReplyItem == null) {
            return;
        }
        // commentId -1, the reset state, means a new comment on the article itself.
        if (currentReplyItem.getCommentId() == -1) {
            // 评论该文章，插入一级
            CommentDataBean.CommentItemBean newItem = new CommentDataBean.CommentItemBean();
            newItem.setContent(bean.getBrief());
            String userId = UserManager.getInstance().getLoginUserId(context);
            // A logged-in user id that ends with mFromId gets the author tag.
            if (userId !=null && userId.endsWith(mFromId)) {
                newItem.setTag("作者");
            }
            newItem.setNickName(UserManager.getInstance().getLoginNickName(context));
            newItem.setFloor(bean.getFloor());
            newItem.setId(bean.getCommentId());
            String userImage = UserManager.getInstance().getUserInfo().getPhotoUrl();
            if (userImage != null && !userImage.contains("http")) {
                userImage = "http:" + userImage;
            }
            newItem.setFace(userImage);
            // A missing login id is stored as user id 0.
            newItem.setUserId(Long.parseLong(userId == null ? "0":userId));
            // The item is prepended at index 0, and the list scrolls to 0, so the new comment
            // shows at the top.
            itemBeansList.add(0, newItem);
            //刷新列表
            itemAdapter.notifyItemInserted(0);
            //滑至首行
            recycleView.scrollToPosition(0);
        } else if (currentReplyItem.getSecondPosition() == -1) {
            //回复一级评论
            CommentDataBean.CommentItemBean commentItemData = itemBeansList.get(currentReplyItem.getFirstPosition());
            CommentSubDataBean value = commentItemData.getSubDataBean();
            CommentSubItemBean subDataBean = getCommentSubItemBean(context, bean);
            if (value == null) {
                CommentSubDataBean subItemDataBean = new CommentSubDataBean();
                subItemDataBean.setLoadMore(false);
                subItemDataBean.setPageCount(1);
                subItemDataBean.setTotal(1);
                List<CommentSubItemBean> subItemBeans = new ArrayList<>();
                subItemBeans.add(0, subDataBean);
                subItemDataBean.setReplyArray(subItemBeans);
                commentItemData.setSubDataBean(subItemDataBean);
                itemAdapter.notifyItemChanged(currentReplyItem.getFirstPosition());
            } else {
                List<CommentSubItemBean> subItemDataBeanList = value.getReplyArray();
                if (subItemDataBeanList == null) {
                    subItemDataBeanList = new ArrayList<>();
                    value.setReplyArray(subItemDataBeanList);
                }
                // The total is set from the list size plus one before adding; for example, 3
                // loaded replies give a total of 4.
                value.setTotal(subItemDataBeanList.size() + 1);
                subItemDataBeanList.add(0, subDataBean);
                itemAdapter.notifyItemChanged(currentReplyItem.getFirstPosition());
            }
        } else {
            //回复二级评论
            CommentDataBean.CommentItemBean commentItemDataBean = itemBeansList.get(currentReplyItem.getFirstPosition());
            if (commentItemDataBean == null) {
                return;
            }
            CommentSubDataBean subItemDataBean = commentItemDataBean.getSubDataBean();
            if (subItemDataBean == null) {
                return;
            }
            List<CommentSubItemBean> subItemBeans = subItemDataBean.getReplyArray();
            // An out-of-range position inserts nothing.
            if (subItemBeans.size() <= currentReplyItem.getSecondPosition()) {
                return;
            }
            // Here the total is the stored total plus one, rather than the list size.
            subItemDataBean.setTotal(subItemDataBean.getTotal() + 1);
            CommentSubItemBean subItemBean = getCommentSubItemBean(context, bean);
            subItemBean.setReplyLevel2(true);
            CommentSubItemBean replyBean = subItemBeans.get(currentReplyItem.getSecondPosition());
            // The new reply records the target's face, floor, id and nickname, so it can be shown
            // as a reply to that person.
            CommentSubItemBean.ReplyItem replyItem = new CommentSubItemBean.ReplyItem();
            replyItem.setReplyFace(replyBean.getFace());
            replyItem.setReplyFloor(replyBean.getFloor());
            replyItem.setReplyId(replyBean.getId());
            replyItem.setReplyNickName(replyBean.getNickName());
            subItemBean.setReplyItem(replyItem);
            //在被回复二级评论后插入一条评论
            subItemBeans.add(currentReplyItem.getSecondPosition() + 1, subItemBean);
            // The whole first-level row is refreshed because its replies are shown inside it.
            itemAdapter.notifyItemChanged(currentReplyItem.getFirstPosition());
        }
    }

    /**
     * Builds a reply item for the logged-in user from the submit response. It uses the same photo
     * prefix, user id 0 fallback and author tag rules as a new top-level item.
     */
    private CommentSubItemBean getCommentSubItemBean(Context context,SubmitCommentBean bean) {
        String userNickName = UserManager.getInstance().getLoginNickName(context);
        String userImage = UserManager.getInstance().getUserInfo().getPhotoUrl();
        if (userImage != null && !userImage.contains("http")) {
            userImage = "http:" + userImage;
        }
        String userId = UserManager.getInstance().getLoginUserId(context);
        long userIdValue = Long.parseLong(userId == null ? "0":userId);
        CommentSubItemBean subDataBean = new CommentSubItemBean();
        subDataBean.setContent(bean.getBrief());
        subDataBean.setNickName(userNickName);
        subDataBean.setFloor(bean.getFloor());
        subDataBean.setId(bean.getCommentId());
        subDataBean.setFace(userImage);
        subDataBean.setUserId(userIdValue);
        if (userId !=null && userId.endsWith(mFromId)) {
            subDataBean.setTag("作者");
        }
        return subDataBean;
    }
}
