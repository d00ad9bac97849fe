/*
 * Shows a bottom-aligned date picker made of three cyclic wheels for year, month and day. The
 * calendar field holds the selected date. It starts as now, and updateDate rebuilds it from the
 * wheel positions on every wheel change, re-ranging the day wheel to the resulting month. The
 * confirm button dismisses the dialog and passes calendar's milliseconds to the OnConfirmListener.
 */
package com.vallavio.babybook.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.wheelview.OnWheelChangedListener;
import com.vallavio.babybook.common.widget.wheelview.OnWheelScrollListener;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.common.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class ChooseDateDialog extends Dialog implements OnWheelScrollListener,
		OnWheelChangedListener {

	public interface OnConfirmListener {
		public void onClick(long date);
	}

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	private LinearLayout nightLayout;

	private Calendar calendar = Calendar.getInstance();

	/**
	 * Number of years the year wheel reaches back before the current year; it is also the wheel
	 * index of the current year.
	 */
	private int oldYear = 10;

	private OnConfirmListener onConfirmListener;

	public ChooseDateDialog(Context context, int oldYear) {
		super(context);
		// Stored before the views are built, because the year wheel's range and starting index are
		// computed from it.
		setOldYear(oldYear);
		initViewWithContext(context);
	}

	public ChooseDateDialog(Context context) {
		super(context);
		initViewWithContext(context);
	}

	private void setOldYear(int oldYear) {
		this.oldYear = oldYear;
	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDate();
	}

	public void show() {
		super.show();
		// The night overlay is set on every show, so a mode change between shows is picked up.
		if (nightLayout != null)
			if (Env.nightMode) {
				nightLayout.setVisibility(View.VISIBLE);
			} else {
				nightLayout.setVisibility(View.GONE);
			}
	}

	private void initViewWithContext(Context context) {

		// Must run before setContentView below, since Android rejects window features once content
		// has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(context.getResources().getColor(R.color.full_transparent)));
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.dialog_bottom_in_out_style);
		View dateDialog = LayoutInflater.from(context).inflate(
				R.layout.choose_date_dialog_layout, null);
		yearWheel = (WheelView) dateDialog.findViewById(R.id.year_wheel);
		monthWheel = (WheelView) dateDialog.findViewById(R.id.month_wheel);
		dayWheel = (WheelView) dateDialog.findViewById(R.id.day_wheel);
		nightLayout = (LinearLayout) dateDialog.findViewById(R.id.night_layout);

		TextView confirmLayout = (TextView) dateDialog.findViewById(R.id.date_dialog_confirm);
		setContentView(dateDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		yearWheel.setCyclic(true);
		yearWheel.setVisibleItems(5);
		yearWheel.setInterpolator(new DecelerateInterpolator());
		yearWheel.setWheelBackground(0);
		yearWheel.setWheelForeground(R.drawable.wheel_val);
		yearWheel.setShadowColor(0, 0, 0);
		monthWheel.setCyclic(true);
		monthWheel.setVisibleItems(5);
		monthWheel.setInterpolator(new DecelerateInterpolator());
		monthWheel.setWheelBackground(0);
		monthWheel.setWheelForeground(R.drawable.wheel_val);
		monthWheel.setShadowColor(0, 0, 0);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new DecelerateInterpolator());
		dayWheel.setVisibleItems(5);
		dayWheel.setWheelBackground(0);
		dayWheel.setWheelForeground(R.drawable.wheel_val);
		dayWheel.setShadowColor(0, 0, 0);

		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH);
		int curDay = calendar.get(Calendar.DATE);

		// Index 0 is curYear - oldYear, so index oldYear is the current year; with oldYear 10 the
		// wheel spans 21 years.
		yearWheel.setViewAdapter(new NumberAdapter(context, curYear - oldYear,
				curYear + 10));
		monthWheel.setViewAdapter(new NumberAdapter(context, 1, 12));
		dayWheel.setViewAdapter(new NumberAdapter(context,
				calendar.getActualMinimum(Calendar.DATE),
				calendar.getActualMaximum(Calendar.DATE)));

		// Indices are zero-based: Calendar.MONTH already is, and the day index is the day minus
		// one. Listeners are attached only after these calls, so setting the initial positions
		// does not run updateDate.
		yearWheel.setCurrentItem(oldYear);
		monthWheel.setCurrentItem(curMonth);
		dayWheel.setCurrentItem(curDay - 1);

		yearWheel.addScrollingListener(this);
		yearWheel.addChangingListener(this);

		monthWheel.addScrollingListener(this);
		monthWheel.addChangingListener(this);

		dayWheel.addScrollingListener(this);
		dayWheel.addChangingListener(this);

		confirmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no listener is set, a click does nothing. If no wheel has moved, the reported
				// time is the moment the dialog was created.
				if (null != onConfirmListener) {
					dismiss();
					LogUtils.d("选中的日期是："+calendar.getTimeInMillis());
					onConfirmListener.onClick(calendar.getTimeInMillis());
				}
			}
		});
	}

	public OnConfirmListener getOnConfirmListener() {
		return onConfirmListener;
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	private void updateDate() {
		yearWheel.getCurrentItem();
		// A fresh instance supplies the current year and time of day, so the reported milliseconds
		// carry the time of day of the last wheel change. Example: year index 12 with oldYear 10
		// sets the current year plus 2.
		calendar = Calendar.getInstance();
		int yearNum = yearWheel.getCurrentItem();
		int monthNum = monthWheel.getCurrentItem();
		int dayNum = dayWheel.getCurrentItem();
		calendar.set(Calendar.YEAR,
				calendar.get(Calendar.YEAR) + yearNum - oldYear);
		calendar.set(Calendar.MONTH, monthNum);
		// The lenient Calendar rolls an overflowing day into the next month: month index 1 with
		// day index 30 asks for 31 February and lands in early March. Reading DATE back and that
		// month's actual maximum keeps the rebuilt day wheel and its position matched to the
		// normalised date.
		calendar.set(Calendar.DATE, dayNum + 1);

		int maxDay = calendar.get(Calendar.DATE);
		int maxMonthDay = calendar.getActualMaximum(Calendar.DATE);
		dayWheel.setViewAdapter(new NumberAdapter(getContext(), 1, maxMonthDay));
		dayWheel.setCurrentItem(maxDay - 1 );
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	private class NumberAdapter extends NumericWheelAdapter {

		public NumberAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
			view.setTextColor(context.getResources().getColor(
					R.color.dialog_text_color));
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

	}
}
