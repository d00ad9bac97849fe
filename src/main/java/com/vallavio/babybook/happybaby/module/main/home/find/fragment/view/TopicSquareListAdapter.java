/*
 * Binds each topic entry to one row of layout_topic_square_list: a rounded cover image, a title
 * prefixed with "# ", a description and count labels, each label shown only when its source string
 * is non-empty. The row container carries the bound entry and its adapter position as view tags
 * and shares one click listener, set through setOnClickListener, so a single handler can tell
 * which row was tapped by reading those tags.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.ScreenSizeUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListBean;

import java.util.List;

/**
 * <b>功能描述：</b>话题广场
 */
public class TopicSquareListAdapter extends BaseQuickAdapter<TopicSquareListBean.RsListBean, BaseViewHolder> {

    /**
     * Shared by every row and read at bind time, so it must be set before rows are bound; rows
     * already bound keep the value they were given, and null means no click handling.
     */
    private View.OnClickListener onClickListener;

    public TopicSquareListAdapter(List<TopicSquareListBean.RsListBean> data) {
        super(R.layout.layout_topic_square_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicSquareListBean.RsListBean data) {

        final Context context = holder.itemView.getContext();
        // Read while binding so the position tag set below matches the row's current place in the
        // list.
        final int adapterPosition = holder.getAdapterPosition();

        ConstraintLayout clContent = holder.getView(R.id.clContent);

        CornerImageView ivImage = holder.getView(R.id.ivTopicImg);
        ivImage.setType(1);
        ivImage.setRoundRadius(ScreenSizeUtils.dip2px(context, 10.0F));
        // An image load starts only when a URL is present.
        if (!TextUtils.isEmpty(data.getImage())) {
            GlideManager.getInstance().display(data.getImage(), ivImage, R.drawable.music_details_default);
        }
        // In this adapter library setGone(id, true) makes the view visible and false hides it, so
        // each label appears only when its field is non-empty; the text is still set afterwards
        // either way.
        holder.setGone(R.id.tvTopicTitle, !TextUtils.isEmpty(data.getTitle()));
        holder.setText(R.id.tvTopicTitle, "# " + data.getTitle());

        holder.setGone(R.id.tvDescribe, !TextUtils.isEmpty(data.getDescription()));
        holder.setText(R.id.tvDescribe, data.getDescription());

        holder.setGone(R.id.tvTakePart, !TextUtils.isEmpty(data.getJoinCount()));
        holder.setGone(R.id.tvTopicCount, !TextUtils.isEmpty(data.getContentCount()));

        holder.setGone(R.id.tvTopicCountPoint, !TextUtils.isEmpty(data.getContentCount()));
        holder.setGone(R.id.tvBrowsePoint, !TextUtils.isEmpty(data.getViewCount()));

        // The counts arrive as strings from the bean and are joined to their unit suffix as they
        // are, with no number formatting.
        holder.setText(R.id.tvTakePart, data.getJoinCount() + "人浏览 ");
        holder.setText(R.id.tvTopicCount, data.getContentCount() + "篇帖子");

        // Both tags use resource ids as keys, so the click handler can fetch the entry and its
        // position from the clicked view.
        clContent.setTag(R.id.attention_topic_square_item, data);
        clContent.setTag(R.id.attention_topic_square_position, adapterPosition);
        clContent.setOnClickListener(onClickListener);

    }


    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
