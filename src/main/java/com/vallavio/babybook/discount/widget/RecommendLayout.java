/*
 * Inflates a layout with an image and a title into itself when constructed, and setData fills
 * both: the text goes to the title and the image is loaded from the given uri through the shared
 * image loader.
 */
package com.vallavio.babybook.discount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

public class RecommendLayout extends LinearLayout {
    private TextView title;
    private ImageView image;

    public RecommendLayout(Context context) {
        this(context, null);
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.recommend_layout, this);
        image = (ImageView) findViewById(R.id.recommend_image);
        title = (TextView) findViewById(R.id.recommend_title);
    }

    /**
     * Can be called again to replace both title and image, since every constructor runs init and
     * the views exist by then.
     */
    public void setData(String text, String uri) {
        title.setText(text);
        ImageLoaderUtils.displayImage(uri, image, null);
    }
}
