/*
 * Hosts two pages in a ViewPager, the circle-reply list and the message list, under two clickable
 * tab labels that each have an underline view and a red dot. Tab clicks and pager swipes both go
 * through setTab, which moves the pager and restyles the labels so the header matches the page
 * shown. onResume shows each dot from the shared counters in Env, and selecting the message tab
 * sets Env.messageReplyCount to zero. The fragment list is filled before initView runs, because
 * the adapter and the offscreen limit read its size.
 */
package com.vallavio.babybook.personal.messagecenter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleReplyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "圈子回复";
    private ImageView mCircleDot;
    private View mCircleLine;
    private TextView mCircleTv;
    private ImageView mMsgDot;
    private View mMsgLine;
    private TextView mMsgTv;
    private ViewPager mViewPager;
    private MessageFragment messageFragment;
    private CircleReplyFragment circleReplyFragment;
    /**
     * Pages in tab order: index 0 is the circle-reply fragment and index 1 the message fragment,
     * the same positions that onClick and setTab use.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView mBackIv;

    @Override
    protected void setTopBanner(TopBannerView mTopBannerView) {
        // The layout supplies its own back icon and tab header, so the base banner is hidden.
        mTopBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_activity_layout);
        CountUtils.count(this, 492);

        circleReplyFragment = new CircleReplyFragment();
        messageFragment = new MessageFragment();
        fragmentList.add(circleReplyFragment);
        fragmentList.add(messageFragment);
        // Runs after both fragments are added, since setPagerAdapter and setOffscreenPageLimit
        // read fragmentList.size().
        initView();
    }

    private void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mCircleDot = (ImageView) findViewById(R.id.circle_red_dot);
        mCircleLine = findViewById(R.id.circle_line);
        mCircleTv = (TextView) findViewById(R.id.circle_tv);
        mMsgDot = (ImageView) findViewById(R.id.msg_red_dot);
        mMsgLine = findViewById(R.id.msg_line);
        mMsgTv = (TextView) findViewById(R.id.msg_tv);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        setPagerAdapter();
        mViewPager.setCurrentItem(0);
        // A limit equal to the page count (2 here) keeps both fragments attached while the other
        // page is shown, instead of letting the pager destroy the off-screen one.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        mBackIv.setOnClickListener(this);
        mCircleTv.setOnClickListener(this);
        mMsgTv.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes are routed through setTab as well, so a swiped-to page gets the same
                // label styling as a tapped one; setCurrentItem on the page already shown leaves
                // the pager where it is.
                setTab(position);
            }
        });
    }

    private void setPagerAdapter() {
        FragmentPagerAdapter fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        mViewPager.setAdapter(fpAdapter);
        // Styles the header for page 0 as soon as the adapter is set; the setCurrentItem(0) that
        // follows in initView selects the same page again.
        setTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.circle_tv:
                setTab(0);
                break;
            case R.id.msg_tv:
                setTab(1);
                // Only a tap on the message label is tracked; reaching that page by swiping calls
                // setTab but not track.
                SensorsUtils.track("VallaVioSystemInfoListClick");
                break;
        }
    }

    /**
     * Any pos other than 0 selects page 1, so this covers exactly two tabs. The active label gets
     * fake-bold 18sp text and a visible underline, and the other gets regular 14sp text with its
     * underline gone.
     */
    private void setTab(int pos) {
        if (pos == 0) {
            mViewPager.setCurrentItem(0);
            mCircleLine.setVisibility(View.VISIBLE);
            mMsgLine.setVisibility(View.GONE);

            setTextBold(mCircleTv, true);
            setTextBold(mMsgTv, false);
            mCircleTv.setTextSize(18);
            mMsgTv.setTextSize(14);
        } else {
            mViewPager.setCurrentItem(1);
            mCircleLine.setVisibility(View.GONE);
            mMsgLine.setVisibility(View.VISIBLE);

            setTextBold(mCircleTv, false);
            setTextBold(mMsgTv, true);
            mCircleTv.setTextSize(14);
            mMsgTv.setTextSize(18);
            // Showing the message page zeroes the shared unread count, but the dot is set only in
            // onResume, so it changes the next time the activity resumes.
            Env.messageReplyCount = 0;
        }
    }

    private void setTextBold(TextView tv, boolean isBold) {
        TextPaint textPaint = tv.getPaint();
        // Fake bold thickens the strokes drawn by the view's own paint, so the weight changes
        // without changing the typeface.
        textPaint.setFakeBoldText(isBold);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, TAG);

        // Dots are set on every resume, so counts changed while another screen was on top are
        // shown on return.
        if (Env.circleReplyCount > 0) {
            mCircleDot.setVisibility(View.VISIBLE);
        } else {
            mCircleDot.setVisibility(View.GONE);
        }

        if (Env.messageReplyCount > 0) {
            mMsgDot.setVisibility(View.VISIBLE);
        } else {
            mMsgDot.setVisibility(View.GONE);
        }

    }
}
