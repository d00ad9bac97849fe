/*
 * Compound view that inflates index_btn_layout with one label and one icon. Each setter ignores
 * empty or zero input, which leaves the previous content in place.
 */
package com.vallavio.babybook.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

public class IndexBtnLayout extends LinearLayout {

    private TextView textTv;
    private ImageView imgIv;

    public IndexBtnLayout(Context context) {
        super(context);
        init(context);
    }

    public IndexBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_btn_layout, this);
        textTv = findViewById(R.id.index_btn_layout_tv);
        imgIv = findViewById(R.id.index_btn_layout_iv);
        // With horizontal scrolling off, long labels wrap onto more lines instead of running on in
        // one line.
        textTv.setHorizontallyScrolling(false);
    }

    public void setTextTv(String text) {
        if (!TextUtils.isEmpty(text) && null != textTv) {
            textTv.setText(text);
            // The primary text colour resource is applied again on every non-empty set.
            textTv.setTextColor(getResources().getColor(R.color.tv_primary_text_color));
        }
    }

    public void setImgIvByRes(int res) {
        if (res != 0 && imgIv != null) {
            imgIv.setImageResource(res);
        }
    }

    public void setImgIvByUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        if (imgIv != null) {
            // An empty URL returns early and keeps the current image. Otherwise ImageLoaderUtils
            // fills imgIv from the URL.
            ImageLoaderUtils.loadHeaderImageCacheFirst(url, imgIv);
        }
    }
}
