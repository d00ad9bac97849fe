/*
 * Pages through full-screen previews of local image files. Each page inflates a zoomable view and
 * loads the item's imagePath from disk through Glide. A tap on the image asks the hosting
 * PhotoPreViewActivity to toggle its action bar, so the Activity passed in must be that type.
 * Every page is treated as stale on refresh, so replacing the list and notifying rebuilds the
 * whole pager.
 */
package com.vallavio.babybook.common.bbs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.pc.framwork.android.widget.photo.PhotoView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.activity.PhotoPreViewActivity;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.io.File;
import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter {

    private Activity context = null;
    private LayoutInflater inflater = null;
    private List<ImageItem> photoList = null;

    public PhotoPreviewAdapter(Activity context, List<ImageItem> photoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photoList = photoList;
    }

    public int getCount() {
        return photoList != null ? photoList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and re-instantiate all pages on
        // notifyDataSetChanged, so data swapped in by setData actually appears.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout contentview = (RelativeLayout) inflater.inflate(R.layout.hvp_photo_preview_item, null);
        PhotoView imageView = (PhotoView) contentview.findViewById(R.id.pv_photo);
        container.addView(contentview);
        final String url = photoList.get(position).imagePath;
        // A null path leaves the view's layout visibility as it was and attaches no tap handler.
        if(url != null){
            imageView.setVisibility(View.VISIBLE);

            GlideManager.getInstance().display(new File(url), imageView);
            imageView.setOnViewTapListener((view, x, y) -> {
                ((PhotoPreViewActivity) context).toggleActionBar();
            });
        }
        return contentview;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the RelativeLayout returned by instantiateItem for this page.
        container.removeView((ViewGroup) object);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setData(List<ImageItem> photoList){
        this.photoList = photoList;
    }
}
