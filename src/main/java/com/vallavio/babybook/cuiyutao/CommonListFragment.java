/*
 * Loads and shows a paged, pull-to-refresh list of video, Q&A or article items. One int type,
 * passed in through the "key_other" argument, picks the request URL, the bean class name handed to
 * the base class, the row layout details and the screen opened on click. newInstance writes the
 * type and init reads it back. The base fragment then asks for the URL, bean name, JSON array name
 * and adapter. list, listView and the page number come from the base class and are shared with
 * ColumnListAdapter. Every type switch here handles only VIDEO, QA and ARTICLE.
 */
package com.vallavio.babybook.cuiyutao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.CuiyutaoArticleItem;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.model.CuiyutaoVideoItem;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.RecyclingImageView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

import org.json.JSONObject;

public class CommonListFragment extends PullListSaveFragment {
	/**
	 * Stays 0 when no arguments were set; in that case getBeanName and getUrl return null.
	 */
	private int type;

	/**
	 * 获得一个Fragment实例
	 */
	public static CommonListFragment newInstance(int type) {
		CommonListFragment fragment = new CommonListFragment();
		Bundle bundle = new Bundle();
		// This is the same key CommonListActivity reads from its intent, so the type passes
		// through unchanged.
		bundle.putInt("key_other", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void init() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getInt("key_other");
		}
	}

