/*
 * Interaction bar for a media item: a write-comment text, a comment icon and count, a collect icon
 * and count, and a praise icon and count, all inflated from one layout. Taps are reported through
 * a single InteractListener as one of four type codes, and a tap does nothing while no listener is
 * set. The setters only change what is shown; counts come as ints formatted by
 * StringUtils.formatCount or as ready strings, and praised or collected state is held in each
 * icon's selected flag.
 */
package com.vallavio.babybook.happybaby.module.media.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaInteractView extends FrameLayout {
    //写评论
    private TextView mCommentTv;
    //点赞
    private ImageView mPraiseIv;
    private TextView mPraiseNumTv;
    //收藏
    private ImageView mCollectIv;
    private TextView mCollectNumTv;
    //评论消息
    private ImageView mCommentMsgIv;
    private TextView mCommentMsgNumTv;
    private InteractListener mInteractListener;


    public MediaInteractView(Context context) {
        this(context, null);
    }

    public MediaInteractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_small_video_interact, this);
        mCommentTv = findViewById(R.id.tv_comment);
        mPraiseIv = findViewById(R.id.iv_praise);
        mPraiseNumTv = findViewById(R.id.tv_praise_num);
        mCollectIv = findViewById(R.id.iv_collect);
        mCollectNumTv = findViewById(R.id.tv_collect_num);
        mCommentMsgIv = findViewById(R.id.iv_comment_msg);
        mCommentMsgNumTv = findViewById(R.id.tv_comment_msg_num);
        mCommentTv.setOnClickListener(view -> {
            if (null != mInteractListener) {
                mInteractListener.onInteractViewClick(InteractListener.TYPE_WRITE_COMMENT);
            }
        });

        // Both the comment icon and its count open the comment list, so they send the same type
        // code.
        mCommentMsgIv.setOnClickListener(view -> {
            if (null != mInteractListener) {
                mInteractListener.onInteractViewClick(InteractListener.TYPE_COMMENT_LIST);
            }
        });
        mCommentMsgNumTv.setOnClickListener(view -> {
            if (null != mInteractListener) {
                mInteractListener.onInteractViewClick(InteractListener.TYPE_COMMENT_LIST);
            }
        });
        mCollectIv.setOnClickListener(view -> {
            if (null != mInteractListener) {
                mInteractListener.onInteractViewClick(InteractListener.TYPE_COLLECT);
            }
        });
        // Of the praise and collect rows only the icons are clickable; the two count views get no
        // click listener.
        mPraiseIv.setOnClickListener(view -> {
            if (null != mInteractListener) {
                mInteractListener.onInteractViewClick(InteractListener.TYPE_PRAISE);
            }
        });
    }

    /**
     * 设置评论提示，比如：“说点什么吧~”,"我要发表"
     */
    public void setCommentTips(String tips) {
        // Null or empty tips are ignored, leaving the current text in place.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        mCommentTv.setText(tips);
    }

    /**
     * 隐藏收藏按钮
     */
    public void hideCollectView() {
        mCollectNumTv.setVisibility(GONE);
        // GONE removes both views from the layout; no method in this class makes them visible
        // again.
        mCollectIv.setVisibility(GONE);
    }

    /**
     * The int overloads format the number through StringUtils.formatCount; the String overloads
     * show the text exactly as given.
     */
    public void setPraiseNum(int num) {
        mPraiseNumTv.setText(StringUtils.formatCount(num));
    }

    public void setPraiseNum(String num) {
        mPraiseNumTv.setText(num);
    }

    public void setCollectNum(int num) {
        mCollectNumTv.setText(StringUtils.formatCount(num));
    }

    public void setCollectNum(String num) {
        mCollectNumTv.setText(num);
    }

    /**
     * 设置点赞的状态，true为已点赞，false为未点赞
     */
    public void setPraiseState(boolean praised) {
        // No separate flag is kept; the icon's selected state is the only record of it.
        mPraiseIv.setSelected(praised);
    }

    /**
     * 设置收藏的状态，true为已收藏，false为未收藏
     */
    public void setCollectState(boolean collected) {
        mCollectIv.setSelected(collected);
    }

    public void setCommentNum(int num) {
        mCommentMsgNumTv.setText(StringUtils.formatCount(num));
    }

    public void setCommentNum(String num) {
        mCommentMsgNumTv.setText(num);
    }

    public void setInteractListener(InteractListener listener) {
        mInteractListener = listener;
    }

    /**
     * These four codes are the only values sent to onInteractViewClick: 1 write comment, 2 comment
     * list, 3 collect, 4 praise.
     */
    public interface InteractListener {
        int TYPE_WRITE_COMMENT = 1;
        int TYPE_COMMENT_LIST = 2;
        int TYPE_COLLECT = 3;
        int TYPE_PRAISE = 4;

        public void onInteractViewClick(@ClickType int type);

        /**
         * CLASS retention keeps the annotation in class files but not at runtime; it declares no
         * members.
         */
        @Retention(RetentionPolicy.CLASS)
        @interface ClickType {

        }
    }
}
