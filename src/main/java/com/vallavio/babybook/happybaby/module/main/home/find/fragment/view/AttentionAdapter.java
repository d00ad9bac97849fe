/*
 * RecyclerView adapter that renders the followed feed using two layouts, keyed by item type: 1 for
 * text with images and 7 for video. For every item, convert fills in the author header, topic
 * chips and bottom counters, and then the media part for that type. Clicks are not handled here.
 * Each clickable view is tagged with its item, an action code and a position, and is wired to the
 * single OnClickListener given through setListener. Nested image grids get their own
 * AttentionmgAdapter with the same listener, so that listener has to be set before rows are bound.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeChangeUtils;
import com.vallavio.babybook.happybaby.common.utils.ViewUtil;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.List;

public class AttentionAdapter extends BaseMultiItemQuickAdapter<FindPageItemBean, BaseViewHolder> {
    private static final int TOPIC_ITEM_VIEW = 1;//图文+ 多图
    private static final int BIJI_VIDEO_ITEM_VIEW = 7;//视频
    /**
     * Shared by every clickable view in every row, and by the nested image adapters; it tells
     * actions apart by the tags set in setOnClickListener.
     */
    private View.OnClickListener listener;

    public AttentionAdapter(List<FindPageItemBean> data) {
        super(data);
        // Each item type maps to its own layout; getItemType on the bean chooses which one a row
        // inflates.
        addItemType(TOPIC_ITEM_VIEW, R.layout.layout_attention_image_item);
        addItemType(BIJI_VIDEO_ITEM_VIEW, R.layout.layout_attention_video_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, FindPageItemBean resultsBean) {
        if (resultsBean == null) return;
        // The position handed to click handlers is shifted down by one: adapter position 3 becomes
        // 2, while 0 and 1 both become 0.
        int position = helper.getAdapterPosition();
        if (position > 0) {
            position -= 1;
        }

        // These three parts exist in both layouts, so they are bound for every item before the
        // type-specific media.
        initUsernameView(helper, resultsBean, position);
        initTopic(helper, resultsBean, position);
        initFourBottomView(helper, resultsBean, position);

        // An item type without a case here gets only the common parts and no media.
        switch (resultsBean.getItemType()) {
            case TOPIC_ITEM_VIEW://专题  图文+多图
                initImageView(helper, resultsBean, position);
                break;
            case BIJI_VIDEO_ITEM_VIEW://视频
                initVideo(helper, resultsBean, position);
                break;
            default:
                break;
        }

    }


    private void initUsernameView(BaseViewHolder helper, FindPageItemBean pageItemBean, int position) {
        ImageView mImageHeader = helper.getView(R.id.cIcon);
        ImageView ivLabel = helper.getView(R.id.ivLabel);
        GlideManager.getInstance().displayHeaderImg(pageItemBean.getFromIcon(), mImageHeader);
        TextView name = helper.getView(R.id.tvName);
        // Hidden when empty, but the text is still set so a recycled view never shows the previous
        // author.
        name.setVisibility(TextUtils.isEmpty(pageItemBean.getFromName()) ? View.GONE : View.VISIBLE);
        name.setText(pageItemBean.getFromName());
        //标题
        helper.setGone(R.id.tvTitle, !TextUtils.isEmpty(pageItemBean.getTitle()));
        helper.setText(R.id.tvTitle, pageItemBean.getTitle());
        //主要文案
        helper.setGone(R.id.tvContent, !TextUtils.isEmpty(pageItemBean.getContent()));
        helper.setText(R.id.tvContent, pageItemBean.getContent());
        // Only -1 hides the label; any other insider value shows the logo image.
        if (pageItemBean.getInsiderFlag() == -1) {
            ivLabel.setVisibility(View.GONE);
        } else {
            ivLabel.setVisibility(View.VISIBLE);
            GlideManager.getInstance().display(pageItemBean.getLogoUrl(), ivLabel);
        }
    }

    private void initImageView(BaseViewHolder helper, FindPageItemBean pageItemBean, int position) {
        Context context = helper.itemView.getContext();
        RecyclerView recyclerView = helper.getView(R.id.rcListImg);
        List<String> imagesBeans = pageItemBean.getImageArr();
        ImageView header = helper.getView(R.id.oneImg);
        // With no images, both the single image and the grid are hidden.
        if (imagesBeans == null || imagesBeans.size() == 0) {
            helper.setGone(R.id.oneImg, false);
            helper.setGone(R.id.rcListImg, false);
        } else {
            //单图
            GlideManager.getInstance().displayImgWithBounds(imagesBeans.get(0), header, 217, 163, 8);
            // Exactly one image uses the single view and more than one uses the grid; for example,
            // 3 images hide oneImg and show rcListImg.
            helper.setGone(R.id.oneImg, pageItemBean.getItemType() == 1 && imagesBeans.size() == 1);
            helper.setGone(R.id.rcListImg, (pageItemBean.getItemType() == 1) && imagesBeans.size() > 1);
            if (pageItemBean.getItemType() == 1 && imagesBeans.size() > 1) {
                //多图
                initAdapter(context, recyclerView, imagesBeans, pageItemBean, position);
            }
        }
    }

    private void initVideo(BaseViewHolder helper, FindPageItemBean pageItemBean, int position) {
        FindPageItemBean.VideoBean videoArr = pageItemBean.getVideo();
        if (videoArr == null) {
            return;
        }
        // Corner type 1 with an 8dp radius gives the video cover rounded corners.
        CornerImageView oneImg = helper.getView(R.id.videoImg);
        oneImg.setType(1);
        oneImg.setRoundRadius(DisplayUtils.dip2px(8.0F));
        helper.setText(R.id.tvPlayCount, videoArr.getPlayCount() + "次播放");
        // The length in seconds is multiplied into milliseconds before formatting, so 65 becomes
        // 65000.
        helper.setText(R.id.tvVideoTime, TimeChangeUtils.generateTime(Long.parseLong(videoArr.getLength() * 1000 + "")));
        // Type 4 covers span the screen minus 16dp on each side at a 1.78 aspect ratio. On a
        // 1080px screen at 3x density, the width is 1080-96=984 and the height is 984/1.78, about
        // 552px, which is converted back to dp before loading.
        if (pageItemBean.getContentType() == 4) {
            int width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(16.0F) * 2);
            int height = (int) (width / 1.78);//按宽高比计算高度
            GlideManager.getInstance().displayImgVideoBounds(videoArr.getImage(), oneImg, -1, DisplayUtils.convertPX2DIP(mContext, height), 8);
        } else if (pageItemBean.getContentType() == 10) {
            GlideManager.getInstance().displayImgVideoBounds(videoArr.getImage(), oneImg, 227, 163, 8);
        }
    }

    /**
     * 初始化recyclerView
     *
     * @param context
     * @param recyclerView 图片列表
     * @param mList        list 数据
     */
    private void initAdapter(Context context, RecyclerView recyclerView, List<String> mList, FindPageItemBean findPageItemBean, int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Four images form a 2 by 2 grid; every other count uses 3 columns.
        int mColNumber = 3;
        if (mList.size() == 4) {
            mColNumber = 2;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, mColNumber));
        // A fresh inner adapter is created on each bind, carrying the item and the shifted
        // position so that image taps can report them.
        AttentionmgAdapter adapter = new AttentionmgAdapter(mList);
        adapter.setFindPageItemBean(findPageItemBean);
        adapter.setPosition(position);
        recyclerView.setAdapter(adapter);
        adapter.setListener(listener);
    }

    //专题
    private void initTopic(BaseViewHolder helper, FindPageItemBean pageItemBean, int position) {
        Context context = helper.itemView.getContext();
        LinearLayout linearLayout = helper.getView(R.id.llTopic);
        // Holders are recycled, so chips from the previously bound item have to be removed before
        // anything else.
        linearLayout.removeAllViews();
        if (pageItemBean == null || pageItemBean.getTopicArr() == null) {
            return;
        }
        List<FindPageItemBean.TopicArrBean> topicArr = pageItemBean.getTopicArr();
        linearLayout.setVisibility(topicArr == null || topicArr.size() == 0 ? View.GONE : View.VISIBLE);
        if (topicArr != null && topicArr.size() > 0) {
            linearLayout.removeAllViews();
            for (int i = 0; i < topicArr.size(); i++) {
                FindPageItemBean.TopicArrBean topicBean = topicArr.get(i);
                // Topics with a null bean or an empty title are skipped, so the row may show fewer
                // chips than topicArr holds.
                if (topicBean != null && !TextUtils.isEmpty(topicBean.getTitle())) {
                    addView(context, linearLayout, pageItemBean, position, topicBean.getTitle());
                }
            }
        }
    }

    private void addView(Context context, LinearLayout linearLayout, FindPageItemBean pageItemBean, int position, String title) {
        TextView textView = ViewUtil.getTextView(context);
        textView.setText(title);
        // Topic chips use action code 2, the same code as a tap on the content area.
        setOnClickListener(textView, pageItemBean, position, 2);
        linearLayout.addView(textView);
    }

    /**
     * 初始化四个bottomView
     *
     * @param helper
     * @param pageItemBean
     * @param position
     */
    private void initFourBottomView(BaseViewHolder helper, FindPageItemBean pageItemBean, int position) {
        //评论count
        helper.setText(R.id.tvComment, TextUtils.isEmpty(pageItemBean.getCommentCount()) ? "0" :
                pageItemBean.getCommentCount());
        //收藏count
        helper.setText(R.id.tvCollect, TextUtils.isEmpty(pageItemBean.getCollectCount()) ? "0" : StringUtils.formatCount(pageItemBean
                .getCollectCountNum()));
        //点赞数
        helper.setText(R.id.tvLike, TextUtils.isEmpty(pageItemBean.getLikeCount()) ? "0" : StringUtils.formatCount(pageItemBean
                .getLikeCountNum()));
        // The icons are chosen from the item's flags on every bind, so after a toggle the row must
        // be rebound to reflect the new state.
        TextView mCollectView = helper.getView(R.id.tvCollect);
        TextView mLikeView = helper.getView(R.id.tvLike);
        Context context = helper.itemView.getContext();
        if (pageItemBean.isHadCollect()) {
            mCollectView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.collect_select_icon), null, null, null);
        } else {
            mCollectView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.collect_normal_icon), null, null, null);
        }
        if (pageItemBean.isHadLike()) {
            mLikeView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.like_select_icon), null, null, null);
        } else {
            mLikeView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.like_normal_icon), null, null, null);
        }
        // Click wiring runs last, after every view has been bound.
        allClick(helper, pageItemBean, position);
    }

    /**
     * 所有的点击事件
     *
     * @param helper
     * @param pageItemBean
     * @param position
     */
    private void allClick(BaseViewHolder helper, FindPageItemBean pageItemBean, int position) {
        // Action codes: 6 opens the user, 2 opens the content, 1 shares, 3 collects, 4 likes and 5
        // marks the item as not interesting.
        setOnClickListener(helper.getView(R.id.cIcon), pageItemBean, position, 6);      //去用户详情
        setOnClickListener(helper.getView(R.id.tvName), pageItemBean, position, 6);   //去用户详情
        setOnClickListener(helper.getView(R.id.clContent), pageItemBean, position, 2);  //去列表页 或者 详情页
        setOnClickListener(helper.getView(R.id.tvTranspond), pageItemBean, position, 1);  //分享
        setOnClickListener(helper.getView(R.id.tvComment), pageItemBean, position, 2);  //评论
        setOnClickListener(helper.getView(R.id.tvCollect), pageItemBean, position, 3);  //收藏
        setOnClickListener(helper.getView(R.id.tvLike), pageItemBean, position, 4);  //点赞
        setOnClickListener(helper.getView(R.id.ivPoint), pageItemBean, position, 5); //不感兴趣
    }

    private void setOnClickListener(View view, FindPageItemBean pageItemBean, int position, int type) {
        // The listener reads these three tags back to know which item, which action and which
        // position was clicked.
        view.setTag(R.id.attention_click_item, pageItemBean);
        view.setTag(R.id.attention_type, type);
        view.setTag(R.id.attention_pos, position);
        // The listener is read at bind time, so rows bound before setListener keep the old value
        // until they are bound again.
        view.setOnClickListener(listener);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
