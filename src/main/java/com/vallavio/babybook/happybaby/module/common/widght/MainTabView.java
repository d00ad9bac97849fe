/*
 * Top tab strip with three text tabs (today, find, service), each with an underline view.
 * onFinishInflate binds the views, routes their clicks to this class and hides the service tab. A
 * click logs a tracking event, stores the tab index 0, 1 or 2 as the view's tag and forwards the
 * view to the listener from setTabClickListener. onClick itself changes no styling: the highlight
 * moves only when switchTabState applies bold 23sp text and a visible underline to the chosen tab,
 * and normal 18sp text with invisible underlines to the others.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;

public class MainTabView extends ConstraintLayout implements View.OnClickListener {
    private TextView mTvToday;
    private TextView mTvFind;
    private View lineToday;
    private View lineFind;
    /**
     * Receives tab clicks after the index has been put in the clicked view's tag; while null,
     * clicks are only tracked.
     */
    private View.OnClickListener tabClickListener;
    private TextView mTvService;
    private View lineService;

    public MainTabView(Context context) {
        super(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.main_tab_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvToday = findViewById(R.id.tvToday);
        mTvFind = findViewById(R.id.tvFind);
        lineToday = findViewById(R.id.lineToday);
        lineFind = findViewById(R.id.lineFind);
        mTvService = findViewById(R.id.tvService);
        lineService = findViewById(R.id.lineService);
        mTvToday.setOnClickListener(this);
        mTvFind.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        // Leaves the service tab GONE right after binding.
        updateServiceState(false);
    }

    public void updateServiceState(boolean isShow) {
        mTvService.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Starts at 0, so a click from any other view id is reported as the today tab.
        int type = 0;
        switch (v.getId()) {
            case R.id.tvToday:
                SensorsUtils.onHomePageTrack("今日");
                type = 0;
                break;
            case R.id.tvFind:
                SensorsUtils.onHomePageTrack("发现");
                type = 1;
                break;
            case R.id.tvService:
                type = 2;
                SensorsUtils.onHomePageTrack("服务");
                break;
        }
        // The tracking call above runs even without a listener; the tag is written only when a
        // listener exists, and that listener gets the clicked tab view itself, not this strip.
        if (tabClickListener != null) {
            v.setTag(type);
            tabClickListener.onClick(v);
        }
    }

    /**
     * Only 0, 1 and 2 are handled; any other value changes nothing. Only the today branch picks
     * its colors from the user's stage.
     */
    public void switchTabState(int tabType) {
        if (tabType == 0) {
            mTvFind.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvService.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvToday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineFind.setVisibility(View.INVISIBLE);
            lineService.setVisibility(View.INVISIBLE);
            lineToday.setVisibility(View.VISIBLE);
            mTvToday.setSelected(true);
            mTvFind.setSelected(false);
            mTvService.setSelected(false);
            mTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            mTvFind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvService.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Stage 2 or 3 uses dark text (333333 selected, 999999 others) with the regular
            // underline drawable; every other stage, e.g. stage 1, uses white and translucent
            // white text with the white underline drawable.
            int stage = UserManager.getInstance().getStage();
            if (stage == 2 || stage == 3) {
                mTvFind.setTextColor(UIUtils.getColor(R.color.color_999999));
                mTvService.setTextColor(UIUtils.getColor(R.color.color_999999));
                mTvToday.setTextColor(UIUtils.getColor(R.color.color_333333));
                lineToday.setBackgroundResource(R.drawable.app_tab_line_bg);
            } else {
                mTvFind.setTextColor(UIUtils.getColor(R.color.color_B3FFFFFF));
                mTvToday.setTextColor(UIUtils.getColor(R.color.white));
                mTvService.setTextColor(UIUtils.getColor(R.color.color_B3FFFFFF));
                lineToday.setBackgroundResource(R.drawable.app_tab_line_white_bg);
            }

        } else if (tabType == 1) {
            // The find and service branches use the dark palette whatever the user's stage.
            mTvFind.setTextColor(UIUtils.getColor(R.color.color_333333));
            mTvToday.setTextColor(UIUtils.getColor(R.color.color_99999999));
            mTvService.setTextColor(UIUtils.getColor(R.color.color_99999999));
            lineFind.setVisibility(View.VISIBLE);
            lineToday.setVisibility(View.INVISIBLE);
            lineService.setVisibility(View.INVISIBLE);
            lineFind.setBackgroundResource(R.drawable.app_tab_line_bg);
            mTvFind.setSelected(true);
            mTvToday.setSelected(false);
            mTvService.setSelected(false);
            mTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvFind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            mTvService.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvFind.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvService.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tabType == 2) {
            mTvFind.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvService.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineFind.setVisibility(View.INVISIBLE);
            lineToday.setVisibility(View.INVISIBLE);
            lineService.setVisibility(View.VISIBLE);
            mTvService.setSelected(true);
            mTvFind.setSelected(false);
            mTvToday.setSelected(false);
            mTvService.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            mTvFind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvFind.setTextColor(UIUtils.getColor(R.color.color_99999999));
            mTvToday.setTextColor(UIUtils.getColor(R.color.color_99999999));
            mTvService.setTextColor(UIUtils.getColor(R.color.color_333333));

        }


    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, but clicks are still tracked.
     */
    public void setTabClickListener(View.OnClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
