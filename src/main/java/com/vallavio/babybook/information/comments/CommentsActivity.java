package com.vallavio.babybook.information.comments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * Hosts a CommentsFragment in R.id.contentLL with the intent's extras as its arguments. The switch
 * at the right of the top banner flips the sort order and hands it to the fragment.
 */
public class CommentsActivity extends BaseActivity {
	private boolean isChecked = false;
	private CommentsFragment fragment;

	@Override
	protected void setTopBanner(TopBannerView t) {
		if (t != null) {
			t.setCentre(null, "评论", null);
			t.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
			});
			t.setRight(R.drawable.youpin_comment_switch_f, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isChecked = !isChecked;
					if (topBannerView != null) {
						topBannerView.setRightImage(isChecked ? R.drawable.youpin_comment_switch_ff
								: R.drawable.youpin_comment_switch_f);
					}
					if (fragment != null) {
						fragment.callBack(isChecked);
					}
				}
			});
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = (CommentsFragment) Fragment.instantiate(this, CommentsFragment.class.getName(),
				getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "评论");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	public void onBackPressed() {
		if (fragment == null || !fragment.backPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
