/*
 * Lists six manual entries and opens each one as a page in EqCommonTerminalActivity. onClick takes
 * the tapped entry's label as the title and builds the URL from the TYY_INSTRUCTION address plus a
 * type number from 1 to 6. Both are passed in a Bundle as key_title and key_url.
 */
package com.vallavio.babybook.personal.myequipment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.record.terminal.EqCommonTerminalActivity;

/**
 * 使用手册
 */
public class UseManualActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Six tappable entries; in onClick their order maps to type 1 through 6.
	 */
	private TextView page1, page2, page3, page4, page5, page6;

	@Override
	protected void setTopBanner(TopBannerView banner) {
		if (banner != null) {
			banner.setLeft(null, "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			banner.setCentre(null, "使用手册", null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
	}

	private void initView() {
		// Lookups go through the inflated view, so only ids inside activity_use_manual are
		// searched.
		View view = View.inflate(this, R.layout.activity_use_manual, null);
		ViewGroup llContent = (ViewGroup) findViewById(R.id.contentLL);
		llContent.addView(view);
		page1 = (TextView) view.findViewById(R.id.use_manual_page1);
		page2 = (TextView) view.findViewById(R.id.use_manual_page2);
		page3 = (TextView) view.findViewById(R.id.use_manual_page3);
		page4 = (TextView) view.findViewById(R.id.use_manual_page4);
		page5 = (TextView) view.findViewById(R.id.use_manual_page5);
		page6 = (TextView) view.findViewById(R.id.use_manual_page6);
	}

	/**
	 * Only these six views use this listener, so every onClick call reaches one of the switch
	 * cases.
	 */
	private void initListener() {
		page1.setOnClickListener(this);
		page2.setOnClickListener(this);
		page3.setOnClickListener(this);
		page4.setOnClickListener(this);
		page5.setOnClickListener(this);
		page6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		String title = "";
		// The base URL is fetched on each click and the type is appended after "&". For example,
		// tapping page3 sends the base plus "&type=3", with page3's text as the title.
		String url = InterfaceManager.getUrl("TYY_INSTRUCTION");
		switch (v.getId()){
			case R.id.use_manual_page1:
				title= page1.getText().toString();
				url = url+"&type="+1;
				break;
			case R.id.use_manual_page2:
				title = page2.getText().toString();
				url = url+"&type="+2;
				break;
			case R.id.use_manual_page3:
				title = page3.getText().toString();
				url = url+"&type="+3;
				break;
			case R.id.use_manual_page4:
				title = page4.getText().toString();
				url = url+"&type="+4;
				break;
			case R.id.use_manual_page5:
				title = page5.getText().toString();
				url = url+"&type="+5;
				break;
			case R.id.use_manual_page6:
				title = page6.getText().toString();
				url = url+"&type="+6;
				break;
		}
		bundle.putString("key_title", title);
		bundle.putString("key_url", url);
		JumpUtils.startActivity(this, EqCommonTerminalActivity.class, bundle);
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}


}
