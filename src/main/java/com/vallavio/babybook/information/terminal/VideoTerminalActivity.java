/*
 * Activity that shows a video terminal page in a PcgroupWebView and drives sharing, collecting and
 * video playback from it. initData reads the intent extras, splits the id, picks the page url and
 * seeds the share content and collect target, and initView then loads that url. When a page
 * finishes loading, the web client reads its meta data to build the Video and overwrite the share
 * title, image, link and text, and it enables the share button. Tapping the baby-video scheme
 * opens the player with that Video, while the collect button and onResume keep the collect icon in
 * step through CollectUtils.
 */
package com.vallavio.babybook.information.terminal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

public class VideoTerminalActivity extends BaseActivity {

	private PcgroupWebView mWebView;

	private String currentUrl;
	private MFSnsShareContent mShareContent;
	private ImageView shareIv;
	private ImageView collectIv;
	private String sinaName; // 新浪微博分享文案
	/**
	 * Runs on every finished load, so mVideo and the share fields reflect the most recently loaded
	 * page.
	 */
	private final PcgroupRealWebView.PcgroupWebClient mWebClient = new PcgroupRealWebView.PcgroupWebClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			mWebView.addUUID(VideoTerminalActivity.this, url, 2762, 0, "3");
			shareIv.setClickable(true);
			// 获取分享相关
			JSONObject metaJson = mWebView.getMetaData();
			// Without meta data nothing below runs, leaving mVideo and the intent-based share
			// content as they were.
			if (metaJson != null) {
				mVideo = new Video();
				mVideo.setArticleId(id);
				mVideo.setVideoId(videoId);
				mVideo.setTitle(metaJson.optString("title"));
				mVideo.setAdTime(metaJson.optInt("adTime"));
				mVideo.setFirstPic(metaJson.optString("firstPic"));
				mVideo.setGuidePic(metaJson.optString("guidePic"));
				mVideo.setPreView(metaJson.optString("preView"));
				mVideo.setThumbPic(metaJson.optString("thumbPic"));
				mVideo.setUrl(metaJson.optString("url"));
				mVideo.setVideoCoverImg(metaJson.optString("videoCoverImg"));
				mVideo.setVideoUrl(metaJson.optString("videoUrl"));
				mVideo.setWap_url(metaJson.optString("wap_url"));
				mVideo.setAdImg(metaJson.optString("adImg"));
				mVideo.setAdImgDetailUrl(metaJson.optString("adImgDetailUrl"));
				//如果是视频，取广告配置文件中的值
				if (isVideo()) {
					final JSONObject adConfig = InternalConfigUtils.getJsonObjectByFile(VideoTerminalActivity.this, "ad.config");
		        	if (adConfig != null) {
		        		mVideo = Video.parse(mVideo, adConfig, videoId);
		        		LogUtils.d("视频终端广告bean：" + mVideo.toString());
		        	}
				}

				String shareTitle = metaJson.optString("title");
				String shareImage = metaJson.optString("firstPic");
				String shareUrl = metaJson.optString("wap_url");
				String tempSinaName = metaJson.optString("sinaName");
				if (!StringUtils.isEmpty(shareTitle)) {
					mShareContent.setTitle(shareTitle);
				}
				if (!StringUtils.isEmpty(shareImage)) {
					mShareContent.setImage(shareImage);
				}
				if (!StringUtils.isEmpty(shareUrl)) {
					mShareContent.setWapUrl(shareUrl);
				}
				if (!StringUtils.isEmpty(tempSinaName)) {
					sinaName = tempSinaName;
				}
				// 获取分享图片和文案
				String guidePic = metaJson.optString("guidePic");
				String videoCoverImg = metaJson.optString("videoCoverImg");
				// Overrides the firstPic image set above: guidePic comes first, then
				// videoCoverImg, and otherwise firstPic stays.
				if (!StringUtils.isEmpty(guidePic)) {//优先导视图
					mShareContent.setImage(guidePic);
				} else if (!StringUtils.isEmpty(videoCoverImg)) {
					mShareContent.setImage(videoCoverImg);
				}
				// Built from whatever title the share content now holds, which is the metadata
				// title or else the intent title.
				String content = "分享《" + mShareContent.getTitle() + "》,快来看看涨姿势!";
				mShareContent.setContent(content);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Before any page has produced metadata mVideo is null, so the tap only shows a
			// retry-later toast; the scheme is always consumed.
			if (url.contains("pcbabybrowser://baby-video/")) {
				if (mVideo != null) {
					JumpUtils.toVideoActivity(VideoTerminalActivity.this, mVideo);
				} else {
					ToastUtils.show(VideoTerminalActivity.this, getString(R.string.app_later));
				}
				return true;
			} else {
				// All other urls go to the shared url dispatcher, and its result is returned as
				// this method's result.
				return JumpUtils.dispatchByUrl(VideoTerminalActivity.this, view, url);
			}
		}

	};
	private String videoId;
	private String title;
	private String id;
	private CollectUtils.Collectable collectable;
	private Video mVideo;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if (topBannerView == null) {
			return;
		}
		topBannerView.setLeft(null, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		View rightLayout = View.inflate(this, R.layout.layout_top_share_collection, null);
		topBannerView.setRightVisible(true);
		topBannerView.getRightLayout().removeAllViews();
		topBannerView.getRightLayout().addView(rightLayout);
		shareIv = (ImageView) rightLayout.findViewById(R.id.iv_share);
		shareIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs a non-empty title from the intent or page metadata; otherwise a
				// failure toast is shown.
				if (mShareContent != null && !StringUtils.isEmpty(mShareContent.getTitle())) {
					ShareUtils.share(VideoTerminalActivity.this, mShareContent, 13, sinaName);
				} else {
					ToastUtils.show(VideoTerminalActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
				}
			}
		});
		// Stays unclickable until the first page finishes loading and onPageFinished re-enables
		// it.
		shareIv.setClickable(false);
		collectIv = (ImageView) rightLayout.findViewById(R.id.iv_collection);
		collectIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (collectable == null) {
					ToastUtils.show(VideoTerminalActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
					return;
				}
				if (NetworkUtils.isNetworkAvailable(VideoTerminalActivity.this)) {
					CollectUtils.onCollect(VideoTerminalActivity.this, collectable, collectIv,
							new CollectUtils.OperatorListener() {

						@Override
						public void onSuccess(String title) {
							// Returns RESULT_OK with the original intent so the calling screen can
							// tell the collect state changed.
							setResult(RESULT_OK, getIntent());
							CollectUtils.checkCollectBg(VideoTerminalActivity.this, collectIv, collectable);
						}

						@Override
						public void onFailure(int flag, String msg) {
							// Failure also refreshes the icon so it matches the stored collect
							// state.
							CollectUtils.checkCollectBg(VideoTerminalActivity.this, collectIv, collectable);
						}
					});
				} else {
					ToastUtils.show(VideoTerminalActivity.this, "网络异常");
				}
			}
		});
		topBannerView.setCenterDefault();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "视频终端页");
		// collectIv is assigned only in setTopBanner, so the icon refresh is skipped until that
		// has run.
		if (collectIv != null) {
			checkCollection(collectIv);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	/**
	 * 获取所需数据
	 */
	private void initData() {
		// An id such as " 12_34" is split into id " 12" and videoId "34", then trimmed below to
		// "12"; the title is read only when an id is present.
		id = getIntent().getStringExtra("key_id");
		if (id != null) {
			if (id.contains("_")) {
				String[] ids = id.split("_");
				if (ids.length > 1) {
					id = ids[0];
					videoId = ids[1];
				}
			}
			title = getIntent().getStringExtra("key_title");
		}

		if (!StringUtils.isEmpty(id)) {
			id = id.trim();
		}
		currentUrl = getIntent().getStringExtra("key_url");
		// Without an explicit url, the page is the VIDEO_TERMINAL base followed by the id.
		if (TextUtils.isEmpty(currentUrl)) {
			currentUrl = InterfaceManager.getUrl("VIDEO_TERMINAL") + id;
		}
		// Share content starts from the page url and intent title, and page metadata may replace
		// both later.
		mShareContent = new MFSnsShareContent();
		mShareContent.setWapUrl(currentUrl);
		mShareContent.setTitle(title);
		LogUtils.d("视频终端url:" + currentUrl);
		collectable = CollectUtils.parse(CollectUtils.CollectType.VIDEO, title, id);
	}

	private void initView() {
		mWebView = new PcgroupWebView(this);
		mWebView.setPcgroupWebClient(mWebClient);
		mWebView.loadUrl(currentUrl);
		((ViewGroup)findViewById(R.id.contentLL)).addView(mWebView);
	}

	private boolean isVideo() {
		// True only when a Video has been built and carries a non-blank videoUrl.
		return mVideo != null && !StringUtils.isBlank(mVideo.getVideoUrl());
	}

	private void checkCollection(ImageView collectIv) {
		if (collectable == null) {
			// Rebuilds the collect target from the current title and id if none exists yet.
			collectable = CollectUtils.parse(CollectUtils.CollectType.VIDEO, title, id);
		}
		CollectUtils.checkCollectBg(this, collectIv, collectable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the Video makes later baby-video taps show the retry toast instead of opening
		// the player.
		mVideo = null;
		LogUtils.d("销毁");
	}

}
