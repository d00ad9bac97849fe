/*
 * Feeds a ViewPager with one page per BabyPhotoBean.ImageBean, showing each image in a
 * rounded-corner view. instantiateItem inflates a page, adds it to the container and returns the
 * page itself as its key. That is why isViewFromObject compares by identity and destroyItem casts
 * the key back to a View to remove it. A click on any page calls the one listener set through
 * setOnItemClickListener, and no position is passed to it.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;
import com.vallavio.babybook.index.view.RoundAngleImageView;

import java.util.List;

/**
 * 顶部焦点图
 */

public class FocusAdapter extends PagerAdapter {

    /**
     * The caller's list itself is kept, so getCount and instantiateItem read its current size and
     * entries.
     */
    private List<BabyPhotoBean.ImageBean> dataList;
    private Context context;
    private onItemClickListener onItemClickListener;


    public FocusAdapter(Context context, List<BabyPhotoBean.ImageBean> list) {
        this.dataList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the layout's root params are not resolved against the
        // container; the page is attached by hand further down.
        View view = LayoutInflater.from(context).inflate(R.layout.focus_item_layout, null);
        view.setOnClickListener(v -> {
            onItemClickListener.onItemClick();
        });

        RoundAngleImageView roundAngleImageView = view.findViewById(R.id.mPhotoIv);
        // The corner size is given in pixels, derived from 8dp through SizeUtils.
        roundAngleImageView.setRoundSize(SizeUtils.dip2px(context, 8.0F));
        GlideManager.getInstance().display(dataList.get(position).getImageCode(), roundAngleImageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * PagerAdapter's default result keeps pages that are already shown when notifyDataSetChanged
     * is called.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    public void setOnItemClickListener(FocusAdapter.onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick();
    }
}
