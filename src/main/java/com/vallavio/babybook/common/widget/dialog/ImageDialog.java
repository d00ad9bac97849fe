/*
 * Shows a dialog with an image, a line of text, an action button and a close icon. The back key
 * cannot cancel it. The action button only notifies the listener and leaves the dialog open, so
 * the caller closes it with dismiss(). The close icon notifies the listener and then cancels. The
 * setters change the content after construction and do nothing if init() returned early.
 */
package com.vallavio.babybook.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * 带图片的dialog
 */
public class ImageDialog {

	private Dialog mDialog;

	private final Activity activity;

	private final String firstStr;

	private final CustomDialogListener listener;

	private ImageView contentIv;

	private TextView mDialogStr;

	private Button findBtn;

	public ImageDialog(Activity activity, String firstStr, CustomDialogListener listener) {
		this.activity = activity;
		this.firstStr = firstStr;
		this.listener = listener;
		this.init();
	}

	private void init() {
		// A null or finishing activity leaves every field null, and show() retries init() later.
		if (null == activity || activity.isFinishing())
			return;

		if (mDialog == null) {
			mDialog = new Dialog(activity, R.style.imageDialog);

			View dialogView = activity.getLayoutInflater().inflate(
					R.layout.app_iamge_dialog_layout, null);

			mDialogStr = (TextView) dialogView.findViewById(R.id.tv_dialog_str);
			ImageView cancel = (ImageView) dialogView.findViewById(R.id.btn_cancel);
			contentIv = (ImageView) dialogView.findViewById(R.id.dialog_image);
			findBtn = (Button) dialogView.findViewById(R.id.btn_find_heart);

			// With empty text, the layout's own text is kept.
			if (!StringUtils.isEmpty(firstStr)) {
				mDialogStr.setText(firstStr);
			}
			// The dialog cannot be cancelled with back, so only the close icon or dismiss()
			// removes it.
			mDialog.setCancelable(false);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(dialogView);

			// The dialog is not closed here; the caller decides whether to dismiss() after
			// onSure().
			findBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSure();
					}
				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onCancle();
					}
					// onCancle() runs first, then the dialog closes.
					mDialog.cancel();
				}
			});
		}
	}

	public void show() {

		if (mDialog == null)
			init();
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		// Dismisses only a visible dialog, so calling it twice or before show() has no effect.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Takes a drawable resource id.
	 */
	public void setmDialogImage(int id) {
		if (contentIv != null) {
			contentIv.setImageResource(id);
		}
	}

	public void setmFirstStr(String string) {
		if (mDialogStr != null) {
			mDialogStr.setText(string);
		}
	}

	public void setmButtonText(String string) {
		if (findBtn != null) {
			findBtn.setText(string);
		}
	}

	public void hideButton(){
		if (findBtn != null) {
			findBtn.setVisibility(View.GONE);
		}
	}
}
