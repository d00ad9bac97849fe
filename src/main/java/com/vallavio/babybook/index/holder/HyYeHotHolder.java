/*
 * Fills up to ten recommended-channel buttons from the "recommendChannel" array of the page JSON.
 * onCreateView inflates the layout and looks up the buttons and a secondary container, so it must
 * run before onBindView. onBindView hides the holder when the array is missing or empty. Otherwise
 * it maps channel i to button i and shows the container only for more than five channels, and any
 * error from parsing or filling is caught and printed.
 */
package com.vallavio.babybook.index.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.model.RecommendChannel;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.main.widget.IndexBtnLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HyYeHotHolder extends BaseHolder<JSONObject> {


	/**
	 * Shown only when there are more than five channels.
	 */
	private View secondeView;
	
	private IndexBtnLayout btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10;
	/**
	 * Rebuilt on every bind; its order btn1..btn10 decides which channel lands on which button.
	 */
	private final ArrayList<IndexBtnLayout> list = new ArrayList<IndexBtnLayout>(); 


	public HyYeHotHolder(Context mContext) {
		super(mContext);
	}

	@Override
	protected void initCus() {

	}

	@Override
	public View onCreateView() {
		View root = View.inflate(mContext, R.layout.hy_ye_hot_layout, null);

		secondeView = root.findViewById(R.id.hot_linearLayout1);
		
		btn1 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_1);
		btn2 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_2);
		btn3 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_3);
		btn4 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_4);
		btn5 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_5);
		btn6 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_6);
		btn7 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_7);
		btn8 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_8);
		btn9 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_9);
		btn10 = (IndexBtnLayout) root.findViewById(R.id.index_hot_channel_10);
		return root;
	}

	@Override
	public void onBindView(boolean isFirst, JSONObject data) {
		if(!hasData(data)){
			hide();
			return;
		}
		try {
			// Cleared first so repeated binds do not append the buttons a second time.
			list.clear();
			list.add(btn1);
			list.add(btn2);
			list.add(btn3);
			list.add(btn4);
			list.add(btn5);
			list.add(btn6);
			list.add(btn7);
			list.add(btn8);
			list.add(btn9);
			list.add(btn10);
			fillRecommendChannelData(this.mContext, data, list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only for a non-null object whose "recommendChannel" is a non-empty array.
	 */
	private boolean hasData(JSONObject data) {
		if (data == null) {
			return false;
		}
		JSONArray recommendArray = data.optJSONArray("recommendChannel");
		if (recommendArray != null && recommendArray.length() > 0){
			return true;
		}
		return false;
	}

	@Override
	public void onBindViewTest(JSONObject data) {

	}

	@Override
	public String getTestFileName() {
		return null;
	}
	
	private void fillRecommendChannelData(Context context, JSONObject jsonData, List<IndexBtnLayout> listBtn) throws Exception {

		List<RecommendChannel> recommendChannelList = new ArrayList<RecommendChannel>();
		// Parse exceptions propagate to the catch in onBindView.
		PageBean pageBean = PageBean.parse(jsonData, "recommendChannel", RecommendChannel.class.getName());
		List<RecommendChannel> list = pageBean.getList();
		if(list != null && !list.isEmpty()) {
			recommendChannelList.addAll(list);
			LogUtils.d("recommendChannelList>>>" + recommendChannelList.toString());
			// 填充数据
			fillRecommendChannel(context, recommendChannelList, listBtn);
		}
	}
	
	private void fillRecommendChannel(Context mContext, List<RecommendChannel> recommendChannelList,
			List<IndexBtnLayout> listBtn) {
		// For example, 5 channels hide the container and 6 show it.
		if(recommendChannelList.size() <= 5){
			secondeView.setVisibility(View.GONE);
		}else{
			secondeView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < recommendChannelList.size(); i++) {
			RecommendChannel recommendChannel = recommendChannelList.get(i);
			IndexBtnLayout btnLayout = listBtn.get(i);
			// An incomplete channel hides its button but still uses its slot, so the next channel
			// goes to the next button.
			if (recommendChannel == null || btnLayout == null || TextUtils.isEmpty(recommendChannel.getTitle())
					|| TextUtils.isEmpty(recommendChannel.getImgUrl())) {
				btnLayout.setVisibility(View.GONE);
				continue;
			}
			btnLayout.setVisibility(View.VISIBLE);
			btnLayout.setTextTv(recommendChannel.getTitle());
			btnLayout.setImgIvByUrl(recommendChannel.getImgUrl());
			// The listener receives a 1-based position.
			btnLayout.setOnClickListener(new IndexUtils.RecommendChannelClickListener(mContext, recommendChannel.getType(), i + 1));
		}
		// Hides the buttons left over after the last channel, including ones filled by an earlier
		// bind. For example, 7 channels hide btn8 to btn10.
		for (int i = recommendChannelList.size(); i < listBtn.size(); i++) {
			listBtn.get(i).setVisibility(View.GONE);
		}
	}
}
