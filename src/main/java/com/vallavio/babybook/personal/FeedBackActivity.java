/*
 * Shows the feedback conversation as a list of chat bubbles and lets the user post a new message.
 * On create, the layout is added to the contentLL container and MFFeedbackService is asked for
 * replies. Whichever outcome its listener reports, updateHandler reloads every locally stored
 * message into data and rebuilds the adapter. publish() validates the typed text, appends the new
 * item to data so it shows at once, and submits it. submitHandler turns the asynchronous submit
 * result into a toast. The adapter and publish() share the data list, so messages can only be sent
 * after the first reload has filled it.
 */
package com.vallavio.babybook.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pcgroup.common.android.utils.NetworkUtils;

import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.basic.feedback.MFFeedbackSubmitListener;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.List;

/**
 * 意见反馈页面
 *
 */
public class FeedBackActivity extends BaseActivity {
	private static final String TAG = "意见反馈";
	
	private EditText editText;
	private Button btn;
	private ListView listView;
	private FeedBackListAdapter adapter;
	/**
	 * Null until updateHandler first runs. The adapter reads it and publish() appends to it.
	 */
	private List<MFFeedback> data;
	
	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if(topBannerView != null) {
			topBannerView.setCentre(null, "意见反馈", null);
			// The back arrow goes through onFinish() so leaving plays the same slide-out animation
			// as other exits.
			topBannerView.setLeft(null, null, new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					FeedBackActivity.this.onFinish();
				}
			});
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View layout = getLayoutInflater().inflate(R.layout.personal_feed_back_activity, null);
		((ViewGroup)findViewById(R.id.contentLL)).addView(layout);
		
		// Order matters: initData's callback ends in updateHandler, which uses listView, and
		// initListener needs btn, so the views are looked up first.
		initView();
		initData();
		initListener();
	}


	private void initListener() {
		btn.setOnClickListener(mOnClickListener);
	}

	private void initView() {
		editText = (EditText) findViewById(R.id.personal_feed_back_et);
		btn = (Button) findViewById(R.id.personal_feed_back_btn);
		listView = (ListView) findViewById(R.id.personal_feed_back_lv);
	}

	private void initData() {
		// Both callbacks send the same message, so the list is rebuilt from local storage whether
		// or not new replies arrived; the reply list passed in is not used.
		MFFeedbackService.update(this, new MFFeedbackReplyListener() {
			
			@Override
			public void onDetectedNothing() {
				// Posting through the handler moves the list rebuild onto the thread the handler
				// was created on, the main thread, since the activity's fields are initialised
				// there.
				updateHandler.sendEmptyMessage(0);
				
			}
			
			@Override
			public void onDetectedNewReplies(List<MFFeedback> arg0) {
				updateHandler.sendEmptyMessage(0);
				
			}
		});
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.personal_feed_back_btn:
				SoftInputUtils.closedSoftInput(FeedBackActivity.this);
				publish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Each message replaces data with the full local reply list and installs a fresh adapter
	 * instead of notifying the old one.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			data = MFFeedbackService.getLocalAllReply(FeedBackActivity.this);
			adapter = new FeedBackListAdapter();
			listView.setAdapter(adapter);
			listView.setSelection(0);//始终显示顶部
		};
	};
	
	private class FeedBackListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			if(data == null || data.size() == 0){
				return null;
			}
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.personal_feed_back_item_layout, null);
				holder.relativeLayout_bubble_left = (LinearLayout) convertView.findViewById(R.id.relativeLayout_bubble_left);
				holder.relativeLayout_bubble_right = (LinearLayout) convertView.findViewById(R.id.relativeLayout_bubble_right);
				holder.textView_content_left = (TextView) convertView.findViewById(R.id.textView_content_left);
				holder.textView_content_right = (TextView) convertView.findViewById(R.id.textView_content_right);
				holder.textView_time_left = (TextView) convertView.findViewById(R.id.textView_time_left);
				holder.textView_time_right = (TextView) convertView.findViewById(R.id.textView_time_right);
				holder.feedback_item_left_margin = convertView.findViewById(R.id.feedback_item_left_margin);
				holder.feedback_item_right_margin = convertView.findViewById(R.id.feedback_item_right_margin);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Both branches set all four visibilities because a recycled row may last have shown
			// the other side. A userType of 0 gets the right bubble with the left spacer visible,
			// pushing it right. Any other value uses the left bubble.
			if(data != null && !data.isEmpty()){
				int flag = data.get(position).getUserType();// 0:用户发出的
				if(flag == 0){
					holder.feedback_item_right_margin.setVisibility(View.GONE);
					holder.feedback_item_left_margin.setVisibility(View.VISIBLE);
					holder.relativeLayout_bubble_left.setVisibility(View.GONE);
					holder.relativeLayout_bubble_right.setVisibility(View.VISIBLE);
					// Timestamps are stored as decimal seconds and converted to milliseconds here,
					// e.g. "1500000000" becomes 1500000000000 ms before formatting.
					String displayTime = TimeUtils.formatDisplayTime(Long.parseLong(data.get(position).getTimestamp())*1000);
					holder.textView_time_right.setText(displayTime);
					holder.textView_content_right.setText(data.get(position).getFeedback());
				}else{
					holder.feedback_item_right_margin.setVisibility(View.VISIBLE);
					holder.feedback_item_left_margin.setVisibility(View.GONE);
					holder.relativeLayout_bubble_left.setVisibility(View.VISIBLE);
					holder.relativeLayout_bubble_right.setVisibility(View.GONE);
					String displayTime = TimeUtils.formatDisplayTime(Long.parseLong(data.get(position).getTimestamp())*1000);
					holder.textView_time_left.setText(displayTime);
					holder.textView_content_left.setText(data.get(position).getFeedback());
				}
				
			}
			
			return convertView;
		}
		class ViewHolder{
			View feedback_item_left_margin, feedback_item_right_margin;
			LinearLayout relativeLayout_bubble_left, relativeLayout_bubble_right;
			TextView textView_content_left, textView_content_right, textView_time_left, textView_time_right;
		}
	}

	/**
	 * A what of 1 means success; anything else, including the -1 sent on failure, shows the retry
	 * toast. The input is cleared only on success, so a failed message can be sent again.
	 */
	private Handler submitHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			if(msg.what == 1){
				editText.setText("");
				ToastUtils.show(FeedBackActivity.this, "提交成功");
				SoftInputUtils.closedSoftInput(FeedBackActivity.this);
			}else{
				ToastUtils.show(FeedBackActivity.this, "反馈未成功，请稍候再试!");
				SoftInputUtils.closedSoftInput(FeedBackActivity.this);
			}
		}
	};
	/**
	 * Checks run in order: network first, then blank input, then length. Only text passing all
	 * three is submitted.
	 */
	private void publish(){
		
		if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
			ToastUtils.show(this, "未找到网络连接！");
		} else if(editText.getText() == null || "".equals(editText.getText().toString().trim())){
			ToastUtils.show(this, R.drawable.app_toast_failure, "提交内容为空，请填写内容！");
		} else if(editText.getText()  != null && null != editText.getText()&& editText.getText().length() > 150){
			ToastUtils.show(this, R.drawable.app_toast_failure, "意见内容请不要超过150字！");
		}else {
			MFFeedback feedback = new MFFeedback(editText.getText().toString());
			feedback.setUserType(0);
			// Stored in seconds to match the *1000 conversion in getView.
			feedback.setTimestamp(""+System.currentTimeMillis()/1000);
			// If the list has not been loaded yet, the message is neither shown nor submitted.
			if(data != null){
				data.add(feedback);
				// The item is displayed before the server answers, so the bubble appears even if
				// the submit later fails.
				adapter.notifyDataSetChanged();
				MFFeedbackService.submit(this, feedback, new MFFeedbackSubmitListener() {
					
					@Override
					public void onSubmitSucceeded(MFFeedback feedback) {
						submitHandler.sendEmptyMessage(1);
					}
					
					@Override
					public void onSubmitFailed() {
						submitHandler.sendEmptyMessage(-1);
					}
				});
			}
		}
	}
	
	private void onFinish() {
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued reload messages so the handler does not touch the list after the activity
		// is destroyed.
		if(updateHandler != null){
			updateHandler.removeCallbacksAndMessages(null);
		}
	}
}
