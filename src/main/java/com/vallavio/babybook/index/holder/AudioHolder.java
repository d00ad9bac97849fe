/*
 * Feed card that shows the first two entries of the "audioList" array in its JSON as two clickable
 * titles. onCreateView inflates the card and wires the more button to the radio list screen.
 * onBindView parses the entries and sets a click listener on each row. A click opens
 * AudioCourseTerminalActivity with the entry's id and series id, then logs an event whose id
 * depends on Env.lemmaId.
 */
package com.vallavio.babybook.index.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.audioCouse.activity.CroakRadioListActivity;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.AudioBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AudioHolder extends BaseHolder<JSONObject> {

	private TextView audioT1,audioT2;
	private View audioL1,audioL2;
	/**
	 * This field is replaced on every bind. The click listeners read it when clicked, so they
	 * always act on the most recently bound entries.
	 */
	private List<AudioBean> list = new ArrayList<AudioBean>();
	
	public AudioHolder(Context mContext) {
		super(mContext);
	}

	@Override
	public View onCreateView() {
		View view = null;
		view = View.inflate(mContext, R.layout.audio_layout, null);
		audioL1 = view.findViewById(R.id.audio_layout1);
		audioL2 = view.findViewById(R.id.audio_layout2);
		audioT1 = (TextView) view.findViewById(R.id.audio_title1);
		audioT2 = (TextView) view.findViewById(R.id.audio_title2);
		view.findViewById(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CroakRadioListActivity.class);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	@Override
	protected void initCus() {
		
	}

	@Override
	public void onBindView(boolean IS_RENEW, JSONObject json) {
		try {
			// If parsing throws, the catch below keeps the previous titles and listeners. If it
			// returns null, the rows keep their old text, but the field becomes null and both
			// click guards then return early.
			list = AudioBean.parse(json, "audioList", AudioBean.class.getName());
			if (list != null) {
				// Missing entries blank the title. With a one-entry list, the first row shows its
				// title and the second shows "".
				audioT1.setText(list.size() > 0 ? list.get(0).getTitle() : "");
				audioT2.setText(list.size() > 1 ? list.get(1).getTitle() : "");
				audioL1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both rows stay clickable even when fewer entries exist, so each listener
						// checks the size before indexing.
						if (list == null || list.size() < 1) return;
						Intent intent = new Intent(mContext, AudioCourseTerminalActivity.class);
						intent.putExtra("id", list.get(0).getId());
						intent.putExtra("isChanged", true);
						intent.putExtra("courseId", list.get(0).getSeriesId());
						mContext.startActivity(intent);
						onClickEvent();
					}
				});
				audioL2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (list == null || list.size() < 2) return;
						Intent intent = new Intent(mContext, AudioCourseTerminalActivity.class);
						intent.putExtra("id", list.get(1).getId());
						intent.putExtra("isChanged", true);
						intent.putExtra("courseId", list.get(1).getSeriesId());
						mContext.startActivity(intent);
						onClickEvent();
					}
				});
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void onClickEvent() {
		// 635 is tested first because it also satisfies the next range. For example, 635 gives
		// 8459, 13944 gives 8451, 14000 gives 8531 and 14890 or more gives 8542.
		if (Env.lemmaId==635) {
			EventConfig.onExtEvent(mContext, 8459);
		}else if (Env.lemmaId <= 13944) {
            EventConfig.onExtEvent(mContext, 8451);
        }else if (Env.lemmaId < 14890) {
			EventConfig.onExtEvent(mContext, 8531);
		}else {
			EventConfig.onExtEvent(mContext, 8542);
		}
	}

	/**
	 * There are no test hooks: the test bind does nothing and no test file name is given.
	 */
	@Override
	public void onBindViewTest(JSONObject json) {

	}

	@Override
	public String getTestFileName() {
		return null;
	}

}
