/*
 * Shows an ordinary article in the shared terminal web page and answers the base class's hooks for
 * sharing, collecting, comments and request URLs. The pulled web view is paused, resumed and
 * destroyed along with the fragment, and the first resume away from Wi-Fi shows a notice. When
 * page metadata arrives through onPageMsg, the fragment keeps the desktop link and downloads a new
 * template if the server reports a newer web resource version than the local one. Its web client
 * counts each finished page, records read history while the activity is alive, and sends embedded
 * picture links either to the taobao scheme or to a full-screen ad activity.
 */
package com.vallavio.babybook.information.terminal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.readhistory.ReadHistoryInterface;
import com.vallavio.babybook.common.readhistory.ReadHistoryUtils;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JSUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class AppInfoFragment extends AppBaseTerminalFragment {

  /**
   * Filled from the metadata's "url" field in onPageMsg and returned by getPcUrl; it is null until
   * the first page message arrives.
   */
  private String pcUrl;//电脑网址

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logs one read-type analytics event for each fragment creation, labelled as an ordinary
    // article.
    MFEventUtils.readTypeEvent(getActivity(), "普通文章");
  }

  @Override public void onPause() {
    // WebView timers are process-wide, so pauseTimers stops JavaScript timers in every WebView;
    // onResume must call resumeTimers to start them again.
    mPullWebView.getWebView().onPause();
    mPullWebView.getWebView().pauseTimers();
    super.onPause();
  }

  @Override public void onResume() {
    // The web view is resumed before super.onResume, which mirrors onPause, where it is paused
    // before super.onPause.
    mPullWebView.getWebView().onResume();
    mPullWebView.getWebView().resumeTimers();
    super.onResume();
    boolean isWifi = NetworkUtils.isWifiNetwork(getActivity());
    //APP文章终端Wi-Fi提醒
    Env.isFirstInArticTerminal =
        PreferencesUtils.getPreference(getActivity(), "index_guide_sp", "terminal_first_in", true);
    // The preference defaults to true, so the notice appears on the first resume that is not on
    // Wi-Fi. The flag is written false before the toast, so later resumes read false and skip it.
    // On Wi-Fi the flag stays true and the notice waits for the first non-Wi-Fi visit.
    if (Env.isFirstInArticTerminal && !isWifi) {
      PreferencesUtils.setPreferences(getActivity(), "index_guide_sp",
          "terminal_first_in", false);
      ToastUtils.showFirstInArticTerminal(getActivity(), "未连接Wi-Fi", "默认使用大图模式查看内容", "可在个人中心设置省流量小图模式");
    }
  }

  @Override public void onDestroy() {
    // The WebView is released before the base class tears down the rest of the fragment.
    mPullWebView.getWebView().destroy();
    super.onDestroy();
  }

  @Override public void onPageMsg(JSONObject jsonO, List<String> tips, int totalPageNo) {
    // optString gives an empty string when "url" is absent. The field is assigned before
    // super.onPageMsg runs, so getPcUrl already returns the new link during that call.
    pcUrl = jsonO.optString("url");
    super.onPageMsg(jsonO, tips, totalPageNo);

    //检查web资源版本
    int androidResVer = jsonO.optInt("androidResVer");
    int nativeResVer = JSUtils.getVerstion(BabyBookApplication.mContext.getApplicationContext());
    // Example: the page reports 5 and the local version is 3, so the template is fetched. A
    // missing field reads as 0 and never exceeds a non-negative local version.
    if (androidResVer > nativeResVer) {
      JSUtils.downLoadTemplet(BabyBookApplication.mContext, "http://config.example/configs/vallavio_android_auto_update.json");
    }
  }

  @Override protected PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
    return new AppBaseTerminalFragment.BaseWebViewClient()  {

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Counts one view each time the base client reports a finished page.
        count();
        // Read history is recorded only while the host activity exists and is not finishing.
        if(getActivity() != null && !getActivity().isFinishing()){
			readHistory();
		}
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Everything from the first "http" onward is taken as the target link, so an https link
        // nested after the custom scheme keeps its https prefix. URLs with no "http" go straight
        // to the base client.
        int index = url.indexOf("http");
        if (index >= 0) {
          String result = url.substring(index);
          // Only the baby-pic scheme is intercepted; other URLs that contain http fall through to
          // the base client.
          if (url.startsWith("pcbabybrowser://baby-pic/")) {
            if (result.contains("taobao.com/") && AppUtils.isTaobaoInstall(getContext())) {
              Uri uri;
              // https is tested first because replacing "http" in an https link would leave
              // "taobaos". Only the scheme is rewritten.
              if (result.startsWith("https")) {
                uri = Uri.parse(result.replaceFirst("^https", "taobao"));
              } else {
                uri = Uri.parse(result.replaceFirst("^http", "taobao"));
              }
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              startActivity(intent);
            } else {
              // The cast needs the fragment's context to be a FragmentActivity.
              JumpUtils.toAdFullActivity((FragmentActivity) getContext(), result);
            }
            // Returning true stops the WebView from loading the intercepted URL itself.
            return true;
          }
        }
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onRealPageFinished(WebView webview, String url) {
        super.onRealPageFinished(webview, url);
      }
    };
  }

  @Override protected void onShareClick() {

  }

  @Override protected boolean needShare() {
    return true;
  }

  /**
   * These constant answers configure the base terminal fragment for articles; the topic page
   * returns share type 2 and the encyclopedia page returns 3.
   */
  @Override protected int getShareType() {
    return 1;
  }

  @Override protected CollectUtils.Collectable getCollectBean() {
    // The collect entry uses the inherited title and id, typed as ARTICLE.
    return CollectUtils.parse(CollectUtils.CollectType.ARTICLE, title, id);
  }

  @Override protected boolean hasComment() {
    return true;
  }

  @Override protected int getCommentType() {
    return 2;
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

  @Override protected String getPcUrl() {
    return pcUrl;
  }

  @Override protected String getUrl() {
	// The query ends with an empty pageNo, so a page number must be appended to this string.
	// getWapUrl builds the same string.
	return InterfaceManager.getUrl("INFO_ARTICLE") + id + "?platform=android&v=" + Env.versionCode +
			"&resVer=" + JSUtils.getVerstion(BabyBookApplication.mContext) + "&picRule=" + Env.picRule + "&size=18&pageNo=";
  }

  @Override protected String getWapUrl() {
    return InterfaceManager.getUrl("INFO_ARTICLE") + id + "?platform=android&v=" + Env.versionCode +
            "&resVer=" + JSUtils.getVerstion(BabyBookApplication.mContext) + "&picRule=" + Env.picRule + "&size=18&pageNo=";
  }

  private void count() {
    // Counts the view against the API URL, not the desktop link.
    CountUtils.count(getActivity(), 477, getUrl());
  }

  //AD的详细参数
  @Override public String getAdContent(String url) {
    // Builds a JSON object with up to two keys. Example: with both values present the result is
    // {"tw":A,"wz":B}; with only a text link it is {"wz":B}; with neither it is {}. Values are
    // appended as they are, so parseString must return valid JSON fragments.
    StringBuilder sb = new StringBuilder("{");
	String topBanner = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.wzzdytw.", url);
    if (!StringUtils.isEmpty(topBanner)) {
      sb.append("\"tw\":");
      sb.append(topBanner);
    }
    String textLink = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.wzzdywz.", url);
    if (!StringUtils.isEmpty(textLink)) {
      if(!StringUtils.isEmpty(topBanner)){
        // The comma is written only when a "tw" entry came before it.
        sb.append(",");
      }
      sb.append("\"wz\":");
      sb.append(textLink);
    }
    sb.append("}");
    return sb.toString();
  }

  /**
   * Read-history record for this page type: getReadType returns 1 and the other getters return
   * null or 0.
   */
  static  class  HistoryRead implements ReadHistoryInterface{

	  @Override
	  public String getReadId() {
		  return null;
	  }

	  @Override
	  public long getReadTime() {
		  return 0;
	  }

	  @Override
	  public String getReadTitle() {
		  return null;
	  }

	  @Override
	  public int getReadType() {
		  return 1;
	  }

	  @Override
	  public String getReadUrl() {
		  return null;
	  }
  }

  private void readHistory() {

      // A new record is created for each finished page load.
      ReadHistoryUtils.onRead(new HistoryRead());

  }

  @Override protected void addUUID(PcgroupRealWebView webView,String type) {
    // Tags the web view with this page type's fixed ad codes.
    webView.addUUID(getActivity(), type, 2753, 0, "1");
  }
}
