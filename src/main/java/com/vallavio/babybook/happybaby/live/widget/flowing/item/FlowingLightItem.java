/*
 * Renders one gift notice. It inflates a layout and places it at the bottom of a RelativeLayout
 * parent, stacked by channel. It fills in the sender avatar, nickname, gift name and gift picture
 * from its public fields, and plays enter or disappear animations loaded from resources. The
 * caller must set the channel id and fields before inflateGiftTime, and must call inflateGiftTime
 * before either animation method.
 */
package com.vallavio.babybook.happybaby.live.widget.flowing.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.live.widget.flowing.channel.FlowingChannelManager;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;

public class FlowingLightItem extends FlowingItemBase {

    public String mSenderIcon;
    public String mSenderNick;
    public String mGiftName;
    public String mGiftPic;

    @Override
    public boolean inflateGiftTime(ViewGroup parentView) {
        // Inflating without a parent leaves the view without layout params; addView then gives it
        // the parent's default params, which the setup below edits.
        mLayout = LayoutInflater.from(BabyBookApplication.mContext).inflate(R.layout.layout_gift_time, null);
        if (parentView == null)
            return false;
        parentView.addView(mLayout);
        setLayoutGiftTimeParams();
        return true;
    }

    private void setLayoutGiftTimeParams() {
        // This cast needs parentView to be a RelativeLayout, which is why the setup runs only
        // after addView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Each channel above the first rises 55dp: channel 1 sits at 0dp and channel 2 at 55dp.
        int dpBottom = (getChannelId() - FlowingChannelManager.FIRST_CHANNEL_ID) * 55;
        params.bottomMargin = DensityUtil.dip2px(BabyBookApplication.mContext, dpBottom);
        mLayout.setLayoutParams(params);

        ImageView imageViewAvatar = (ImageView) mLayout.findViewById(R.id.iv_gift_avatar);
        TextView textViewNick = (TextView) mLayout.findViewById(R.id.tv_gift_nick);
        TextView textViewName = (TextView) mLayout.findViewById(R.id.tv_gift_name);
        ImageView imageViewIcon = (ImageView) mLayout.findViewById(R.id.iv_gift_icon);

        GlideManager.getInstance().display(mSenderIcon, imageViewAvatar, R.drawable.default_header, DensityUtil.dip2px(BabyBookApplication.mContext, 15.0F));
        textViewNick.setText(mSenderNick);
        textViewName.setText(mGiftName);
        GlideManager.getInstance().display(mGiftPic, imageViewIcon, 0);
    }

    @Override
    public Animation startEnterAnimation() {
        Animation enterAnim = AnimationUtils.loadAnimation(BabyBookApplication.mContext, R.anim.time_gift_enter);
        // Fill-after keeps the view at the animation's final frame instead of snapping back when
        // it ends.
        enterAnim.setFillAfter(true);
        mLayout.startAnimation(enterAnim);
        return enterAnim;
    }

    @Override
    public Animation startDisappearAnimation() {
        Animation disappearAnim = AnimationUtils.loadAnimation(BabyBookApplication.mContext, R.anim.time_gift_disapear);
        disappearAnim.setFillAfter(true);
        mLayout.startAnimation(disappearAnim);
        return disappearAnim;
    }
}
