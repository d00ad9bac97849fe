/*
 * Shows the anchor's avatar, name, viewer count and follow button as a compound view built from
 * anchor_info_layout. setData fills the views and keeps the RoomInfoBean, and onNumChange later
 * updates that bean in place as viewers join or leave, so setData must run before onNumChange.
 * Taps on the avatar or the follow button go to one listener with a type code.
 */
package com.vallavio.babybook.happybaby.live.widget.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.room.helper.NumberParse;

/**
 * 主播信息
 */
public class AnchorInfoView extends ConstraintLayout {

    /**
     * Only this constructor inflates anchor_info_layout into the view; the other two add no
     * children.
     */
    public AnchorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.anchor_info_layout, this);
    }

    public AnchorInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnchorInfoView(Context context) {
        super(context);
    }

    CircleImageView mAnchorImg;
    ImageView mLabelImg;
    TextView mAnchorTv;
    TextView mAnchorNumTv;
    TextView mFollowTv;

    private RoomInfoBean bean;


    /**
     * Type codes passed to onViewClickListener.
     */
    public static final int HEADER_CLICK_TYPE = 1000;
    public static final int FOLLOW_CLICK_TYPE = 1001;

    /**
     * Runs after XML inflation, by which point the constructor has already added the child layout,
     * so these lookups find its views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAnchorImg = (CircleImageView) findViewById(R.id.mAnchorImg);
        mLabelImg = (ImageView) findViewById(R.id.mLabelImg);
        mAnchorTv = (TextView) findViewById(R.id.mAnchorTv);
        mAnchorNumTv = (TextView) findViewById(R.id.mAnchorNumTv);
        mFollowTv = (TextView) findViewById(R.id.mFollowTv);

        // The listener is looked up on each tap, so it can be set at any time; with none set, the
        // tap is ignored.
        mAnchorImg.setOnClickListener(v->{
            if (onViewClickListener == null) {
                return;
            }
            onViewClickListener.onClick(HEADER_CLICK_TYPE);
        });

        mFollowTv.setOnClickListener(v->{
            if (onViewClickListener == null) {
                return;
            }
            onViewClickListener.onClick(FOLLOW_CLICK_TYPE);
        });
    }

    /**
     * 设置数据
     * @param bean
     */
    public void setData(RoomInfoBean bean) {
        if (bean == null) {
            return;
        }
        // Kept so onNumChange can adjust the viewer count later; the count text parses viewCount
        // through parseViewCount, so a null or non-numeric value shows as 0.
        this.bean = bean;
        //loading头像
        GlideManager.getInstance().displayHeaderImg(bean.userAvatar, mAnchorImg);
        //昵称
        mAnchorTv.setText(bean.userName);
        //观众人数
        mAnchorNumTv.setText(StringUtils.formatCount(parseViewCount(bean.viewCount)) + "人正在看");
        //是否关注(1:关注,0:未关注)
        setFollowView(bean.isFocus == 1 ? true : false);
        //添加标签
        if (bean.insiderFlag == -1) {
            // insiderFlag -1 hides the label; any other value shows it with logoUrl.
            mLabelImg.setVisibility(View.GONE);
        }else {
            mLabelImg.setVisibility(View.VISIBLE);
            GlideManager.getInstance().display(bean.logoUrl, mLabelImg);
        }
    }

    /**
     * Returns 0 for null or non-numeric text instead of throwing; for example, "12a" gives 0.
     */
    private static long parseViewCount(String count) {
        try {
            return Long.parseLong(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onNumChange(boolean isAdd) {
        // Requires setData to have run, since it reads the stored bean; the new count is written
        // back into that same bean, so repeated calls accumulate.
        int viewCount = NumberParse.stringToInt(bean.viewCount);
        if (isAdd) {
            viewCount++;
        } else {
            viewCount--;
        }
        // Only the single step below zero is clamped: "0" with isAdd false gives -1, which is
        // reset to 0, while "5" gives 4.
        if (viewCount == -1) {
            viewCount = 0;
        }
        bean.viewCount = String.valueOf(viewCount);
        // Parsing back cannot fail here, because the string was just built from an int.
        mAnchorNumTv.setText(StringUtils.formatCount(Long.parseLong(bean.viewCount)) + "人正在看");
    }

    /**
     * 设置关注
     * @param isFollow
     */
    public void setFollowView(boolean isFollow){
        // Both states use white text and differ only in label and background.
        if(isFollow) {
            mFollowTv.setText("已关注");
            mFollowTv.setTextColor(getResources().getColor(R.color.white));
            mFollowTv.setBackgroundResource(R.drawable.shape_bg_follow_14r);
        } else {
            mFollowTv.setText("关注");
            mFollowTv.setTextColor(getResources().getColor(R.color.white));
            mFollowTv.setBackgroundResource(R.drawable.shape_bg_unfollow_14r);
        }
    }

    //点击事件
    public interface onViewClickListener{
        /**
         * Receives HEADER_CLICK_TYPE or FOLLOW_CLICK_TYPE.
         */
        void onClick(int type);
    }

    private onViewClickListener onViewClickListener;

    public void setViewClick(onViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
