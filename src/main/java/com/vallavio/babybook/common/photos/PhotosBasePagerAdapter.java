/*
 * Base pager adapter that shows one view per entry of a list it shares with its fragment. The
 * subclass's getItemView builds each view, receiving the touch listener stored by
 * setTouchListener. Pages are added to and removed from the container directly. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged rebuilds all pages. setText
 * and setImageView skip empty values, and an empty image URL falls back to a default thumbnail.
 */
package com.vallavio.babybook.common.photos;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTermianlFragment;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTopListClcikListener;

import java.util.List;

public abstract class PhotosBasePagerAdapter extends PagerAdapter {

    protected final Activity context;

    protected final List<BeanInterface> list;

    private PhotoViewAttacherTouchLListener mTouchListener;

    private FoodsTopListClcikListener clickListener;

    private FoodsTermianlFragment listener;

    protected PhotosBasePagerAdapter(Activity context, List<BeanInterface> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If the subclass returns null, the container itself becomes the page object and no child
        // view is added for that position.
        View view = getItemView(position, mTouchListener);
        if (view != null) {
            container.addView(view);
            return view;
        } else {
            return container;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Call this before pages are created, because instantiateItem hands the listener to each new
     * view only when that view is built.
     */
    public void setTouchListener(PhotoViewAttacherTouchLListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    protected abstract View getItemView(int position,
                                        PhotoViewAttacherTouchLListener touchListener);

    /**
     * Null or empty text leaves the view's current text unchanged.
     */
    protected void setText(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    protected void setImageView(ImageView view, String url) {
        this.setImageView(view, url, null);
    }

    /**
     * With a listener the image loads through ImageLoaderUtils.load, and without one through
     * displayImage; an empty URL shows the default thumbnail instead.
     */
    protected void setImageView(ImageView view, String url, ImageLoadingListener listener) {
        if (view != null) {
            if (!TextUtils.isEmpty(url)) {
                // 有监听时带监听加载
                if (listener != null) {
                    ImageLoaderUtils.load(url, view, listener);
                } else {
                    ImageLoaderUtils.displayImage(url, view, null);
                }
            } else {
                view.setImageResource(R.drawable.app_thumb_default_80_60);
            }
        }
    }

    /**
     * Reports every page as changed, so the pager destroys and recreates all pages on each data
     * refresh.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