	@Override
	protected PullListAdapter getAdapter() {
		// The third argument is passed as 0 for the adapter's pullListView parameter. type is
		// copied in so rows are drawn for the same kind the URL fetches.
		return new ColumnListAdapter(getActivity(), list, 0, type);
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows count in the click position, so they are subtracted: with one
				// header, a click at 3 reads list index 2. The casts below rely on list holding
				// the bean class that getBeanName names for the same type.
				position = position - listView.getHeaderViewsCount();
				if (list != null && list.size() > position) {
					switch (type) {
					case CommonListActivity.VIDEO:
						CuiyutaoVideoItem videoItem = (CuiyutaoVideoItem) list
								.get(position);
						if (videoItem != null) {
							JumpUtils.toVideoTerminalActivity(getActivity(),
									videoItem);
						}
						break;
					case CommonListActivity.QA:
						CuiyutaoQaItem qaItem = (CuiyutaoQaItem) list
								.get(position);
						if (qaItem != null) {
							JumpUtils.toCuiyutaoQaColumnActivity(getActivity(),
									qaItem);
						}
						break;
					case CommonListActivity.ARTICLE:
						CuiyutaoArticleItem articleItem = (CuiyutaoArticleItem) list
								.get(position);
						if (articleItem != null) {
							JumpUtils.toAppTerminalActivity(getActivity(),
									articleItem);
						}
						break;
					}

				}
			}
		};
	}

	@Override
	protected boolean isPullDown() {
		return true;
	}

	@Override
	protected boolean isPullUp() {
		return true;
	}

	@Override
	protected String getPullDownTimeTag() {
		// All three types share one refresh-time tag, because the class name is the same for each.
		return CommonListFragment.class.getSimpleName();
	}

	@Override
	protected String getBeanName() {
		switch (type) {
		case CommonListActivity.VIDEO:
			return CuiyutaoVideoItem.class.getName();
		case CommonListActivity.QA:
			return CuiyutaoQaItem.class.getName();
		case CommonListActivity.ARTICLE:
			return CuiyutaoArticleItem.class.getName();
		}
		return null;
	}

	@Override
	protected String getUrl() {
		String url = null;
		switch (type) {
		case CommonListActivity.VIDEO:
			url =Interface.CUIYUTAO_VIDEO_LIST;
			break;
		case CommonListActivity.QA:
			url = "https://api.example/v2/qzbd/cytList?type=ask";
			break;
		case CommonListActivity.ARTICLE:
			url = "https://api.example/v2/qzbd/cytList?type=article";
			break;
		}
		// pageNo is appended with "&", so each base URL must already carry a query; for QA on page
		// 2 the result ends in "?type=ask&pageNo=2". When type matches no case, the URL stays null
		// and the log line prints null.
		if (url != null) {
			url += "&pageNo=" + listView.getPageNo();
		}
		LogUtils.d("yanshi", "崔玉涛专栏-视频/问答/文章列表url：" + url);
		return url;
	}

	@Override
	protected String getJsonArrayName() {
		return "data";
	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject json) {
		
	}

	@Override
	protected boolean isSavePagerStatus() {
		return false;
	}

	@Override
	protected boolean isSaveTabStatus() {
		return false;
	}

	@SuppressWarnings("rawtypes")
	private class ColumnListAdapter extends PullListAdapter {
		/**
		 * The adapter keeps its own copy of the type; ViewHolder reads this field when sizing the
		 * icon.
		 */
		private final int type;

		public ColumnListAdapter(Context context, List<? extends BeanInterface> list,
				int pullListView, int type) {
			super(context, list, pullListView);
			this.type = type;
		}
		
		@Override
		protected PullListViewViewHolder getViewHolder(View convertView) {
			// A new holder inflates its row and stores itself as the view's tag. A recycled
			// convertView hands back that tag, so each row view keeps one holder.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				View view = holder.getView();
				if (view != null) {
					view.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			return holder;
		}

		@Override
		protected void setItem(PullListViewViewHolder holder, int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			// Each branch casts getItem to the bean for its type and leaves the row untouched if
			// the item is null.
			switch (type) {
			case CommonListActivity.VIDEO:
				CuiyutaoVideoItem videoItem = (CuiyutaoVideoItem) getItem(position);
				if (videoItem != null && viewHolder != null) {
					setImage(viewHolder.getIconIv(), videoItem.getImage());
					setTextView(viewHolder.getTitle(), videoItem.getTitle());
					// Only video rows show the play overlay and put the play count in the time
					// view with a leading drawable. The other two types fill the detail view with
					// the preview text instead.
					viewHolder.getPlayIconIv().setImageResource(
							R.drawable.cuiyutao_item_video_cover_bg);
					TextView timeTv = viewHolder.getTime();
					if(timeTv!=null){
						Drawable drawable = getResources().getDrawable(R.drawable.circle_item_view_count_bg);
						timeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
						setTextView(timeTv, videoItem.getPlayCount());
					}
				}
				break;
			case CommonListActivity.QA:
				CuiyutaoQaItem qaItem = (CuiyutaoQaItem) getItem(position);
				if (qaItem != null && viewHolder != null) {
					setImage(viewHolder.getIconIv(), qaItem.getImage());
					setTextView(viewHolder.getTitle(), qaItem.getTitle());
					setTextView(viewHolder.getDetail(), qaItem.getPreview());
				}
				break;
			case CommonListActivity.ARTICLE:
				CuiyutaoArticleItem articleItem = (CuiyutaoArticleItem) getItem(position);
				if (articleItem != null && viewHolder != null) {
					setImage(viewHolder.getIconIv(), articleItem.getImage());
					setTextView(viewHolder.getTitle(), articleItem.getTitle());
					setTextView(viewHolder.getDetail(),
							articleItem.getPreview());
				}
				break;
			}
		}

		private void setImage(ImageView imageView, String url) {
			// An empty or null URL sets the placeholder logo, so a recycled row does not keep the
			// previous item's picture in that case.
			if (imageView != null) {
				if (!TextUtils.isEmpty(url))
					ImageLoaderUtils.displayImage(url, imageView,null);
				else
					imageView.setImageResource(R.drawable.app_logo_4_3);
			}
		}

		/**
		 * Looks up each child once and caches it; every getter returns null until getView has
		 * inflated the row.
		 */
		private class ViewHolder extends PullListViewViewHolder {
			private RecyclingImageView iconIv;
			private RecyclingImageView playIconIv;
			private TextView titleTv;
			private TextView detailTv;
			private TextView timeTv;

			@Override
			public View getView() {
				// Inflates without a parent, so the root layout params from the row XML are not
				// applied here.
				if (view == null && context != null) {
					view = LayoutInflater.from(context).inflate(
							R.layout.cyt_common_list_item, null);
				}
				return view;
			}

			public TextView getTitle() {
				if (titleTv == null && view != null) {
					titleTv = (TextView) view
							.findViewById(R.id.cyt_common_list_item_title_tv);
				}
				return titleTv;
			}

			public TextView getDetail() {
				if (detailTv == null && view != null) {
					detailTv = (TextView) view
							.findViewById(R.id.cyt_common_list_item_detail_tv);
				}
				return detailTv;
			}

			public TextView getTime() {
				if (timeTv == null && view != null) {
					timeTv = (TextView) view
							.findViewById(R.id.cyt_common_list_item_time_tv);
					// The time view is made visible only here, on first lookup, which only the
					// video branch of setItem triggers.
					timeTv.setVisibility(View.VISIBLE);
				}
				return timeTv;
			}

			public RecyclingImageView getIconIv() {
				if (iconIv == null && view != null) {
					iconIv = (RecyclingImageView) view.findViewById(R.id.cyt_common_list_item_icon_iv);
					// 按类型设定图片宽高，视频为16:9
					ViewGroup.LayoutParams lParams = iconIv.getLayoutParams();
					// Video icons take 10/27 of the screen width at 16:9, computed in integer
					// steps: a 1080 px screen gives width 400 and height 400/16*9 = 225. The other
					// types use the fixed sizes from Env.
					if (type == CommonListActivity.VIDEO) {
						lParams.width = Env.screenWidth * 10 / 27;
						lParams.height = Env.screenWidth * 10 / 27 / 16 * 9;
					} else {
						lParams.width = Env.IMAGE_WIDTH_SIZE;
						lParams.height = Env.IMGAE_HEIGHT_SIZE;
					}
					iconIv.setLayoutParams(lParams);
				}
				return iconIv;
			}

			public RecyclingImageView getPlayIconIv() {
				if (playIconIv == null && view != null) {
					playIconIv = (RecyclingImageView) view
							.findViewById(R.id.cyt_common_list_item_play_icon_iv);
					playIconIv.setVisibility(View.VISIBLE);
					// Calls getIconIv first so the icon's size is already set. The overlay then
					// becomes a square a third of the icon height, for example 225/3 = 75 px.
					RecyclingImageView iconIv = getIconIv();
					if (iconIv != null) {
						ViewGroup.LayoutParams lParams = iconIv.getLayoutParams();
						ViewGroup.LayoutParams playParams = playIconIv.getLayoutParams();
						playParams.height = lParams.height / 3;
						playParams.width = lParams.height / 3;
						playIconIv.setLayoutParams(playParams);
					}
				}
				return playIconIv;
			}
		}

		private String getTime(String time) {
			// Keeps the first 10 characters of longer strings, so "abcdefghijkl" becomes
			// "abcdefghij"; null, empty or shorter values come back unchanged.
			if (!TextUtils.isEmpty(time) && time.length() > 9) {
				return time.substring(0, 10);
			}
			return time;
		}
	}
}
