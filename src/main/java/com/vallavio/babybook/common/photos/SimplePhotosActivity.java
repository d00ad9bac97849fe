/*
 * Full-screen photo viewer screen. It reads the photo list (key "key_lisy") and the starting index
 * ("key_position", default 0) from the launching intent. It then places a SimplePhotosFragment in
 * R.id.contentLL, with the same extras as its arguments. The fragment reads list and position
 * straight from this activity's fields, so they are filled before super.onCreate and the fragment
 * commit.
 */
package com.vallavio.babybook.common.photos;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.List;

/**
 * 传入参数为 传入图片集合和第几张图片 key_lisy:图片集合 key_position:第几张图片
 */
public class SimplePhotosActivity extends BaseActivity {
	
	List<BeanInterface> list;
	int position;

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		// Black banner titled "图片" with a back control that calls onBackPressed.
		if (topBanner != null) {
			// 设置左边显示文本
			topBanner.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					onBackPressed();
				}
			});
			// 设置中间显示文本
			topBanner.setCentre(null, "图片", null);
			topBanner.setBackColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Without extras the list stays null, and the fragment's refill then ignores it,
			// leaving the pager empty.
			list = (List<BeanInterface>) bundle.getSerializable("key_lisy");
		}
		position = getIntent().getIntExtra("key_position", 0);
		super.onCreate(savedInstanceState);
		enableCustomStatusBar(false);
		SimplePhotosFragment fragment = new SimplePhotosFragment();
		fragment.setArguments(bundle);
		// commitAllowingStateLoss lets the transaction go through even if the activity state has
		// already been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
	}
	
}
