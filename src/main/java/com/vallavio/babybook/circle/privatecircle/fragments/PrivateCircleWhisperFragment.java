/*
 * Shows a paged list of whisper topics from helper.getWhisperUrl, with both pull-down refresh and
 * pull-up loading. The base PullListSaveFragment reads the "topics" array into PostTopic entries.
 * afteronRefreshSuccessed then inserts the valid "activitys" entries at the head of the list as
 * event topics. The adapter's publish callback stores the text and either opens the publish page
 * or sends the user to log in first. onLogin finishes such a pending publish. Tapping a topic
 * requires login, records a promotion event by recommendType, sets the terminal parameters and
 * opens the topic.
 */
package com.vallavio.babybook.circle.privatecircle.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.circle.privatecircle.PrivateCircleHelper;
import com.vallavio.babybook.circle.privatecircle.adapter.PrivateCircleWhisperAdapter;
import com.vallavio.babybook.circle.privatecircle.post.PrivateSendPostsActivity;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.listener.AdapterItemClickListener;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 私语
 */
public class PrivateCircleWhisperFragment extends PullListSaveFragment {
	public static final int REQ_CODE_LOGIN_PRIVATE_AND_SEND = 2000;
    private final PrivateCircleHelper helper = new PrivateCircleHelper();
    /**
     * Text from the adapter's publish callback waiting for a login; onLogin uses it once and
     * clears it.
     */
    private String mWhisperPublishContent;

    @Override
    public void onFragmentResume() {
    	LogUtils.d("私密圈-私语->onResume");
    	Mofang.onResume(getActivity(), "私密圈-私语");
    }

    @Override
    public void onFragmentPause() {
    	LogUtils.d("私密圈-私语->onPause");
    	super.onPause();
    	Mofang.onPause(getActivity());
    }

    @Override
    protected PullListAdapter getAdapter()
    {
        PrivateCircleWhisperAdapter mAdapter = new PrivateCircleWhisperAdapter(getActivity(), list, 0);
        mAdapter.setOnWhisperPublishListener(new AdapterItemClickListener() {
			@Override
			public void onClick(View itemView, Object... obj) {
				// The first vararg from the adapter must be a String, or the cast fails.
				mWhisperPublishContent = (String)obj[0];
				// The text is stored before the login check so that onLogin can still publish it
				// after the login screen returns.
				if(AccountUtils.isLogin(getActivity())){
					toPrivateSendPostsActivity(mWhisperPublishContent);
				}else{
					//请先登录，登录成功后直接跳转到私语发帖页
					JumpUtils.toLoginActivity(getActivity());
				}
			}
		});
        return mAdapter;
    }

    @Override
    protected void init()
    {
        listView.setHeaderDividersEnabled(false);
    }


    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener()
    {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long id)
            {
                LogUtils.d("PrivateCircleWhisperFragment--onItemClick:position:" + position + " id:" + id);
                if (!AccountUtils.isLogin(getActivity())) {
                    JumpUtils.toLoginActivity(getActivity());
                }else {
		                // The list index is taken from id, not from position, and is checked
		                // against the list size. An id outside the list, such as -1, does nothing.
		                if(list != null && list.size() > 0 && id >= 0 && id < list.size()) {
		                    PostTopic topic = (PostTopic) list.get((int)id);
		                    //推广统计
		                    if(topic != null) {
		                    	int recommendType = topic.getRecommendType();
		                    	// Recommend types 1 to 3 each record their own promotion event.
		                    	// Any other value records nothing, but the topic still opens.
		                    	switch(recommendType){
			                    	case 1: //话题推广点击
			        				    Mofang.onEvent(getActivity(), "private_promotion", "话题推广");
			                    		break;
			                    	case 2: //普通推广点击
			        					Mofang.onEvent(getActivity(), "private_promotion", "普通推广");
			                    		break;
			                    	case 3: //发帖推广点击
			        				    Mofang.onEvent(getActivity(), "private_promotion", "发帖推广");
			                    		break;
			                    	default:
			                    		break;
		                    	}
			                    topic.setTerminalParams(4, "私密圈帖子终端页");
		                    }
		                    //跳转
		        			JumpUtils.toAppTerminalActivity(getActivity(), topic);
		                }
                }
            }
        };
    }

    @Override
    protected String getJsonArrayName()
    {
    	return "topics";
    }

    @Override
    protected String getBeanName()
    {
    	return PostTopic.class.getName();
    }


    @Override
    protected String getUrl()
    {
        // The helper builds the URL from the list view's current page number.
        return helper.getWhisperUrl(listView.getPageNo());
    }


    @Override
    protected boolean isPullDown()
    {
        return true;
    }

    @Override
    protected boolean isPullUp()
    {
        return true;
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject object)
    {
		// A null refresh response inserts nothing.
		if (null != object) {
			// Each valid "activitys" entry is inserted at the head of the list, in array order.
			// Entries lacking topicId or title are skipped. For example, with 3 entries where
			// entry 1 is invalid, entries 0 and 2 land at list indexes 0 and 1, and eventSize is
			// 3 on both.
			JSONArray jsonArray = object.optJSONArray("activitys");
			if (null != jsonArray && jsonArray.length() > 0) {
				int jsonArraySize = jsonArray.length();
				int insertIndex = 0;
				for (int i = 0; i < jsonArraySize; i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					PostTopic mPostTopic = new PostTopic();
					String topicId = jsonObject.optString("topicId");
					String title = jsonObject.optString("title");
					if (!TextUtils.isEmpty(topicId)
							    && !TextUtils.isEmpty(title)) {
						mPostTopic.setTitle(title);
						mPostTopic.setTopicId(topicId);
						mPostTopic.setIsEvent(true);
						mPostTopic.setEventSize(jsonArraySize);
						// insertIndex moves forward only when an entry is inserted, which keeps
						// the events at the head in the order of the array.
						list.add(insertIndex++, mPostTopic);
					}
				}
			}
		}
    }

    @Override
    protected String getPullDownTimeTag() {
        return PrivateCircleWhisperFragment.class.getSimpleName();
    }

    //是否保存状态
    @Override
    protected boolean isSavePagerStatus() {
        return true;
    }
    //是否保存tab状态
    @Override
    protected boolean isSaveTabStatus() {
        return true;
    }
    
    @Override
    public void onLogin() {
    	super.onLogin();
    	// Clearing the field afterwards makes this one-shot, so a later login does not publish the
    	// same text again.
    	if(!StringUtils.isEmpty(mWhisperPublishContent)){
    		toPrivateSendPostsActivity(mWhisperPublishContent);
    		mWhisperPublishContent = null;
    	}
    }
    
	/**
	 * Opens the publish page prefilled with the given text. The parameter shadows the field. On
	 * success the callback shows the returned string as a toast and records a "post" Mofang event.
	 */
	private void toPrivateSendPostsActivity(final String mWhisperPublishContent){
		//发送私语引导去私语发布页
		JumpUtils.toPrivateSendPostsActivity(getActivity(),
        		null,
		        "2270",
		        null,
		        0,
		        false,
		        mWhisperPublishContent,
		        new PrivateSendPostsActivity.PrivateSendPostResultCallback() {
					@Override
					public void onSendSuccess(String result) {
						ToastUtils.show(getActivity(), result);
						//发私语Mofang事件
						Mofang.onEvent(getActivity(),"post", "话题引导发私语");
					}
				} );
	}
	

}
