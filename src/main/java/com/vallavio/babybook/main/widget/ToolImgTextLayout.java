/*
 * Compound view that inflates a layout holding one text view and one image view into itself, then
 * fills them through two setters. Text is cut to at most five characters. The image is loaded
 * through ImageLoaderUtils, and once it arrives the image view's height is set so the picture
 * keeps its aspect ratio at the view's current width.
 */
package com.vallavio.babybook.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

public class ToolImgTextLayout extends LinearLayout {
	private TextView textTv;
	private ImageView imgIv;
	private float compressSize = 0.3f;
	
	public ToolImgTextLayout(Context context) {
		super(context);
		init(context);
	}

	public ToolImgTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
	      LayoutInflater.from(context).inflate(R.layout.index_tool_img_text_layout,
		               this);
	      textTv = (TextView) findViewById(R.id.app_img_text_layout_tv);
	      imgIv = (ImageView) findViewById(R.id.app_img_text_layout_iv);
	}
	/**
	 * 设置文本
	 * @param text
	 */
	public void setTextTv(String text) {
		// Empty or null text is ignored, so the view keeps whatever it showed before.
		if (!TextUtils.isEmpty(text) && textTv != null) {
			if (text.length() > 5) {
				text = text.substring(0, 5);
			}
			textTv.setText(text);
		}
	}
	/**
	 * 设置图片
	 * @param imgUrl
	 */
	public void setImgIv(String imgUrl) {
		if (!TextUtils.isEmpty(imgUrl) && imgIv != null) {
			ImageLoaderUtils.compressBitmap(imgUrl, new BitmapLoadingListener() {
				@Override
				public void onSuccess(Bitmap bitmap) {
					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();
					// Height follows the bitmap's proportions, multiplying before dividing to keep
					// integer precision: a 400x300 bitmap in a 200-pixel-wide view gives 300 * 200
					// / 400 = 150.
					int viewHeight = bitmapHeight * imgIv.getWidth() / bitmapWidth;
					imgIv.getLayoutParams().height = viewHeight;
					imgIv.requestLayout();
					// 设置已经加载出来的bitmap
					imgIv.setImageBitmap(bitmap);
				}
				@Override
				public void onError() {
				}
			});
		}
	}
}
