/*
 * Shows an anchor's profile in a dialog: a full-width bottom sheet in portrait, or a 312dp panel
 * on the left spanning the full height in landscape. The three size and gravity overrides and
 * setNewData apply the same orientation rules, the overrides through the base dialog hooks and
 * setNewData directly on the live window. initView binds the views and routes the follow and home
 * buttons to one listener with a type code. setData fills the views from a RoomInfoBean, and
 * setFollowView redraws only the follow button.
 */
package com.vallavio.babybook.happybaby.live.widget.anchor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;

/**
 * 主播信息弹窗
 */
public class AnchorDialog extends BaseDialogView {

    /**
     * Type codes passed to OnViewClickListener; they differ from AnchorInfoView's 1000 and 1001.
     */
    public static final int HOME_CLICK_TYPE = 10000;
    public static final int FOLLOW_CLICK_TYPE = 10001;

    /**
     * Starts true, so until setNewData is called the dialog uses the portrait bottom-sheet layout.
     */
    private boolean mIsPortrait = true;

    CircleImageView mAnchorIv;
    ConstraintLayout mUserConstellationCl;
    TextView mAnchorName;
    TextView mUserConstellationTv;
    ImageView mGenderIv;
    ImageView ivLabel;
    TextView mFansStrTv;
    TextView mFollowStrTv;
    TextView mAnchorDescTv;
    TextView mFollowTv;
    TextView mHomeTv;

    private Context context;

    public AnchorDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId, true, true);
        // Kept for converting the landscape width from dp to pixels.
        this.context = context;
    }

    /**
     * Portrait wraps content so the sheet is only as tall as its views, while landscape fills the
     * available height; these values must stay in step with setNewData.
     */
    @Override
    protected int getDialogHeight() {
        int height;
        if (mIsPortrait){
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        return height;
    }

    @Override
    protected int getDialogWidth() {
        int width;
        if (mIsPortrait){
            width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            // Fixed 312dp side-panel width in landscape.
            width = SizeUtils.dip2px(context, 312);
        }
        return width;
    }

    @Override
    protected int getGravity() {
        int gravity;
        if (mIsPortrait){
            gravity = Gravity.BOTTOM;
        } else {
            gravity = Gravity.LEFT;
        }
        return gravity;
    }

    /**
     * 更新数据
     * @param isPortrait
     */
    public void setNewData(boolean isPortrait) {
        mIsPortrait = isPortrait;

        // Changes the live window rather than relying on the getters alone, so a dialog that is
        // already built switches layout when the orientation changes; the width, height and
        // gravity here mirror those getters.
        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        if (mIsPortrait) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mWindow.setGravity(Gravity.BOTTOM);
        } else {
            params.width = SizeUtils.dip2px(context, 312);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setGravity(Gravity.LEFT);
        }
        // Edits to the params take effect only once they are written back with setAttributes.
        mWindow.setAttributes(params);
        hideNavigationBar(mIsPortrait);
    }

    @Override
    public void initView(View view) {
        mAnchorIv = (CircleImageView) view.findViewById(R.id.mAnchorIv);
        mUserConstellationCl = (ConstraintLayout) view.findViewById(R.id.mUserConstellationCl);
        mAnchorName = (TextView) view.findViewById(R.id.mAnchorName);
        mUserConstellationTv = (TextView) view.findViewById(R.id.mUserConstellationTv);
        mGenderIv = (ImageView) view.findViewById(R.id.mSexIv);
        mFansStrTv = (TextView) view.findViewById(R.id.mFansStrTv);
        mFollowStrTv = (TextView) view.findViewById(R.id.mFollowStrTv);
        mAnchorDescTv = (TextView) view.findViewById(R.id.mAnchorDescTv);
        mFollowTv = (TextView) view.findViewById(R.id.mFollowTv);
        mHomeTv = (TextView) view.findViewById(R.id.mHomeTv);
        ivLabel = view.findViewById(R.id.ivLabel);
        // The listener is checked at click time, so it may be set before or after initView; with
        // none set, taps do nothing.
        mFollowTv.setOnClickListener(v -> {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(AnchorDialog.FOLLOW_CLICK_TYPE);
            }
        });

        mHomeTv.setOnClickListener(v -> {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(AnchorDialog.HOME_CLICK_TYPE);
            }
        });
    }

    /**
     * 设置数据
     * @param bean
     */
    public void setData(RoomInfoBean bean){
        // A null bean leaves whatever was shown before.
        if(bean == null) {
            return;
        }

        //loading头像
        GlideManager.getInstance().displayHeaderImg(bean.userAvatar, mAnchorIv);
        //昵称
        mAnchorName.setText(bean.userName);
        //星座
        mUserConstellationTv.setText(bean.constellation);
        //性别
        if (bean.gender == 0) {
            // Gender 0 is male and 1 is female; any other value leaves the previous icon and
            // background unchanged.
            mGenderIv.setImageResource(R.drawable.icon_man);
            mUserConstellationCl.setBackgroundResource(R.drawable.gender_man_bg_shape);
        } else if (bean.gender == 1) {
            mGenderIv.setImageResource(R.drawable.icon_woman);
            mUserConstellationCl.setBackgroundResource(R.drawable.gender_woman_bg_shape);
        }
        //主播粉丝数量
        if (bean.fsNum == null) {
            // A missing count is written back into the bean as "0", so the caller's object is
            // changed and the label shows a count of 0.
            bean.fsNum = "0";
        }
        mFansStrTv.setText("粉丝 " + bean.fsNum);
        //主播关注数量
        if (bean.fcNum == null) {
            bean.fcNum = "0";
        }
        mFollowStrTv.setText("关注 " + bean.fcNum);
        //主播简介
        mAnchorDescTv.setText(bean.signature);
        //是否关注(1:关注,0:未关注)
        setFollowView(bean.isFocus == 1);
        //添加标签
        if (bean.insiderFlag == -1) {
            ivLabel.setVisibility(View.GONE);
        }else {
            ivLabel.setVisibility(View.VISIBLE);
            GlideManager.getInstance().display(bean.logoUrl, ivLabel);
        }
    }

    /**
     * Followed shows grey text on the plain background with no icon, and not followed shows red
     * text with the follow icon on the left. It can be called on its own to refresh the button
     * after a follow action without resetting the other fields.
     */
    public void setFollowView(boolean isFollow){
        if (isFollow) {
            mFollowTv.setText("已关注");
            mFollowTv.setTextColor(getContext().getResources().getColor(R.color.color_999));
            // Null drawables clear the icon that the unfollowed state adds.
            mFollowTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mFollowTv.setBackgroundResource(R.drawable.shape_anchor_home_bg);
        } else {
            mFollowTv.setText("关注");
            mFollowTv.setTextColor(getContext().getResources().getColor(R.color.color_ff5261));
            Drawable drawable = getContext().getDrawable(R.drawable.icon_follow);
            mFollowTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mFollowTv.setBackgroundResource(R.drawable.shape_anchor_follow_bg);
        }
    }

    /**
     * Receives HOME_CLICK_TYPE or FOLLOW_CLICK_TYPE.
     */
    public interface OnViewClickListener {
        void onViewClick(int type);
    }

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
