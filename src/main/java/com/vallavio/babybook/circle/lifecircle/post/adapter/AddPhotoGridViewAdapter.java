/*
 * Adapter for the post editor's photo strip, built on a draggable grid base adapter whose item
 * list it exposes through getPhotos. Each cell is sized from the screen width and loads its image
 * from a local file or a web URL. Each cell's delete button removes that photo and reports the
 * position to an optional OnItemRemoveListener. An index map from path to position is rebuilt on
 * construction and on resetPhotoList.
 */
package com.vallavio.babybook.circle.lifecircle.post.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.dynamicgrid.BaseDynamicGridAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 发帖界面中的图片上传的GridView的Adapter
 */
public class AddPhotoGridViewAdapter extends BaseDynamicGridAdapter<String> {
    private static final String TAG = "AddPhotoGridViewAdapter";
    private final Context context;
    /**
     * Rebuilt only in the constructor and in resetPhotoList, not when a photo is deleted. For
     * repeated paths the last index wins; for example, [a, b, a] maps a to 2.
     */
    private final HashMap<String, Integer> mIdMap = new HashMap<>();
    private final LifecircleSendPostsFragment.OnItemRemoveListener onItemRemoveListener;

    public AddPhotoGridViewAdapter(Context context, List<String> list, int cols, LifecircleSendPostsFragment.OnItemRemoveListener onItemRemoveListener) {
        super(context, list, cols);
        this.context = context;
        this.onItemRemoveListener = onItemRemoveListener;
        mIdMap.clear();
        for (int i = 0; i < getItems().size(); i++) {
            mIdMap.put(getItems().get(i), i);
        }
    }

    /**
     * Private, so only this class can use it; it passes a null listener, so deletions are then not
     * reported.
     */
    private AddPhotoGridViewAdapter(Context context, List<String> list, int cols) {// 声明构造方法,别人不能调用
        this(context, list, cols, null);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public List<String> getPhotos() {
        return getItems();
    }

    /**
     * Replaces the items first and then rebuilds the index map from the new list.
     */
    public void resetPhotoList(List<String> alList) {
        set(alList);
        mIdMap.clear();
        for (int i = 0; i < alList.size(); i++) {
            mIdMap.put(alList.get(i), i);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.add_photo_board_item, null);
            holder.image = (ImageView) view.findViewById(R.id.add_photo_board_item_image);
            holder.del = (ImageView) view.findViewById(R.id.add_photo_board_item_del);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            int left_margin = DisplayUtils.convertDIP2PX(context, 15);//左侧边距
            int divider = DisplayUtils.convertDIP2PX(context, 10);//分隔线
            // Cell size worked through for a 1080 px screen at density 3: margins 45 and dividers
            // 30 give (1080 - 90 - 120) / 4 - 30 = 217 - 30 = 187 px, using integer division.
            int value = (Env.screenWidth - 2 * left_margin - 4 * divider) / 4 - divider;
            lp.width = value;
            lp.height = value;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        String url = getItems().get(position);
        Uri uri = null;
        ImageView imageView = holder.image;
        // Paths under /storage load as files, and http or https strings are parsed as URIs. Any
        // other string leaves uri null for the loader.
        if (url.startsWith("/storage")) {
            uri = Uri.fromFile(new File(url));
        } else if (url.startsWith("https")) {
            uri = Uri.parse(url);
        } else if (url.startsWith("http")) {
            uri = Uri.parse(url);
        }
        ImageLoaderUtils.load(uri, imageView);
        // The listener is rebound on every bind, so a recycled cell deletes the item at its
        // current position.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is looked up at the bound position, removed, and then that same
                // position is passed to the listener.
                String itemToRemove = getItems().get(position);
                remove(itemToRemove);
                if (onItemRemoveListener != null) {
                    onItemRemoveListener.onRemoved(position);
                }
            }
        });
        return view;
    }

    public class Holder {
        ImageView image;
        ImageView del;
    }
}
