/*
 * Shows one of three list screens, video, Q&A or article, chosen by the int extra "key_other".
 * onCreate reads that value, sets the banner title, attaches a CommonListFragment for the same
 * type and logs a count. onResume and onPause report the page to Mofang under a name for that
 * type. A missing or zero type leaves only the base screen, with an empty title and no list.
 */
package com.vallavio.babybook.cuiyutao;

import android.os.Bundle;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class CommonListActivity extends BaseActivity {
	/**
	 * Allowed values of the "key_other" extra, shared with CommonListFragment; 0 means no list is
	 * shown.
	 */
	public static final int VIDEO = 1;
	public static final int QA = 2;
	public static final int ARTICLE = 3;
	private int type;
	private String TITLE;

	@Override
	protected void setTopBanner(TopBannerView actionBar) {
		actionBar.setCentre(null, TITLE, null);
		actionBar.setLeft(null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setTag runs before super.onCreate so TITLE is already filled if setTopBanner is called
		// during base setup. With no extras or type 0, only the second branch runs, giving an
		// empty title and no fragment.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.type = bundle.getInt("key_other");
			if (type != 0) {
				setTag(type);
				super.onCreate(savedInstanceState);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.contentLL,
								CommonListFragment.newInstance(type))
						// fade transition
						.setTransition(4099)
						.commitAllowingStateLoss();
				onCounter(type);
			}
		}
		if (type == 0) {
			setTag(type);
			super.onCreate(savedInstanceState);
		}
	}

	/**
	 * 数据统计
	 */
	private void onCounter(int type) {
		// Each known type is counted against the same URL its fragment loads; any other value logs
		// nothing.
		switch (type) {
		case VIDEO:
			CountUtils.count(this, 496, Interface.CUIYUTAO_VIDEO_LIST);
			break;
		case QA:
			CountUtils.count(this, 499, "https://api.example/v2/qzbd/cytList?type=ask");
			break;
		case ARTICLE:
			CountUtils.count(this, 500, "https://api.example/v2/qzbd/cytList?type=article");
			break;
		}
	}

	private void setTag(int type) {
		switch (type) {
		case VIDEO:
			TITLE = "育儿视频";
			break;
		case QA:
			TITLE = "问答专栏";
			break;
		case ARTICLE:
			TITLE = "育儿文章";
			break;
		default:
			TITLE = "";
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		switch (type) {
		case VIDEO:
			Mofang.onResume(this, "视频列表");
			break;
		case QA:
			Mofang.onResume(this, "问答专栏列表");
			break;
		case ARTICLE:
			Mofang.onResume(this, "崔玉涛相关文章列表");
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Type 0 skips the pause report, matching onResume, which starts no page for it.
		if (type != 0) {
			Mofang.onPause(this);
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}
}
