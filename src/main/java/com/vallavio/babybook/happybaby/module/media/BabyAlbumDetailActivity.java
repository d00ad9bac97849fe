/*
 * Shows one baby album. It reads a baby id and an album id from the launching intent and asks the
 * presenter for the album detail. When onGetAlbumDetailSuccess arrives, it fills in the title,
 * text, praise and comment counts and a swipeable photo pager. After a login check, taps on the
 * bottom interaction view open a comment input dialog, open a paged comment list dialog or toggle
 * praise; each of these calls the presenter and gets its answer back through the
 * AlbumContract.View callbacks. The loaded album bean is the shared state: praise results change
 * it in place, and finish compares its praise state with the value taken at bind time to decide
 * whether to post a praise event.
 */
package com.vallavio.babybook.happybaby.module.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleLadyPhoto;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.photos.SimplePhotosAdapter;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.StatusBarUtil;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.happybaby.module.media.bean.BabyAlbumBean;
import com.vallavio.babybook.happybaby.module.media.bean.CommentItemBean;
import com.vallavio.babybook.happybaby.module.media.bean.ListCommentBean;
import com.vallavio.babybook.happybaby.module.media.bean.WriteCommentBean;
import com.vallavio.babybook.happybaby.module.media.listener.BabyAlbumTouchListener;
import com.vallavio.babybook.happybaby.module.media.model.AlbumContract;
import com.vallavio.babybook.happybaby.module.media.presenter.AlbumPresenter;
import com.vallavio.babybook.happybaby.module.media.widget.MediaInteractView;
import com.vallavio.babybook.happybaby.module.media.widget.comment.CommentDialog;
import com.vallavio.babybook.happybaby.module.media.widget.comment.CommentListDialog;
import com.vallavio.babybook.happybaby.module.media.widget.comment.CommentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：宝宝相册详情页面
 */
public class BabyAlbumDetailActivity extends BaseFragmentActivity<AlbumPresenter> implements ViewPager.OnPageChangeListener, MediaInteractView.InteractListener, AlbumContract.View {

    /**
     * Intent extra keys read by initValue with a default of -1; start builds an intent that sets
     * both.
     */
    public static final String PARAM_BABY_ID = "babyId";
    public static final String PARAM_ALBUM_ID = "albumId";

    /**
     * Null until onGetAlbumDetailSuccess delivers a non-null album; the interaction and comment
     * paths read it, and praise results change its hadAgree and likeCount in place.
     */
    private BabyAlbumBean mBabyAlbumBean;
    /**
     * Comment list page last requested: reset to 0 whenever the list dialog is shown and
     * incremented before each request, so the first request asks for page 1.
     */
    private int mCommentPageNo = 0;
    private boolean mPriseInitState;//初始点赞的状态
    /**
     * True while a praise request is waiting for onAddOrDeleteAgreeResult.
     */
    private boolean mAgreeRequesting;
    /**
     * Both stay -1 when the matching extra is absent, which makes initValue close the page.
     */
    private long babyId;
    private long albumId;

