/*
 * Shows the preparation info block: an optional highlighted title and a list of
 * ReadyConceiveItemView rows. bindValue sets the title first, then rebuilds the rows. Every row
 * gets the same ReadyConceiveClickListener, and each row reports its own click type through it.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.ready;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.ReadyConceiveBean;

import java.util.List;

public class ReadyConceiveInfoView extends FrameLayout {

    private TextView mTitleTv;
    private TextView mMoreTv;
    private LinearLayout mReadyLayout;

    public ReadyConceiveInfoView(Context context) {
        this(context, null);
    }

    public ReadyConceiveInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadyConceiveInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ready_conceive_info, this);
        mTitleTv = findViewById(R.id.tv_ready_conceive_desc);
        mReadyLayout = findViewById(R.id.layout_ready_info);
        mMoreTv = findViewById(R.id.tv_ready_conceive_more);
        mMoreTv.setOnClickListener(v -> {
        });
    }

    /**
     * 绑定数据
     *
     * @param dataList 备孕数据
     */
    public void bindValue(List<ReadyConceiveBean> dataList, String tag, String desc, ReadyConceiveClickListener listener) {
        // Despite the variable name, only desc decides whether the title is shown. When desc is
        // not empty, tag must not be null, because its length is used for the span.
        boolean isTagEmpty = TextUtils.isEmpty(desc);
        if (isTagEmpty) {
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setVisibility(VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(tag);
            builder.append(desc);
            // The first color outlines the tag and the second colors its text. Both are drawn by
            // ReadyConceiveStateColorSpan.
            ReadyConceiveStateColorSpan span = new ReadyConceiveStateColorSpan(Color.parseColor("#40FF5261"), Color.parseColor("#FF5261"));
            // The span covers only the tag, from 0 to its length. The desc after it keeps the
            // view's normal style.
            builder.setSpan(span, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleTv.setText(builder);
        }

        // Rows are cleared after the title update, so an empty or null list still updates the
        // title but leaves no rows.
        mReadyLayout.removeAllViews();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ReadyConceiveBean bean = dataList.get(i);
            // A new row is created for each bean on every call. The listener is set before
            // binding, and bindValue does not depend on it.
            ReadyConceiveItemView view = new ReadyConceiveItemView(getContext());
            view.setReadyConceiveItemViewClick(listener);
            view.bindValue(bean);
            mReadyLayout.addView(view);
        }
    }

}
