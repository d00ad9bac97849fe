/*
 * Binds a mixed feed of `FindPageItemBean` entries, where each bean's item type picks one of the
 * registered layouts. `initParams` runs once in the constructor. It computes a column width of
 * roughly half the screen and builds shared LayoutParams with fixed aspect ratios, which `convert`
 * then applies to covers of each type. Clicks are not handled here. Views are tagged with the bean
 * or an adapter position, then handed to listeners injected through setters, which must be set
 * before items bind. `pageType` (0, 1 or 2) switches individual widgets such as view count,
 * feedback and like on or off.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<FindPageItemBean, BaseViewHolder> {
    /**
     * These values must match what `FindPageItemBean.getItemType` returns. The constructor maps
     * each value to its layout.
     */
    private static final int TOPIC_ITEM_VIEW = 1;
    private static final int ASK_ITEM_VIEW = 2;
    private static final int TOPIC_GUIDE_ITEM_VIEW = 3;
    private static final int ACTIVITY_GUIDE_ITEM_VIEW = 4;
    private static final int ATTATION_GUIDE_ITEM_VIEW = 5;
    private static final int AD_ITEM_VIEW = 6;
    private static final int BIJI_VIDEO_ITEM_VIEW = 7;
    private static final int EMPTY_ITEM_VIEW = -1;
    /**
     * The like, no-like, topic and article icons are loaded once and reused as compound drawables
     * on every bound label.
     */
    private Drawable mDrawableLeftLike, mDrawableLeftNoLike, mTopicLeftLike, mArticelLeftNoLike;
    private int mItem33Height, mItem56Height, mItem75Height, mItem62Height, mItem131Height, mItem1Height;
    /**
     * Each of these params objects is shared by every view of its kind. Mutating one in place
     * would resize all of those views at once.
     */
    private FrameLayout.LayoutParams mParamsEmptyItem,  mParamsTopicGuide;
    private ConstraintLayout.LayoutParams mParamsTopicItem, mParamsArticelItem, mParamsCsTopicGuide, mParamsVideoItem,
            mParamsAdItem, mShortVideoParams;
    private RelativeLayout.LayoutParams mParamsAskItem;
    private int mPerImgWidth;
    private int mEmptyItemHeight = 0;
    private View.OnClickListener feedClickListener;
    private View.OnClickListener attentionListener;
    private View.OnClickListener likeListener;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener adItemClickListener;
    /**
     * Page variant from the constructor. 1 and 2 hide the feedback icon, 0 and 2 hide the view
     * count, and 1 can hide the like button on unapproved short videos.
     */
    private int pageType;

    public RecommendAdapter(List<FindPageItemBean> data, int page) {
        super(data);
        pageType = page;
        // `initParams` must run before any binding, because `convert` reads the params and
        // drawables it fills.
        initParams();
        addItemType(TOPIC_ITEM_VIEW, R.layout.topic_item_view);
        addItemType(ASK_ITEM_VIEW, R.layout.ask_item_view);
        addItemType(TOPIC_GUIDE_ITEM_VIEW, R.layout.topic_guide_item_view);
        addItemType(ACTIVITY_GUIDE_ITEM_VIEW, R.layout.activity_guide_item_layout);
        addItemType(ATTATION_GUIDE_ITEM_VIEW, R.layout.attention_guide_item_layout);
        addItemType(AD_ITEM_VIEW, R.layout.recommend_ad_item_view);
        addItemType(BIJI_VIDEO_ITEM_VIEW, R.layout.recommend_video_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindPageItemBean item) {
        // Each case wires click tags first and then fills the data. Ad items set their own click
        // listener inside `updateAdItemView`.
        switch (item.getItemType()) {
            case TOPIC_ITEM_VIEW:
                setLikeListener(helper, item);
                setItemClickListener(helper.getView(R.id.cardView), item);
                updateTopicViewData(helper, item);
                break;
            case ASK_ITEM_VIEW:
                setItemClickListener(helper.getView(R.id.csItemLayout), item);
                updateAskViewData(helper, item);
                break;
            case ATTATION_GUIDE_ITEM_VIEW:
                setItemClickListener(helper.getView(R.id.atItemLayout), item);
                updateAttentionGuideViewData(helper, item);
                break;
            case TOPIC_GUIDE_ITEM_VIEW:
                setItemClickListener(helper.getView(R.id.topicItemLayout), item);
                updateTopicGuideViewData(helper, item);
                break;
            case ACTIVITY_GUIDE_ITEM_VIEW:
                setItemClickListener(helper.getView(R.id.guideItemLayout), item);
                updateActivityGuideViewData(helper, item);
                break;
            case AD_ITEM_VIEW:
                updateAdItemView(helper, item);
                break;
        }

    }

    /**
     * The whole ad card opens the item through the shared item listener. The close button
     * separately carries the bean and adapter position for `adItemClickListener`.
     */
    private void updateAdItemView(BaseViewHolder helper, FindPageItemBean item) {
        ImageView imageView = helper.getView(R.id.ivAdCover);
        ImageView closeb = helper.getView(R.id.ivAdBtn);
        setItemClickListener(
                helper.getView(R.id.csAdItem), item);
        imageView.setLayoutParams(mParamsAdItem);
        helper.getView(R.id.cardView).setTag(item);
        GlideManager.getInstance().display(item.getImage(), imageView);
        if (adItemClickListener != null) {
            closeb.setTag(R.id.item_bean, item);
            closeb.setTag(R.id.item_pos, helper.getAdapterPosition());
            closeb.setOnClickListener(adItemClickListener);
        }
        FindPageItemBean.AdItemBean seedsBean = item.getAd();
        // Without ad data the close button keeps whatever visibility its recycled view last had.
        if (seedsBean == null) return;
        if (seedsBean.isEnableClose()) {
            closeb.setVisibility(View.VISIBLE);
        } else {
            closeb.setVisibility(View.GONE);
        }
    }

    /**
     * The listener gets the bean back through `view.getTag()`. When no item listener is set, the
     * view is left untouched.
     */
    private void setItemClickListener(View view, FindPageItemBean item) {
        if (itemClickListener != null) {
            view.setTag(item);
            view.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Uses keyed tags, so the like listener can read both the bean (`item_bean`) and its absolute
     * adapter position (`item_pos`) to update that row.
     */
    private void setLikeListener(BaseViewHolder helper, FindPageItemBean item) {
        if (likeListener != null) {
            View view = helper.getView(R.id.tvLikeIcon);
            view.setTag(R.id.item_bean, item);
            view.setTag(R.id.item_pos, helper.getAbsoluteAdapterPosition());
            view.setOnClickListener(likeListener);
        }
    }

    /**
     * The follow button is tagged with the whole bean for `attentionListener`. Nickname and
     * description go straight into the two text views.
     */
    private void updateAttentionGuideViewData(BaseViewHolder helper, FindPageItemBean item) {
        ImageView ivCover = helper.getView(R.id.ivItemCover);
        GlideManager.getInstance().displayHeaderImg(item.getUserIcon(), ivCover);
        helper.setText(R.id.tvTitle, item.getUserNickName());
        helper.setText(R.id.tvSubTitle, item.getUserDesc());
        if (attentionListener != null) {
            helper.getView(R.id.ivAttention).setTag(item);
            helper.getView(R.id.ivAttention).setOnClickListener(attentionListener);
        }

    }

    private void updateActivityGuideViewData(BaseViewHolder helper, FindPageItemBean item) {
        ImageView ivCover = helper.getView(R.id.ivActivityImg);
        // An empty image URL shows a local placeholder instead of asking Glide to load nothing.
        if (TextUtils.isEmpty(item.getImage())) {
            ivCover.setImageResource(R.drawable.default_img_bg);
        } else {
            GlideManager.getInstance().display(item.getImage(), ivCover);
        }

    }

    private void updateTopicGuideViewData(BaseViewHolder helper, FindPageItemBean item) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        if (TextUtils.isEmpty(item.getImage())) {
            ivCover.setImageResource(R.drawable.default_logo_mid);
        } else {
            GlideManager.getInstance().display(item.getImage(), ivCover);
        }
        String jionCount = item.getJoinCount();
        // Only null becomes "0". For example, a count of "12" renders as "12人在讨论", while an empty
        // string renders as just the suffix.
        if (jionCount == null) {
            jionCount = "0";
        }
        helper.setText(R.id.tvJoinCount, jionCount + "人在讨论");
        // The card uses shared params; the cover and overlay each get their own, as two
        // ConstraintLayout children cannot share one. All three are mPerImgWidth squares.
        helper.getView(R.id.csItem).setLayoutParams(mParamsTopicGuide);
        ivCover.setLayoutParams(new ConstraintLayout.LayoutParams(mPerImgWidth, mItem1Height));
        helper.getView(R.id.viewTop).setLayoutParams(new ConstraintLayout.LayoutParams(mPerImgWidth, mItem1Height));
        ((ImageView) helper.getView(R.id.viewTop)).setImageResource(R.drawable.ap_bg_gradient_shape);
        helper.setText(R.id.tvTopicGuideTitle, item.getTitle());
        helper.setText(R.id.tvSubTitle, item.getTopicGuide());
    }

    private void updateAskViewData(BaseViewHolder helper, FindPageItemBean item) {
        helper.setText(R.id.tvAskTitle, item.getTitle());
        // The feedback icon shows only when `pageType` is 0 or any value other than 1 and 2. Its
        // tag is the adapter position, so the feedback listener knows which row to act on.
        if (pageType == 1 || pageType == 2) {
            helper.getView(R.id.ivFeedBack).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ivFeedBack).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvAskSubTitle, item.getViewCount() + "人浏览过");
        if (feedClickListener != null) {
            helper.getView(R.id.ivFeedBack).setTag(helper.getAdapterPosition());
            helper.getView(R.id.ivFeedBack).setOnClickListener(feedClickListener);
        }
        // The question background is sized to the column width by 0.62 of it, then loaded from a
        // local drawable through Glide.
        helper.getView(R.id.ivAskBg).setLayoutParams(mParamsAskItem);
        GlideManager.getInstance().display(R.drawable.ask_bg_icon, (ImageView) helper.getView(R.id.ivAskBg));
    }

    private void updateTopicViewData(BaseViewHolder helper, FindPageItemBean item) {
        TextView tvLabel = helper.getView(R.id.tvTopTitle);
        int userColor = mContext.getResources().getColor(R.color.color_666666);
        int topicColor = mContext.getResources().getColor(R.color.color_6797F5);
        ImageView ivCover = helper.getView(R.id.ivCover);
        // The view count shows only when `pageType` is neither 0 nor 2 and the count is present
        // and not "0". The fallback below therefore never triggers.
        if (pageType == 2 || pageType == 0
                || TextUtils.isEmpty(item.getViewCount()) || "0".equals(item.getViewCount())) {

            helper.getView(R.id.tvViewCount).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tvViewCount, !TextUtils.isEmpty(item.getViewCount()) ? item.getViewCount() : "0");
            helper.getView(R.id.tvViewCount).setVisibility(View.VISIBLE);
        }
        // Content type 2 shows a fixed grey article label. Every other type shows its topic title
        // in blue with the topic icon, or hides the label when there is no topic title.
        if (item.getContentType() == 2) {//文章
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText("文章");
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(mArticelLeftNoLike, null, null, null);
            tvLabel.setTextColor(userColor);
            tvLabel.setTextSize(11);
        } else {
            if (TextUtils.isEmpty(item.getTopicTitle())) {
                tvLabel.setVisibility(View.GONE);
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(item.getTopicTitle());
                tvLabel.setCompoundDrawablesWithIntrinsicBounds(mTopicLeftLike, null, null, null);
                tvLabel.setCompoundDrawablePadding(5);
                tvLabel.setTextColor(topicColor);
                tvLabel.setTextSize(11);
            }
        }
        // Cover height depends on content type. Types 1 and 10 use 1.33 × width, type 2 uses 0.75
        // and type 4 uses 0.56. Any other type keeps whatever params the recycled view last had.
        switch (item.getContentType()) {
            case 1:
                ivCover.setLayoutParams(mParamsTopicItem);
                break;
            case 2:
                ivCover.setLayoutParams(mParamsArticelItem);
                break;
            case 4:
                ivCover.setLayoutParams(mParamsVideoItem);
                break;
            case 10:
                ivCover.setLayoutParams(mShortVideoParams);
                break;
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            // `setGone(id, false)` hides the view and `setGone(id, true)` shows it, so an empty
            // title removes its text row entirely.
            helper.setGone(R.id.tvTopicContent, false);
        } else {
            helper.setGone(R.id.tvTopicContent, true);
            helper.setText(R.id.tvTopicContent, item.getTitle());
        }
        ImageView ivHeader = helper.getView(R.id.ivHeaderIcon);
        GlideManager.getInstance().displayHeaderImg(item.getFromIcon(), ivHeader);
        if (TextUtils.isEmpty(item.getImage())) {
            ivCover.setImageResource(R.drawable.default_logo_mid);
        } else {
            GlideManager.getInstance().display(item.getImage(), ivCover);
        }
        helper.setText(R.id.tvUserName, item.getFromName());
        TextView likView = helper.getView(R.id.tvLikeIcon);

        // On page type 1, a short video (type 10) with audit status 0 hides the like button. It
        // stays visible in every other case.
        if (pageType == 1 && item.getContentType() == 10 && item.getAuditStatus() == 0) {
            likView.setVisibility(View.GONE);
        } else {
            likView.setVisibility(View.VISIBLE);
        }
        // The like icon follows `isHadLike`, and the count is formatted by
        // `StringUtils.formatCount` from the numeric like count.
        likView.setCompoundDrawablesWithIntrinsicBounds(item.isHadLike() ? mDrawableLeftLike : mDrawableLeftNoLike, null, null, null);
        likView.setCompoundDrawablePadding(5);
        likView.setText(StringUtils.formatCount(item.getLikeCountNum()));
        // The play badge appears for both video content types, 4 and 10.
        helper.setGone(R.id.ivVideoIcon, (item.getContentType() == 4 || item.getContentType() == 10));
        if (pageType == 2 || pageType == 1) {
            helper.getView(R.id.ivFeedBack).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ivFeedBack).setVisibility(View.VISIBLE);
        }
        if (feedClickListener != null) {
            helper.getView(R.id.ivFeedBack).setTag(helper.getAdapterPosition());
            helper.getView(R.id.ivFeedBack).setOnClickListener(feedClickListener);
        }
    }

    public void setAttentionClickListener(View.OnClickListener listener) {
        this.attentionListener = listener;
    }

    public void setItemAdapterClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFeedbackClickListener(View.OnClickListener listener) {
        this.feedClickListener = listener;
    }

    /**
     * Sizes come from the application context, so they are fixed at construction and do not follow
     * later changes in screen width.
     */
    private void initParams() {
        mDrawableLeftLike = BabyBookApplication.getContext().getResources().getDrawable(R.drawable.like_select);
        mDrawableLeftNoLike = BabyBookApplication.getContext().getResources().getDrawable(R.drawable.like_no_select);
        mTopicLeftLike = BabyBookApplication.getContext().getResources().getDrawable(R.drawable.topic_icon);
        mArticelLeftNoLike = BabyBookApplication.getContext().getResources().getDrawable(R.drawable.article);
        // The width is the screen minus 10dp on each side and a 5dp gap, split into two columns.
        // That 5dp equals the gap `StaggerItemDecoration` adds right of the even-span column.
        // Example: a 1080px screen at 3px/dp gives 1080 - 60 - 15 = 1005, so `mPerImgWidth` is
        // 502.
        int item = DisplayUtils.getScreenWidth(BabyBookApplication.getContext()) - DisplayUtils.dip2px(10) * 2 - DisplayUtils.dip2px(5);
        mPerImgWidth = item / 2;
        // The casts truncate. With a width of 502: 1.33 → 667, 0.56 → 281, 0.75 → 376, 0.62 → 311,
        // 1.331 → 668.
        mItem33Height = (int) (mPerImgWidth * 1.33);
        mItem56Height = (int) (mPerImgWidth * 0.56);
        mItem75Height = (int) (mPerImgWidth * 0.75);
        mItem62Height = (int) (mPerImgWidth * 0.62);
        mItem131Height = (int) (mPerImgWidth * 1.331);
        mItem1Height = mPerImgWidth;
        // Each params type matches the parent of the view it is applied to: ConstraintLayout for
        // covers, FrameLayout for the topic guide card and RelativeLayout for the question
        // background.
        mParamsVideoItem = new ConstraintLayout.LayoutParams(mPerImgWidth, mItem56Height);
        mShortVideoParams = new ConstraintLayout.LayoutParams(mPerImgWidth,mItem33Height);
        mParamsTopicItem = new ConstraintLayout.LayoutParams(mPerImgWidth, mItem33Height);
        mParamsArticelItem = new ConstraintLayout.LayoutParams(mPerImgWidth, mItem75Height);
        mParamsTopicGuide = new FrameLayout.LayoutParams(mPerImgWidth, mItem1Height);
        mParamsCsTopicGuide = new ConstraintLayout.LayoutParams(mPerImgWidth, mItem1Height);
        mParamsAskItem = new RelativeLayout.LayoutParams(mPerImgWidth, mItem62Height);
        mParamsAdItem = new ConstraintLayout.LayoutParams(mPerImgWidth, mItem131Height);
    }

    public void setAdItemClickListener(View.OnClickListener listener) {
        this.adItemClickListener = listener;
    }

    public void setLikeListener(View.OnClickListener listener) {
        this.likeListener = listener;
    }

}
