/*
 * Hosts one EventFragment under a top banner whose centre holds a two-button radio group, and
 * keeps the chosen tab index in position. Each tab change reports that tab's page name to Mofang
 * and passes the index to the fragment's onSelect. onResume reports the same name again from
 * position, and onPause closes it. An intent extra naming the event-list scheme starts the screen
 * on tab 1.
 */
package com.vallavio.babybook.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * <p>
 * 文件名称:	EventActivity.java
 * <p>
 * 文件描述:	活动页面(试用和活动两个标签)
 * <p>
 */
public class EventActivity extends BaseActivity {
    /**
     * Tab index shared by the radio listener, the intent check in onCreate and onResume: 0 for the
     * circle_fragment_top_banner_btn_private button, 1 for circle_fragment_top_banner_btn_life.
     */
    private int position = 0;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            // The banner's back arrow behaves like the system back key.
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("jpush>>", "EventActivity  onCreate");
        super.onCreate(savedInstanceState);
        // Kept final so the radio listener and the intent check below both call onSelect on this
        // same instance.
        final EventFragment fragment = new EventFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).setTransition
                (4099).commitAllowingStateLoss();
        // Inflated with no parent, so the view gets no layout params from XML; they are set
        // explicitly before it is added to the banner's centre layout.
        View v = LayoutInflater.from(this).inflate(R.layout.event_fragment_top_banner_layout, null);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.circle_fragment_top_banner_rg);
        final RadioButton circle_fragment_top_banner_btn_life = (RadioButton) radioGroup.findViewById(R.id
                .circle_fragment_top_banner_btn_life);
        final RadioButton circle_fragment_top_banner_btn_private = (RadioButton) radioGroup.findViewById(R.id
                .circle_fragment_top_banner_btn_private);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id matching neither button leaves position unchanged, but it is still
                // forwarded to onSelect.
                if (checkedId == circle_fragment_top_banner_btn_private.getId()) {
                    position = 0;
                    Mofang.onResume(EventActivity.this, "有奖活动—试用");
                } else if (checkedId == circle_fragment_top_banner_btn_life.getId()) {
                    position = 1;
                    Mofang.onResume(EventActivity.this, "有奖活动—活动");
                }
                fragment.onSelect(position);
            }
        });
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        v.setLayoutParams(relativeParams);
        topBannerView.getCentreLayout().setVisibility(View.VISIBLE);
        topBannerView.getCentreLayout().addView(v);
        topBannerView.invalidate();
        // A launch whose key_position extra equals the event-list scheme opens on tab 1; any other
        // or missing value keeps the default tab 0.
        if (getIntent() != null) {
            String strUrl = getIntent().getStringExtra("key_position");
            if (!TextUtils.isEmpty(strUrl) && strUrl.equals("pcbabybrowser://event-list/")) {
                position = 1;
                // check() notifies the listener only when the selection actually changes, so
                // onSelect is also called directly to make sure the fragment receives index 1.
                radioGroup.check(circle_fragment_top_banner_btn_life.getId());
                fragment.onSelect(position);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reports the current tab's page name on every return to the screen, pairing with
        // Mofang.onPause in onPause.
        if (position == 0) {
            Mofang.onResume(this, "有奖活动—试用");
        } else {
            Mofang.onResume(this, "有奖活动—活动");
        }
    }
}
