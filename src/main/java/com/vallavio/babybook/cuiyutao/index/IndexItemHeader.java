/*
 * Header bar for a home-page section, exposing a title and an icon that are looked up once the
 * layout is inflated.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

/**
 * 首页-模块头
 */
public class IndexItemHeader extends RelativeLayout {
    private TextView title;
    private ImageView image;

    public IndexItemHeader(Context context) {
        super(context);
    }

    public IndexItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexItemHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after inflation, since the title view is only found in onFinishInflate. A null
     * string shows as empty text.
     */
    public void setTitleText(String str) {
        title.setText(str == null ? "" : str);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView more = (TextView) findViewById(R.id.cuiyutao_index_item_header_more);
        title = (TextView) findViewById(R.id.cuiyutao_index_item_header_title);
        image = (ImageView) findViewById(R.id.cuiyutao_index_item_header_iv);
    }

    /**
     * Takes a drawable resource id, not a bitmap or URL, and also needs the view to be inflated
     * first.
     */
    public void setImage(int drawable) {
        image.setImageResource(drawable);
    }


}
