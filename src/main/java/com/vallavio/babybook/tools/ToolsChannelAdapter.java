/*
 * Feeds a grid with one cell per tool, built in code as a vertical LinearLayout with an image
 * above a single-line title. getView makes a ViewHolder for a new cell and stores it as the view's
 * tag, or reuses it for a recycled cell. setItem then looks up the tool for that position and
 * fills in the image and the title. A null list gives zero cells.
 */
package com.vallavio.babybook.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.RecyclingImageView;

import java.util.List;

class ToolsChannelAdapter extends BaseAdapter {

    private final Context context;
    private final List<Tools> list;

    public ToolsChannelAdapter(Context context, List<Tools> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is kept as the cell's tag, so a recycled convertView is filled again without
        // rebuilding its children.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setItem(position, holder);
        return convertView;
    }

    private void setItem(int position, ViewHolder holder) {
        RecyclingImageView img;
        TextView title;
        Tools tools = (Tools) getItem(position);
        if (holder != null && tools != null) {
            img = holder.getImg();
            title = holder.getTitle();
            loadImage(img, tools.getImage());
            setText(title, tools.getName());
        }
    }

    /**
     * Builds and caches one cell. The image and the title get the fixed ids id1 and id2 so that
     * getImg and getTitle can find them again with findViewById.
     */
    private class ViewHolder {
        private LinearLayout view;
        private RecyclingImageView img;
        private TextView title;

        public View getView() {
            if (this.view == null && context != null) {
                RecyclingImageView img = null;
                TextView title = null;
                // Sizes come from the screen width divided by three. If 60 dip converts to 180 px
                // and 120 dip to 360 px on a 1080 px screen, the title gets (1080 - 180) / 3 = 300
                // px and the square image (1080 - 360) / 3 = 240 px.
                int titleWidth = (Env.screenWidth - DisplayUtils.convertDIP2PX(context, 60)) / 3;
                int imgWH = (Env.screenWidth - DisplayUtils.convertDIP2PX(context, 120)) / 3;
                this.view = new LinearLayout(context);
                this.view.setOrientation(LinearLayout.VERTICAL);
                this.view.setGravity(Gravity.CENTER_HORIZONTAL);
                img = new RecyclingImageView(context);
                title = new TextView(context);
                img.setId(R.id.id1);
                title.setId(R.id.id2);
                //img
                LayoutParams imgParams = new LayoutParams(imgWH, imgWH);
                imgParams.gravity = Gravity.CENTER_HORIZONTAL;
                imgParams.topMargin = imgParams.bottomMargin = DisplayUtils.convertDIP2PX(context, 20);
                this.view.addView(img, imgParams);
                //title
                LayoutParams titleParams = new LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT);
                titleParams.topMargin = DisplayUtils.convertDIP2PX(context, 5);
                title.setTextColor(Color.BLACK);
                // Long names stay on one line, capped at 10 ems, and are cut with an ellipsis at
                // the end.
                title.setMaxEms(10);
                title.setSingleLine();
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.parseColor("#5F5F5F"));
                title.setEllipsize(TruncateAt.END);
                this.view.addView(title, titleParams);
            }
            return this.view;
        }

        public RecyclingImageView getImg() {
            // Each call finds the child again by id and caches it in the field. If no cell has
            // been built, it returns the last cached value, which is null at first.
            if (view != null) {
                img = (RecyclingImageView) view.findViewById(R.id.id1);
            }
            return img;
        }

        public TextView getTitle() {
            if (view != null) {
                title = (TextView) view.findViewById(R.id.id2);
            }
            return title;
        }
    }

    /**
     * A null or empty url shows the bundled default thumbnail instead of loading an image.
     */
    private void loadImage(RecyclingImageView img, String url) {
        if (img != null) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtils.displayImage(url, img, null);
            } else {
                img.setImageResource(R.drawable.app_thumb_default_80_60);
            }
        }
    }

    /**
     * An empty name leaves the text the view already shows.
     */
    private void setText(TextView tv, String target) {
        if (tv != null && !TextUtils.isEmpty(target)) {
            tv.setText(target);
        }
    }

    private int sp2px(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
