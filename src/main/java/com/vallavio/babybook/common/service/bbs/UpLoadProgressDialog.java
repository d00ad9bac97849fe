/*
 * Shows a bottom-anchored, full-width dialog with no title that lists upload items in a grid. Each
 * cell has a thumbnail, a progress bar, a percentage and a status label. Callers hand over the
 * list with restData, then push single item changes through updateView, which redraws only the
 * matching visible cell through setProgress. The adapter and updateView share the uploadFiles list
 * and the ViewHolder stored as each cell's tag. The cancel button closes the dialog and then
 * notifies the nested OnCancelListener. A night overlay follows Env.nightMode at construction and
 * again on each show.
 */
package com.vallavio.babybook.common.service.bbs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.AsyncImageLoader;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.UploadItem;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.widget.FixedGridView;
import com.vallavio.babybook.common.widget.RecyclingImageView;

import java.util.List;

/**
 * 上传进度条
 * 
 */
public class UpLoadProgressDialog extends Dialog {

	private FixedGridView gridView;
	/**
	 * Held by reference, not copied; the adapter and updateView both read it, and null makes the
	 * grid empty.
	 */
	private List<UploadItem> uploadFiles;
	private ProgressAdapter adapter;
	private final AsyncImageLoader imageLoader;
	/**
	 * Overlay made visible only while Env.nightMode is set.
	 */
	private LinearLayout nightLayout;

	public OnCancelListener getOnCancelListener() {
		return onCancelListener;
	}

