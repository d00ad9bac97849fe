/*
 * Shows a list of picked photos or videos as rounded thumbnails, one row per ImageExtraModel,
 * loading each from its path with Glide.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.utils.GlideRoundTransform;

import java.util.ArrayList;

public class BabyRePhotoAdapter extends BaseQuickAdapter<ImageExtraModel, BaseViewHolder> {

    public BabyRePhotoAdapter(ArrayList<ImageExtraModel> data) {
        super(R.layout.layout_baby_re_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageExtraModel item) {
        Context context = helper.itemView.getContext();
        ImageView ivImg = helper.getView(R.id.ivImg);
        // Center-crops first and then rounds the corners with radius 8, so the rounding fits the
        // cropped frame. With DiskCacheStrategy.NONE nothing is written to Glide's disk cache, so
        // each bind loads the file from its path again.
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(8));
        Glide.with(context).load(item.getPath()).apply(options).into(ivImg);
    }
}
