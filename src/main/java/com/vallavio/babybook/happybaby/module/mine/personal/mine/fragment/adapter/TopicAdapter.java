/*
 * Binds topic entries into a multi-type list, where each entry is drawn either as a topic card or
 * as an empty placeholder. A topic card shows the title with a leading "#", the description, the
 * join and post counts, and a cover image loaded through GlideManager. A placeholder's frame takes
 * the layout params last set by setEmptyItemViewHeight. The constructor registers one layout for
 * each of the two view types.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.adapter;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.List;

public class TopicAdapter extends BaseMultiItemQuickAdapter<FindPageItemBean, BaseViewHolder> {

    private static final int TOPIC_ITEM_VIEW = 1;
    private static final int EMPTY_ITEM_VIEW = -1;//空布局
    private FrameLayout.LayoutParams mParamsEmptyItem;


    public TopicAdapter(List<FindPageItemBean> data) {
        super(data);
        addItemType(TOPIC_ITEM_VIEW, R.layout.topic_adapter_layout);
        addItemType(EMPTY_ITEM_VIEW, R.layout.recom_adapter_item_empty_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindPageItemBean item) {
        if (item == null) {
            return;
        }
        Log.d("xyc","convert: title=  "+item.getTitle());
        // The case is chosen from the content type, where -1 means placeholder; every other value,
        // not only 1, falls through to the topic card.
        switch (item.getContentType()) {
            case EMPTY_ITEM_VIEW:
                FrameLayout frameLayout = helper.getView(R.id.flItemLayout);
                frameLayout.setLayoutParams(mParamsEmptyItem);
                break;
            default:
                helper.setText(R.id.mTitleTv,"#"+item.getTitle())
                        .setText(R.id.mContentTv,item.getContentDesc())
                        .setText(R.id.mDescTv,item.getJoinCount()+"人参与 · "+item.getContentCount()+"篇帖子");
                ImageView ivCover = helper.getView(R.id.mCoverIv);
                GlideManager.getInstance().display(item.getImage(),ivCover);
                break;
        }
    }


    /**
     * A height of 0 lets the placeholder fill the width and wrap its content; any other height
     * gives a fixed box, for example 300 gives Env.screenWidth by 300 pixels.
     */
    public void setEmptyItemViewHeight(int height) {
        if (height == 0) {
            mParamsEmptyItem = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mParamsEmptyItem = new FrameLayout.LayoutParams(Env.screenWidth, height);
        }
    }
}
