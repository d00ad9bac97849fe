/*
 * Shows a vertically swipeable feed of short videos that the presenter loads page by page, with
 * sharing, comments, likes, collects and following for the video on screen. onCreate binds the
 * views and wires the listeners and the gesture, then loadData asks for page 1.
 * onSmallVideoMoreResult appends each page to mListVideoData and binds the first item. A finished
 * swipe moves mCurrentIndex and rebinds. mCurrentIndex is the shared cursor into mListVideoData
 * that every click handler reads. mVideoStartPlay is set by the player's play listener and cleared
 * on each swipe, and it gates swipes, taps and loading of the neighbouring covers.
 */
package com.vallavio.babybook.happybaby.module.media;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.base.net.NetWorkReceiver;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.CenterCommonDialog;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.common.utils.StatusBarUtil;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.business.useroption.UserOptionManager;
import com.vallavio.babybook.happybaby.module.common.comment.CommentListDialog;
import com.vallavio.babybook.happybaby.module.common.comment.CommentModel;
import com.vallavio.babybook.happybaby.module.common.comment.SocialInfoBean;
import com.vallavio.babybook.happybaby.module.common.comment.SubmitCommentBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;
import com.vallavio.babybook.happybaby.module.media.bean.video.SmallVideoBean;
import com.vallavio.babybook.happybaby.module.media.gesture.SmallVideoGesture;
import com.vallavio.babybook.happybaby.module.media.gesture.TranslationHelper;
import com.vallavio.babybook.happybaby.module.media.model.video.SmallVideoContract;
import com.vallavio.babybook.happybaby.module.media.presenter.video.SmallVideoPresenter;
import com.vallavio.babybook.happybaby.module.media.widget.MMVideoPlayer;
import com.vallavio.babybook.happybaby.module.media.widget.MediaInteractView;
import com.vallavio.babybook.happybaby.module.media.widget.PlayerLoadingView;
import com.vallavio.babybook.happybaby.module.media.widget.SmallVideoAuthorView;
import com.vallavio.babybook.happybaby.module.media.widget.SmallVideoStretchyTextLayout;
import com.vallavio.babybook.happybaby.module.media.widget.comment.CommentDialog;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoDetailActivity
        extends
        BaseFragmentActivity<SmallVideoPresenter>
        implements
        MediaInteractView.InteractListener,
        SmallVideoAuthorView.AuthorClickListener,
        SmallVideoStretchyTextLayout.ShrinkListener,
        SmallVideoContract.View {
    @BindView(R.id.layout_head)
    FrameLayout mHeadLayout;
    @BindView(R.id.video_player)
    MMVideoPlayer mVideoPlayer;
    @BindView(R.id.iv_detail_back)
    ImageView mVideoBackIv;
    @BindView(R.id.iv_detail_share)
    ImageView mShareIv;
    @BindView(R.id.video_loading_bar)
    PlayerLoadingView mVideoLoadingView;
    @BindView(R.id.video_progress_bar)
    ProgressBar mVideoProgressBar;
    @BindView(R.id.layout_video_bottom)
    ViewGroup mBottomLayout;
    @BindView(R.id.layout_full_mask)
    FrameLayout mMaskLayout;
    @BindView(R.id.view_author_small_video)
    SmallVideoAuthorView mAuthorView;
    @BindView(R.id.view_stretchy_small_video)
    SmallVideoStretchyTextLayout mStretchTextLayout;
    @BindView(R.id.view_interact_small_video)
    MediaInteractView mInteractView;
    @BindView(R.id.pre_iv)
    ImageView preIV;
    @BindView(R.id.next_iv)
    ImageView nextIv;
    @BindView(R.id.layout_gesture)
    FrameLayout mGestureLayout;
    @BindView(R.id.scroll_layout)
    FrameLayout scrollLayout;
    @BindView(R.id.loading_view)
    LoadView mLoadingView;
    /**
     * Created in registerNetReceiver and unregistered in onDestroy, so the register and unregister
     * calls must stay paired.
     */
    private NetWorkReceiver mNetChangeReceiver;
    private ShareDialog shareDialog;
    private CenterCommonDialog centerCommonDialog;
    private CommentModel commentModel;
    /**
     * These three flags mirror the current video's bean. bindViewValue reloads them from the bean
     * on each bind, and the click handlers flip them before the server answers.
     */
    private boolean isAlreadyPraise = false;
    private boolean isAlreadyCollect = false;
    private boolean isAlreadyFollow = false;
    /**
     * The next page number to request. It starts at 1 and is incremented only after a successful
     * result, so a failed page is asked for again with the same number.
     */
    private int mPageNo = 1;
    /**
     * Set to true by any non-empty page and to false by an empty one. While it is false, reaching
     * the last video no longer requests another page.
     */
    private boolean mHasMoreData = false;
    /**
     * Marks a page request as in flight, so the swipe handler does not send a second one. It
     * starts as true because loadData sends the first request, and onSmallVideoMoreResult clears
     * it whether the request succeeded or failed.
     */
    private boolean mIsRequestMoreData = true;
    private String mBiz, mContentId;
    private int mContentType;
    /**
     * Index into mListVideoData of the video on screen. The swipe callback moves it by one, and
     * canScroll keeps it within the list.
     */
    private int mCurrentIndex = 0;
    private List<SmallVideoBean> mListVideoData = new ArrayList<>();
    private CommentDialog mCommentDialog;
    private SmallVideoGesture mGesture;
    private TranslationHelper mTranslationHelper;
    /**
     * Becomes true when the player reports that playback of the current video has started. It is
     * reset to false on each swipe, until the new video starts.
     */
    private boolean mVideoStartPlay = false;

    @Override
    protected void setTopBanner(TopBannerView mTopView) {
        if (mTopView != null) {
            mTopView.setVisibility(View.GONE);
        }
    }

    private void registerNetReceiver() {
        // Only a change to "available" is passed on to the player; losing the connection is
        // ignored here.
        mNetChangeReceiver = new NetWorkReceiver(available -> {
            if (available) {
                mVideoPlayer.netAvailable();
            }
        });
        // Listens for the system connectivity broadcast for as long as the activity lives, between
        // onCreate and onDestroy.
        IntentFilter changeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetChangeReceiver, changeFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the screen on and keeps it awake while this window is shown, so playback is not
        // cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_small_video);
        // Must run after setContentView and before any of the init calls below, because all of
        // them use the @BindView fields.
        ButterKnife.bind(this);
        StatusBarUtil.initStatusBar(this, false, true);
        setTopMargin();
        // The play listener set in initListener uses mTranslationHelper, which initGesture
        // creates. It is safe because playback can only start after loadData's result binds a
        // video.
        initVideoPlayer();
        initListener();
        initGesture();
        // Requests page 1. Its result arrives later through onSmallVideoMoreResult.
        loadData();
        registerNetReceiver();
    }

    @Override
    protected void initParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mContentId = mIntent.getStringExtra("param_content_id");
            // The content type defaults to 10 when the extra is missing. If there is no intent at
            // all, the three fields keep their defaults: the two strings null and the type 0.
            mContentType = mIntent.getIntExtra("param_content_type", 10);
            mBiz = mIntent.getStringExtra("param_biz");
        }
    }

    private void initVideoPlayer() {
        mVideoPlayer.initBar(mVideoLoadingView, mVideoProgressBar);
    }

    /**
     * Routes vertical drags to TranslationHelper, which moves scrollLayout along with the finger.
     * When the drag ends, the callback handed to stopVerticalScroll switches to the previous or
     * next video.
     */
    private void initGesture() {
        mGesture = new SmallVideoGesture(this);
        mGesture.registerView(mGestureLayout);
        mGesture.setVerticalScrollEvent(new SmallVideoGesture.VerticalScrollEvent() {
            @Override
            public void onVerticalScroll(MotionEvent e1, MotionEvent e2, boolean isPre) {
                // Drags past either end of the list, or before playback starts, are dropped, so
                // the layout never moves toward a video that does not exist.
                if (!canScroll(isPre)) {
                    return;
                }
                mTranslationHelper.verticalScroll(e1, e2, isPre);
            }

            @Override
            public void onStopVerticalScroll(float speedY, final boolean isPre) {
                if (!canScroll(isPre)) {
                    return;
                }
                // The callback moves the cursor one step, for example from index 2 to 1 when isPre
                // is true. It then tears down the old playback, puts the layout back in place and
                // binds the new video, which starts playing its own URL.
                mTranslationHelper.stopVerticalScroll(speedY, () -> {
                    // Cleared first, so taps and further swipes stay blocked until the new video
                    // reports that it is playing.
                    mVideoStartPlay = false;
                    if (isPre) {
                        mCurrentIndex--;
                    } else {
                        mCurrentIndex++;
                    }
                    // The old player must be destroyed before bindViewValue calls playUrl for the
                    // new video.
                    mVideoPlayer.onDestroy();
                    mTranslationHelper.resetPosition();
                    bindViewValue(mListVideoData.get(mCurrentIndex));
                    // Prefetch: with 10 videos loaded, landing on index 9 requests the next page,
                    // but only if the last page was non-empty and no request is already running.
                    if (mCurrentIndex == mListVideoData.size() - 1 && mHasMoreData && !mIsRequestMoreData) {
                        mIsRequestMoreData = true;
                        presenter.getMoreVideoDetail(mContentId, mPageNo, mContentType, mBiz);
                    }
                });
            }
        });
        // Taps toggle play and pause only after playback has begun. Before that, the tap is
        // ignored.
        mGesture.setOnClickEvent(() -> {
            if (mVideoStartPlay) {
                mVideoPlayer.onClickVideoStartOrPause();
            }
        });
        mTranslationHelper = new TranslationHelper(scrollLayout, preIV, nextIv);
        // Runs once, on the first pre-draw when scrollLayout has a real height, and then removes
        // itself. For example, a height of 1600 puts the bottom panel's top margin at 800 and
        // passes 1600 and 400 to the translation helper. Returning false skips this frame so that
        // the new layout params take effect before drawing.
        scrollLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int scrollHeight = scrollLayout.getHeight();
                FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mBottomLayout.getLayoutParams();
                mParams.topMargin = scrollHeight / 2;
                mBottomLayout.setLayoutParams(mParams);
                mTranslationHelper.initValue(scrollHeight, scrollHeight / 4);
                scrollLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * isUp means a swipe toward the previous video. With 5 videos, index 0 cannot go up and index
     * 4 cannot go down. An empty list blocks both ways, and in any other case the swipe is allowed
     * only while mVideoStartPlay is true.
     */
    private boolean canScroll(boolean isUp) {
        if (mListVideoData.size() == 0) {
            return false;
        }
        if (mCurrentIndex == 0 && isUp) {
            return false;
        }
        if (mCurrentIndex == (mListVideoData.size() - 1) && !isUp) {
            return false;
        }
        return mVideoStartPlay;
    }

    /**
     * 事件监听
     */
    private void initListener() {
        mVideoBackIv.setOnClickListener(v -> finish());
        mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare();
            }
        });
        // The full-screen mask is visible only while the text is expanded (see onShrinkListener).
        // Tapping it collapses the text again.
        mMaskLayout.setOnClickListener(v -> {
            mStretchTextLayout.showShrinkOrNo(true);
        });

        mInteractView.setInteractListener(this);
        mAuthorView.setAuthorClickListener(this);
        mStretchTextLayout.setShrinkListener(this);
        // Retrying from the loading view resets paging and reloads from page 1.
        mLoadingView.setClickReLoadListener(() -> {
            loadData();
        });
        // When the current video starts playing, the preview images are moved back to their
        // places, swiping and tapping are unlocked, and the covers of the neighbouring videos are
        // loaded.
        mVideoPlayer.setVideoPlayListener(() -> {
            mTranslationHelper.resetPreViewY();
            mTranslationHelper.resetNextViewY();
            mVideoStartPlay = true;
            displayVideoLoadImage(false);
        });
    }

    /**
     * 分享
     */
    private void toShare() {
        // Does nothing when no video is loaded yet. The dialog is created once and reused, but its
        // content is rebuilt on every call from the video on screen.
        if (mListVideoData != null && mCurrentIndex < mListVideoData.size()) {
            SmallVideoBean curVideo = mListVideoData.get(mCurrentIndex);
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            ShareContentEntry entry = new ShareContentEntry();
            entry.setTitle(curVideo.title);
            entry.setContentAuthor(curVideo.fromName);
            entry.setDescription(curVideo.content);
            entry.setShareUrl(curVideo.shareUrl);
            // Only the first image becomes the share icon; with no images, no icon is set.
            if (curVideo.images != null && curVideo.images.length > 0) {
                entry.setIconUrl(curVideo.images[0]);
            }
            shareDialog.setShareContentEntry(entry);
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        }
    }

    /**
     * Loads the last image of a video's images array as its cover. On the first page (isFirst),
     * the current video's cover goes into the previous-video slot. Otherwise, and only while
     * playing, the previous and next videos' covers fill their slots. For example, index 3 of 5
     * loads video 2 into preIV and video 4 into nextIv. At the last index, nothing goes into
     * nextIv.
     */
    private void displayVideoLoadImage(boolean isFirst) {
        if (isFirst) {
            String[] coverUrl = mListVideoData.get(mCurrentIndex).images;
            if (coverUrl != null && coverUrl.length > 0) {
                GlideManager.getInstance().displaySmallVideoCover(coverUrl[coverUrl.length - 1], preIV);
            }
            return;
        }
        if (!mVideoStartPlay) {
            return;
        }
        if (mCurrentIndex > 0 && mCurrentIndex < mListVideoData.size()) {
            String[] coverUrl = mListVideoData.get(mCurrentIndex - 1).images;
            if (coverUrl != null && coverUrl.length > 0) {
                GlideManager.getInstance().displaySmallVideoCover(coverUrl[coverUrl.length - 1], preIV);
            }
        }
        if (mCurrentIndex >= 0 && (mCurrentIndex + 1) < mListVideoData.size()) {
            String[] coverUrl = mListVideoData.get(mCurrentIndex + 1).images;
            if (coverUrl != null && coverUrl.length > 0) {
                GlideManager.getInstance().displaySmallVideoCover(coverUrl[coverUrl.length - 1], nextIv);
            }
        }
    }

    private void setTopMargin() {
        // Pushes the header down by the status bar height. The margin is written into the params
        // object the header already holds.
        int topMargin = StatusBarUtil.getStatusBarHeight(getApplicationContext());
        FrameLayout.LayoutParams mHeadParams = (FrameLayout.LayoutParams) mHeadLayout.getLayoutParams();
        mHeadParams.topMargin = topMargin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver and the player are released before super.onDestroy. Open dialogs are
        // dismissed after it.
        unregisterReceiver(mNetChangeReceiver);
        mNetChangeReceiver = null;
        mVideoPlayer.onDestroy();
        if (commentModel != null) {
            commentModel = null;
        }
        super.onDestroy();
        closeAllDialog();
    }

    /**
     * Only the share dialog reference is cleared. The comment dialogs stay allocated along with
     * their listeners.
     */
    private void closeAllDialog() {
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }
        if (commentListDialog != null && commentListDialog.isShowing()) {
            commentListDialog.dismiss();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void setPresenter() {
        // Attaching this activity as the view is what routes the presenter's results back into
        // onSmallVideoMoreResult and the onSocialInfo callbacks.
        presenter = new SmallVideoPresenter();
        presenter.attachView(this);
    }

    /**
     * 写评论 评论列表 收藏 点赞 点击
     *
     * @param type
     */
    @Override
    public void onInteractViewClick(int type) {
        // The bean is captured once, so the network callbacks below update this exact video even
        // if the user swipes away before they finish.
        final SmallVideoBean curVideo = mListVideoData.get(mCurrentIndex);
        switch (type) {
            case 1://写评论
                if (!UserManager.getInstance().isLogin(SmallVideoDetailActivity.this)) {
                    JumpUtils.toLoginActivity(SmallVideoDetailActivity.this);
                    return;
                }
                showWriteCommentDialog();
                break;
            case 2://评论
                if (!UserManager.getInstance().isLogin(SmallVideoDetailActivity.this)) {
                    JumpUtils.toLoginActivity(SmallVideoDetailActivity.this);
                    return;
                }
                showCommentListDialog();
                break;
            case 3://收藏
                if (!UserManager.getInstance().isLogin(SmallVideoDetailActivity.this)) {
                    JumpUtils.toLoginActivity(SmallVideoDetailActivity.this);
                    return;
                }
                // The request type comes from the bean's hadCollect, not from the flag just
                // flipped. The flag is set again from the bean on success, as long as this video
                // is still on screen.
                isAlreadyCollect = !isAlreadyCollect;
                String CollectType = curVideo.hadCollect ? "del" : "add";
                UserOptionManager.getInstance().addOrDeleteCollect(curVideo.contentId, curVideo.contentType, curVideo.fromId, CollectType, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // On success the bean is flipped and its count recomputed. The interact
                        // view is touched only when the bean is still the current video, because a
                        // swipe may have bound another one meanwhile.
                        if (!curVideo.hadCollect) {
                            curVideo.hadCollect = true;
                            ToastUtils.showShort("收藏成功");
                            String num = curVideo.getCollectCountNum(true);
                            curVideo.setCollectCount(num);
                            if (isCurrentVideo(curVideo)) {
                                mInteractView.setCollectNum(num);
                            }
                        } else {
                            curVideo.hadCollect = false;
                            ToastUtils.showShort("取消收藏成功");
                            String num = curVideo.getCollectCountNum(false);
                            curVideo.setCollectCount(num);
                            if (isCurrentVideo(curVideo)) {
                                mInteractView.setCollectNum(num);
                            }
                        }
                        if (isCurrentVideo(curVideo)) {
                            isAlreadyCollect = curVideo.hadCollect;
                            mInteractView.setCollectState(isAlreadyCollect);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code -1 shows the generic network message. Any other failure picks its
                        // text from the bean's unchanged state.
                        if (code == -1) {
                            ToastUtils.showShort(DisplayUtils.getNetString());
                            return;
                        }
                        if (!curVideo.hadCollect) {
                            ToastUtils.showShort("收藏失败");
                        } else {
                            ToastUtils.showShort("取消收藏失败");
                        }
                    }
                });
                break;
            case 4://点赞
                if (!UserManager.getInstance().isLogin(SmallVideoDetailActivity.this)) {
                    JumpUtils.toLoginActivity(SmallVideoDetailActivity.this);
                    return;
                }
                isAlreadyPraise = !isAlreadyPraise;
                // Works like the collect case: the "add" or "del" choice follows the bean's
                // hadLike, and the count and state are written on success.
                String type_params = curVideo.hadLike ? "del" : "add";
                UserOptionManager.getInstance().addOrDeleteAgree(curVideo.contentId, curVideo.contentType, curVideo.fromId, type_params,
                        new HttpCallBack<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                if (!curVideo.hadLike) {
                                    curVideo.hadLike = true;
                                    String num = curVideo.getLikeCountNum(true);
                                    curVideo.setLikeCount(num);
                                    if (isCurrentVideo(curVideo)) {
                                        mInteractView.setPraiseNum(num);
                                    }
                                    ToastUtils.showShort("点赞成功");
                                } else {
                                    curVideo.hadLike = false;
                                    ToastUtils.showShort("取消点赞成功");
                                    String num = curVideo.getLikeCountNum(false);
                                    curVideo.setLikeCount(num);
                                    if (isCurrentVideo(curVideo)) {
                                        mInteractView.setPraiseNum(num);
                                    }
                                }
                                if (isCurrentVideo(curVideo)) {
                                    isAlreadyPraise = curVideo.hadLike;
                                    mInteractView.setPraiseState(isAlreadyPraise);
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                if (code == -1) {
                                    ToastUtils.showShort(DisplayUtils.getNetString());
                                    return;
                                }
                                if (!curVideo.hadLike) {
                                    ToastUtils.showShort("点赞失败");
                                } else {
                                    ToastUtils.showShort("取消失败");
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Compares by reference, so it is true only when the exact bean captured at click time is
     * still at mCurrentIndex. The size check guards against a list that has been cleared or
     * shrunk.
     */
    private boolean isCurrentVideo(SmallVideoBean video) {
        return mCurrentIndex < mListVideoData.size() && mListVideoData.get(mCurrentIndex) == video;
    }

    /**
     * After a comment is posted, asks the presenter for fresh counts of the video on screen. The
     * answer arrives in onSocialInfoSuccess.
     */
    private final CommentListDialog.OnSubmitCommentListener submitCommentListener = respond -> {
        if (mListVideoData != null && mListVideoData.size() > mCurrentIndex) {
            SmallVideoBean curVideo = mListVideoData.get(mCurrentIndex);
            if (curVideo == null) {
                return;
            }
            presenter.getSocialInfo(curVideo.contentId, curVideo.contentType);
        }
    };
    private CommentListDialog commentListDialog;

    private void showCommentListDialog() {
        //点击了评论回复列表弹出框
        final SmallVideoBean curVideo = mListVideoData.get(mCurrentIndex);
        if (curVideo == null) return;
        // The list dialog is created once. Its listener and comment parameters are reset on every
        // open, so it always shows the current video's thread.
        if (commentListDialog == null) {
            commentListDialog = new CommentListDialog(this);
        }
        commentListDialog.setSubmitCommentListener(submitCommentListener);
        commentListDialog.setCommentParams(curVideo.commentUrl, curVideo.fromId, curVideo.contentType, curVideo.contentId, curVideo.fromId);
        if (!commentListDialog.isShowing()) {
            commentListDialog.show();
        }
    }

    private void showWriteCommentDialog() {
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(SmallVideoDetailActivity.this);
            // The send listener is registered only when the dialog is first created. It reads
            // mCurrentIndex at send time, so a comment goes to the video shown when Send is
            // tapped.
            mCommentDialog.setSendListener(new CommentDialog.SendListener() {
                @Override
                public void onSendClick(String commentStr) {//评论
                    Log.d("xyc", "onSendClick: comment=" + commentStr);
                    if (commentModel == null) {
                        commentModel = new CommentModel();
                    }
                    SmallVideoBean curVideo = mListVideoData.get(mCurrentIndex);
                    commentModel.submitComment(commentStr, curVideo.commentUrl, curVideo.contentType, curVideo.contentId, 0, new HttpCallBack<SubmitCommentBean>() {

                        @Override
                        public void onSuccess(SubmitCommentBean bean) {
                            // Reuses the list dialog's success listener so that the counts refresh
                            // the same way after a comment is posted.
                            ToastUtils.showShort(bean.getResultMsg());
                            submitCommentListener.OnSubmitCommentSuccess(bean);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
                }

                @Override
                public void dismissListener(String commentStr) {
                    Log.d("xyc", "dismissListener: comment=" + commentStr);
                }
            });
        }
        if (!mCommentDialog.isShowing()) {
            mCommentDialog.show();
        }
    }

    private CenterMusicDialog dialog;

    /**
     * 关注
     */
    @Override
    public void onFocusClick() {
        // Guards against clicks before any data arrives or after the list is cleared by a reload.
        if (mCurrentIndex >= mListVideoData.size()) {
            return;
        }
        //判断是否是登陆状态
        if (!UserManager.getInstance().isLogin(BabyBookApplication.mContext)) {
            LoginUtils.getInstance().onLogin(this);
            return;
        }
        //自己点自己直接返回
        final String fromId = mListVideoData.get(mCurrentIndex).fromId;
        String currentUserId = UserManager.getInstance().getLoginUserId(this);
        // Compared against the logged-in id, so following your own video is refused before any
        // request is made.
        if (currentUserId.equals(fromId)) {
            ToastUtils.showShort("不能添加自己为关注");
            return;
        }
        // Unfollowing needs confirmation; following is immediate. In both paths the button, the
        // flag and the bean's hadFollow change before the presenter's request, so a later rebind
        // shows the new state.
        if (mListVideoData.get(mCurrentIndex).hadFollow) {
            //如果是已关注的就弹框
            if (dialog == null) {
                dialog = new CenterMusicDialog(this);
            }
            dialog.setTitle("确认不再关注？");
            dialog.setSumbit("确认");
            dialog.setCancel("取消");
            // The dialog is reused, but its callback is replaced on every click. On confirm it
            // acts on mCurrentIndex and on the fromId captured for this click.
            dialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
                @Override
                public void delete() {
                    isAlreadyFollow=!isAlreadyFollow;
                    mAuthorView.setFocusState(isAlreadyFollow, true);
                    //重新赋值
                    mListVideoData.get(mCurrentIndex).hadFollow = isAlreadyFollow;
                    presenter.deleteFocus(fromId);
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }

            });
            if (!dialog.isShowing())
                dialog.show();

        } else {
            isAlreadyFollow = !isAlreadyFollow;
            mAuthorView.setFocusState(isAlreadyFollow, true);
            //重新赋值
            mListVideoData.get(mCurrentIndex).hadFollow = isAlreadyFollow;
            presenter.addFocus(fromId);
        }
    }

    /**
     * 个人中心
     */
    @Override
    public void onPersonalClick() {
        if (mCurrentIndex >= mListVideoData.size()) {
            return;
        }
        String fromId = mListVideoData.get(mCurrentIndex).fromId;
        // Skips authors with an empty id. Otherwise the id is passed on as a long.
        if (TextUtils.isEmpty(fromId)) return;
        JumpUtils.jump2PersonalMainActivity(this, Long.parseLong(fromId));
    }

    /**
     * 展开，收缩
     *
     * @param shrink
     */
    @Override
    public void onShrinkListener(boolean shrink) {
        // While the text is expanded (shrink is false), the mask covers the screen and the bottom
        // panel drops its gradient background. Collapsing restores the background and hides the
        // mask.
        mMaskLayout.setVisibility(shrink ? View.GONE : View.VISIBLE);
        if (shrink) {
            mBottomLayout.setBackgroundResource(R.drawable.shape_video_bottom_mask);
        } else {
            mBottomLayout.setBackground(null);
        }
    }

    /**
     * 小视频详情返回
     *
     * @param isSuccess
     * @param result
     */
    @Override
    public void onSmallVideoMoreResult(boolean isSuccess, List<SmallVideoBean> result) {
        // Only the first page drives the full-screen loading view, and its middle flag is set from
        // !isSuccess. Later pages load silently behind the feed.
        if (mPageNo == 1) {
            mLoadingView.setVisible(false, !isSuccess, false);
        }
        if (isSuccess) {
            if (result != null && result.size() > 0) {
                // For example, a first page of 8 videos fills the list, loads the first cover,
                // binds video 0 and moves mPageNo to 2. A later page just appends, and refreshes
                // the neighbouring covers if playback is running.
                mListVideoData.addAll(result);
                mHasMoreData = true;
                displayVideoLoadImage(mPageNo == 1);
                if (mPageNo == 1) {
                    bindViewValue(mListVideoData.get(0));
                }
            } else {
                mHasMoreData = false;
            }
            mPageNo++;
        }
        // Cleared on success and on failure alike, so the next arrival at the last video can try
        // again.
        mIsRequestMoreData = false;
    }

    @Override
    public void onSocialInfoSuccess(SocialInfoBean bean) {
        if (bean == null) {//异常返回，不处理
            return;
        }
        // A null bean is ignored. Otherwise only the interact view is refreshed from the server
        // counts; the video bean and the isAlready flags keep their values.
        updateBottomUI(bean);
    }

    private void updateBottomUI(SocialInfoBean bean) {
        Log.d("xyc", "updateBottomUI: " + bean.toString());
        mInteractView.setCollectNum(bean.getCollectCount());
        mInteractView.setPraiseNum(bean.getAgreeCount());
        mInteractView.setCommentNum(bean.getCommentCount());
        mInteractView.setPraiseState(bean.isHadLike());
        mInteractView.setCollectState(bean.isCollect());
    }

    /**
     * On failure the counts shown stay as they were.
     */
    @Override
    public void onSocialInfoFailed(int code, String error) {

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private void loadData() {
        // Resets paging and empties the list, and marks a request as in flight before sending it,
        // so swipe prefetch cannot fire while page 1 loads.
        mPageNo = 1;
        mListVideoData.clear();
        mIsRequestMoreData = true;
        mLoadingView.setVisible(true, false, false);
        presenter.getMoreVideoDetail(mContentId, mPageNo, mContentType, mBiz);
    }

    /**
     * Binds one video to every widget on screen. The player gets the URL of the last entry in
     * videoStoreInfos, and at most the first two topic titles are shown, with empty strings for
     * missing ones.
     */
    private void bindViewValue(SmallVideoBean value) {
        if (value == null) {
            return;
        }
        if (value.video != null && value.video.videoStoreInfos != null && value.video.videoStoreInfos.size() > 0) {
            mVideoPlayer.playUrl(value.video.videoStoreInfos.get(value.video.videoStoreInfos.size() - 1).url);
        }
        String topic_1 = "";
        String topic_2 = "";
        if (value.topicArr != null && value.topicArr.size() > 0) {
            topic_1 = value.topicArr.get(0).title;
            if (value.topicArr.size() > 1) {
                topic_2 = value.topicArr.get(1).title;
            }
        }
        mStretchTextLayout.setContent(value.title, value.content, topic_1, topic_2);
        //设置作者昵称和头像
        mAuthorView.setNick(value.fromName);
        mAuthorView.setAvatar(value.fromIcon);
        //设置Logo
        mAuthorView.setLogo(value.logoUrl);
        //判断是否是登录用户是否显示关注状态
        String currentUserId = UserManager.getInstance().getLoginUserId(BabyBookApplication.mContext);
        // The second argument is true only when the author id is non-null and differs from the
        // logged-in user's id.
        if (value.fromId != null) {
            mAuthorView.setFocusState(value.hadFollow, !value.fromId.equals(currentUserId));
        } else {
            mAuthorView.setFocusState(value.hadFollow, false);
        }

        //底部的信息
        isAlreadyFollow = value.hadFollow;
        isAlreadyPraise = value.hadLike;
        isAlreadyCollect = value.hadCollect;
        mInteractView.setPraiseState(isAlreadyPraise);
        mInteractView.setCollectState(isAlreadyCollect);
        mInteractView.setPraiseNum(value.likeCount);
        mInteractView.setCollectNum(value.collectCount);
        mInteractView.setCommentNum(value.commentCount);
    }
}
