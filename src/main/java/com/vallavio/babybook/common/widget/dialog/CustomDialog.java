/*
 * Builds and shows a two-button confirm/cancel dialog on top of an activity, with optional title
 * and description text. The constructor runs init(), which inflates the layout, hides the title,
 * description and separator, then reveals only what has text. Both button rows call the listener
 * and then close the dialog. show() drops rapid repeat taps and retries init() if the dialog was
 * never built. The setters act only once init() has built the views; before that they do nothing.
 */
package com.vallavio.babybook.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.StringUtils;

public class CustomDialog {
	
	private Dialog mDialog;
	
	private final Activity activity;
	
	private final String desc;

	private final String title;
	
	private final CustomDialogListener listener;
	
	private TextView mTvTitle;
	
	private TextView mSure;
	
	private TextView mCancel;
	
	public CustomDialog(Activity activity, String title,String desc,CustomDialogListener listener){
		this.activity = activity;
		this.title = title;
		this.listener = listener;
		this.desc = desc;
		this.init();
	}
	
	private void init() {
		// With a null or finishing activity, mDialog and the views stay null, so show() will retry
		// init() and the setters do nothing.
		if(null == activity || activity.isFinishing()) return;
		
		if(mDialog == null){
			mDialog = new Dialog(activity, R.style.myDialog);
			
			View dialogView = activity.getLayoutInflater().inflate(R.layout.app_dialog_layout,null);
			
			TextView tvDesc = (TextView) dialogView.findViewById(R.id.app_dialog_content_desc);
			mTvTitle = (TextView) dialogView.findViewById(R.id.app_dialog_title);
			mSure = (TextView) dialogView.findViewById(R.id.app_dialog_sure);
			mCancel= (TextView) dialogView.findViewById(R.id.app_dialog_cancel);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(dialogView);
			
			 View titleLine=dialogView.findViewById(R.id.title_line);
			 // Everything starts hidden so only supplied text appears; for example, an empty title
			 // with a description of "Delete?" shows just the description, with no separator line.
			 mTvTitle.setVisibility(View.GONE);
			 tvDesc.setVisibility(View.GONE);
			 titleLine.setVisibility(View.GONE);
			 if(!StringUtils.isEmpty(title)){
				 mTvTitle.setText(title);
				 mTvTitle.setVisibility(View.VISIBLE);
			 }
			 if(!StringUtils.isEmpty(desc)){
				 tvDesc.setText(desc);
				 tvDesc.setVisibility(View.VISIBLE);
				  // The separator line between title and description only appears when both are
				  // visible.
				  if(mTvTitle.getVisibility() == View.VISIBLE){
					  titleLine.setVisibility(View.VISIBLE);
				  }
			 }

			LinearLayout sure_layout = (LinearLayout) dialogView.findViewById(R.id.app_dialog_sure_layout);
			// The listener runs before the dialog is cancelled, and a null listener still lets the
			// row close the dialog.
			sure_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onSure();
					}
					mDialog.cancel();
				}
			});
			LinearLayout cancle_layout = (LinearLayout) dialogView.findViewById(R.id.app_dialog_cancel_layout);
			cancle_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onCancle();
					}
					mDialog.cancel();
				}
			});

		}
	}
	
	public void show() {
        // A tap that the fast-click check flags returns here, so the dialog is not shown.
        if (ClickDetectionUtils.isFastClick()) {
            return;
        }
		// Builds the dialog if the constructor could not, for example because the activity was
		// finishing at that time.
		if(mDialog == null) init();
		// The isShowing check keeps a second show() from acting on a dialog that is already open.
		if(mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	public void cancle() {
		if(mDialog != null) mDialog.cancel();
	}

	public void setCancelTextColoe(int color){
		setTextColor(mCancel,color);
	}
	public void setSureTextColor(int color){
		setTextColor(mSure,color);
	}
	public void setTitleColor(int color){
		setTextColor(mTvTitle,color);
	}

	/**
	 * The null check covers views that were never created because init() returned early.
	 */
	private void setTextColor(TextView v,int color){
		if(v != null) v.setTextColor(color);
	}

	public void setTitleFakeBold(boolean isFakeBold){
		if(mTvTitle != null){
			mTvTitle.getPaint().setFakeBoldText(isFakeBold);
		}
	}

	public void setSureText(String sure){
		if(mSure != null){
			mSure.setText(sure);
		}
	}
	public void setCancelText(String cancel){
		if(mCancel != null){
			mCancel.setText(cancel);
		}
	}

}
