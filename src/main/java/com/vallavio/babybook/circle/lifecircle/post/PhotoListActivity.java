/*
 * A screen for picking photos. It shows a PhotoFragment grid and returns the chosen paths to the
 * caller. The selection list comes from the "photoList" extra. The submit button puts that list
 * back on the same intent with RESULT_OK. As the grid's scroll listener, the activity pauses the
 * shared image loader during flings.
 */
package com.vallavio.babybook.circle.lifecircle.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册的Activity
 */
public class PhotoListActivity extends BaseActivity implements AbsListView.OnScrollListener {
	//包含所有选中的项的图片路径
	private List<String> selectedPathList = new ArrayList<String>();
	/**
	 * Obtained through the same getInstance factory that PhotoAdapter uses to load thumbnails.
	 */
	private AsyncImageLoader imageLoader;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
	protected void setTopBanner(TopBannerView topBannerView) {// 设置标题栏
		if (topBannerView != null) {
			topBannerView.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back does not call setResult, so the caller gets the default RESULT_CANCELED
					// and no list.
					onBackPressed();
				}
			});

			topBannerView.setRight(R.drawable.submit_btn, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = getIntent();
					// The list is reused under the same key it arrived with, so the caller reads
					// the result from "photoList".
					intent.putExtra("photoList", (Serializable) selectedPathList);
					setResult(Activity.RESULT_OK, intent);
					finish();
					PhotoListActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
			});

			topBannerView.setCentre(null, "相册", null);// 设置标题
		}
	}
		
	@SuppressWarnings("unchecked")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		this.forceInvisible = true;// 不显示标题栏
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// This replaces the empty list from the field initializer; it is null when the extra is
		// absent.
		selectedPathList = (List<String>)bundle.get("photoList");//获取已经选中的列表
		
		imageLoader = AsyncImageLoader.getInstance(getApplicationContext());
		PhotoFragment photoFragment = new PhotoFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, photoFragment).commitAllowingStateLoss();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 设置滚动不加载图片
		switch (scrollState) {
		// Image loading pauses only during a fling and resumes when the list is idle or
		// touch-scrolled.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 滚动
             imageLoader.setPauseWork(true);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲
		    imageLoader.setPauseWork(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸滚动
		    imageLoader.setPauseWork(false);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
