/*
 * Backs a photo-picker grid: one cell for each selected local file path, plus a trailing add cell
 * while fewer than nine photos are chosen. Each photo cell has a delete button that removes its
 * path from the list and refreshes the grid, except while an upload is in progress. The hint text
 * shows only when the list is empty. The list is held by reference, so removals here change the
 * caller's list too.
 */
package com.vallavio.babybook.pedia.consula.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.widget.GridViewForScrollView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private GridViewForScrollView mPhotoGridView;
    /**
     * At this many photos the add cell is dropped.
     */
    private int MAX_UPLOAD_PHOTO_COUNT = 9;

    public GridViewAdapter(Context context, List<String> list, GridViewForScrollView photoGridView) {
        this.mContext = context;
        this.mList = list;
        this.mPhotoGridView = photoGridView;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Counts the photos plus the add cell, and caps the total by dropping the add cell: 3
        // photos give 4 cells, 8 give 9, and 9 give 9 with no add cell.
        int count = 1 + (mList == null ? 0 : mList.size());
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

    class ViewHolder {
        ImageView iv;
        ImageView delete;
        TextView tsyTv;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the recycled cell and its holder when the grid supplies one, and inflates only
        // for new cells.
        if (view == null) {
            view = inflater.inflate(R.layout.grid_item, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) view.findViewById(R.id.pic_iv);
            holder.tsyTv = (TextView) view.findViewById(R.id.tsy);
            holder.delete = (ImageView) view.findViewById(R.id.add_photo_board_item_del);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Indexes below the list size are photos, and the one past the end is the add cell, which
        // hides the delete button.
        if (index < mList.size()) {
            String path = mList.get(index);
            GlideManager.getInstance().display(new File(path), holder.iv);
            holder.delete.setVisibility(View.VISIBLE);


        } else {
            if (mList.size() == MAX_UPLOAD_PHOTO_COUNT) {
                notifyDataSetChanged();
            } else {
                if (mList.size() == 0) {
                    holder.tsyTv.setVisibility(View.VISIBLE);
                }
                holder.iv.setImageResource(R.drawable.icon_add_image);
            }
            holder.delete.setVisibility(View.GONE);
        }
        // The hint is set again after both branches, so a recycled cell never keeps the hint state
        // from an earlier bind.
        if (mList.size() == 0) {
            holder.tsyTv.setVisibility(View.VISIBLE);
        } else {
            holder.tsyTv.setVisibility(View.INVISIBLE);
        }
        ViewHolder viewHolder=holder;
        // index is captured at bind time; the refresh after a removal rebinds every cell, so later
        // indexes shift to match the shorter list.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Deletions are ignored while Env.isInUpload is set, which keeps the list fixed
                // during an upload.
                if (Env.isInUpload) {
                    return;
                }
                mList.remove(index);
                if (mList.size() == 0) {
                    Log.d("GridViewAdapter", "" + mList.size());
                    // With no photos left only the add cell remains, so the grid narrows to one
                    // column.
                    mPhotoGridView.setNumColumns(1);
                    viewHolder.tsyTv.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }


}
