/*
 * Shows one cell of the hot-question row. onFinishInflate finds the image and title views, and
 * setup then fills them from a CuiyutaoHotItem, so setup must run only after the view has been
 * inflated from XML.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.CuiyutaoHotItem;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

/**
 * 首页-热点提问-每项
 *
 */
public class IndexHotItem extends RelativeLayout {
	private ImageView imageView;
	private TextView textView;

    public IndexHotItem(Context context) {
        super(context);
    }

    public IndexHotItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.cuiyutao_index_hot_item_image);
        textView = (TextView) findViewById(R.id.cuiyutao_index_hot_item_title);
	}

	/**
	 * A null item leaves the cell unchanged. A null title shows as empty text, and a null image
	 * URL skips loading, so any earlier image stays.
	 */
	public void setup(CuiyutaoHotItem item) {
		if (item != null) {
            textView.setText(item.getTitle() == null ? "" : item.getTitle());
            if (item.getImage() != null) {
                ImageLoaderUtils.loadHeaderImageCacheFirst(item.getImage(), imageView);
			}
		}
	}
}
