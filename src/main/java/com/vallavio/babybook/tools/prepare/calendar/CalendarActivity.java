/*
 * Hosts the calendar screen. onCreate places a CalendarFragment into the contentLL container, and
 * setTopBanner fills the banner's centre with previous and next month buttons and a month title,
 * plus a right-hand "今天" (today) button. Banner taps become the CALL_BACK_* codes and go to the
 * fragment's callBack, which moves the pager; the fragment writes the month title back through
 * setMonthTitle. Leaving the screen, by the banner's left button or the back key, goes through
 * exitQuit.
 */
package com.vallavio.babybook.tools.prepare.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class CalendarActivity extends BaseActivity implements View.OnClickListener {

	private CalendarFragment fragment;
	private ImageButton previousMonth;
	private ImageButton nextMonth;
	private TextView title;

	/**
	 * Action codes handed to CalendarFragment.callBack, which matches them against these same
	 * constants; onClick sends 0 for a tap that matches neither arrow.
	 */
	public static final int CALL_BACK_PREVIOUS = 1;
	public static final int CALL_BACK_NEXT = 2;
	public static final int CALL_BACK_TODAY = 3;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (topBanner != null) {
			// The left button and the back key both end in exitQuit, so the result and broadcast
			// are sent whichever way the user leaves.
			topBanner.setLeft(null, null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exitQuit();
				}
			});
			topBanner.setRight(null, "今天", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	if (fragment != null) {
						fragment.callBack(CALL_BACK_TODAY);
					}
                }
            });
			topBanner.setRightTextColor(getResources().getColor(R.color.black));
			
			ViewGroup centreLayout = topBanner.getCentreLayout();
			centreLayout.setVisibility(View.VISIBLE);
			centreLayout.removeAllViews();
			// Inflated with no parent, so the XML's own layout params are dropped; the
			// RelativeLayout params below stretch it across the centre layout instead.
			View view = LayoutInflater.from(this).inflate(R.layout.tools_prepare_pregnancy_calendar_banner_layout, null);
			previousMonth = (ImageButton)view.findViewById(R.id.tools_prepare_pregnancy_calendar_banner_btn_previous);
			nextMonth = (ImageButton)view.findViewById(R.id.tools_prepare_pregnancy_calendar_banner_btn_next);
			title = (TextView)view.findViewById(R.id.tools_prepare_pregnancy_calendar_banner_month);
			// These views are only created here, and their listeners are set in the same place, so
			// onClick can read their ids.
			previousMonth.setOnClickListener(this);
			nextMonth.setOnClickListener(this);
			title.setOnClickListener(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view.setLayoutParams(params);
			centreLayout.addView(view);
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
		Mofang.onResume(this, "备孕日历");
	}

	/**
	 * Called by the fragment when the month changes; it does nothing until setTopBanner has
	 * created the title view.
	 */
	public void setMonthTitle(String content) {
		if (title != null && content != null) {
			title.setText(content);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CountUtils.count(this, 487);
		// Kept in a field so banner taps can reach the fragment's callBack;
		// commitAllowingStateLoss lets the commit proceed even if state was already saved.
		fragment = (CalendarFragment)Fragment.instantiate(this, CalendarFragment.class.getName(), null);
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// Title taps leave action at 0, which callBack's switch does not match, so they do not
		// move the pager.
		int action = 0;
		if (v.getId() == previousMonth.getId()) {
			action = CALL_BACK_PREVIOUS;
		} else if (v.getId() == nextMonth.getId()) {
			action = CALL_BACK_NEXT;
		}
		if (fragment != null) {
			fragment.callBack(action);
		}
	}

	private void exitQuit() {
		// The result is set before onBackPressed, so it is in place when the activity closes; the
		// "change" broadcast follows.
		setResult(RESULT_OK);
		onBackPressed();
		Intent intent = new Intent();
		intent.setAction("change");
		sendBroadcast(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed through exitQuit instead of the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitQuit();
			return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
}
