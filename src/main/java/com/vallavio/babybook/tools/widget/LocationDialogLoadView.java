/*
 * A loading overlay that shows either a progress bar or a failure message, and hides itself when
 * neither is wanted. Tapping the visible failure text switches back to loading and calls the
 * OnReloadListener, so a retry starts from the loading state.
 */
package com.vallavio.babybook.tools.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

public class LocationDialogLoadView extends RelativeLayout {

	private LinearLayout progressBar;
	private TextView faliure;
	private OnReloadListener onReloadListener;

	public LocationDialogLoadView(Context context) {
		super(context);
		init(context);
	}

	public LocationDialogLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LocationDialogLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Throws on a null context; otherwise it inflates the layout, adds it as the only child and
	 * wires the failure tap.
	 */
	private void init(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("LocationDialogLoadView creat: null params(context)");
		}
		View view = LayoutInflater.from(context).inflate(R.layout.location_dialog_load_view, null);
		addView(view);
		progressBar = (LinearLayout) view.findViewById(R.id.location_dialog_load_view_loading);
		faliure = (TextView) view.findViewById(R.id.location_dialog_load_view_failure);
		faliure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap does nothing unless the failure text is visible and a listener is set,
				// so a missing listener leaves the failure message showing.
				if (faliure != null && faliure.getVisibility() == View.VISIBLE) {
					if (onReloadListener != null) {
						// Switches to the loading state before the callback so the retry shows
						// progress at once.
						setVisible(true, false);
						onReloadListener.onClick();
					}
				}
			}
		});
	}

	/**
	 * With both flags false the whole view is set to GONE rather than shown empty.
	 */
	public void setVisible(boolean progressBarVisible, boolean faliureVisible) {
		if (!progressBarVisible && !faliureVisible) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		setVisible(progressBar, progressBarVisible);
		setVisible(faliure, faliureVisible);
	}

	private void setVisible(View view, boolean visible) {
		if (view != null) {
			if (visible) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void setFaliureText(String text) {
		// Null or empty text is ignored, so the text set in the layout or by an earlier call
		// stays.
		if (faliure != null && !TextUtils.isEmpty(text)) {
			faliure.setText(text);
		}
	}

	public void setOnReloadListener(OnReloadListener onReloadListener) {
		this.onReloadListener = onReloadListener;
	}

	public interface OnReloadListener {
		public void onClick();
	}

}
