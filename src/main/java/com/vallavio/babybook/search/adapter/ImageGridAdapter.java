/*
 * Shows one image cell per string in a list, loading each string through ImageLoaderUtils as a
 * rounded-corner image. Each cell is a RecyclingImageView that an ImageHolder builds lazily, and
 * the holder is stored as the view's tag under R.id.image. A recycled view therefore hands back
 * the same holder and image view, and only the image is reloaded. setImages replaces the whole
 * list and tells the widget to redraw.
 */
package com.vallavio.babybook.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.RecyclingImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter{
    private Context context;
    private List<String> images;

    public ImageGridAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the widget asks for no views.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item after setImages reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ImageHolder holder;
        // On first use the holder creates the cell, and the cell is the holder's image view
        // itself, with no wrapping layout.
        if (convertView == null){
            holder = new ImageHolder();
            view = holder.getImageView();
            // The tag is keyed by R.id.image, which leaves the plain tag free.
            view.setTag(R.id.image, holder);
        }else{
            view = convertView;
            holder = (ImageHolder)view.getTag(R.id.image);
        }
        // The image loads on every bind, not only on creation, so a recycled cell shows the image
        // for its new position.
        ImageLoaderUtils.loadRoundConnerItem(images.get(position), holder.getImageView(), null);
        return view;
    }

    private class ImageHolder{

        private RecyclingImageView imageView;

        public RecyclingImageView getImageView() {
            if (imageView == null){
                imageView = new RecyclingImageView(context);
                // The cell height is the pixel value DisplayUtils derives from 80.0; the width
                // follows the content.
                int h = DisplayUtils.convertDIP2PX(context, (float) 80.0);
                // AbsListView.LayoutParams is the params type that an AbsListView-based parent
                // such as a grid expects for its children.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            return imageView;
        }
    }
}
