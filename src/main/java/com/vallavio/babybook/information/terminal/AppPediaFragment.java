/*
 * Shows an encyclopedia entry in the shared terminal page. onCreate reads an optional category id
 * from the host activity's intent, and addUUID later uses it to choose between two ad codes.
 * onPageMsg stores the comment link, the share flag and the entry id from the page metadata.
 * getUrl wraps the encoded entry page URL in a prefix endpoint, while getWapUrl builds a share
 * link from the entry id, which is known only after a page message.
 */
package com.vallavio.babybook.information.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pullwebview.PullOnPageListener;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class AppPediaFragment extends AppBaseTerminalFragment implements PullOnPageListener {

  private String pcUrl;//电脑网址
  /**
   * Stays null when the activity has no intent or no "key_category_id" extra; only emptiness is
   * tested later.
   */
  private String adCategoryId;//来自Intent的类目id

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The id comes from the host activity's intent, not from the fragment's arguments.
    Intent intent = getActivity().getIntent();
    if (intent != null) {
      adCategoryId = intent.getStringExtra("key_category_id");
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MFEventUtils.readTypeEvent(getActivity(), "百科文章");
  }

  @Override public void onPageMsg(JSONObject jsonO, List<String> tips, int totalPageNo) {
    // The desktop link here comes from "cmtUrl", not from "url" as on the article page.
    pcUrl = jsonO.optString("cmtUrl");
    super.onPageMsg(jsonO, tips, totalPageNo);
    // showShare and entryId are set after super.onPageMsg, so during that call they still hold the
    // previous page's values.
    showShare = jsonO.optInt("showShare");
    entryId = jsonO.optString("entryId");
  }

  @Override protected CollectUtils.Collectable getCollectBean() {
    return CollectUtils.parse(CollectUtils.CollectType.WIKI, title, id);
  }

  @Override protected String getPcUrl() {
    return pcUrl;
  }

  @Override protected String getUrl() {
    if (!StringUtils.isEmpty(id)) {
      // Example: id 123 gives the terminal base plus "123.html?pageNo=". The whole string is
      // URL-encoded, so "?" and "=" become %3F and %3D, and it is passed as one value after the
      // prefix endpoint.
      String url = InterfaceManager.getUrl("PEDIA_TERMINAL") + id + ".html?pageNo=";
      try {
        url = InterfaceManager.getUrl("PEDIA_TERMINAL_PREFIX") + URLEncoder.encode(url, "utf-8");
      } catch (Exception ex) {
        // If encoding throws, the raw URL is appended without encoding.
        url = InterfaceManager.getUrl("PEDIA_TERMINAL_PREFIX") + url;
      }
      return url;
    } else {
      // Without an id there is no URL to load or count.
      return null;
    }
  }

  @Override protected String getWapUrl() {
    LogUtils.d("ENTRY   :   "+entryId);
    // entryId is empty until onPageMsg has run, so before then no share link exists.
    if(!StringUtils.isEmpty(entryId)){
      return "https://baike.example/app/zsd/"+entryId + ".html";
    }else{
      return null;
    }
  }

  private void count() {
    CountUtils.count(getActivity(), 476, getUrl());
  }

  //AD的详细参数
  @Override public String getAdContent(String url) {
    // Builds the same JSON shape as the article page, using the encyclopedia ad keys.
    StringBuilder sb = new StringBuilder("{");
    String topBanner = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.bkzdytw.", url);
    if (!StringUtils.isEmpty(topBanner)) {
      sb.append("\"tw\":");
      sb.append(topBanner);
    }
    String textLink = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.bkzdywz.", url);
    if (!StringUtils.isEmpty(textLink)) {
      if (!StringUtils.isEmpty(topBanner)) {
        sb.append(",");
      }
      sb.append("\"wz\":");
      sb.append(textLink);
    }
    sb.append("}");
    return sb.toString();
  }

  @Override protected PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
    return new AppBaseTerminalFragment.BaseWebViewClient() {

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        count();
        getWapUrl();
      }
    };
  }

  @Override protected void addUUID(PcgroupRealWebView webView,String type) {
    // Pages opened with a category id use a separate ad code from ordinary encyclopedia entries.
    if (!TextUtils.isEmpty(adCategoryId)) {
      //百科专区类目终端页
      webView.addUUID(getActivity(), type, 2755, 0, "6");
    } else {
      webView.addUUID(getActivity(), type, 2754, 0, "6");
    }
  }

  @Override protected void onShareClick() {

  }

  @Override protected boolean needShare() {
    return true;
  }

  @Override protected int getShareType() {
    // Share type 3 identifies this page type to the base class.
    return 3;
  }

  @Override protected boolean hasComment() {
    return true;
  }

  @Override protected int getCommentType() {
    return 1;
  }

  @Override protected boolean needLocalTemplet() {
    return true;
  }

  @Override protected boolean isArticle() {
    return true;
  }

  @Override protected boolean isLifeCircle() {
    return false;
  }
}
