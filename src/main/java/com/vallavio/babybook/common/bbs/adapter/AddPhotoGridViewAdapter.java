/*
 * Shows the photos picked for a new post as a grid of square thumbnails, each with a delete
 * button. Items are path or URL strings held by the dynamic-grid base class, and mIdMap maps each
 * string to its list index. The map is rebuilt whenever the list is set, either at construction or
 * through resetPhotoList. Tapping a cell's delete button removes that string from the base list
 * and then reports the position to the optional remove listener.
 */
package com.vallavio.babybook.common.bbs.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.NewLifeCircleSendPostFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.dynamicgrid.BaseDynamicGridAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 *  @说明 : 发表贴子添加图片GridView适配器
 */
public class AddPhotoGridViewAdapter extends BaseDynamicGridAdapter<String> {

    private static final String TAG = "AddPhotoGridViewAdapter";

    private final Context context;
    /**
     * Keyed by the photo string itself, so for a duplicate string the later index overwrites the
     * earlier one.
     */
    private final HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();
    private final NewLifeCircleSendPostFragment.OnItemRemoveListener onItemRemoveListener;

    public AddPhotoGridViewAdapter(Context context, List<String> list, int columnCount, NewLifeCircleSendPostFragment.OnItemRemoveListener onItemRemoveListener) {
        super(context, list, columnCount);
        this.context = context;
        this.onItemRemoveListener = onItemRemoveListener;

        mIdMap.clear();
        for (int i = 0; i < getItems().size(); ++i) {
            mIdMap.put(getItems().get(i), i);
        }
    }

    public AddPhotoGridViewAdapter(Context context, List<String> list, int columnCount) {
        // With no listener, delete still removes the item but nobody is told the position.
        this(context, list, columnCount, null);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public List<String> getPhotos() {
        return getItems();
    }

    /**
     * Replaces the base list first, then rebuilds the index map from the same list so both stay in
     * step.
     */
    public void resetPhotoList(List<String> list) {
        set(list);
        mIdMap.clear();
        for (int i = 0; i < list.size(); ++i) {
            mIdMap.put(list.get(i), i);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;

        if (convertView == null) {
            holder = new Holder();
            // The size below is set only when a cell is first inflated; recycled cells keep the
            // width they already have.
            convertView = LayoutInflater.from(context).inflate(R.layout.add_photo_board_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.add_photo_board_item_image);
            holder.del = (ImageView) convertView.findViewById(R.id.add_photo_board_item_del);

            // 计算尺寸
            int padding = DisplayUtils.convertDIP2PX(context, 15f);
            int space = DisplayUtils.convertDIP2PX(context, 10f);
            // Fits four squares across the screen after side padding and gaps. For example, at 3
            // px per dip, padding is 45 and space is 30, so on a 1080 px screen (1080 - 90 - 120)
            // / 4 - 30 = 217 - 30 = 187 px per side.
            int width = (Env.screenWidth - padding * 2 - space * 4) / 4 - space;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        String uri = getItems().get(position);
        ImageView iv = holder.image;
        Uri uri1 = null;
        // Only "/storage" paths and "http"/"https" URLs produce a Uri. Any other string leaves
        // uri1 null, and that null is passed to the loader.
        if (uri.startsWith("/storage")) {
            uri1 = Uri.fromFile(new File(uri));
        } else if (uri.startsWith("https")) {
            uri1 = Uri.parse(uri);
        } else if (uri.startsWith("http")) {
            uri1 = Uri.parse(uri);
        }
        ImageLoaderUtils.load(uri1, iv);

        // The listener is reattached on every bind, so it always holds this cell's current
        // position. It removes by string value and then reports that bound position.
        holder.del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                remove(getItems().get(position));
                if (onItemRemoveListener != null) {
                    onItemRemoveListener.onRemoved(position);
                }
            }
        });

        return convertView;
    }

    public class Holder {

        ImageView image;

        ImageView del;

    }

}
