/*
 * A pager adapter that inflates one zoomable photo page per entry of the list it was given. Each
 * page loads from the entry's local file when that file exists, and otherwise from its path,
 * through GlideManager. It keeps the caller's own list, so removals made by the owning screen
 * change getCount. Returning POSITION_NONE makes every page rebuild on notifyDataSetChanged.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.pc.framwork.android.widget.photo.PhotoView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.io.File;
import java.util.List;

/**
 * 图片浏览
 **/

public class PhotoPreviewAdapter extends PagerAdapter {
    private Activity context = null;

    private LayoutInflater inflater = null;

    private List<ImageExtraModel> photoList = null;

    public PhotoPreviewAdapter(Activity context, List<ImageExtraModel> photoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photoList = photoList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        int count = 0;
        if (photoList != null) {
            count = photoList.size();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key is the inflated view itself, as returned by instantiateItem.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container by hand; the layout root must be a
        // RelativeLayout for this cast.
        RelativeLayout convertView = (RelativeLayout) inflater.inflate(R.layout.hvp_photo_preview_item, null);
        PhotoView photoIv = (PhotoView) convertView.findViewById(R.id.pv_photo);
        container.addView(convertView);
        File file = photoList.get(position).getFile();
        // Falls back to the path when there is no file or it no longer exists on disk.
        if (file != null && file.exists()) {
            GlideManager.getInstance().display(file, photoIv);
        } else {
            GlideManager.getInstance().display(photoList.get(position).getPath(), photoIv);
        }
        photoIv.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the RelativeLayout returned by instantiateItem.
        container.removeView((ViewGroup) object);
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged.
     */
    public void setData(List<ImageExtraModel> photoList) {
        this.photoList = photoList;
    }

    /**
     * 每次notifyDataSetChanged时,强制重新加载item
     */
    @Override
    public int getItemPosition(Object object) {
        // Otherwise ViewPager would keep stale pages at shifted positions after a photo is
        // removed.
        return POSITION_NONE;
    }

}
