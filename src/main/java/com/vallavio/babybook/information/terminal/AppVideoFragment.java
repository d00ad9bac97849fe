/*
 * Terminal fragment for a video article inside the shared terminal web page flow. onCreate splits
 * a combined id into article and video ids. Page messages from the web layer pick the share image
 * and build a Video with optional ad settings. The web client hands taps on the baby-video scheme
 * to the video player with that Video. The remaining overrides fix the article request url, the
 * collect and share types and the comment behaviour for the base fragment.
 */
package com.vallavio.babybook.information.terminal;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;

import java.util.List;

import org.json.JSONObject;

public class AppVideoFragment extends AppBaseTerminalFragment {

	private String pcUrl;
	/**
	 * Built anew by each onPageMsg and stays null until the first message arrives.
	 */
	private Video video;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A combined id like "123_456" becomes id "123" and videoId "456"; "123_" splits to a
		// single element because split drops trailing empty strings, so both fields stay
		// unchanged.
		if (id.contains("_")) {
			String[] ids = id.split("_");
			if (ids.length > 1) {
				this.id = ids[0];
				this.videoId = ids[1];
			}
		}
	}

	@Override
	protected PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
		return new BaseWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Consumes the baby-video scheme by opening the player with the latest Video; any
				// other url returns false, leaving it unhandled here.
				if (url.contains("pcbabybrowser://baby-video/")) {
					JumpUtils.toVideoActivity(getActivity(), video);
					return true;
				} else {
					return false;
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				CountUtils.count(getActivity(), 694,
						getUrl());
			}
		};
	}

	@Override
	public void onPageMsg(JSONObject data, List<String> imgs, int pageCount) {
		if (data == null) {
			return;
		}
		// Assigned before delegating so getPcUrl already returns this page's url while
		// super.onPageMsg runs.
		pcUrl = data.optString("url");
		super.onPageMsg(data, imgs, pageCount);
		String guidePic = data.optString("guidePic");
		String videoCoverImg = data.optString("videoCoverImg");
		// guidePic wins over videoCoverImg; if both are empty, imageUrl keeps its earlier value.
		if (!TextUtils.isEmpty(guidePic)) {//优先导视图
			imageUrl = guidePic;
		} else if (!TextUtils.isEmpty(videoCoverImg)) {
			imageUrl = videoCoverImg;
		}

		video = new Video();
		video.setArticleId(id);
		video.setVideoId(videoId);
		video.setTitle(data.optString("title"));
		video.setAdTime(data.optInt("adTime"));
		video.setFirstPic(data.optString("firstPic"));
		video.setGuidePic(data.optString("guidePic"));
		video.setPreView(data.optString("preView"));
		video.setThumbPic(data.optString("thumbPic"));
		video.setUrl(data.optString("url"));
		video.setVideoCoverImg(data.optString("videoCoverImg"));
		video.setVideoUrl(data.optString("videoUrl"));
		video.setWap_url(data.optString("wap_url"));
		video.setAdImg(data.optString("adImg"));
		video.setAdImgDetailUrl(data.optString("adImgDetailUrl"));
		// Ad settings from the bundled ad.config file apply only to entries with a playable
		// videoUrl, and Video.parse returns the replacement object.
		if (!StringUtils.isBlank(video.getVideoUrl())) {
			JSONObject adConfig = InternalConfigUtils.getJsonObjectByFile(getActivity(), "ad.config");
            if (adConfig != null) {
                video = Video.parse(video, adConfig, videoId);
            }
		}
	}

	@Override
	protected CollectUtils.Collectable getCollectBean() {
		return CollectUtils.parse(CollectUtils.CollectType.ARTICLE, title, id);
	}

	@Override
	protected String getPcUrl() {
		return pcUrl;
	}
	@Override
	protected String getUrl() {
		// For id "123" this yields the INFO_ARTICLE base plus "123?size=18&picRule=" and
		// Env.picRule, ending with an empty pageNo parameter.
		return InterfaceManager.getUrl("INFO_ARTICLE") + id + "?size=18&picRule="
				+ Env.picRule + "&pageNo=";
	}
	@Override
	protected String getWapUrl() {
		return InterfaceManager.getUrl("INFO_ARTICLE") + id + "?size=18&picRule="
				+ Env.picRule + "&pageNo=";
	}
	@Override
	protected void addUUID(PcgroupRealWebView webView, String currentUrl) {
		webView.addUUID(getActivity(), currentUrl, 2762, 0, "3");
	}
	@Override
	protected void onShareClick() {
		;
	}
	@Override
	protected boolean needLocalTemplet() {
		return true;
	}
	@Override
	protected boolean hasComment() {
		return true;
	}
	@Override
	protected int getCommentType() {
		return 2;
	}
	@Override
	protected boolean isLifeCircle() {
		return false;
	}
	@Override
	protected boolean isArticle() {
		return true;
	}
	@Override
	protected boolean needShare() {
		return true;
	}
	@Override
	protected int getShareType() {
		return 13;
	}

}
