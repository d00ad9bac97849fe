/*
 * Binds each PostTopic in the list to one row of the life circle category list: author, time,
 * counts, a cleaned title and body, a like toggle and an optional image grid. Rows are recycled
 * through ViewHolder, which finds each child view on first use and caches it, so setItem may run
 * many times on the same holder for different positions. A tap on the like area posts to the
 * TOPIC_LIKE endpoint and updates the shared PostTopic. The row's view is redrawn only if it still
 * shows that topic when the reply arrives. Images go through a nested BaseAdapter whose cells are
 * fixed-height cropped image views.
 */
package com.vallavio.babybook.circle.lifecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.LifeCircleCategoryActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.FixedGridView;
import com.vallavio.babybook.common.widget.RecyclingImageView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.personal.otherinfo.OthersActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活圈最新adapter
 */
public class LifeCircleCategoryLatestAdapter extends PullListAdapter {

	/**
	 * Set only when the constructing context is a LifeCircleCategoryActivity; stays null
	 * otherwise, and head-image taps then do nothing.
	 */
	private LifeCircleCategoryActivity activity;

	public LifeCircleCategoryLatestAdapter(Context context, List<? extends BeanInterface> list, int resId) {
		super(context, list, resId);
		if (context instanceof LifeCircleCategoryActivity) {
			activity = (LifeCircleCategoryActivity) context;
		}
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		ViewHolder holder;
		// A new holder tags its own root view so that later calls with that recycled view get the
		// same holder, and its cached child views, back from getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			holder.getView().setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	@Override
	protected void setItem(PullListViewViewHolder holder, int position) {
		// The cast assumes every list element is a PostTopic; any other BeanInterface type throws
		// ClassCastException here.
		final PostTopic topic = (PostTopic) list.get(position);
		if (topic == null || holder == null) {
			return;
		}
		ViewHolder mHolder = (ViewHolder) holder;
		// Which setNumberText overload runs depends on the declared type of getReplyCount; only
		// the int overload applies the 999+ cap.
		setNumberText(mHolder.getCommentCounts(), topic.getReplyCount());
		setNumberText(mHolder.getViewCounts(), (topic.getViewCountStr()));
		setNorText(mHolder.getCreateTime(), TimeUtils.getStandardDate(topic.getActionTime()));
		setNorText(mHolder.getUserName(), topic.getUserName());
		setText(mHolder.getTitle(), topic.getTitle());
		setText(mHolder.getContent(), topic.getMessage());
		ImageLoaderUtils.loadHeaderImageCacheFirst(topic.getUserFaceUrl(), mHolder.getHeadImage());
		// String.valueOf selects the String overload, so the like count is shown in full and never
		// capped at 999+.
		setNumberText(mHolder.getPraiseCount(), String.valueOf(topic.getPraiseCount()));
		mHolder.getPraiseIcon().setSelected(topic.isAgree() == 1);
		// The topic is stored on the icon so the asynchronous like reply can check whether this
		// recycled row still shows the same topic before touching its views.
		mHolder.getPraiseIcon().setTag(topic);
		mHolder.setLikeOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offline taps stop here with a toast, and taps while logged out go to the login
				// screen, so no request is sent in either case.
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastUtils.show(context, "网络异常");
					return;
				}
				if (!AccountUtils.isLogin(context)) {
					JumpUtils.toLoginActivity((Activity) context);
					return;
				}
				// The current selected state decides the action. A selected icon sends "cancel"
				// and an unselected one sends "add", and the reply handler flips the state from
				// this captured value.
				final boolean isAgree = ((ViewHolder) holder).getPraiseIcon().isSelected();
				Map<String, String> headers = new HashMap<String, String>();
				Map<String, String> params = new HashMap<String, String>();
				String url = InterfaceManager.getUrl("TOPIC_LIKE");
				// The session cookie is built from the stored session id and sent as a header so
				// the server can attribute the like to the logged-in user.
				headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
				params.put("pid", topic.getPid());
				params.put("tid", topic.getTopicId());
				params.put("act", isAgree ? "cancel" : "add");
				AsyncHttpRequest.post(url, headers, params, new AsyncHttpResponseImpl() {
					@Override
					public void onFailure(Exception e) {
						super.onFailure(e);
					}

					@Override
					public void onSuccess(String result) {
						LogUtils.d(result);
						try {
							JSONObject object = new JSONObject(result);
							// getInt throws JSONException when "status" is absent, and the catch
							// below only prints it, so the topic and row stay unchanged. optInt
							// returns 0 when "praiseCount" is missing.
							int status = object.getInt("status");
							int praiseCount = object.optInt("praiseCount");
							// Both 0 and 200 count as success; any other status leaves the topic
							// and the row unchanged.
							if (status == 0 || status == 200) {
								// The model is updated even when the row has been rebound, so the
								// topic shows the new state when it is scrolled back into view.
								topic.setAgree(isAgree ? 0 : 1);
								topic.setPraiseCount(praiseCount);
								// Reference comparison: if the row was recycled for another topic
								// while the request ran, its tag differs and the visible views are
								// left alone.
								if (((ViewHolder) holder).getPraiseIcon().getTag() == topic) {
									((ViewHolder) holder).getPraiseIcon().setSelected(!isAgree);
									((ViewHolder) holder).getPraiseCount().setText(String.valueOf(praiseCount));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		mHolder.getHeadImage().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (activity != null) {
					Bundle bundle = new Bundle();
					// The tapped author's id is passed under "key_id" to the profile screen.
					bundle.putString("key_id", topic.getUserId());
					JumpUtils.startActivity(activity, OthersActivity.class, bundle);
				}
			}
		});

		List<String> images = topic.getImages();
		// A null or empty image list hides the grid entirely (GONE), so the row takes no space for
		// it.
		if (images == null || images.size() == 0) {
			mHolder.getImages().setVisibility(View.GONE);
		} else {
			mHolder.getImages().setVisibility(View.VISIBLE);
			// setImages replaces the recycled grid's list and notifies it, so a reused row never
			// shows the previous topic's pictures.
			mHolder.getImageAdapter().setImages(images);
			final LinearLayout itemRoot = mHolder.getItemRoot();
			mHolder.getImages().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
					// Any image tap opens the topic at this row's position. The tapped image index
					// p is not used, and only this row's position is compared against the list size.
					if (list != null && list.size() > position) {
						// Marks the whole row pressed so it gives the same visual feedback as a
						// tap on the row itself.
						itemRoot.setPressed(true);
						JumpUtils.toAppTerminalActivity((LifeCircleCategoryActivity) context, topic);
					}
				}
			});
		}
	}

