/*
 * Binds a list of PostTopic posts to the rows of a pull-to-refresh list in a private circle
 * whisper feed. getItemViewType splits posts into two kinds: event rows, which getView inflates
 * fresh and fills in setEventItem, and regular rows, which reuse a ViewHolder and go through
 * setItem. setItem chooses between setNormalItem and setRecommendItem from the post's recommend
 * flag and recommend type. Both reset the recommendation widgets through
 * setRecommendViewVisibility, then fill text through the shared setText, setTimeText and
 * setNumberText helpers. Click handlers check login state, and the topic-guide submit button also
 * checks phone binding before passing a "#"-trimmed prefix to the registered publish listener.
 */
package com.vallavio.babybook.circle.privatecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.AdapterItemClickListener;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

import java.util.List;

/**
 * @ClassName PrivateCircleWhisperAdapter.java
 * @Description 私密圈展示私语系列listView的适配器
 */

public class PrivateCircleWhisperAdapter extends PullListAdapter{
	
	/**
	 * Receives the topic-guide submit click together with the message prefix up to its last "#".
	 * It stays null until setOnWhisperPublishListener is called, and while null that click does
	 * nothing further.
	 */
	private AdapterItemClickListener mWhisperPublishListener;
	
	public void setOnWhisperPublishListener(AdapterItemClickListener L){
		mWhisperPublishListener = L;
	}
	public PrivateCircleWhisperAdapter(Context context,
			List<? extends BeanInterface> data, int itemLayoutResource) {
		super(context, data, itemLayoutResource);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View  view = null;
		// Event rows are inflated anew on every call and never use convertView. A view type count
		// of 2 makes the list recycle only views of the same type, so the convertView given to
		// getViewHolder is always a regular row carrying a ViewHolder tag.
		if(getItemViewType(position)==EVENT_ITEM_TYPE){
			 view = View.inflate(context, R.layout.circle_private_circle_whisper_event_item_layout, null);
			setEventItem(view, position);
		}else{
			PullListViewViewHolder viewHolder = getViewHolder(convertView);
			setItem(viewHolder, position);
			view = viewHolder.getView();
		}
		return view;
	}
	
	private void  setEventItem(View convertView,int position){
		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.ll_event_layout);
		ImageView  iconImg = (ImageView)convertView.findViewById(R.id.iv_icon1);
		TextView descTv = (TextView)convertView.findViewById(R.id.tv_event_desc);
		View divider_last = convertView.findViewById(R.id.divider_last);
		final PostTopic data = (PostTopic)list.get(position);
		
