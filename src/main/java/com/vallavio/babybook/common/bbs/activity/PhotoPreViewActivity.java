/*
 * Shows the images of one album folder in a ViewPager so the user can swipe through them and
 * select or deselect each one. Limits, the starting index and the images already selected arrive
 * as intent extras. AlbumHelper's folder list is then rebuilt with an extra "all images" folder at
 * index 0. Items already selected are found by path, and the checkbox is kept in sync with the
 * page on screen. The selection list is returned with result code 100. Its "isDone" flag is false
 * when the user backs out and true when the user taps done, possibly after a size check for cover
 * images.
 */
package com.vallavio.babybook.common.bbs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.adapter.PhotoPreviewAdapter;
import com.vallavio.babybook.common.bbs.bean.ImageItem;
import com.vallavio.babybook.common.bbs.ui.NormalDialog;
import com.vallavio.babybook.common.bbs.utils.AlbumHelper;
import com.vallavio.babybook.common.bbs.utils.ImageBucket;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreViewActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager pager_album_preview;// 分页的viewpager

	private LinearLayout btn_leftBack;
	private CheckBox checkBox;
	// 顶部和底部根布局
	private RelativeLayout rel_top, rlayout_bottom;
	private TextView tv_done;
	private boolean hideTopAndBottomView = false;// 是否展示上下两个栏
	private ArrayList<ImageItem> pickImageList = null;// 当前相册文件夹中的所有图片
	private ArrayList<ImageItem> selectedImageList = null;// 上一页传递过来已经选择的图片
	private LinearLayout ll_ctv_selector;
	private int currentIndex = 0;// 当前是哪张图片
	private NormalDialog mShowAlertDialog = null,mShowChooseDialog = null;
	private int selectBucketPosition,//进入相册预览页面时所在的相册文件夹的position
			 maxSize,//可选择的最大图片数量
			 currentSize;//当前已选择了多少图片
	private String referer;//从哪个地方进入

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_preview);
		// 获取上一个界面传递过来的值
		getBundleData();
		findViewById();
		initData();
		setListener();

	}

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		topBanner.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Matches on imagePath rather than on the object, so an item passed in through the extras
	 * still matches an album item with the same path when they are different objects. Returns the
	 * index of the first match, or -1.
	 */
	private int isContain(ArrayList<ImageItem> images, ImageItem currentItem) {
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).imagePath.equals(currentItem.imagePath))
				return i;
		}
		return -1;
	}

	/**
	 * 获取上一个界面传递过来的值
	 */
	@SuppressWarnings("unchecked")
	private void getBundleData() {
		Intent intent = getIntent();
		Bundle bundle = null;
		// If there is no intent or no extras, the fields keep Java defaults: maxSize 0 and
		// selectedImageList null. The getInt fallbacks, such as maxSize 20, apply only when a
		// bundle exists.
		if (intent != null) {
			bundle = intent.getExtras();
			if (bundle != null) {
				maxSize = bundle.getInt("maxSize", 20);
				currentSize = bundle.getInt("currentSize", 0);
				currentIndex = bundle.getInt("currentIndex", 0);// 当前点击的是哪张图片
				// This position counts the "all images" folder that initData inserts, so 0 means
				// every image rather than the first real folder.
				selectBucketPosition = bundle.getInt("selectBucketPosition", 0);//当前选择哪个图片文件夹
				selectedImageList = (ArrayList<ImageItem>) bundle.getSerializable("selectedImages");// 已经选择的图片为
				referer = bundle.getString("referer","");
			}
		}
	}

	private void findViewById() {
		pager_album_preview = (ViewPager) this
				.findViewById(R.id.hvp_albumPreview);
		btn_leftBack = (LinearLayout) this.findViewById(R.id.btn_leftBack);
		checkBox = (CheckBox) this.findViewById(R.id.checkBox);
		ll_ctv_selector = (LinearLayout) this
				.findViewById(R.id.llayout_ctv_selector);
		rel_top = (RelativeLayout) this.findViewById(R.id.rel_top);
		rlayout_bottom = (RelativeLayout) this
				.findViewById(R.id.rlayout_bottom);
		tv_done = (TextView) this.findViewById(R.id.tv_done);
	}

	/**
	 * 初始化数据，准备好预览的图片数据
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// 从AlbumHelper中获取预览需要的照片
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		List<ImageBucket> bucketList = helper.getImagesBucketList(true);
		if (bucketList != null) {
		    ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
			for (ImageBucket bucket : bucketList) {
				imageList.addAll(bucket.imageList);
			}
			// 在最前面加入包含全部图片的文件夹
			ImageBucket tmpBucket = new ImageBucket();
			tmpBucket.count = imageList.size();
			tmpBucket.bucketName = "相册胶卷";
			tmpBucket.imageList = imageList;
			bucketList.add(0, tmpBucket);
		} else {
			// Returns after finish so the steps below never run with a null folder list.
			finish();
			return;
		}
		pickImageList = (ArrayList<ImageItem>) bucketList.get(selectBucketPosition).imageList;
		// 是否选择判断
		for (int i = 0; i < pickImageList.size(); i++) {
			if (isContain(selectedImageList, pickImageList.get(i)) > -1) {
				pickImageList.get(i).isSelected = true;
			}
		}
		PhotoPreviewAdapter adapter = new PhotoPreviewAdapter(
				PhotoPreViewActivity.this, pickImageList);
		pager_album_preview.setAdapter(adapter);
		pager_album_preview.addOnPageChangeListener(this);
		pager_album_preview.setCurrentItem(currentIndex);
		// The starting page is set by setCurrentItem rather than by a swipe, so its checkbox state
		// is applied here directly.
		if (pickImageList != null) {
			if (pickImageList.get(currentIndex).isSelected) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
	}

	private void setListener() {
		btn_leftBack.setOnClickListener(this);
		ll_ctv_selector.setOnClickListener(this);
		tv_done.setOnClickListener(this);
	}

	/**
	 * 切换顶部、底部显示和隐藏
	 */
	public void toggleActionBar() {
		// The flag is true while both bars are visible. Each call flips the visibility of both
		// bars together with the flag.
		if (hideTopAndBottomView) {
			rel_top.setVisibility(View.GONE);
			rlayout_bottom.setVisibility(View.GONE);
			hideTopAndBottomView = false;
		} else {
			rel_top.setVisibility(View.VISIBLE);
			rlayout_bottom.setVisibility(View.VISIBLE);
			hideTopAndBottomView = true;
		}
		// Re-applies the checkbox from the current item's flag whenever the bars are toggled.
		if (pickImageList.get(currentIndex).isSelected) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回，结果标记为未完成
		case R.id.btn_leftBack:
			// Backing out returns the selection as it stands, with isDone false under result code
			// 100, and then closes the screen.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("selectedImages", selectedImageList);
			bundle.putBoolean("isDone", false);
			intent.putExtras(bundle);
			setResult(100, intent);
			onBackPressed();
			break;
		// 点击完成
		case R.id.tv_done:
			// When check fails, finishing is left to the size dialog's continue button.
			if (check()) {
				onFinish();
			}
			break;
		case R.id.llayout_ctv_selector:
			changeSelectedByCurrentViewStatus();
			break;
		default:
			break;
		}
	}

	/**
	 * Used both by the done button and by the size dialog's continue button, and returns the
	 * selection with isDone true.
	 */
	private void onFinish() {
		Intent intent2 = new Intent();
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("selectedImages", selectedImageList);
		bundle2.putBoolean("isDone", true);
		intent2.putExtras(bundle2);
		setResult(100, intent2);
		onBackPressed();
	}

	// 检查是否能提交
	private boolean check() {
		// Only for the "TravelEditCover" referer with at least one image, and only the first
		// selected image is checked. For example, 1920x1080 passes, while 1280x720 opens the
		// dialog and blocks finishing.
		if (referer!= null && "TravelEditCover".equals(referer) && selectedImageList.size() > 0) {
			if (selectedImageList.get(0).imageWidth >= 1920 && selectedImageList.get(0).imageHeight >= 1080) {
				return true;
			} else {
				showChooseDialog();
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * 切换当前图片的选中状态
	 */
	private void changeSelectedByCurrentViewStatus() {
		// The checkbox's current state decides the direction. If it is checked, the item is
		// unflagged and removed from the selection by path.
		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
			int i = isContain(selectedImageList, pickImageList.get(currentIndex));
			// 图片-点击取消按钮
			pickImageList.get(currentIndex).isSelected = false;
			if (i > -1) {
				selectedImageList.remove(i);
			}
		} else {
			LogUtils.d("currentSize    " + currentSize);
			LogUtils.d("selectedImageList.size()    " + selectedImageList.size());
			// The limit counts earlier selections (currentSize) plus this screen's. Example:
			// maxSize 9, currentSize 6 and 3 selected give 9 >= 9, so the image is refused and the
			// box stays unchecked.
			if (currentSize + selectedImageList.size() >= maxSize) {
				checkBox.setChecked(false);
				ToastUtils.show(this,"最多只能选择" + maxSize + "张图片！");
			} else {
				checkBox.setChecked(true);
				pickImageList.get(currentIndex).isSelected = true;
				// The path check stops the same image from being added twice.
				if (-1 == isContain(selectedImageList,pickImageList.get(currentIndex))) {
					selectedImageList.add(pickImageList.get(currentIndex));
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.i("lgy", "onPageScrolled.position==" + position);
		// While a drag is under way, the checkbox follows the isSelected flag of the page the
		// pager reports.
		if (pickImageList.get(position).isSelected) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}

	@Override
	public void onPageSelected(int position) {
		Log.i("lgy", "onPageSelected.position==" + position);
		// currentIndex drives the selector toggle and toggleActionBar. The checkbox is set from
		// membership in selectedImageList.
		currentIndex = position;
		if (isContain(selectedImageList, pickImageList.get(position)) > -1) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware back key sets the same isDone-false result as the back button before the
		// default handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("selectedImages", selectedImageList);
			bundle.putBoolean("isDone", false);
			intent.putExtras(bundle);
			setResult(100, intent);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	private void showChooseDialog() {
		// The dialog is built once and reused. "Continue" finishes with the current selection,
		// while "change image" only dismisses it, so the user stays on the preview.
		if(null == mShowChooseDialog){
			mShowChooseDialog = new NormalDialog.Builder(PhotoPreViewActivity.this,false).setMessage("您上传的图片尺寸小于1920*1080，可能会影响图片清晰度")
	           .setPositiveButton("继续上传",getResources().getColor(R.color.color_333333),
	  				new DialogInterface.OnClickListener(){
	  				    @Override
	  				    public void onClick(DialogInterface dialog, int which) {
	  				    	dialog.dismiss();
	  				    	onFinish();
	  				    }
	  				})
	           .setNegativeButton("更换图片",
	  				new DialogInterface.OnClickListener(){
	  				    @Override
	  				    public void onClick(DialogInterface dialog, int which) {
	  				    	dialog.dismiss();
	  				    }
	  				})
	           .showChooseDialog();
		}
		mShowChooseDialog.show();
	}
}
