/*
 * Row holder whose setters find a child view by id, cache it, and apply text, colour, visibility,
 * images, click listeners or selection, each returning the holder so calls chain inside an
 * adapter's bind step. Most setters check the view's type or null and skip ids that are absent or
 * of the wrong kind. setVisibility, setOnClick and setSelected use the view directly and need the
 * id to exist in the row's layout.
 */
package com.vallavio.babybook.common.widget.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Per-row cache of child views keyed by id, so later binds of a recycled row skip
     * findViewById.
     */
    private SparseArray<View> viewSparseArray = new SparseArray<>();

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type is not verified here, so a mismatch throws
        // ClassCastException where the result is used.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence charSequence) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(charSequence);
            // Empty or null text hides the view with INVISIBLE, which keeps its space in the
            // layout, unlike the GONE used by setVisibility(boolean).
            view.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
        }
        return this;
    }

    /**
     * The colour string goes to Color.parseColor, which takes forms such as #RRGGBB or #AARRGGBB
     * and throws IllegalArgumentException on a string it cannot parse.
     */
    public CommonViewHolder setTextColor(int viewId, String color) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor(color));
        }
        return this;
    }


    public CommonViewHolder setBackgroundColor(int viewId, String color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, boolean visibility) {
        if (visibility) {
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            // False maps to GONE, so the view takes no space; the int overload is needed for
            // INVISIBLE.
            getView(viewId).setVisibility(View.GONE);
        }
        return this;
    }


    public CommonViewHolder loadImage(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ImageLoaderUtils.load(url, (ImageView) view, null);
        }
        return this;
    }

    public CommonViewHolder loadImageWithGlide(Context context, int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            GlideManager.getInstance().display(url, (ImageView) view);
        }
        return this;
    }

    public CommonViewHolder loadHomeImage(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ImageLoaderUtils.loadHomeAD(url, (ImageView) view, null);
        }
        return this;
    }

    public CommonViewHolder loadImageWithCorner(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ImageLoaderUtils.loadRoundConnerItem(url, (ImageView) view, null);
        }
        return this;
    }

    public CommonViewHolder loadImageWithCorner(int viewId, String url, int corner) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ImageLoaderUtils.disPlayWithCorner(url, (ImageView) view, corner);
        }
        return this;
    }

    public CommonViewHolder loadImageWithSize(int viewId, String url, int width, int height) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ImageLoaderUtils.loadFixedSizePicWithCorner(url, (ImageView) view, null, width, height);
        }
        return this;
    }

    public CommonViewHolder loadImageResource(int viewId, int resourceId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            // The resource is set as the view's background, so it draws behind any image the view
            // already holds.
            view.setBackgroundResource(resourceId);
        }
        return this;
    }

    public CommonViewHolder setOnClick(int viewId, View.OnClickListener onClickListener) {
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }

    public CommonViewHolder setOnItemClick(View.OnClickListener onClick) {
        // Listens on the whole row rather than on a child view.
        itemView.setOnClickListener(onClick);
        return this;
    }

    public CommonViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }
}
