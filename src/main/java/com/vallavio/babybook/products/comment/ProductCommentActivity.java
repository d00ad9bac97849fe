/*
 * Hosts a ProductCommentFragment in the content container and passes it the launching intent's
 * extras, or an empty Bundle when there are none. The banner's right image acts as a two-state
 * switch: each tap flips isChecked, swaps between two drawables and pushes the new state to the
 * fragment through callBack. Back presses go to the fragment first and reach the default handling
 * only when backPressed returns false. Activity results are passed to the fragment as well, and
 * onResume/onPause open and close a Mofang page session.
 */
package com.vallavio.babybook.products.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class ProductCommentActivity extends BaseActivity {
	/**
	 * Starts false to match the switch_f drawable set in setTopBanner, so the first tap selects
	 * switch_ff and sends true.
	 */
	private boolean isChecked = false;
	private ProductCommentFragment fragment;
	/**
	 * The adapter compares its pageType with this value to decide whether rows show an evaluation
	 * label instead of a floor number.
	 */
	public static final int TYPE_PRODUCT = 4; //商品


	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			isChecked = !isChecked;
			if (topBannerView != null) {
				int resId = R.drawable.youpin_comment_switch_f;

				if (isChecked)
					resId = R.drawable.youpin_comment_switch_ff;

				topBannerView.setRightImage(resId);
			}

			if (fragment != null) {
				fragment.callBack(isChecked);
			}

		}
	};

	@Override
	protected void setTopBanner(TopBannerView t) {
		if (t != null) {
			t.setCentre(null, "评论", null);
			t.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					// Runs right after finish so that closing uses the slide-back animation rather
					// than the default one.
					ProductCommentActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
			});
			t.setRight(R.drawable.youpin_comment_switch_f, null, mOnClickListener);
			// The right image wraps its width and fills the banner's height, and 10dp of padding
			// (converted to pixels) widens the tap area on both sides.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			t.getRightImage().setLayoutParams(params);
			int padding = DisplayUtils.convertDIP2PX(this, 10f);
			t.getRightLayout().setPadding(padding, 0, padding, 0);
		}

	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		if (bundle == null) {
			bundle = new Bundle();
		}

		// The fragment reference is kept so that the switch, back presses and activity results can
		// be forwarded to it.
		fragment = (ProductCommentFragment) Fragment.instantiate(this, ProductCommentFragment.class.getName(), bundle);
		// commitAllowingStateLoss does not throw if the activity state has already been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "评论");
		LogUtils.d("评论活动------------onresume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	public void onBackPressed() {
		boolean handled = false;
		if (fragment != null)
			handled = fragment.backPressed();

		if (!handled)
			super.onBackPressed();
	}

	/**
	 * super is not called, so results reach only the fragment, and they are dropped if the
	 * fragment was never created.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
