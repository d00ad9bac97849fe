/*
 * Binds a list of featured topics into the rows of a pull-to-refresh list: cleaned-up title and
 * content, avatar, author, time, counts, like state, and either one large image or a grid of
 * thumbnails. getViewHolder reuses a ViewHolder stored as the row view's tag, then setItem fills
 * it for the PickTopic at that position and attaches click listeners. The like button posts to the
 * TOPIC_LIKE endpoint, choosing add or cancel from the icon's selected state. When the reply
 * status is 0 or 200 it updates the item and, if the row still shows that item, the icon and
 * count. Thumbnail grids use the inner ImageAdapter, whose cells are built in code.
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
import com.vallavio.babybook.common.model.PickTopic;
import com.vallavio.babybook.common.photos.Photos;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精华帖列表Adapter
 * 
 */
public class LifeCircleCategoryPickAdapter extends PullListAdapter {

	/**
	 * Set only when the context is a LifeCircleCategoryActivity; otherwise it stays null and
	 * avatar clicks do nothing.
	 */
	private LifeCircleCategoryActivity activity;
	
	public LifeCircleCategoryPickAdapter(Context context,
			List<? extends BeanInterface> list, int resource) {
		super(context, list, resource);
		if(context instanceof LifeCircleCategoryActivity){
			activity = (LifeCircleCategoryActivity) context;
		}
	}
	
	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		ViewHolder viewHolder = null;
		
		// A new holder tags its own inflated view with itself, so a recycled convertView always
		// gives the holder back through getTag().
		if(convertView == null){
			viewHolder = new ViewHolder();
			viewHolder.getView().setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		
		return viewHolder;
	}

	@Override
	protected void setItem(PullListViewViewHolder viewHolder, int position) {
		// The cast requires the list to hold only PickTopic beans; anything else throws
		// ClassCastException here.
		final PickTopic item = (PickTopic)list.get(position);
		
		if(item == null || viewHolder == null){
			return;
		}
		
		final ViewHolder holder = (ViewHolder)viewHolder;
		
		//设置标题
		setText(holder.getTitle(), item.getTitle());
		//内容
		setText(holder.getContent(), item.getMessage());
		//头像
		ImageLoaderUtils.loadHeaderImageCacheFirst(item.getUserFaceUrl(), holder.getHeadImage());
		//用户名
		setNorText(holder.getUserName(), item.getUserName());
		//发布时间
		setNorText(holder.getCreateTime(), TimeUtils.getStandardDate(item.getActionTime()));
		//点赞数
		setNumberText(holder.getPraiseCount(), String.valueOf(item.getPraiseCount()));
		//判断是否已点赞
		boolean praised = item.isAgree() == 1;
		holder.getPraiseIcon().setSelected(praised);
		// Tags the icon with the bound item so the async like callback can tell whether this row
		// still shows the same topic.
		holder.getPraiseIcon().setTag(R.id.image, item);
		holder.setLikeOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Network and login are checked first; either failure returns before any request
				// is sent.
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastUtils.show(context, "网络异常");
					return;
				}

				if (!AccountUtils.isLogin(context)) {
					// Casts the adapter's context to Activity, so the adapter must be built with
					// an Activity context.
					JumpUtils.toLoginActivity((Activity) context);
					return;
				}

