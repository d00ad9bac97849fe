/*
 * Title bar widget for web pages, built from a shared layout. The attribute constructor inflates
 * base_web_title_bar into this ConstraintLayout, and onFinishInflate looks up the back, share,
 * search, icon and title views. The public setters then change visibility, attach click listeners
 * or set the title text on those cached views. They dereference the cached fields, so they work
 * only after onFinishInflate has run.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;

public class BaseWebTitleBar extends ConstraintLayout {
    private ImageView mIvLeftBack;
    private ImageView mIvShare;
    private ImageView mIvSearch;
    private ImageView mIvIcon;
    private TextView mTvCenterTitle;

    public BaseWebTitleBar(Context context) {
        super(context);
    }

    public BaseWebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children directly to the bar, which is
        // what lets findViewById in onFinishInflate find them.
        inflate(context, R.layout.base_web_title_bar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mIvLeftBack = findViewById(R.id.ivLeftBack);
        mIvShare = findViewById(R.id.ivShare);
        mIvSearch = findViewById(R.id.ivSearch);
        mIvIcon = findViewById(R.id.ivIcon);
        mTvCenterTitle = findViewById(R.id.tvCenterTitle);
    }

    /**
     * Hides the optional parts (center icon, search, share); the back button, its listener and the
     * title text stay as they are.
     */
    public void resetTitleBar() {
        hideCenterTitleDrawable();
        setRightSearchVisibility(GONE);
        setRightShareVisibility(GONE);
    }

    public void hideCenterTitleDrawable() {
        mIvIcon.setVisibility(GONE);
    }

    public void setLeftBackListener(View.OnClickListener listener) {
        mIvLeftBack.setOnClickListener(listener);
    }

    public void setRightSearchVisibility(int visibility) {
        mIvSearch.setVisibility(visibility);
    }

    public void setRightShareVisibility(int visibility) {
        mIvShare.setVisibility(visibility);
    }

    public void setCenterTitleDrawable() {
        mIvIcon.setVisibility(VISIBLE);
    }

    public void setCenterClickListener(View.OnClickListener listener) {
        mTvCenterTitle.setOnClickListener(listener);
    }

    public void setTvCenterTitle(String title) {
        mTvCenterTitle.setText(title);
    }
}
