/*
 * Grid adapter over the album paths held by PhotoFragment. Each cell shows a thumbnail through
 * AsyncImageLoader and a checkbox that mirrors whether the path is in selectedPathList. Checking
 * or unchecking edits that list in place. Tapping the image toggles the checkbox and caps the
 * selection at eight.
 */
package com.vallavio.babybook.circle.lifecircle.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.post.AsyncImageLoader;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;

import java.util.List;

/**
 * 图片列表的Adapter
 */
public class PhotoAdapter extends BaseAdapter {
    /**
     * The same list object PhotoFragment fills after its scan, so getCount grows once it notifies.
     */
    private final List<String> cameraPathList;
    /**
     * Mutated in place by the checkbox listener, so whoever passed this list in sees the selection
     * change.
     */
    private final List<String> selectedPathList;
    private final Context context;
    private final AsyncImageLoader imageLoader;

	public PhotoAdapter(Context context, List<String> cameraPathList, List<String> selectedPathList) {
		this.context = context;
		this.cameraPathList = cameraPathList;
		this.selectedPathList = selectedPathList;
		imageLoader = AsyncImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return cameraPathList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position; getItem and getItemId are not used to identify
		// paths.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View myView = null;
		if (convertView == null) {
		    int left_right_margin = DisplayUtils.convertDIP2PX(context, 15);//左侧/右侧 边距
            int divider = DisplayUtils.convertDIP2PX(context, 10);//分隔线
            // For a 1080 px screen at density 3 (divider 30): (1080 - 30 - 90) / 3 = 320 px wide,
            // and height 320 * 3 / 4 = 240 px.
            int width = (int) ((Env.screenWidth - divider - divider * 3) / 3f);
			viewHolder = new ViewHolder();
			myView = LayoutInflater.from(context).inflate(R.layout.photolist_item, null);
			viewHolder.imageView = (ImageView) myView.findViewById(R.id.photoImg);
			viewHolder.checkBox = (CheckBox) myView.findViewById(R.id.checkBox);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
			lp.width = width;
			lp.height = (int)((float)width * 3f/4f);
			viewHolder.imageView.setLayoutParams(lp);
			myView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			myView = convertView;
		}
		
		final ViewHolder viewHolder2 = viewHolder;
		// The new listener is attached before the setChecked calls below. Those calls fire it with
		// the state already in the list, so a recycled row adds nothing and removes nothing.
		viewHolder2.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				    LogUtils.d("checkBox被触发了...");
					if(isChecked) {
					    int selectedSize = selectedPathList.size();
						// 去重:已选中的不再重复加入
						if(!selectedPathList.contains(cameraPathList.get(position))) {
						    selectedPathList.add(cameraPathList.get(position));
						}
					} else {
						selectedPathList.remove(cameraPathList.get(position));
					}
				}
		});

		// Checked state comes from list membership, not from the recycled view, so reused cells
		// show the correct selection.
		if (selectedPathList.contains(cameraPathList.get(position))) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		
		ImageView imageView = viewHolder.imageView;
		imageLoader.loadThumbnailBitmap(cameraPathList.get(position), imageView);

		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        // Tapping an already checked image unchecks it, and the listener removes its path.
		        if (viewHolder2.checkBox.isChecked()) {
		            viewHolder2.checkBox.setChecked(false);
		            return;
		        }
		        // 限制选择图片的数量
		        if (selectedPathList.size() == 8) {
		            ToastUtils.show(context, R.drawable.app_toast_failure, context.getResources().getString(R.string.upload_photo_out_of_size));
		            viewHolder2.checkBox.setChecked(false);
		            return;
		        }
		        // Checking fires the listener, which adds the path unless it is already in the
		        // list.
		        viewHolder2.checkBox.setChecked(true);
		    }
		});
		return myView;
	}

	private class ViewHolder {
		ImageView imageView;
		CheckBox checkBox;
	}
}
