/*
 * Shows a forum post in the shared terminal page; its behavior depends on the inherited type. Type
 * 4 turns off sharing, collecting and the isLifeCircle flag, and only type 2 writes read history.
 * Each finished page load counts a view, records history and fires two analytics events, and
 * onPageMsg keeps the post's "webUrl" for getPcUrl. Ads are requested only when the page metadata
 * has isPick equal to 1. Share clicks report the topic id to a share-click endpoint without using
 * the reply. The web view follows the fragment lifecycle with the same one-time Wi-Fi notice as
 * the article page.
 */
package com.vallavio.babybook.information.terminal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.readhistory.ReadHistoryInterface;
import com.vallavio.babybook.common.readhistory.ReadHistoryUtils;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 帖子终端页
 */
public class AppTopicFragment extends AppBaseTerminalFragment {

  private String pcUrl;//电脑网址

  @Override public void onPageMsg(JSONObject jsonO, List<String> tips, int totalPageNo) {
    // Topic pages take their desktop link from "webUrl"; optString yields an empty string when it
    // is missing.
    pcUrl = jsonO.optString("webUrl");
    super.onPageMsg(jsonO, tips, totalPageNo);
  }

  @Override protected boolean needShare() {
    // Type 4 is the post variant that the host activity gives its own route; sharing is turned off
    // only for it.
    return type != 4;
  }

  @Override protected int getShareType() {
    return 2;
  }

  @Override protected CollectUtils.Collectable getCollectBean() {
    // For type 4 no collect entry is built and null is returned.
    return type != 4 ? CollectUtils.parse(CollectUtils.CollectType.POST, title, id) : null;
  }

  @Override protected boolean hasComment() {
    return false;
  }

  @Override protected int getCommentType() {
    return 0;
  }

  @Override protected boolean needLocalTemplet() {
    return false;
  }

  @Override protected boolean isArticle() {
    return false;
  }

  @Override protected boolean isLifeCircle() {
    return type != 4;
  }

  @Override protected String getPcUrl() {
    return pcUrl;
  }

  @Override protected String getUrl() {
    // The query has a fixed set of options and ends with an empty pageNo, which a page number is
    // appended to.
    return InterfaceManager.getUrl("TERMINAL_TOPIC") + id + "?v=" + Env.versionCode +
        "&picRule=" + Env.picRule + "&agent=3&desc=true&newQuote=true&pageSize=19&authorId=0&topicTemplate=500&app=pababybrowser&size=18&pageNo=";
  }

  @Override protected String getWapUrl() {
    return null;
  }

  @Override protected void onShareClick() {
    Map<String, String> param = new HashMap<>();
    // The id is converted by string concatenation, so a null id is sent as the text "null".
    param.put("topicId", "" + id);
    // Sends a GET that tries the network first; the response body is read in the background and
    // then ignored.
    HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("TOPIC_SHARE_CLICK"), new RequestCallBackHandler() {
      @Override public Object doInBackground(HttpManager.PCResponse result) {
        return result.getResponse();
      }

      @Override public void onResponse(Object data, HttpManager.PCResponse response) {
        if (response.getResponse() == null) {
        }
      }

      @Override public void onFailure(int errorCode, Exception e) {
      }
    }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, param);
  }

  private void count() {
    int type = this.type;
    // Counts the view against the API URL with this page's count code.
    CountUtils.count(getActivity(), 471, getUrl());
  }

  //AD的详细参数
  @Override public String getAdContent(String url) {
    // Before the metadata exists, isPick reads as 0, so no ad is requested.
    int isPick = mPullWebView.getMetaData() != null ? mPullWebView.getMetaData().optInt("isPick") : 0;
    if (isPick == 1) {
      String content = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.shqjhttl.", url);
      return content;
    }
    // Null is returned for posts that are not picked, or before metadata is ready.
    return null;
  }

  @Override protected PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
    return new AppBaseTerminalFragment.BaseWebViewClient() {

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Counting, history and events run in this order on every finished page.
        count();
        readHistory();
        event();
        getWapUrl();
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }
    };
  }

  private void event() {
    MFEventUtils.appTopicRead(getActivity());
    MFEventUtils.readTypeEvent(getActivity(), "帖子");
  }

  private void readHistory() {
    Activity activity = getActivity();
    // Type 3 uses this fragment too, but only type 2 is recorded, with read type 2.
    if (activity != null && this.type == 2) {
        ReadHistoryUtils.onRead(new ReadHistoryInterface() {
          @Override
          public String getReadId() {
            return null;
          }

          @Override public long getReadTime() {
            return 0;
          }

          @Override public String getReadTitle() {
            return null;
          }

          @Override public int getReadType() {
            return 2;
          }

          @Override public String getReadUrl() {
            return null;
          }
        });
    }
  }

  /**
   * Post pages use a single ad code regardless of type.
   */
  @Override protected void addUUID(PcgroupRealWebView webView,String type) {
    //帖子阅读
    webView.addUUID(getActivity(), type, 2756, 0, "7");
  }

  @Override public void onResume() {
    // Resumes this WebView and the process-wide timers that onPause stopped.
    mPullWebView.getWebView().onResume();
    mPullWebView.getWebView().resumeTimers();
    super.onResume();
    boolean isWifi = NetworkUtils.isWifiNetwork(getActivity());
    //APP文章终端Wi-Fi提醒
    Env.isFirstInArticTerminal =
        PreferencesUtils.getPreference(getActivity(), "index_guide_sp", "terminal_first_in", true);
    // The notice shows once, on the first resume away from Wi-Fi, because the flag is written
    // false before the toast.
    if (Env.isFirstInArticTerminal && !isWifi) {
      PreferencesUtils.setPreferences(getActivity(), "index_guide_sp",
          "terminal_first_in", false);
      ToastUtils.showFirstInArticTerminal(getActivity(), "未连接Wi-Fi", "默认使用大图模式查看内容", "可在个人中心设置省流量小图模式");
    }
  }

  @Override public void onPause() {
    // pauseTimers affects every WebView in the process, not only this one.
    mPullWebView.getWebView().onPause();
    mPullWebView.getWebView().pauseTimers();
    super.onPause();
  }

  @Override public void onDestroy() {
    // The WebView is released before the base class finishes destruction.
    mPullWebView.getWebView().destroy();
    super.onDestroy();
  }
}