				// 点赞
				final boolean flag = holder.getPraiseIcon().isSelected();
				Map<String, String> headers = new HashMap<String, String>();
				Map<String, String> params = new HashMap<String, String>();
				String url = InterfaceManager.getUrl("TOPIC_LIKE");
				// Sends the user's session as a cookie so the server can tie the like to the
				// account.
				headers.put("Cookie",
						InterfaceManager.getLoginCookie(AccountUtils
								.getSessionId(context)));
				params.put("pid", item.getPid());
				params.put("tid", item.getTopicId());
				// The action is taken from the icon state at click time: a selected icon (already
				// liked) sends "cancel", an unselected one sends "add".
				params.put("act", flag ? "cancel" : "add");
				AsyncHttpRequest.post(url, headers, params,
						new AsyncHttpResponseImpl() {
							@Override
							public void onFailure(Exception e) {
								// Failures only reach the base handler, so the icon and count stay
								// unchanged.
								super.onFailure(e);
							}

							@Override
							public void onSuccess(String content) {
								LogUtils.d(content);
								try {
									JSONObject json = new JSONObject(content);
									// getInt throws if "status" is missing, which the catch below
									// absorbs; optInt returns 0 when "praiseCount" is missing, so
									// the count would then be set to 0.
									int status = json.getInt("status");
									int praiseCount = json.optInt("praiseCount");
									if (status == 0 || status == 200) {
										// The item is updated even when the row has been recycled,
										// so the next bind of this topic shows the new state.
										item.setAgree(flag ? 0 : 1);
										item.setPraiseCount(praiseCount);
										// The row may have been recycled for another post meanwhile.
										if (holder.getPraiseIcon().getTag(R.id.image) == item) {
											holder.getPraiseIcon().setSelected(
													!flag);
											holder.getPraiseCount().setText(
													String.valueOf(praiseCount));
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		});
		
		//点击头像进入个人主页
		holder.getHeadImage().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(activity != null){
					Bundle bundle = new Bundle();
		            // The author's id goes to the profile screen under "key_id".
		            bundle.putString("key_id", item.getUserId());
		            JumpUtils.startActivity(activity, OthersActivity.class,
		                    bundle);
				}
			}
		});
		
		//查看数
		setNumberText(holder.getViewCounts(), item.getViewCountStr());
		//评论数
		setNumberText(holder.getCommentCounts(), item.getReplyCount());
		
		final List<String> images = item.getImages();
		// Exactly one image shows the large view, two or more show the grid, and none hides both.
		// Each branch sets both visibilities because a recycled row may still show the previous
		// topic's layout.
		if(images != null && images.size() != 0){
			if(images.size() == 1){
				holder.getImages().setVisibility(View.GONE);
				holder.getBigImage().setVisibility(View.VISIBLE);
				loadImage(holder.getBigImage(), images.get(0));
			}else{
				holder.getImages().setVisibility(View.VISIBLE);
				holder.getBigImage().setVisibility(View.GONE);
				// setImages calls notifyDataSetChanged, so the grid redraws with this topic's
				// thumbnails.
				holder.getImageAdapter().setImages(images);
				final LinearLayout itemRoot = holder.getItemRoot();
				// The listener is replaced on every bind. It captures the row's position rather
				// than the tapped imagePosition, so any thumbnail opens the whole topic.
				holder.getImages().setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int imagePosition, long id) {
						// 点击图片打开所在的帖子
						if (list != null && list.size() > position) {
							// Marks the row root as pressed so the tap on a thumbnail looks like a
							// tap on the row.
							itemRoot.setPressed(true);
							PickTopic itemReturned = (PickTopic) list.get(position);
							// This cast requires the context to be a LifeCircleCategoryActivity.
							JumpUtils.toAppTerminalActivity(
									(LifeCircleCategoryActivity) context,
									itemReturned);
						}
						
					}
				});
			}
		}else{
			holder.getImages().setVisibility(View.GONE);
			holder.getBigImage().setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * 跳转至图片预览界面
	 * @param images	图片地址列表
	 * @param selectedIndex	当前需要显示的大图索引
	 */
	private void toSimplePhotosActivity(List<String> images, int selectedIndex){
		// Wraps each URL in a LifeCircleLadyPhoto in list order, so selectedIndex points at the
		// same picture; a null or empty list opens nothing.
		if(images != null){
			int imagesSize = images.size();
			if(imagesSize > 0){
				List<Photos> photos = new ArrayList<Photos>();
				for(int i = 0; i < imagesSize; i++){
					LifeCircleLadyPhoto photo = new LifeCircleLadyPhoto();
					photo.setUrl(images.get(i));
					photos.add(photo);
				}
				
				JumpUtils.toSimplePhotosActivity((Activity)context, photos, selectedIndex);
			}
		}
	}
	
	/** 设置数值 */
	private void setNumberText(TextView textView, int value){
		if(textView != null){
            // Caps the display: 1500 shows "999+", while 42 shows "42".
            if (value > 999) {
                textView.setText("999+");
            } else {
                textView.setText(value + "");
            }
		}
	}
	
	/**
	 * Unlike the int overload, this one shows the string as given, with no cap.
	 */
	private void setNumberText(TextView textView, String value){
		if(textView != null){
		    textView.setText(value);
		}
	}
	
	private void setNorText(TextView textView, String value){
		if(textView != null){
			// Null becomes an empty string so a recycled row does not keep the previous topic's
			// text.
			if(value != null){
				textView.setText(value);
			}else{
				textView.setText("");
			}
		}
	}
	
	/** 设置文本 */
	private void setText(TextView textView, String value){
		if(textView != null){
			if(value != null){
				// The value is parsed from HTML to plain text and passed through toSpecial. All
				// whitespace is then removed, and full-width 【】！： become [ ] ! :, before toDBC
				// converts the result. For the replace steps, "【提示】 注意：" becomes "[提示]注意:".
				textView.setText(StringUtils.toDBC(StringUtils.toSpecial(ExtTextUtils.parseHtmlText(value).toString()).replaceAll("\\s*", "").replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":")));
			}else{
				textView.setText("");
			}
		}
	}
	
	private void loadImage(ImageView imageView, String imageUrl){
		if(imageView != null){
			// Loads with rounded corners and no listener; a null ImageView is skipped.
			ImageLoaderUtils.loadRoundConnerItem(imageUrl, imageView, null);
		}
	}
	
	/**
	 * Each getter finds its child view once by id on first use and caches it. This lets a recycled
	 * row skip the lookups on later binds.
	 */
	private class ViewHolder extends PullListViewViewHolder{
		private TextView recommendTv;
		private ImageView headImage;
		private TextView userName;
		private TextView titleTv;
		private TextView content;
		private TextView viewCounts;
		private ImageView bigImage;
		private FixedGridView images;
		private ImageAdapter imageAdapter;
		private TextView commentCounts;
		private TextView createTime;
		private TextView likeTv;
		private ImageView likeIv;
		private LinearLayout likeLayout;

		
		@Override
		public View getView() {
			if(view == null){
				// Inflated without a parent, so the layout_ attributes on the item's root are not
				// applied by the inflater.
				view = LayoutInflater.from(context).inflate(R.layout.circle_life_circle_category_pick_item_layout, null);
			}
			
			return view;
		}
		
		public ImageView getBigImage(){
			if(bigImage == null){
				bigImage = (ImageView)getView().findViewById(R.id.circle_life_circle_category_pick_item_iv_big);
			}
			return bigImage;
		}
		
		public ImageAdapter getImageAdapter(){
			if(imageAdapter == null){
				imageAdapter = new ImageAdapter();
			}
			return imageAdapter;
		}

		
		public LinearLayout getItemRoot(){
			// Not cached, so each call runs findViewById again.
			return (LinearLayout) getView().findViewById(R.id.ll_item_root);
		}
		
		public ImageView getHeadImage(){
			if(headImage == null){
				headImage = (ImageView)getView().findViewById(R.id.circle_life_circle_category_pick_item_iv_head);
			}
			return headImage;
		}
		
		public TextView getUserName(){
			if(userName == null){
				userName = (TextView)getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_username);
			}
			return userName;
		}
		
		/**
		 * 点赞数
		 */
		public TextView getPraiseCount(){
			if (likeTv == null) {
				likeTv = (TextView) getView().findViewById(
						R.id.circle_private_circle_whisper_item_like_tv);
			}
			return likeTv;
		}
		
		/**
		 * 点赞图标
		 */
		public ImageView getPraiseIcon(){
			if (likeIv == null) {
				likeIv = (ImageView) getView().findViewById(
						R.id.circle_private_circle_whisper_item_like_iv);
			}
			return likeIv;
		}
		
		/**
		 * 点赞按钮
		 */
		public void setLikeOnClick(View.OnClickListener onClickListener) {
			if (likeLayout == null) {
				likeLayout = (LinearLayout) getView().findViewById(
						R.id.circle_private_circle_whisper_item_like_ll);
			}
			// Any earlier listener on the like layout is replaced, so each bind leaves only the
			// current item's handler.
			likeLayout.setOnClickListener(onClickListener);
		}
		
		public TextView getTitle(){
			if(titleTv == null){
				titleTv = (TextView)getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_title);
			}
			return titleTv;
		}
		
		public TextView getContent(){
			if(content == null){
				content = (TextView)getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_content);
			}
			return content;
		}
		
		public TextView getCreateTime(){
			if(createTime == null){
				createTime = (TextView)getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_time);
			}
			return createTime;
		}

		public TextView getViewCounts(){
			if(viewCounts == null){
				viewCounts = (TextView)getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_views);
			}
			return viewCounts;
		}
		
		
		public TextView getCommentCounts(){
			if(commentCounts == null){
				commentCounts = (TextView)getView().findViewById(R.id.circle_life_circle_category_pick_item_tv_comments);
			}
			return commentCounts;
		}
		
		public FixedGridView getImages(){
			if(images == null){
				images = (FixedGridView)getView().findViewById(R.id.circle_life_circle_category_pick_item_gv_images);
				// The grid gets the holder's single ImageAdapter on first lookup; later binds only
				// swap its image list through setImages.
				images.setAdapter(getImageAdapter());
			}
			return images;
		}
		
		/**
		 * 推荐
		 */
		public TextView getRecommendTv(){
			if (recommendTv == null) {
				recommendTv = (TextView) getView().findViewById(
						R.id.circle_private_circle_whisper_item_tv_recommend_tag);
			}
			return recommendTv;
		}
	}
	
	/**
	 * 图片Adapter
	 * 
	 */
	private class ImageAdapter extends BaseAdapter{

		private List<String> images;
		/**
		 * Read once when the adapter is built, from the outer adapter's context.
		 */
		private final int screenWidth = context.getResources()
				.getDisplayMetrics().widthPixels;
		
		public List<String> getImages() {
			return images;
		}
		
		public void setImages(List<String> images) {
			this.images = images;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty, so the grid shows no cells before setImages is called.
			return images == null ? 0 : images.size();
		}

		@Override
		public Object getItem(int position) {
			// Assumes setImages has given a non-null list; otherwise this throws
			// NullPointerException.
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder imageHolder = null;
			
			if(convertView == null){
				imageHolder = new ImageHolder();
				convertView = imageHolder.getImageView();
				// The holder is stored under the R.id.image key rather than as the plain tag.
				convertView.setTag(R.id.image, imageHolder);
			}else{
				imageHolder = (ImageHolder)convertView.getTag(R.id.image);
			}
			
			loadImage(imageHolder.getImageView(), images.get(position));
			
			return convertView;
		}
		
		private class ImageHolder{
			private RecyclingImageView imageView;
			
			public RecyclingImageView getImageView(){
				if(imageView == null){
					imageView = new RecyclingImageView(context);
					// Each cell is 113dp tall, converted to pixels for this screen, with
					// wrap-content width and center-crop scaling.
					int height = DisplayUtils.convertDIP2PX(context, 113f);
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, height);
					imageView.setLayoutParams(layoutParams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				return imageView;
			}
		}
	}
	
}
