/*
 * Compound view that inflates index_img_text_layout into itself and fills its label and picture on
 * request. setImgIv asks ImageLoaderUtils for a compressed bitmap, and in the callback sets the
 * image view's height so the picture keeps its aspect ratio at the view's current width.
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
import com.vallavio.babybook.common.utils.LogUtils;

public class ImgTextLayout extends LinearLayout {

    private ImageView imgIv;
    private TextView textTv;
    /**
     * 当前的图片压缩系数
     */
    private float compressSize = 0.3f;

    public ImgTextLayout(Context context) {
        super(context);
        init(context);
    }

    public ImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_img_text_layout, this);
        textTv = findViewById(R.id.app_img_text_layout_tv);
        imgIv = findViewById(R.id.app_img_text_layout_iv);
    }

    public void setTextTv(String text) {
        // Empty or null text is ignored, so any earlier text stays.
        if (!TextUtils.isEmpty(text) && null != textTv) {
            textTv.setText(text);
        }
    }

    public void setImgIv(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && null != imgIv) {
            ImageLoaderUtils.compressBitmap(imgUrl, new BitmapLoadingListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // 根据图片的真实与控件的宽度来计算高度
                    int imgWidth = bitmap.getWidth();
                    int imgHeight = bitmap.getHeight();
                    int layoutWidth = imgIv.getWidth();
                    // Integer scaling by aspect ratio. A 400x200 bitmap in a 1000 px wide view
                    // gives 1000*200/400 = 500 px.
                    int height = layoutWidth * imgHeight / imgWidth;
                    // Before the view has been laid out its width is 0, which makes the height 0.
                    // The bitmap's own height is used instead, for example 200 for the bitmap
                    // above.
                    if (layoutWidth == 0 || height == 0) {
                        height = imgWidth > 0 ? imgHeight : height;
                    }
                    imgIv.getLayoutParams().height = height;
                    imgIv.requestLayout();
                    imgIv.setImageBitmap(bitmap);
                }

                @Override
                public void onError() {
                    // On failure it only logs; the image and height keep their previous values.
                    LogUtils.d("图片加载失败！！！");
                }
            });
        }
    }
}
