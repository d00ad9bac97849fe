/*
 * Banner with a title, an optional right icon, and a lower slot that shows either a subtitle or a
 * progress bar. setSubTitleTv hides the progress bar and setProgressBar hides the subtitle, so
 * whichever is called last decides what shows. init inflates the layout, looks up the views and
 * only then fixes the bar's width, because sizing needs progressBar to be found first. setHeight
 * gives the whole banner a fixed height in dp.
 */
package com.vallavio.babybook.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;

public class IndexTopBanner extends LinearLayout {

    private TextView titleTv;
    private TextView subTitleTv;
    private ProgressBar progressBar;
    private ImageView rightIconIv;

    public IndexTopBanner(Context context) {
        super(context);
        init(context);
    }

    public IndexTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.index_top_banner_layout, this);
        initView();
        setProgressBarWidth();
    }

    private void initView() {
        titleTv = findViewById(R.id.index_top_banner_layout_content_title_tv);
        subTitleTv = findViewById(R.id.index_top_banner_layout_content_sub_title_tv);
        progressBar = findViewById(R.id.index_top_banner_layout_content_progress_pb);
        rightIconIv = findViewById(R.id.index_top_banner_layout_right_icon_iv);
    }

    public void setRightIconIv(Integer res, View.OnClickListener listener) {
        // null hides the icon with GONE. Any other value is used as a drawable resource ID.
        if (res == null) {
            rightIconIv.setVisibility(GONE);
        }else{
            rightIconIv.setVisibility(VISIBLE);
            rightIconIv.setImageResource(res);
        }
        // A null listener keeps any listener set earlier instead of clearing it.
        if (listener != null) {
            rightIconIv.setOnClickListener(listener);
        }
    }

    public void setTitleTv(String title) {
        // An empty or null title hides the view with GONE, so it takes no space.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(GONE);
        } else {
            titleTv.setVisibility(VISIBLE);
            titleTv.setText(title);
        }
    }

    public void setSubTitleTv(String subTitle) {
        progressBar.setVisibility(GONE);
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTv.setVisibility(GONE);
        } else {
            subTitleTv.setVisibility(VISIBLE);
            subTitleTv.setText(subTitle);
        }
    }

    public void setProgressBar(int progress, int max) {
        subTitleTv.setVisibility(GONE);
        // max 0 hides the bar. Otherwise max is set before progress, because ProgressBar clamps
        // progress to the range 0 to max.
        if (max == 0) {
            progressBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            progressBar.setMax(max);
            progressBar.setProgress(progress);
        }
    }

    private void setProgressBarWidth() {
        LayoutParams layoutParams = (LayoutParams) progressBar.getLayoutParams();
        // Half of Env.screenWidth, for example 540 px on a 1080 px screen. The cast requires the
        // bar's parent in the layout to be a LinearLayout.
        layoutParams.width = Env.screenWidth / 2;
        progressBar.setLayoutParams(layoutParams);
    }

    /**
     * 设置下标题是否可见
     */
    public void setSubTitleVisible(boolean isVisable) {
        // Only the subtitle is toggled, so after setProgressBar a call with true can leave both
        // the subtitle and the bar visible.
        if (isVisable) {
            subTitleTv.setVisibility(VISIBLE);
        } else {
            subTitleTv.setVisibility(GONE);
        }
    }

    /**
     * 设置高度DP
     */
    public void setHeight(int height){

        // The dp value is converted to pixels by DisplayUtils and becomes the banner's fixed
        // layout height.
        int paddingTop = DisplayUtils.convertDIP2PX(getContext(), height);

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // A view not yet attached to a parent has no params, so full-width ones are created. Their
        // height is overwritten on the next line.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = paddingTop;
        this.setLayoutParams(layoutParams);
    }
}
