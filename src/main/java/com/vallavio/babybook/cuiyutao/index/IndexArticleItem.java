/*
 * Row view for an article-style entry. onFinishInflate finds the image and two text views and
 * sizes the image from the screen width; after that, setTitle, setDesc and loadImage fill the row.
 * It has to be inflated from a layout holding those ids, because the setters use the fields
 * directly.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;

public class IndexArticleItem extends RelativeLayout {

    private TextView desc;
    private TextView title;
    private ImageView imageView;

    public IndexArticleItem(Context context) {
        super(context);
    }

    public IndexArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.cuiyutao_index_article_item_image);
        title = (TextView) findViewById(R.id.cuiyutao_index_article_item_title);
        desc = (TextView) findViewById(R.id.cuiyutao_index_article_item_desc);

        // The image is screen width/2.8 at a 4:3 ratio: a 1080 px screen gives 385 × 288, with
        // each step truncated.
        int width = (int) (Env.screenWidth / 2.8f);
        int height = (int) (width / 4.0f * 3);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.requestLayout();
    }

    public void setDesc(String descText) {
        // Text goes through StringUtils.toDBC and then loses all whitespace, including inner
        // spaces and line breaks; null becomes empty.
        String text = descText == null ? "" : StringUtils.toDBC(descText).replaceAll("\\s+", "");
        desc.setText(text);
    }

    public void setTitle(String titleText) {
        String text = titleText == null ? "" : StringUtils.toDBC(titleText).replaceAll("\\s+", "");
        title.setText(text);
    }

    public void loadImage(String url) {
        // A null URL leaves whatever image the view already shows.
        if (url != null) {
            ImageLoaderUtils.displayImage(url, imageView, null);
        }
    }
}
