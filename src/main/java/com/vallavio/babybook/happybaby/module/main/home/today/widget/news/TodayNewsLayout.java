/*
 * Builds the news block, a title line over a vertical list of ItemTodayNewsView rows, from a list
 * of TodayNewsBean. setData rebuilds the rows from scratch on each call. Each row's click reports
 * its index in the source list and its bean to the listener held in mClickListener. Because the
 * listener is read when the click happens, setItemClickListener can be called before or after
 * setData.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsBean;

import java.util.List;

public class TodayNewsLayout extends FrameLayout {

    private TextView mTitleView;
    private LinearLayout mChildLayout;
    public OnNewsItemClickListener mClickListener;
    /**
     * Corner radius in pixels, worked out once in init and passed to every row.
     */
    private int mRoundRadius;

    public TodayNewsLayout(Context context) {
        this(context, null);
    }

    public TodayNewsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayNewsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 8dp converted to pixels for the current density, for example 16px at density 2.
        this.mRoundRadius = DensityUtil.dip2px(context, 8f);
        LayoutInflater.from(context).inflate(R.layout.layout_today_news, this);
        mTitleView = findViewById(R.id.tv_news_title);
        mChildLayout = findViewById(R.id.layout_news);
    }

    /**
     * 设置填充数据
     *
     * @param title    标题
     * @param dataList 填充数据
     */
    public void setData(String title, List<TodayNewsBean> dataList) {
        // Old rows are removed before the empty check, so a null or empty list leaves no rows,
        // while the title keeps its earlier text and visibility.
        mChildLayout.removeAllViews();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(GONE);
        } else {
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(title);
        }
        // Only beans with an empty videoId get a row. The index i still counts the skipped beans:
        // for [video, article], one row is added and it reports position 1.
        for (int i = 0; i < dataList.size(); i++) {
            TodayNewsBean bean = dataList.get(i);
            if (TextUtils.isEmpty(bean.videoId)) {
                ItemTodayNewsView view = new ItemTodayNewsView(getContext());
                mChildLayout.addView(view);
                // The loop index is copied into a local so the lambda can capture it.
                int position = i;
                view.setOnClickListener(v -> {
                    // With no listener set, a click does nothing.
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position, bean);
                    }
                });
                view.bindValue(bean, mRoundRadius);
            }
        }
    }

    public void setItemClickListener(OnNewsItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnNewsItemClickListener {
        void onItemClick(int position, TodayNewsBean bean);
    }

}
