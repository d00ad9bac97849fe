/*
 * Binds each BabyPhotoBean.LikePeople to a like_item_layout row and hands the person's like image
 * and the mLikeIv view to GlideManager.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;

import java.util.List;

/***
 * 喜欢宝宝的人
 */
public class LikeIvAdapter extends BaseQuickAdapter<BabyPhotoBean.LikePeople, BaseViewHolder> {

    public LikeIvAdapter(@Nullable List<BabyPhotoBean.LikePeople> data) {
        super(R.layout.like_item_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BabyPhotoBean.LikePeople item) {
        // A null entry is skipped, so its row keeps whatever its view already held.
        if(item == null){
            return;
        }

        ImageView imageView = helper.getView(R.id.mLikeIv);
        GlideManager.getInstance().display(item.getLikeImage(),imageView);

    }
}
