/*
 * Binds each offline store entry to layou_service_item in three passes: text fields and
 * visibility, a three-picture strip, and a wrapping row of tag labels. A null entry hides the
 * whole content view and skips the picture and tag passes. Each text label is shown only when its
 * source string is non-empty, and the pictures need three usable addresses in a row.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.ServiceStoresBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b> 线下服务
 */
public class ServiceAdapter extends BaseQuickAdapter<ServiceStoresBean.RsList, BaseViewHolder> {


    public ServiceAdapter(List<ServiceStoresBean.RsList> data) {
        super(R.layout.layou_service_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceStoresBean.RsList data) {

        // Runs before the null check because it is the step that hides the content view for a null
        // entry.
        setDataUi(holder,data);
        if (data==null){
            return;
        }
        setImg(holder, data);
        setTags(holder, data);
    }

    private void setDataUi(BaseViewHolder holder, ServiceStoresBean.RsList data) {


        if (data==null){
            holder.setGone(R.id.clContent,false);
            return;
        }

        holder.setGone(R.id.clContent,true);

        holder.setGone(R.id.tvServiceName, !TextUtils.isEmpty(data.getStoreName()));
        holder.setText(R.id.tvServiceName, TextUtils.isEmpty(data.getStoreName()) ? "" : data.getStoreName());

        holder.setGone(R.id.tvDuration, !TextUtils.isEmpty(data.getDistance()));
        holder.setText(R.id.tvDuration, TextUtils.isEmpty(data.getDistance()) ? "" : data.getDistance());

        // All four gift views depend on the one arrival-content field, so they appear or hide
        // together.
        holder.setGone(R.id.line, !TextUtils.isEmpty(data.getStoreArriveContent()));
        holder.setGone(R.id.tvGiftLabel, !TextUtils.isEmpty(data.getStoreArriveContent()));
        holder.setGone(R.id.tvGift, !TextUtils.isEmpty(data.getStoreArriveContent()));
        holder.setGone(R.id.tvGiftContent, !TextUtils.isEmpty(data.getStoreArriveContent()));
        holder.setText(R.id.tvGiftContent, TextUtils.isEmpty(data.getStoreArriveContent()) ? "" : data.getStoreArriveContent());


        ServiceStoresBean.RsList.StoreAddress storeAddress = data.getStoreAddress();
        // Returning here ends only the text pass; convert still goes on to the pictures and tags.
        if (storeAddress==null){
            holder.setGone(R.id.tvLocation, false);
            return;
        }

        holder.setGone(R.id.tvLocation, !TextUtils.isEmpty(storeAddress.getAddress()));
        holder.setText(R.id.tvLocation, TextUtils.isEmpty(storeAddress.getAddress()) ? "" : storeAddress.getAddress());
    }

    private void setImg(BaseViewHolder holder, ServiceStoresBean.RsList data) {

        ImageView bigImg = holder.getView(R.id.bigImg);
        ImageView smallOneImg = holder.getView(R.id.smallOneImg);
        ImageView smallTwoImg = holder.getView(R.id.smallTwoImg);

        List<ServiceStoresBean.RsList.StoreImgs> storeImgs = data.getStoreImgs();
        // A null list or fewer than two entries hides all three slots and skips the loop.
        if (storeImgs == null || storeImgs.size() < 2) {
            bigImg.setVisibility(View.GONE);
            smallOneImg.setVisibility(View.GONE);
            smallTwoImg.setVisibility(View.GONE);
            return;
        }

        // Each pass tries the window starting at i (pictures i, i+1 and i+2, each preferring the
        // thumbnail over the full url) and shows the first window where all three addresses are
        // non-empty. With exactly two pictures no window is complete, so all slots end up hidden;
        // with four pictures where the first has neither address, i = 0 fails and i = 1 shows
        // pictures 1, 2 and 3.
        for (int i = 0; i < storeImgs.size(); i++) {
            ServiceStoresBean.RsList.StoreImgs imgs = storeImgs.get(i);
            String first = "";
            String second = "";
            String third = "";
            if (!TextUtils.isEmpty(imgs.getThumbnailUrl())) {
                first = imgs.getThumbnailUrl();
            } else {
                first = imgs.getUrl();
            }
            if ((i + 1) < storeImgs.size()) {
                if (!TextUtils.isEmpty(storeImgs.get(i + 1).getThumbnailUrl())) {
                    second = storeImgs.get(i + 1).getThumbnailUrl();
                } else {
                    second = storeImgs.get(i + 1).getUrl();
                }
            }
            if ((i + 2) < storeImgs.size()) {
                if (!TextUtils.isEmpty(storeImgs.get(i + 2).getThumbnailUrl())) {
                    third = storeImgs.get(i + 2).getThumbnailUrl();
                } else {
                    third = storeImgs.get(i + 2).getUrl();
                }
            }

            if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second) || TextUtils.isEmpty(third)) {
                bigImg.setVisibility(View.GONE);
                smallOneImg.setVisibility(View.GONE);
                smallTwoImg.setVisibility(View.GONE);
                // A failed window hides the slots before the next start is tried, so if no window
                // succeeds they stay hidden.
                continue;
            }

            bigImg.setVisibility(View.VISIBLE);
            smallOneImg.setVisibility(View.VISIBLE);
            smallTwoImg.setVisibility(View.VISIBLE);

            GlideManager.getInstance().displayBounds(first, bigImg, 6);
            GlideManager.getInstance().displayBounds(second, smallOneImg, 6);
            GlideManager.getInstance().displayBounds(third, smallTwoImg, 6);
            // Stops at the first complete window so later windows do not overwrite it.
            break;
        }

    }

    private void setTags(BaseViewHolder holder, ServiceStoresBean.RsList data) {
        WordWrapLayout wordWrapLayout = holder.getView(R.id.wlLabel);

        List<ServiceStoresBean.RsList.StoreTags> tagsList = data.getStoreTags();
        if (tagsList == null || tagsList.size() == 0) {
            wordWrapLayout.setVisibility(View.GONE);
            return;
        }

        wordWrapLayout.setVisibility(View.VISIBLE);
        // Null entries and blank names are dropped; if all are dropped the layout stays visible
        // with no labels.
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < tagsList.size(); i++) {
            ServiceStoresBean.RsList.StoreTags storeTag = tagsList.get(i);
            if (storeTag != null && !TextUtils.isEmpty(storeTag.getTagName())) {
                tags.add(storeTag.getTagName());
            }
        }

        // A fresh label adapter is built on every bind from the filtered names.
        ServiceLabelAdapter serviceLabelAdapter = new ServiceLabelAdapter(holder.itemView.getContext(), tags);
        wordWrapLayout.setAdapter(serviceLabelAdapter);

    }
}
