/*
 * Shows a bottom-anchored dialog with a cyclic wheel listing every integer from minValue to
 * maxValue, where wheel index i stands for minValue + i. The number can be chosen in two ways.
 * Pressing the confirm button reports the centred item to the OnConfirmListener. Tapping an item
 * reports that item to the OnItemClickListener. Either path sends the number and its index, then
 * dismisses the dialog, but only when the matching listener is set. A night-mode overlay is shown
 * or hidden each time the dialog opens.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.widget.wheelview.OnWheelChangedListener;
import com.vallavio.babybook.common.widget.wheelview.OnWheelClickedListener;
import com.vallavio.babybook.common.widget.wheelview.OnWheelScrollListener;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.common.widget.wheelview.adapters.NumericWheelAdapter;

public class SingleChooseNumberDialog extends Dialog implements OnWheelChangedListener,
		OnWheelScrollListener, OnWheelClickedListener {

	/**
	 * Inclusive bounds of the wheel, fixed for the dialog's lifetime; they convert between a wheel
	 * index and the number shown.
	 */
	private final int minValue,maxValue;
	private final String title;
	private WheelView wheelView;
	/**
	 * Overlay whose visibility follows Env.nightMode; it is null if the layout has no view with
	 * that id.
	 */
	private LinearLayout nightLayout;

	public interface OnConfirmListener {
		public void onConfirm(int number, int selectedIndex);
	}
	
	public interface OnItemClickListener {
		public void onClick(int number, int selectedIndex);
	}

	private OnConfirmListener onConfirmListener;
	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}
	public OnConfirmListener getOnConfirmListener(){
		return this.onConfirmListener;
	}
	
	private OnItemClickListener onItemClickListener;
	public OnItemClickListener getOnItemClickListener(){
		return this.onItemClickListener;
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Without an item-click listener a tap is ignored and the dialog stays open.
	 */
	@Override
	public void onItemClicked(WheelView view, int itemIndex) {
		if(null != this.onItemClickListener){
			// Maps a negative index, which the cyclic wheel can report, to a non-negative one; for
			// example, with min 1 and max 12, index -1 gives 12-1+1-1 = 11, so the number reported
			// is 12.
			if(itemIndex<0){
				itemIndex = maxValue-minValue-itemIndex-1;
			}
			this.onItemClickListener.onClick(minValue+itemIndex, itemIndex);
			dismiss();
		}
	}

	/**
	 * Env.nightMode is read on every show rather than once at construction, so a mode change
	 * between openings is picked up.
	 */
	@Override
	public void show() {
		super.show();
		if(nightLayout != null){
			if(Env.nightMode){
				nightLayout.setVisibility(View.VISIBLE);
			} else {
				nightLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * @param currentValue initially selected value, used only if it lies within [minValue, maxValue]
	 */
	public SingleChooseNumberDialog(Context context, String title,
                                    int minValue, int maxValue, int currentValue) {
		super(context);
		this.title = title;
		this.minValue = minValue;
		this.maxValue = maxValue;
		initViewWithContext(context, currentValue);
	}

	/**
	 * requestFeature has to run before setContentView, or Android throws; this is why the window
	 * is set up before the layout is inflated.
	 */
	private void initViewWithContext(Context context, int currentValue) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.dialog_bottom_in_out_style);
		getWindow().setBackgroundDrawable(
		        new ColorDrawable(context.getResources().getColor(R.color.full_transparent)));
		setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
		        R.layout.single_choose_number_dialog_layout, null);
		wheelView = (WheelView) view.findViewById(R.id.number_wheel);
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
		Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
		titleText.setText(title == null ? "Choose an Item:" : title);
		nightLayout = (LinearLayout)view.findViewById(R.id.night_layout);
		setContentView(view);
		// The size is applied after setContentView, so the dialog spans the full screen width and
		// is only as tall as its content, and Gravity.BOTTOM pins it to the bottom.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		wheelView.setInterpolator(new DecelerateInterpolator());
		wheelView.setVisibleItems(3);
		wheelView.setCyclic(true);
		wheelView.setWheelBackground(0);
		wheelView.setWheelForeground(R.drawable.wheel_val);
		wheelView.setShadowColor(0, 0, 0);
		wheelView.addChangingListener(this);
		wheelView.addScrollingListener(this);
		wheelView.addClickingListener(this);
		NumberAdapter adapter = new NumberAdapter(context, minValue, maxValue);
		wheelView.setViewAdapter(adapter);
		// Turns the value into an index, so min 30 and current 35 selects index 5; an out-of-range
		// value leaves the wheel's selection untouched.
		if(currentValue >= minValue && currentValue <= maxValue)
			wheelView.setCurrentItem(currentValue - minValue);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no confirm listener the button does nothing and the dialog is not
				// dismissed.
				if (null != onConfirmListener) {
					int itemIndex = wheelView.getCurrentItem();
					if(itemIndex<0){
						itemIndex = maxValue-minValue-itemIndex-1;
					}
					onConfirmListener.onConfirm(minValue+itemIndex, itemIndex);
					dismiss();
				}
			}
		});
	}

	/**
	 * Wheel change and scroll events are received but ignored; only taps and the confirm button
	 * act.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
	}

	/**
	 * Numeric adapter over the same range that restyles each label as sans-serif text in the
	 * dialog text colour; it uses the context field it inherits.
	 */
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

		/**
		 * Passes straight to the base adapter and changes no item view.
		 */
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
	}

}
