/*
 * Drives a paged article view: each page's URL is the base URL with the page number appended, and
 * pull-down and pull-up gestures move to the previous or next page. When the first page finishes
 * loading, the helper reads JSON metadata embedded in the page source to learn the page count and
 * page titles. On each finished or failed load it updates the current page number and the header
 * and footer hints, and tells the page listener. Every WebView callback is first handled here and
 * then passed on to the caller's client, if one was given.
 */
package com.vallavio.babybook.common.widget.pullwebview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles all of its work on the WebView callback thread; pageCount, currentPageNo and
 * selectPageNo are shared between the gesture handlers and the load callbacks.
 */
class PullWebViewHelper {
    /**
     *  总页数
     */
    private int pageCount = 1;
    /**
     *  当前显示页
     */
    private int currentPageNo = 1;

    /**
     *  全量页面json数据
     */
    private JSONObject pageContentJson;
    /**
     *  全量页面标题list
     */
    private List<String> pageTitleList;
    /**
     * Created in init() and used only to delay the content callback after a page finishes.
     */
    private Handler handler;
    /**
     *  点选到第几页
     */
    private final int SELECT_PAGENO = -1;
    /**
     * Holds a page chosen through setSelectPageNo until the next load finishes or fails, then goes
     * back to the sentinel.
     */
    private int selectPageNo = SELECT_PAGENO;
    /**
     *  支持上下拉翻页的webview
     */
    private final PullWebView pullWebView;
    /**
     *  外部传入的webview回调
     */
    private final PcgroupRealWebView.PcgroupWebClient mWebViewClient;
    /**
     * Base URL with no page number; getUrl appends the number to it directly.
     */
    private final String url;
    private final PullOnPageListener onPageListener;
    private final GestureDetector.OnGestureListener onGestureListener;

    /**
     * Fields are stored before the null check, so a helper built with a null view keeps its
     * listeners but registers nothing and loads no page.
     */
    public PullWebViewHelper(PullWebView pullWebView, PcgroupRealWebView.PcgroupWebClient mWebViewClient, PullOnPageListener onPageListener, GestureDetector.OnGestureListener onGestureListener, String url) {
        super();
        this.pullWebView = pullWebView;
        this.mWebViewClient = mWebViewClient;
        this.onPageListener = onPageListener;
        this.onGestureListener = onGestureListener;
        this.url = url;
        if (pullWebView==null) {
            return;
        }
        init();
    }
    /**
     *  获取当前页码
     */
    public int getCurrentPageNo() {
        return currentPageNo;
    }
    /**
     *  重新加载当前页
     */
    public void reLoadCurrentPage() {
        if (pullWebView!=null) {
            pullWebView.loadUrl(getUrl(currentPageNo));
        }
    }

    private void init() {
        handler = new Handler();
        pullWebView.setOnRefreshListener(onRefreshListener);
        pullWebView.setPageWebViewWebViewClient(webClient);
        pullWebView.setOnGestureListener(onGestureListener);
        pullWebView.loadUrl(getUrl(1));
    }

    private String getUrl(int pageNo){
        // Plain string concatenation: a base of "X" and page 3 give "X3", so the base must already
        // end with whatever comes before the number.
        return url+pageNo;
    }