		boolean isEvent =  data.isEvent();
		int lenth = data.getEventSize();
		// Only the first two positions get an icon, and only when they are event posts. The last
		// divider is shown when the row is the final event: with an event count of 2, the divider
		// appears at position 1 but not at 0. Otherwise the divider is left as the freshly
		// inflated layout defines it.
		if(isEvent&&position==0){
			iconImg.setImageResource(R.drawable.private_circle_whisper_event_icon1);
		   if(1==lenth){
			   divider_last.setVisibility(View.VISIBLE);
		   }
		}else if(isEvent&&1==position){
			iconImg.setImageResource(R.drawable.private_circle_whisper_event_icon2);
			if(2==lenth){
				divider_last.setVisibility(View.VISIBLE);
			}
		}
		descTv.setText(data.getTitle());
		// The handler casts context to MainActivity, so the adapter must be built with that
		// activity for an event click to work. A logged-out user is sent to login. Otherwise the
		// click is recorded with Mofang, entry number 4 is set on the topic, and the post's detail
		// page opens.
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!AccountUtils.isLogin(context)){//是否登录
					JumpUtils.toLoginActivity((MainActivity) context);
				}else{
				Mofang.onEvent(context, "private_promotion", "私语置顶贴推广");
				LogUtils.d("生活区-私语--item的点击事件");
				//从生活区-私语 进入的是入口编号为4
				data.setTerminalParams(4,"私密圈帖子终端页");
				//跳转到对应帖子详情
				JumpUtils.toAppTerminalActivity((MainActivity) context, data);
			}
		}
		});
	}
	
	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		// Reuses the ViewHolder stored in the row's tag. A new holder inflates its layout lazily
		// through getView and is stored as that view's tag, so the next recycle finds it.
		ViewHolder viewHolder = null;	
		if(convertView == null){
			viewHolder = new ViewHolder();
			viewHolder.getView().setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		return viewHolder;
	}
	@Override
	protected void setItem(PullListViewViewHolder item, int position) {
		ViewHolder viewHolder = (ViewHolder)item;
		PostTopic data = (PostTopic)list.get(position);
		// Any recommend value other than the string "0", including null, takes the recommendation
		// path. There, unknown recommend types fall back to setNormalItem anyway.
		if(data!=null){
			String recommend = data.getRecommend();
			if("0".equals(recommend)){
				setNormalItem(viewHolder, data);
			}else{
				setRecommendItem(viewHolder, data);
			}
		}
	}
	private final int EVENT_ITEM_TYPE = 0;
	@Override
	public int getItemViewType(int position) {
		// Type 0 marks event posts and 1 marks everything else; both values must stay below
		// getViewTypeCount.
		PostTopic data = (PostTopic)list.get(position);
		if(data.isEvent()){
			return EVENT_ITEM_TYPE;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Each getter looks up its child once in the lazily inflated row layout and caches it, so
	 * repeated binds on a recycled row skip the lookup.
	 */
	private class ViewHolder extends PullListViewViewHolder{
		private TextView createTime;
		private TextView viewCount;
		private TextView comments;
		private TextView sendPrivateTv;//包含的私语
		private TextView title;//文章标题
		private RelativeLayout bottomInfoRl;
		
		private TextView recommendTagTv;//推荐标签
		private TextView tagTv;//话题标签
		private LinearLayout guestLl;
		private TextView guestTv;//嘉宾标签
		private LinearLayout submitLl;//话题引导提交按钮
		
		
		@Override
		public View getView() {
			if(view==null){
				view = LayoutInflater.from(context).inflate(R.layout.circle_private_circle_whisper_item_layout, null);
			}
			return view;
		}
		
		
		public TextView getCreateTime() {
			if(createTime==null){
				createTime = (TextView)getView().findViewById(R.id.circle_private_circle_whisper_item_tv_time);
			}
			return createTime;
		}
		
		public TextView getViewCount() {
			if(viewCount==null){
				viewCount = (TextView)getView().findViewById(R.id.circle_private_circle_whisper_item_tv_views);
			}
			return viewCount;
		}
		
		public TextView getComments() {
			if(comments==null){
				comments = (TextView)getView().findViewById(R.id.circle_private_circle_whisper_item_tv_comments);
			}
			return comments;
		}
		
		public TextView getTitle() {
			if(title==null){
				title = (TextView)getView().findViewById(R.id.circle_private_circle_whisper_item_tv_content);
			}
			return title;
		}


		public RelativeLayout getBottomInfoRl() {
			if(bottomInfoRl==null){
				bottomInfoRl = (RelativeLayout)getView().findViewById(R.id.circle_private_circle_whisper_item_rl_bottom);
			}
			return bottomInfoRl;
		}


		public TextView getRecommendTagTv() {
			if(recommendTagTv==null){
				recommendTagTv  = (TextView)getView().findViewById(R.id.circle_private_circle_whisper_item_tv_recommend_tag);
			}
			return recommendTagTv;
		}


		public TextView getTagTv() {
			if(tagTv==null){
				tagTv = (TextView)getView().findViewById(R.id.circle_private_circle_whisper_item_tv_tag);
			}
			return tagTv;
		}


		public LinearLayout getGuestLl() {
			if(guestLl==null){
				guestLl = (LinearLayout)getView().findViewById(R.id.circle_private_circle_whisper_item_ll_guest);
			}
			return guestLl;
		}


		public TextView getGuestTv() {
			if(guestTv==null){
				guestTv = (TextView)getView().findViewById(R.id.circle_private_circle_whisper_item_tv_guest_name);			
			}
			return guestTv;
		}

		public LinearLayout getSubmitBtn() {
			if(submitLl==null){
				submitLl = (LinearLayout)getView().findViewById(R.id.circle_private_circle_whisper_item_btn_submit);
			}
			return submitLl;
		}

		public TextView getSendPrivateTv() {
			if(sendPrivateTv==null){
				sendPrivateTv = (TextView)getView().findViewById(R.id.tv_submit);
			}
			return sendPrivateTv;
		}


	}
	
	private void setRecommendItem(ViewHolder viewHolder,PostTopic data) {
		int recommendType = data.getRecommendType();
		// Every branch first hides all recommendation widgets, so a recycled row does not keep
		// those of its previous post, and then shows only what this type needs.
		switch (recommendType) {
		// Types 1 and 2 share the guest-guided layout by falling through. The tag and guest areas
		// become visible only when their text is non-empty.
		case 1:		
		case 2:
			//嘉宾引导发帖贴
			setRecommendViewVisibility(viewHolder,false);//RecommendView所有的都隐藏
			setVisibility(viewHolder.getRecommendTagTv(),true);
			String recommendTag = data.getTagName();
			if(!TextUtils.isEmpty(recommendTag)){
				setVisibility(viewHolder.getTagTv(),true);
				setText(viewHolder.getTagTv(), recommendTag);
			}
			String guest = data.getGuestName();
			if(!TextUtils.isEmpty(guest)){
				setVisibility(viewHolder.getGuestLl(),true);
				setText(viewHolder.getGuestTv(), guest);
			}
			//如果有推荐到该贴的message，就去取推荐的message，否则取title
			String msg = data.getMessage();
			String tilte = msg;
			if(TextUtils.isEmpty(msg)){
				tilte = data.getTitle();
			}
			StringUtils.setTrimStr(viewHolder.getTitle(), tilte, 3);
			
			setTimeText(viewHolder.getCreateTime(), data.getCreateAt());
			setNumberText(viewHolder.getViewCount(),data.getViewCountStr());
			setNumberText(viewHolder.getComments(), data.getReplyCount());
			break;
		
		case 3://话题引导
			LogUtils.d("话题引导贴");
			setRecommendViewVisibility(viewHolder,false);//RecommendView所有的都隐藏
			// This must come after setRecommendViewVisibility, which always turns the bottom bar
			// back on.
			setVisibility(viewHolder.getBottomInfoRl(), false);//隐藏RL
			setVisibility(viewHolder.getSubmitBtn(),true);//显示提交按钮
			viewHolder.getSubmitBtn().setFocusable(true);//使其获得焦点
			if(!TextUtils.isEmpty(data.getMessage())){//如果有推荐到该贴的message，就去取推荐的message，否则取title
				StringUtils.setTrimStr(viewHolder.getTitle(), data.getMessage(),3);
			}else{
				StringUtils.setTrimStr(viewHolder.getTitle(), data.getTitle(), 3);
			}
			// A null message becomes an empty string so the substring below still works. The
			// prefix keeps everything up to and including the last "#": "#a# hi" gives "#a#". A
			// message without "#" gives lastIndexOf -1, so substring(0, 0) yields an empty string.
			String str =data.getMessage()!=null ? data.getMessage().toString() : "";
			//截取到最后一个"#"为止（包含"#"）
			final String passString = str.substring(0, str.lastIndexOf("#")+1);
			LogUtils.d("截取的字符串："+passString);
			viewHolder.getSubmitBtn().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {	
					// Logged-out users are sent to login, and users without a bound phone go to
					// PhoneBindActivity. Only when both checks pass is the listener called with
					// the precomputed prefix. Context is cast to Activity here.
					if(AccountUtils.isLogin(context)){//判断用户是否登录
						if(!AccountUtils.getLoginAccount(context).hasBindPhone()){//检测到未绑定手机
							JumpUtils.startActivity((Activity)context, PhoneBindActivity.class, null);	
						}else{//已经绑定手机号
							// 回调点击事件
							if (mWhisperPublishListener!=null){
								mWhisperPublishListener.onClick(view, passString);
							}
						}
					}else{
						//跳转到登录界面
						JumpUtils.toLoginActivity((Activity)context);				
					}
				}
			});
			break;
		
		default:
			//默认为正常item
			setNormalItem(viewHolder,data);
			break;
		}
	}
	
	/**
	 * 
	 *@Title:setNormalItem
	 *@Description:设置正常帖，隐藏RecommendView中关于RecommendType的显示。
	 *@param viewHolder
	 *@param data
	 */
	private void setNormalItem(ViewHolder viewHolder,PostTopic data){
		// Uses the same message-over-title choice as the recommendation branches, passing the
		// chosen text to StringUtils.setTrimStr with 3.
		setRecommendViewVisibility(viewHolder,false);//RecommendView所有的都隐藏
		//如果有推荐到该贴的message，就去取推荐的message，否则取title
		String message = data.getMessage();
		String subject = message;
		if(TextUtils.isEmpty(message)){
			subject = data.getTitle();
		}
		StringUtils.setTrimStr(viewHolder.getTitle(), subject,3);
		
		setTimeText(viewHolder.getCreateTime(), data.getCreateAt());
		setNumberText(viewHolder.getViewCount(),data.getViewCountStr());
		setNumberText(viewHolder.getComments(), data.getReplyCount());
	}

	/**
	 * 
	 *@Title:setRecommendViewVisibility
	 *@param viewHolder
	 *@param b  传入true，即推荐相关的控件都常亮。false则为消失；底部信息栏始终显示
	 */
	private void setRecommendViewVisibility(ViewHolder viewHolder,
			boolean b) {
		// The bottom info bar is shown whatever b is, so a caller that wants it hidden must hide
		// it afterwards, as the topic-guide branch does.
		setVisibility(viewHolder.getRecommendTagTv(),b);
		setVisibility(viewHolder.getTagTv(),b);
		setVisibility(viewHolder.getGuestLl(),b);
		setVisibility(viewHolder.getSubmitBtn(),b);
		setVisibility(viewHolder.getBottomInfoRl(), true);
	}  
	
	private void setVisibility(View view,boolean b){
		if(view!=null){
			// False maps to GONE rather than INVISIBLE, so hidden widgets take no space in the
			// row. A null view is skipped.
			if(b){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
		}
	}	
	
	private void setTimeText(TextView textView,long time){
		setText(textView,TimeUtils.formatDisplayTime(time));
	}
	/**
	 * A null time string leaves the text unchanged. Otherwise the string is read with the
	 * "yyyy-MM-dd HH:mm:ss" pattern before it is formatted for display.
	 */
	private void setTimeText(TextView textView,String time){
		if(time!=null){
			setText(textView,TimeUtils.formatDisplayTime(time,
					"yyyy-MM-dd HH:mm:ss"));
		}
	}
	private void setNumberText(TextView textView,int num){
		if(textView!=null){
			// Counts above 999 are capped: 1000 shows "999+" while 999 shows "999". The String
			// overload below writes its value as given, with no cap.
			if(num>999){
				textView.setText("999+");
			}else{
				textView.setText(num+"");
			}
		}
	}
	
	private void setNumberText(TextView textView,String num){
		if(textView!=null){
			textView.setText(num);
		}
	}
	
	private void setText(TextView textView,String originText){
		if(textView!=null){
			// Empty or null text leaves the view's current text as it is. Otherwise HTML markup is
			// parsed to plain text and passed through StringUtils.toSpecial. Full-width brackets,
			// exclamation marks and colons are then swapped for their ASCII forms.
			if(!TextUtils.isEmpty(originText)){
		 		Spanned html =  ExtTextUtils.parseHtmlText(originText);
		 		String parsedText = html.toString();
		 		String str = StringUtils.toSpecial(parsedText);
		 		  str=  str.replaceAll("【", "[");
				  str=  str.replaceAll("】", "]");
				  str=  str.replaceAll("！", "!");
				  str=  str.replaceAll("：", ":");
				textView.setText(str);
		 	}
		}
	}
}