	private void setNumberText(TextView textView, int number) {
		if (textView != null) {
			// Example: 1200 is shown as "999+", while 999 is shown as "999".
			if (number > 999) {
				textView.setText("999+");
			} else {
				textView.setText(number + "");
			}
		}
	}

	private void setNumberText(TextView textView, String text) {
		if (textView != null) {
			textView.setText(text);
		}
	}

	private void setNorText(TextView textView, String text) {
		if (textView != null) {
			// A null value clears the view, so a recycled row never keeps text from an earlier
			// topic.
			if (text != null) {
				text = StringUtils.toSpecial(text);
				textView.setText(text);
			} else {
				textView.setText("");
			}
		}
	}

	/**
	 * Normalises topic title and body for a one-line preview. HTML is parsed to plain text, the
	 * result goes through toDBC, all whitespace is dropped, and the full-width 【】！： are replaced
	 * with ASCII forms before toSpecial. Example: "【Hi there】" becomes "[Hithere]".
	 */
	private void setText(TextView textView, String text) {
		if (textView != null) {
			if (text != null) {
				text = ExtTextUtils.parseHtmlText(text).toString();
				text = StringUtils.toDBC(text);
				text = text.replaceAll("\\s*", "");// 去除空白字符
				text = text.replaceAll("【", "[");// 替换括号
				text = text.replaceAll("】", "]");
				text = text.replaceAll("！", "!");
				text = text.replaceAll("：", ":");
				text = StringUtils.toSpecial(text);
				textView.setText(text);
			} else {
				textView.setText("");
			}
		}
	}