	/**
	 * Takes this class's own OnCancelListener, an overload separate from Dialog's DialogInterface
	 * listener; it is invoked only from the cancel button.
	 */
	public void setOnCancelListener(OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	private OnCancelListener onCancelListener;

	public UpLoadProgressDialog(Context context) {
		super(context);
		imageLoader = AsyncImageLoader.getInstance(context);
		initViewWithContext(context);
	}

	private void initViewWithContext(Context context) {
		// The no-title feature has to be requested before setContentView, because Android refuses
		// window features once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setBackgroundDrawable(new ColorDrawable(
				context.getResources().getColor(R.color.full_transparent)));
		window.setWindowAnimations(R.style.dialog_bottom_in_out_style);
		View view = LayoutInflater.from(context).inflate(
				R.layout.upload_progress_dialog_layout, null);
		Button cancel = (Button) view
				.findViewById(R.id.upload_progress_dialog_cancel);
		gridView = (FixedGridView) view
				.findViewById(R.id.upload_progress_dialog_list);
		TextView title = (TextView) view
				.findViewById(R.id.upload_progress_dialog_title);
		nightLayout = (LinearLayout) view
				.findViewById(R.id.upload_progress_dialog_night);
		setContentView(view);
		// 控制对话框宽度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		adapter = new ProgressAdapter();
		gridView.setAdapter(adapter);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel() runs first, so the listener is told only after the dialog is already
				// dismissed.
				UpLoadProgressDialog.this.cancel();
				if (onCancelListener != null) {
					onCancelListener.onCancel();
				}
			}
		});
		if (Env.nightMode) {
			nightLayout.setVisibility(View.VISIBLE);
		} else {
			nightLayout.setVisibility(View.GONE);
		}
	}

	private void loadImage(ImageView imageView, String imagePath) {
		if (imageLoader == null || imageView == null) {
			return;
		}
		// The placeholder goes in first so a recycled cell does not keep the previous item's
		// thumbnail while the new one loads.
		imageView.setImageResource(R.drawable.app_thumb_default_80_60);
		if (imagePath != null) {
			imageView.setTag(imagePath);
			imageLoader.loadThumbnailBitmap(imagePath, imageView);
		} else {
			imageView.setImageResource(R.drawable.app_thumb_default_80_60);
		}
	}

	public void show() {
		// Read again on every show because Env.nightMode may have changed since the dialog was
		// built.
		if (Env.nightMode) {
			nightLayout.setVisibility(View.VISIBLE);
		} else {
			nightLayout.setVisibility(View.GONE);
		}
		super.show();
	}

	/**
	 * Replaces the list and redraws the whole grid; updateView does nothing until a list has been
	 * set here.
	 */
	public void restData(List<UploadItem> uploadFiles) {
		this.uploadFiles = uploadFiles;
		adapter.notifyDataSetChanged();
	}

	public void updateView(UploadItem uploadItem) {
		if (uploadItem == null || uploadFiles == null || uploadFiles.size() <= 0) {
			return;
		}
		int size = uploadFiles.size();
		for (int i = 0; i < size; i++) {
			UploadItem item = uploadFiles.get(i);
			if (uploadItem.equals(item)) {
				// 找到要更新的item
				int index = i
						- gridView.getFirstVisiblePosition();
				View convertView = gridView.getChildAt(index);
				ViewHolder holder = (ViewHolder) convertView.getTag();
				setProgress(uploadItem, holder);
				break;
			}
		}
	}

	/**
	 * Inflates one grid cell lazily and looks up each child view on first access; the adapter
	 * stores the holder as the cell's tag so recycled cells reuse it.
	 */
	private class ViewHolder {

		private View view;
		private RecyclingImageView image;
		private ProgressBar progressBar;
		private TextView progress;
		private TextView state;

		public RecyclingImageView getImage() {
			if (image == null) {
				image = (RecyclingImageView) getView().findViewById(
						R.id.upload_progress_dialog_item_image);
				DisplayUtils.convertDIP2PX(getContext(), 15f);
				int padding = DisplayUtils.convertDIP2PX(getContext(), 10f);
				// Three thumbnails share the screen width minus four paddings; with a 30px padding
				// on a 1080px screen, width is (1080-120)/3 = 320 and height 320/4*3 = 240.
				int imageW = (int) ((Env.screenWidth - padding - padding * 3) / 3f);
				int imageH = (int) (imageW / 4f * 3);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image
						.getLayoutParams();
				params.width = imageW;
				params.height = imageH;
				image.setLayoutParams(params);
				
			}
			return image;
		}

		public View getView() {
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.upload_progress_dialog_item, null);
			}
			return view;
		}

		public ProgressBar getProgressBar() {
			if (progressBar == null) {
				progressBar = (ProgressBar) getView().findViewById(
						R.id.upload_progress_dialog_item_pb);
				// A maximum of 100 lets the percentage from setProgress map straight onto the bar.
				progressBar.setMax(100);
			}
			return progressBar;
		}

		public TextView getProgress() {
			if (progress == null) {
				progress = (TextView) getView().findViewById(
						R.id.upload_progress_dialog_item_progress);
			}
			return progress;
		}

		public TextView getState() {
			if (state == null) {
				state = (TextView) getView().findViewById(
						R.id.upload_progress_dialog_item_state);
			}
			return state;
		}
	}

	private class ProgressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return uploadFiles == null ? 0 : uploadFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return uploadFiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new holder inflates its cell and tags it, while a recycled convertView already
			// carries its holder in that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				holder.getView().setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UploadItem uploadItem = uploadFiles.get(position);
			setProgress(uploadItem, holder);
			// Any exception from sizing or loading the thumbnail is ignored, so the cell is still
			// returned with its progress shown.
			try {
				loadImage(holder.getImage(), uploadItem.getFilePath());
			} catch (Exception e) {

			}
			return holder.getView();
		}

	}

	private void setText(TextView textView, String text) {
		if (textView != null) {
			textView.setText(text == null ? "" : text);
		}
	}

	/**
	 * Maps the item state to a label and a percentage: waiting and failed show 0, uploading shows
	 * the item's own progress, and finished shows 100.
	 */
	private void setProgress(UploadItem uploadItem, ViewHolder holder) {
		if (uploadItem == null || holder == null) {
			return;
		}
		float percent = 0;
		String state = "";
		switch (uploadItem.getState()) {
		case WAIT:
			state = "等待上传";
			break;
		case UPLOADING:
			state = "上传中...";
			percent = uploadItem.getProgress();
			break;
		case FINISH:
			state = "已上传";
			percent = 100;
			break;
		case FAILED:
			state = "上传失败";
			break;
		default:
			break;
		}
		if (percent == 100f
				&& uploadItem.getState() == UploadItem.State.UPLOADING) {
			// 进度已满但仍在上传状态时显示校验中
			state = "校验文件...";
		}
		// percent is a float, so the text reads like 45.0%, while the bar gets the value truncated
		// to an int.
		setText(holder.getProgress(), percent + "%");
		setText(holder.getState(), state);
		holder.getProgressBar().setProgress((int) percent);
	}

	public static interface OnCancelListener {
		public void onCancel();
	}
}
