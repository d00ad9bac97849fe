/*
 * Binds CirclePostCategory items into list rows that show a title, two description lines and a
 * thumbnail. getViewHolder reuses the holder tagged on a recycled row or creates a new one, and
 * setItem fills that holder for one position. The private ViewHolder inflates the row layout on
 * the first getView call and looks up each child view only once, caching it in a field so later
 * binds skip findViewById. Text is HTML-parsed and stripped of whitespace, the image shows a
 * default drawable until the loader replaces it, and row padding depends on whether the row is the
 * last one.
 */
package com.vallavio.babybook.circle.lifecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pcgroup.android.bitmap.util.RecyclingImageView;
import cn.com.pcgroup.common.android.utils.DisplayUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Config;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.CirclePostCategory;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class LifeCircleMoreAdapter extends PullListAdapter {

	public LifeCircleMoreAdapter(Context context, List<? extends BeanInterface> data, int fromFragment) {
		super(context, data, fromFragment);
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View view) {
		// A new holder is stored as the tag of its own root view, so when that view comes back for
		// reuse, the same holder and its cached child views are recovered from the tag.
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			holder.getView().setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		return holder;
	}

	@Override
	protected void setItem(PullListViewViewHolder holder, int position) {
		// The cast assumes every element of list is a CirclePostCategory; a null element leaves
		// the row's previous content untouched.
		final CirclePostCategory topic = (CirclePostCategory) list.get(position);
		if (topic != null && holder != null) {
			setText(((ViewHolder) holder).getTitle(), topic.getName());
			setText(((ViewHolder) holder).getDesc1(), topic.getDes1());
			setText(((ViewHolder) holder).getDesc2(), topic.getDes2());
			loadImage(((ViewHolder) holder).getHeadImage(), topic.getImage());
			// 10 dp converted to pixels for the current density, for example 20 px at density 2.0.
			int padding = DisplayUtils.convertDIP2PX(context, 10.0F);
			// Only the last row gets bottom padding. Padding is set on every bind because a
			// recycled view may still carry the last-row padding from an earlier position.
			if (position == getCount() - 1) {
				holder.getView().setPadding(padding, padding, padding, padding);
			} else {
				holder.getView().setPadding(padding, padding, padding, 0);
			}
		}
	}

	private void setNumberText(TextView v, int number) {
		if (v != null) {
			if (number > 999) {
				v.setText("999+");
			} else {
				v.setText(number + "");
			}
		}
	}

	/**
	 * Parses HTML out of the text and removes all whitespace, so "a b\n c" shows as "abc". Null
	 * text clears the view so a recycled row does not keep an old value.
	 */
	private void setText(TextView v, String text) {
    if (v != null) {
      if (text != null) {
        v.setText(ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", ""));
      } else {
        v.setText("");
      }
    }
  }

	private void loadImage(ImageView v, String url) {
		if (v != null) {
			// The default thumbnail is set on every bind, so a recycled row does not show the
			// previous item's picture while the new one loads. With a null url, the default stays.
			v.setImageResource(R.drawable.app_thumb_default_80_60);

			if (url != null) {
        Config.imageLoader.displayImage(url, v, Config.imageOptions);
			}
		}
	}

	private class ViewHolder extends PullListViewViewHolder {

		private RecyclingImageView image;
		private TextView title;
		private TextView desc1;
		private TextView desc2;

		@Override
		public View getView() {
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.circle_life_circle_more_item_layout, null);
			}
			return view;
		}

		/**
		 * On first access the thumbnail is sized to a third of the screen width at 4:3. For a 1080
		 * px screen that gives width 360 and height 360/4*3 = 270. Division runs before
		 * multiplication, so a width of 361 also gives 270. The cast requires the image's parent
		 * in the row layout to be a RelativeLayout.
		 */
		public RecyclingImageView getHeadImage() {
			if (image == null) {
				image = (RecyclingImageView) getView().findViewById(R.id.circle_life_circle_more_item_iv_image);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
				layoutParams.width = (int) (Env.screenWidth / 3f);
				layoutParams.height = layoutParams.width / 4 * 3;
				image.setLayoutParams(layoutParams);
			}
			return image;
		}

		public TextView getTitle() {
			if (title == null) {
				title = (TextView) getView().findViewById(R.id.circle_life_circle_more_item_tv_title);
			}
			return title;
		}

		public TextView getDesc1() {
			if (desc1 == null) {
				desc1 = (TextView) getView().findViewById(R.id.circle_life_circle_more_item_tv_des1);
			}
			return desc1;
		}

		public TextView getDesc2() {
			if (desc2 == null) {
				desc2 = (TextView) getView().findViewById(R.id.circle_life_circle_more_item_tv_des2);
			}
			return desc2;
		}

	}
}