    @Override
    protected void setPresenter() {
        // Attaching this activity as the view makes the presenter's results arrive through the
        // AlbumContract.View callbacks below.
        presenter = new AlbumPresenter();
        presenter.attachView(this);
    }
    @Override
    protected void setTopBanner(TopBannerView topBannerView){
        // This layout carries its own back icon and title bar, so the banner supplied by the base
        // activity is hidden.
        if(topBannerView!=null){
            topBannerView.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;//状态栏占用的高度
    @BindView(R.id.layout_title_bar)
    FrameLayout mTitleLayout;
    @BindView(R.id.iv_back_media)
    ImageView mBackIv;
    @BindView(R.id.tv_media_title)
    TextView mPageTitleTv;
    @BindView(R.id.tv_image_indicator)
    TextView mImageIndicator;
    @BindView(R.id.view_interact_album)
    MediaInteractView mInteractView;
    @BindView(R.id.view_pager_album)
    ViewPager mPhotoViewPager;
    @BindView(R.id.tv_title_album)
    TextView mTitleTv;
    @BindView(R.id.tv_content_album)
    TextView mContentTv;
    @BindView(R.id.view_detail_load)
    LoadView mLoadingView;


    private SimplePhotosAdapter mPhotoAdapter;
    private List<BeanInterface> mPhotoList;
    private CommentListDialog mCommentListDialog;//评论列表弹框
    private CommentDialog mCommentDialog;//评论框弹框

    public static void start(Context context, long babyId, long albumId) {
        Intent intent = new Intent(context, BabyAlbumDetailActivity.class);
        intent.putExtra(PARAM_BABY_ID, babyId);
        intent.putExtra(PARAM_ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_album);
        // Views must be bound before setTopMargin and initValue touch them; initValue may already
        // call finish when an id is missing.
        ButterKnife.bind(this);
        StatusBarUtil.initStatusBar(this, false, true);
        setTopMargin();
        initValue();
        setListener();
    }

    /**
     * Fills the page from a freshly loaded album. The image indicator starts at page 1 of the
     * image count, for example 1 and 3 for three images. With an empty list the indicator text is
     * left as it was, and with a null list the method returns before any adapter is built.
     */
    private void bindValue(BabyAlbumBean babyAlbumBean) {
        // Snapshot of the praise state at load time, compared again in finish.
        mPriseInitState = babyAlbumBean.hadAgree;
        mInteractView.setVisibility(View.VISIBLE);
        List<BabyAlbumBean.ImageBean> imageList = babyAlbumBean.images;
        if (TextUtils.isEmpty(babyAlbumBean.stageDesc)) {
            mPageTitleTv.setVisibility(View.GONE);
        } else {
            mPageTitleTv.setText(babyAlbumBean.stageDesc);
            mPageTitleTv.setVisibility(View.VISIBLE);
        }
        if (imageList != null && imageList.size() > 0) {
            int imageCount = imageList.size();
            mImageIndicator.setText(getString(R.string.media_indicator_format_tips, 1, imageCount));
        }
        mTitleTv.setText(babyAlbumBean.title);
        mContentTv.setText(babyAlbumBean.content);
        mInteractView.setPraiseNum(babyAlbumBean.likeCount);
        mInteractView.setCommentNum(babyAlbumBean.commentCount);
        mInteractView.setPraiseState(babyAlbumBean.hadAgree);

        // A null image list leaves mPhotoList null and the pager without an adapter.
        if (imageList == null) {
            return;
        }
        mPhotoList = new ArrayList<>();
        // Each image code becomes the url of one photo item, in list order, so pager position i
        // shows images.get(i).
        for (int i = 0; i < imageList.size(); i++) {
            LifeCircleLadyPhoto lifeCircleLadyPhoto = new LifeCircleLadyPhoto();
            lifeCircleLadyPhoto.setUrl(imageList.get(i).getImageCode());
            mPhotoList.add(lifeCircleLadyPhoto);
        }
        mPhotoAdapter = new SimplePhotosAdapter(this, mPhotoList);
        mPhotoAdapter.setTouchListener(new BabyAlbumTouchListener());
        mPhotoViewPager.setAdapter(mPhotoAdapter);
    }

    /**
     * Hides the collect action, sets the comment hint and registers for page changes before the
     * ids are read, so this setup runs even when the page is about to close.
     */
    private void initValue() {
        mInteractView.hideCollectView();
        mInteractView.setCommentTips(getString(R.string.media_comment_hint_tips));
        mPhotoViewPager.addOnPageChangeListener(this);
        Intent intent = getIntent();
        babyId = intent.getLongExtra(PARAM_BABY_ID, -1);
        albumId = intent.getLongExtra(PARAM_ALBUM_ID, -1);
        // -1 is the getLongExtra default, so a missing extra finishes the page before any request
        // is made; finish then posts no event because mBabyAlbumBean is still null.
        if (babyId == -1 || albumId == -1) {
            //有参数缺失
            finish();
            return;
        }
        //获取相册详情
        presenter.getBabyAlbumDetail( babyId, albumId);
    }

    @Override
    protected void onDestroy() {
        // The page listener is removed before super.onDestroy, and any comment dialog still
        // showing is dismissed after it.
        mPhotoViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
        closeAllDialog();
    }

    private void setListener() {
        // The back icon goes through the overridden finish, so a changed praise state is reported.
        mBackIv.setOnClickListener(view -> finish());
        mInteractView.setInteractListener(this);
    }

    /**
     * 设置状态栏高度
     */
    private void setTopMargin() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getApplicationContext());
        // The cast requires the status bar view's parent to be a ConstraintLayout; its height is
        // set to the system status bar height so the content below starts under the bar.
        ConstraintLayout.LayoutParams statusParams = (ConstraintLayout.LayoutParams) mViewStatusBar.getLayoutParams();
        statusParams.height = statusBarHeight;
        mViewStatusBar.setLayoutParams(statusParams);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pager positions start at 0 while the indicator starts at 1: selecting position 2 of 5
        // images passes 3 and 5 to the format string.
        mImageIndicator.setText(getString(R.string.media_indicator_format_tips, i + 1, mPhotoList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onInteractViewClick(int clickType) {
        // Login is checked first, so a logged-out user is sent to the mobile login page even
        // before the album has loaded; after that, taps do nothing until mBabyAlbumBean is set.
        // Type 1 opens the comment input, 2 the comment list, 4 toggles praise, and any other
        // value is ignored.
        if (!UserManager.getInstance().isLogin(this)) {
            //未登录，需登录
            JumpUtils.toActivity(BabyAlbumDetailActivity.this, MobileActivity.class, null);
            return;
        }
        if (mBabyAlbumBean == null) {
            return;
        }
        switch (clickType) {
            case 1:
                showWriteCommentDialog();
                break;
            case 2:
                showCommentListDialog();
                break;
            case 4:
                // Only one praise request runs at a time; onAddOrDeleteAgreeResult clears the flag
                // whatever the outcome.
                if (mAgreeRequesting) {
                    break;
                }
                String type;
                // The request type follows the current local state: an album already praised sends
                // del, otherwise add, and only the add path is tracked.
                if (mBabyAlbumBean.hadAgree) {
                    type = "del";
                } else {
                    type = "add";
                    SensorsUtils.track("VallaVioAlbumLike");
                }
                mAgreeRequesting = true;
                presenter.addOrDeleteAgree(String.valueOf(mBabyAlbumBean.contentId), mBabyAlbumBean.sourceType,
                        String.valueOf(mBabyAlbumBean.fromId), type);
                break;
            default:
                break;
        }
    }


    /**
     * 显示评论列表弹框
     */
    private void showCommentListDialog() {
        // Paging restarts each time the list is shown, so the next loadCommentListData call
        // requests page 1 again.
        mCommentPageNo = 0;
        // The dialog and its listener are built once and reused; the listener reads mBabyAlbumBean
        // at call time rather than capturing it.
        if (mCommentListDialog == null) {
            mCommentListDialog = new CommentListDialog(BabyAlbumDetailActivity.this);
            mCommentListDialog.setCommentListener(new CommentListener() {

                @Override
                public void loadCommentListData() {
                    //评论弹框加载数据
                    mCommentPageNo++;
                    // Each page holds 20 comments; onCommentListResult reads the same counter to
                    // tell the first and last pages.
                    presenter.getCommentList(mBabyAlbumBean.commentUrl, mCommentPageNo, 20);
                }

                @Override
                public void comment(String msg) {
                    SensorsUtils.track("VallaVioAlbumComment");
                    presenter.comment(mBabyAlbumBean.commentUrl, msg);
                }

                @Override
                public void reply(String msg, CommentItemBean commentItemBean) {
                    SensorsUtils.track("VallaVioAlbumComment");
                    // The replied-to item is passed along so onReplyResult can attach a copy of it
                    // to the locally added reply.
                    presenter.reply(mBabyAlbumBean.commentUrl, commentItemBean.id, msg, commentItemBean.floor, commentItemBean);
                }
            });
        }
        if (!mCommentListDialog.isShowing()) {
            mCommentListDialog.show();
        }
    }

    /**
     * 显示评论输入框
     */
    private void showWriteCommentDialog() {
        // Built once and reused; its send path posts a plain comment without the tracking call
        // used by the list dialog.
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(BabyAlbumDetailActivity.this);
            mCommentDialog.resetHint(getString(R.string.media_comment_hint_tips), "", false);
            //设置发表评论按钮的监听
            mCommentDialog.setSendListener(new CommentDialog.SendListener() {
                @Override
                public void onSendClick(String msg) {
                    //评论
                    presenter.comment(mBabyAlbumBean.commentUrl, msg);
                }

                @Override
                public void dismissListener(String msg) {

                }
            });
        }
        if (!mCommentDialog.isShowing()) {
            mCommentDialog.show();
        }
    }


    /**
     * 关闭所有已打开的Diallog
     */
    private void closeAllDialog() {
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }
        if (mCommentListDialog != null && mCommentListDialog.isShowing()) {
            mCommentListDialog.dismiss();
        }
    }


    @Override
    public void onCommentListResult(boolean isSuccess, ListCommentBean listCommentBean) {
        //评论列表返回
        //查看评论列表弹框是否弹出,若已经关闭了,则不再设置数据
        if (mCommentListDialog != null && mCommentListDialog.isShowing()) {
            if (isSuccess) {
                // Only the first page refreshes the comment count on the interaction view, using
                // the server total.
                if (mCommentPageNo == 1) {
                    mInteractView.setCommentNum(listCommentBean.total);
                }
                boolean isLastPage;
                // A page is the last when its number equals availablePageNo; for example, with
                // availablePageNo 3, page 3 is last and pages 1 and 2 are not.
                if (listCommentBean.availablePageNo == mCommentPageNo) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                mCommentListDialog.bindData(listCommentBean.data, isLastPage, listCommentBean.total);
            } else {
                ToastUtils.showShort(getString(R.string.today_net_broke_tips));
                // A failed later page rolls the counter back so the next load asks for the same
                // page again; a failed first page keeps the counter at 1 and only shows the toast.
                if (mCommentPageNo > 1) {
                    mCommentPageNo--;
                    mCommentListDialog.loadMoreError();
                }
            }
        }
    }

    @Override
    public void onCommentResult(boolean isSuccess, WriteCommentBean writeCommentBean) {
        //添加评论返回
        if (isSuccess) {
            addNativeComment(writeCommentBean, false, null);
        } else {
            showWriteCommentErrorTips(writeCommentBean);
        }
    }

    @Override
    public void onReplyResult(boolean isSuccess, WriteCommentBean writeCommentBean, CommentItemBean replyItemBean) {
        //添加回复返回
        if (isSuccess) {
            addNativeComment(writeCommentBean, true, replyItemBean);
        } else {
            showWriteCommentErrorTips(writeCommentBean);
        }
    }

    /**
     * Shows the server message, then, if the list dialog is open, inserts a locally built item
     * marked isNativeAdd instead of reloading the list. The avatar comes from the logged-in user's
     * profile, and for a reply a copy of the replied-to item's face, content, nick name and create
     * time is set as replyRef.
     */
    private void addNativeComment(WriteCommentBean writeCommentBean, boolean isReply, CommentItemBean replyItemBean) {
        ToastUtils.showShort(writeCommentBean.resultMsg);
        if (mCommentListDialog != null && mCommentListDialog.isShowing()) {
            //构造CommentItemBean
            CommentItemBean nativeCommentItemBean = new CommentItemBean();
            nativeCommentItemBean.isNativeAdd = true;
            nativeCommentItemBean.content = writeCommentBean.brief;
            nativeCommentItemBean.createTime = writeCommentBean.createTime;
            nativeCommentItemBean.face = UserManager.getInstance().getUserInfo().getPhotoUrl();
            nativeCommentItemBean.nickName = writeCommentBean.showName;
            nativeCommentItemBean.userId = writeCommentBean.userId;
            nativeCommentItemBean.floor = writeCommentBean.floor;
            if (isReply) {
                CommentItemBean replyToItemBean = new CommentItemBean();
                replyToItemBean.face = replyItemBean.face;
                replyToItemBean.content = replyItemBean.content;
                replyToItemBean.nickName = replyItemBean.nickName;
                replyToItemBean.createTime = replyItemBean.createTime;
                nativeCommentItemBean.replyRef = replyToItemBean;
            }
            mCommentListDialog.addComment(nativeCommentItemBean);
        }
    }

    private void showWriteCommentErrorTips(WriteCommentBean writeCommentBean) {
        // Falls back to the generic network message when there is no bean or its message is empty.
        if (writeCommentBean == null || TextUtils.isEmpty(writeCommentBean.resultMsg)) {
            ToastUtils.showShort(getString(R.string.today_net_broke_tips));
        } else {
            ToastUtils.showShort(writeCommentBean.resultMsg);
        }
    }

    @Override
    public void onAddOrDeleteAgreeResult(boolean isSuccess, String msg) {
        // The in-flight flag is cleared first, so a failure still allows another tap. On success
        // the local state is flipped rather than reloaded: with likeCount 5 and hadAgree false,
        // the count becomes 6 and hadAgree true; with 6 and true, it goes back to 5 and false.
        mAgreeRequesting = false;
        if (isSuccess) {
            //请求点赞/取消点赞接口成功
            boolean preState = mBabyAlbumBean.hadAgree;
            int likeNum = mBabyAlbumBean.likeCount;
            if (preState) {
                likeNum -= 1;
            } else {
                likeNum += 1;
            }
            mBabyAlbumBean.likeCount = likeNum;
            mBabyAlbumBean.hadAgree = !preState;
            mInteractView.setPraiseState(mBabyAlbumBean.hadAgree);
            mInteractView.setPraiseNum(mBabyAlbumBean.likeCount);
        } else {
            //请求点赞/取消点赞失败
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? getString(R.string.today_net_broke_tips) : msg);
        }
    }

    @Override
    public void onGetAlbumDetailSuccess(BabyAlbumBean data) {
        // A null result is ignored, so mBabyAlbumBean stays null and interaction taps keep doing
        // nothing.
        if (data == null) {
            return;
        }
        mBabyAlbumBean = data;
        bindValue(data);
    }

    @Override
    public void onGetAlbumDetailFailed(int code,String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 退出时，点赞状态和之前不一样，通知前页刷新数据
     */
    @Override
    public void finish() {
        // An event is posted only if the album loaded and its praise state differs from the
        // load-time value: praising and then unpraising sends nothing, while a single praise sends
        // the album id, the new count and true.
        if (mBabyAlbumBean != null && mBabyAlbumBean.hadAgree != mPriseInitState) {
            EventBusUtils.sendPraiseEvent(mBabyAlbumBean.id, mBabyAlbumBean.likeCount, mBabyAlbumBean.hadAgree);
        }
        super.finish();
    }
}