	private void showImage(TextView textView, int count) {
		if (textView != null) {
			// INVISIBLE rather than GONE keeps the view's space in the layout when the count is
			// zero.
			if (count == 0) {
				textView.setVisibility(View.INVISIBLE);
			} else {
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void loadImage(ImageView imageView, String url) {
		if (imageView != null) {
			ImageLoaderUtils.loadHeaderImageCacheFirst(url, imageView);
		}
	}

	private class ViewHolder extends PullListViewViewHolder {

		private TextView likeTv, commentCounts, viewCounts, titleTv, content, createTime, userName, recommendTv;
		private ImageView likeIv;
		private LinearLayout likeLayout;
		private FixedGridView images;
		private ImageView headImage;
		private ImageAdapter imageAdapter;

		@Override
		public View getView() {
			// Inflated once per holder with no parent; every finder below searches this same view.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.circle_life_circle_category_pick_item_layout,
						null);
			}
			return view;
		}

		/**
		 * 获取图片适配器
		 */
		public ImageAdapter getImageAdapter() {
			if (imageAdapter == null) {
				imageAdapter = new ImageAdapter();
			}
			return imageAdapter;
		}

		/**
		 * 获取根布局
		 */
		public LinearLayout getItemRoot() {
			// Unlike the other finders, the result is not cached, so each call runs findViewById
			// again.
			return (LinearLayout) getView().findViewById(R.id.ll_item_root);
		}

		/**
		 * 获取头像控件
		 */
		public ImageView getHeadImage() {
			if (headImage == null) {
				headImage = (ImageView) getView().findViewById(R.id.circle_life_circle_category_pick_item_iv_head);
			}
			return headImage;
		}

		/**
		 * 获取用户名称
		 */
		public TextView getUserName() {
			if (userName == null) {
				userName = (TextView) getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_username);
			}
			return userName;
		}

		/**
		 * Like text and icon use the private circle whisper item ids, so the inflated row layout
		 * must contain those ids as well.
		 */
		public TextView getPraiseCount() {
			if (likeTv == null) {
				likeTv = (TextView) getView().findViewById(R.id.circle_private_circle_whisper_item_like_tv);
			}
			return likeTv;
		}

		public ImageView getPraiseIcon() {
			if (likeIv == null) {
				likeIv = (ImageView) getView().findViewById(R.id.circle_private_circle_whisper_item_like_iv);
			}
			return likeIv;
		}

		public void setLikeOnClick(View.OnClickListener onClickListener) {
			if (likeLayout == null) {
				likeLayout = (LinearLayout) getView().findViewById(R.id.circle_private_circle_whisper_item_like_ll);
			}
			// The like layout is looked up once, but the listener is replaced on every bind so it
			// acts on the topic now shown in this row.
			likeLayout.setOnClickListener(onClickListener);
		}

		public TextView getTitle() {
			if (titleTv == null) {
				titleTv = (TextView) getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_title);
			}
			return titleTv;
		}

		public TextView getContent() {
			if (content == null) {
				content = (TextView) getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_content);
			}
			return content;
		}

		public TextView getCreateTime() {
			if (createTime == null) {
				createTime = (TextView) getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_time);
			}
			return createTime;
		}

		public TextView getViewCounts() {
			if (viewCounts == null) {
				viewCounts = (TextView) getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_views);
			}
			return viewCounts;
		}

		public TextView getCommentCounts() {
			if (commentCounts == null) {
				commentCounts = (TextView) getView().findViewById(
						R.id.circle_life_circle_category_pick_item_tv_comments);
			}
			return commentCounts;
		}

		public FixedGridView getImages() {
			if (images == null) {
				images = (FixedGridView) getView().findViewById(R.id.circle_life_circle_category_pick_item_gv_images);
				// The adapter is attached only when the grid is first found; setItem then changes
				// its data through setImages, never by setting a new adapter.
				images.setAdapter(getImageAdapter());
			}
			return images;
		}

		public TextView getRecommendTv() {
			if (recommendTv == null) {
				recommendTv = (TextView) getView().findViewById(R.id.circle_private_circle_whisper_item_tv_recommend_tag);
			}
			return recommendTv;
		}
	}

	private class ImageAdapter extends BaseAdapter {

		private List<String> images;
		/**
		 * Read from the display metrics when the adapter is created, so it reflects the screen
		 * width at that time.
		 */
		private final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		public ImageAdapter() {
		}

		public List<String> getImages() {
			return images;
		}

		public void setImages(List<String> images) {
			this.images = images;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null image list counts as zero cells, so a grid that never got images stays empty.
			return images == null ? 0 : images.size();
		}

		@Override
		public Object getItem(int index) {
			return images.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ImageHolder holder;
			View view;
			if (converView == null) {
				holder = new ImageHolder();
				view = holder.getImageView();
				// The holder is stored under the R.id.image key rather than the plain tag, leaving
				// the default tag slot free.
				view.setTag(R.id.image, holder);
			} else {
				view = converView;
				holder = (ImageHolder) view.getTag(R.id.image);
			}
			// Recycled cells are reloaded with the URL for their new position.
			loadImage(holder.getImageView(), images.get(position));
			return view;
		}

		private class ImageHolder {

			private RecyclingImageView imageView;

			public RecyclingImageView getImageView() {
				if (imageView == null) {
					// Each cell is an image view with no layout inflation: width wraps its
					// content, height is 65 dp converted to pixels for this screen, and images are
					// center-cropped to fill that box.
					imageView = new RecyclingImageView(context);
					int itemHeight = DisplayUtils.convertDIP2PX(context, 65.0F);
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
					imageView.setLayoutParams(layoutParams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				return imageView;
			}
		}
	}
}
