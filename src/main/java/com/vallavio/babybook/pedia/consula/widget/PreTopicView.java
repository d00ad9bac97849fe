/*
 * A topic item view that inflates its layout directly into itself. It then keeps references to the
 * background image, title, topic-count text and inner layout for later binding.
 */
package com.vallavio.babybook.pedia.consula.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.index.view.RoundAngleImageView;

/**
 * 话题 item view
 */
public class PreTopicView extends ConstraintLayout {
    private Context mContext;
    private RoundAngleImageView mIvItemBg;
    private TextView mTvPreItemTitle;
    private TextView mTvTopicNumber;
    private ConstraintLayout mCsLayout;

    public PreTopicView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Because this view is passed as the root, the inflated views attach to this
        // ConstraintLayout and rootView is this view itself.
        View rootView = inflater.inflate(R.layout.pre_topic_view, this);
        initView(rootView);
    }

    /**
     * Each lookup returns null if the layout has no view with that id.
     */
    private void initView(View rootView) {
        mIvItemBg = rootView.findViewById(R.id.ivItemBg);
        mTvPreItemTitle = rootView.findViewById(R.id.tvPreItemTitle);
        mTvTopicNumber = rootView.findViewById(R.id.tvTopicNumber);
        mCsLayout = rootView.findViewById(R.id.csLayout);
    }
}
