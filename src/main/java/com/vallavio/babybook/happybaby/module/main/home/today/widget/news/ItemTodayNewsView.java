/*
 * Shows one news entry as a row inflated from a layout, holding a title and a rounded picture. The
 * three constructors chain into init, which inflates the layout and looks up the child views once.
 * After that, bindValue fills those views from a TodayNewsBean.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsBean;

public class ItemTodayNewsView extends FrameLayout {

    private TextView mTitleTv;
    private ImageView mPicIv;
    private TextView mAuthorTv;
    private TextView mPraiseTv;

    public ItemTodayNewsView(Context context) {
        this(context, null);
    }

    public ItemTodayNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTodayNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with this view as the parent and attaches the result, so findViewById finds the
     * children inside this view.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_today_news, this);
        mTitleTv = findViewById(R.id.tv_item_news_title);
        mPicIv = findViewById(R.id.iv_item_news_pic);
        mAuthorTv = findViewById(R.id.tv_item_news_author);
        mPraiseTv = findViewById(R.id.tv_item_news_praise);
    }

    /**
     * 绑定数据
     *
     * @param bean
     * @param roundRadius
     */
    public void bindValue(TodayNewsBean bean, int roundRadius) {
        // A null bean leaves the row as it was.
        if (bean == null) {
            return;
        }
        // An empty title keeps whatever text the view already had.
        if (!TextUtils.isEmpty(bean.title)) {
            mTitleTv.setText(bean.title);
        }
        // The picture is loaded only when an image string is present, and roundRadius is passed
        // straight to GlideManager.
        if (!TextUtils.isEmpty(bean.image)) {
            GlideManager.getInstance().display(bean.image, mPicIv, 0, roundRadius);
        }
    }

}
