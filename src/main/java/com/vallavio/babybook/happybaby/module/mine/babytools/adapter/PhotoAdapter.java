/*
 * Fills a grid with square, rounded photos from a list of ImageExtraModel, followed by an add tile
 * while fewer than nine photos exist. Each cell is inflated fresh and sized to a third of the
 * screen width minus 72dp. It is loaded through Glide from the model's file when one is set,
 * otherwise from its path.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.index.view.RoundAngleImageView;

import java.util.List;

/**
 * 适配器
 */
public class PhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageExtraModel> mList;
    private LayoutInflater inflater;
    private int MAX_UPLOAD_PHOTO_COUNT = 9;

    public PhotoAdapter(Context context, List<ImageExtraModel> mList) {
        mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts one extra slot for the add tile, and a null list counts as that tile alone. For
        // example, 3 photos give 4 cells; 9 photos would give 10, which exceeds the cap, so 9
        // cells are shown with no add tile.
        int count = mList == null ? 1 : mList.size() + 1;
        if (count > MAX_UPLOAD_PHOTO_COUNT) {
            return mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position; convertView is not reused.
        convertView = inflater.inflate(R.layout.photo_grid_layout, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mPhotoIv = (RoundAngleImageView) convertView.findViewById(R.id.photo_iv);

        viewHolder.mPhotoIv.setRoundSize(6);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.mPhotoIv
                .getLayoutParams();
        // Three columns of equal size. For example, a 1080px screen at density 3 has 72dp = 216px,
        // giving (1080 - 216) / 3 = 288px per side; the height is then set equal to the width.
        layoutParams.width = (Env.screenWidth - SizeUtils.dip2px(mContext, 72)) / 3;
        layoutParams.height = layoutParams.width;
        viewHolder.mPhotoIv.setLayoutParams(layoutParams);

        // Photo cells prefer the model's file and fall back to its path when the file is null.
        if (position < mList.size()) {
            if (mList.get(position).getFile() == null) {
                GlideManager.getInstance().display(mList.get(position).getPath(), viewHolder.mPhotoIv);
            } else {
                GlideManager.getInstance().display(mList.get(position).getFile(), viewHolder.mPhotoIv);
            }
        } else if (position == mList.size()) {
            // The slot right after the last photo shows the add icon.
            if (mList.size() != MAX_UPLOAD_PHOTO_COUNT) {
                viewHolder.mPhotoIv.setImageResource(R.drawable.icon_add);
            } else {
                notifyDataSetChanged();
            }
        }

        return convertView;
    }

    class ViewHolder {
        RoundAngleImageView mPhotoIv;
    }
}