    private void onStarted() {
        // The metadata is parsed only once; after pageContentJson is set, later page loads skip
        // this block and keep the first page count and titles.
        if (pageContentJson==null) {
            String pageContent = pullWebView.getContent();
            LogUtils.d("PullWebViewHelper终端页json起始位置:"+pageContent);
            if (TextUtils.isEmpty(pageContent)) {
                return;
            }
            // The start marker is 20 characters long, so adding 20 moves the index to the first
            // character after it.
            final int start = pageContent.indexOf("/*@_HTML_META_START_")+20;
            final int end = pageContent.indexOf("_HTML_META_END_@*/");
            LogUtils.d("PullWebViewHelper终端页json起始位置:"+start+","+end);
            // Only a missing end marker stops parsing here; the start index is not checked.
            if(-1 == end){
                return;
            }
            String json = pageContent.substring(start, end);
            LogUtils.d("PullWebViewHelper终端页中html源码附带的json数据->" + json);
            try {
                pageContentJson = new JSONObject(json);
                if (pageContentJson!=null) {
                    pageCount = pageContentJson.optInt("pageCount");
                    // A missing or zero pageCount is treated as a single page, so the header and
                    // footer are both set for a one-page article.
                    if (pageCount==0) {
                        pageCount = 1;
                    }
                }
                // This runs after pageCount is set because the fallback title list is sized by it.
                initPageTitleList();
                if (onPageListener!=null) {
                    onPageListener.onPageMsg(pageContentJson, pageTitleList, pageCount);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void initPageTitleList() {
        if (pageTitleList==null && pageContentJson!=null) {
            pageTitleList = new ArrayList<String>();
            // Titles are read in page order, so the title of page n sits at index n-1; an absent
            // or empty array falls through to the placeholder list.
            JSONArray pages = (JSONArray)pageContentJson.opt("pages");
            if (pages!=null) {
                int length = pages.length();
                if (length>0) {
                    for (int i = 0; i < length; i++) {
                        String page = pages.optString(i);
                        pageTitleList.add(page);
                    }
                    return;
                }
            }
            // Fills one empty title per page so the list still has an entry for every page.
            for (int i = 0; i < pageCount; i++) {
                pageTitleList.add("");
            }
        }
    }

    private void onFinished(final String loadUrl) {
        if (onPageListener!=null) {
            onPageListener.onPageSuccess(loadUrl, currentPageNo);
        }
        loadSuccessed();
    }

    private void onErroe(final String loadUrl) {
        if (onPageListener!=null) {
            onPageListener.onPageFailure(loadUrl, currentPageNo);
        }
        loadFailured();
    }

    private void loadSuccessed() {
        // A pending selection becomes the current page only once its load has succeeded.
        if (SELECT_PAGENO!=selectPageNo) {
            currentPageNo = selectPageNo;
            if (onPageListener!=null) {
                onPageListener.onSelectSuccess(selectPageNo);
            }
        }
        // Runs on every successful load, selected or not, so the hints always match currentPageNo.
        setContent(currentPageNo);
        selectPageNo = SELECT_PAGENO;
    }

    private void loadFailured() {
        if (SELECT_PAGENO!=selectPageNo) {
            if (onPageListener!=null) {
                // The current page takes the selected number only when a listener is present; the
                // pending selection is cleared either way.
                currentPageNo = selectPageNo;
                onPageListener.onSelectFailure(selectPageNo);
            }
        }
        selectPageNo = SELECT_PAGENO;
    }

    private void setContent(int pageNo){
        if (pullWebView!=null) {
            // The first and last page get null text with flag true on their edge; every other edge
            // gets a label with flag false.
            if (1==pageCount) {
                pullWebView.setHeaderViewContent(null, true);
                pullWebView.setFooterViewContent(null, true);
            } else if (pageCount>1) {
                if (1==pageNo) {
                    pullWebView.setHeaderViewContent(null, true);
                } else if (pageNo>1) {
                    // Index pageNo-2 is the previous page's title: for page 3 of 5 it reads index
                    // 1, the title of page 2.
                    if (pageTitleList!=null && pageTitleList.size()>pageNo-2) {
                        pullWebView.setHeaderViewContent("上一页："+pageTitleList.get(pageNo-2), false);
                    } else {
                        pullWebView.setHeaderViewContent("释放加载上一页", false);
                    }
                } else {
                    pullWebView.setHeaderViewContent("释放加载上一页", false);
                }
                if (pageCount == pageNo) {
                    pullWebView.setFooterViewContent(null, true);
                } else {
                    // Index pageNo is the next page's title: for page 3 of 5 it reads index 3, the
                    // title of page 4.
                    if (pageTitleList!=null && pageTitleList.size()>pageNo) {
                        pullWebView.setFooterViewContent("下一页："+pageTitleList.get(pageNo), false);
                    } else {
                        pullWebView.setFooterViewContent("释放加载下一页", false);
                    }
                }
            }
        }
    }
    /**
     *  指定页面
     */
    public void setSelectPageNo(int pageIndex){
        // The value is stored even when it is out of range, and the next load to finish or fail
        // applies it.
        selectPageNo = pageIndex;
        if (pageIndex>0 && pageIndex<=pageCount){
            pullWebView.loadUrl(url+pageIndex);
        }
    }

    private void onPrePage() {
        if (currentPageNo>1) {
            // The page number changes before the load starts, so a failed load still leaves
            // currentPageNo on the new page.
            pullWebView.setLoadedjs(false);
            currentPageNo--;
            pullWebView.loadUrl(getUrl(currentPageNo));
        }
    }

    private void onNextPage() {
        // Stops at the last page; with a single page, pulling up loads nothing.
        if (currentPageNo<pageCount && pageCount>1) {
            pullWebView.setLoadedjs(false);
            currentPageNo++;
            pullWebView.loadUrl(getUrl(currentPageNo));
        }
    }

    private final PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pulling down moves back a page and pulling up moves forward a page; at either end
            // nothing is loaded.
            onPrePage();
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            onNextPage();
        }
    };

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no external client this returns true for every URL; otherwise it returns the
            // external client's result.
            return mWebViewClient==null||mWebViewClient.shouldOverrideUrlLoading(view, url);
        }
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mWebViewClient!=null) {
                mWebViewClient.onPageStarted(view, url, favicon);
            }
        };
        // Metadata is parsed before the success handling so that pageCount and the titles are
        // known when the header and footer are set; the external client is told afterwards.
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // 再解析终端页的json数据
            onStarted();
            // 页面显示
            onFinished(url);
            if (mWebViewClient!=null) {
                mWebViewClient.onPageFinished(view, url);
            }
            // 延迟回调页面内容
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 400 ms after the page finishes and reads the content again from the
                    // view, which is cast to PcgroupRealWebView.
                    if (onPageListener!=null) {
                        onPageListener.onContent(((PcgroupRealWebView)view).getContent());
                    }
                }
            }, 400);
        };
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failure handling runs before the external client is told, so the listener sees
            // the page number as it was when the load failed.
            onErroe(failingUrl);
            if (mWebViewClient!=null) {
                mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        };
        @Override
        public void onLoadResource(WebView view, String url) {
            // The remaining callbacks are not handled here and go only to the external client,
            // when one is set.
            if (mWebViewClient!=null) {
                mWebViewClient.onLoadResource(view, url);
            }
        }
        @Override
        public void shouldInterceptRequest(WebView view, String url) {
            if (mWebViewClient!=null) {
                mWebViewClient.shouldInterceptRequest(view, url);
            }
        }
        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            if (mWebViewClient!=null) {
                mWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            }
        }
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (mWebViewClient!=null) {
                mWebViewClient.onFormResubmission(view, dontResend, resend);
            }
        }
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (mWebViewClient!=null) {
                mWebViewClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
            if (mWebViewClient!=null) {
                mWebViewClient.onReceivedSslError(view, sslErrorHandler, error);
            }
        }
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler httpAuthHandler, String host, String realm) {
            if (mWebViewClient!=null) {
                mWebViewClient.onReceivedHttpAuthRequest(view, httpAuthHandler, host, realm);
            }
        }
        @Override
        public void shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            if (mWebViewClient!=null) {
                mWebViewClient.shouldOverrideKeyEvent(view, event);
            }
        }
        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            if (mWebViewClient!=null) {
                mWebViewClient.onUnhandledKeyEvent(view, event);
            }
        }
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (mWebViewClient!=null) {
                mWebViewClient.onScaleChanged(view, oldScale, newScale);
            }
        }
        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            if (mWebViewClient!=null) {
                mWebViewClient.onReceivedLoginRequest(view, realm, account, args);
            }
        }
    };
}
