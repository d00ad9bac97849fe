/*
 * Pull-to-refresh wrapper around a custom web view, used to page through web content by pulling
 * down or up. The base class asks isReadyForPullStart and isReadyForPullEnd whether a pull may
 * begin, judged from the inner web view's scroll offset and content height. The header and footer
 * setters record whether the first or last page has been reached. A chrome client installed at
 * construction ends the refresh once a page reports full progress. Paging is delegated to a helper
 * created by initPageWebView; until then the paging methods do nothing and the current page number
 * reads as 1.
 */
package com.vallavio.babybook.common.widget.pullwebview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

public class PullWebView extends  PullToRefreshBase<PcgroupWebView>  {

	private boolean isFirst;
	private boolean isLast;
	private boolean isNeedSession  = true;
	private  PullWebViewHelper helper;
	private PcgroupWebView pcgroupWebView;
	/**
	 * Shared by all constructors through init; besides passing progress to the monitoring hook, it
	 * calls onRefreshComplete when progress reaches 100, which ends the pull state.
	 */
	private final WebChromeClient defaultWebChromeClient = new WebChromeClient(){
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			NBSWebChromeClient.initJSMonitor(view, newProgress);
			if(newProgress == 100){
				onRefreshComplete();
			}
		}
		
	};
	public PullWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public PullWebView(Context context, Mode mode) {
		super(context, mode);
		init(context);
	}
	public PullWebView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
		init(context);
	}
	/**
	 * Dereferences mRefreshableView without a null check, so it must already be set when the
	 * superclass constructor returns.
	 */
	private void init(Context context){
		mRefreshableView.getWebView().setWebChromeClient(defaultWebChromeClient);
	}
	public PullWebView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}
	
	@Override
	public boolean isFirst(){
		return isFirst;
		
	}
	@Override
	public boolean isLast(){
		return isLast;
		
	}
	@Override
	protected PcgroupWebView createRefreshableView(Context context,
			AttributeSet attrs) {
		// Also kept in pcgroupWebView for getMetaData, isShowWebSuccess and setLoadedjs, which
		// fall back to null, false or nothing before this runs.
		pcgroupWebView = new PcgroupWebView(context);
		pcgroupWebView.setId(R.id.webview);
		return pcgroupWebView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull-down may start only at the very top, with scrollY exactly 0.
		return mRefreshableView != null && mRefreshableView.getWebView() != null && mRefreshableView.getWebView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		boolean pullReady = false;
		
		if (mRefreshableView != null && mRefreshableView.getWebView() != null) {  
            // Content height is scaled to pixels and floored; with content height 1000, scale 1.5
            // and view height 800, the bottom offset is 1500 - 800 = 700, so scrollY 690 already
            // qualifies because of the 10-pixel slack.
            float exactContentHeight = (float) Math.floor(mRefreshableView.getWebView().getContentHeight() *  
                    mRefreshableView.getWebView().getScale());  
            pullReady = mRefreshableView.getWebView().getScrollY()+10 >= (exactContentHeight - mRefreshableView.getWebView().getHeight());   
        } 
		
		return pullReady;
	}
	
	@Override
	protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
		super.onPtrRestoreInstanceState(savedInstanceState);
		// Web view history is restored from the same Bundle as the base state, after the base
		// class has handled its own keys; saving below mirrors this order.
		if (mRefreshableView != null && mRefreshableView.getWebView() != null) {
			mRefreshableView.getWebView().restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onPtrSaveInstanceState(Bundle saveState) {
		super.onPtrSaveInstanceState(saveState);
		if (mRefreshableView != null && mRefreshableView.getWebView() != null) {
			mRefreshableView.getWebView().saveState(saveState);
		}
	}
	
	/**
	 * 提供给外界使用，监听用户执行刷新作用
	 */
	public void setPullWebViewListener(OnRefreshListener listener) {
		setOnRefreshListener(listener);
	}
	
	@Override
	public void setOnPullEventListener(OnPullEventListener<PcgroupWebView> listener) {
	}
	
	/**
	 * 获取可刷新的Webview对象
	 */
	public PcgroupRealWebView getWebView(){
		return mRefreshableView.getWebView();
	}
	
	public void setHeaderViewContent(String str, boolean isFirst){
		// The flag is stored even when the header layout is absent, and isFirst returns it.
		this.isFirst = isFirst;
		if(mHeaderLayout != null){
			mHeaderLayout.setDownTextView(str, isFirst);
		}
	}
	
	public void setFooterViewContent(String str, boolean isLast){
		this.isLast = isLast;
		if(mFooterLayout != null){
			mFooterLayout.setDownTextView(str, isLast);
		}
	}

	public boolean isPullDowning(){
		return this.isReadyForPullStart();
	}
	
	public boolean isPullUping(){
		return this.isReadyForPullEnd();
	}
	public void loadUrl(String url) {
		if(mRefreshableView!=null){
			// The session-less load runs only when isNeedSession is false and the SDK level is
			// below N; every other case uses the normal load.
			if(!isNeedSession && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
				LogUtils.d("PullWebView开始loadUrlWithNoSession");
			mRefreshableView.loadUrlWithNoSession(url);
			}else{
				LogUtils.d("PullWebView开始loadcomplexUrl");
				mRefreshableView.loadUrl(url);
			}	
		}	
	}
	public void setPageWebViewWebViewClient(PcgroupRealWebView.PcgroupWebClient client){
		if(mRefreshableView!=null){
		mRefreshableView.setPcgroupWebClient(client);
		}
	}
	
	public  String getContent(){
		if(mRefreshableView!=null){
			return mRefreshableView.getContent();
		}else{
			return null;
		}
		
	}
	/**
	 * 设置手势监听
	 */
	public void setOnGestureListener(GestureDetector.OnGestureListener listener){
		if(mRefreshableView!=null){
			mRefreshableView.setOnGestureListener(listener);
		}
	}
	
	/**
	 * 初始化PageWebView
	 */
	public void initPageWebView(PcgroupRealWebView.PcgroupWebClient client ,PullOnPageListener onPageListener, GestureDetector.OnGestureListener listener, String selectPageNo){
		initPageWebView(client, onPageListener, listener, selectPageNo, true);
	}
	/**
	 * isNeedSession is assigned before the helper is built, so any load the helper makes already
	 * uses the chosen mode; the four-argument overload passes true.
	 */
	public void initPageWebView(PcgroupRealWebView.PcgroupWebClient client ,PullOnPageListener onPageListener, GestureDetector.OnGestureListener listener, String selectPageNo,boolean isNeedSession){
		this.isNeedSession = isNeedSession;
		helper  = new PullWebViewHelper(this, client, onPageListener, listener, selectPageNo);
	}
	/**
	 * reLoadCurrentPage and onSelectPage silently do nothing until initPageWebView has created the
	 * helper.
	 */
	public void reLoadCurrentPage(){
		if(helper!=null){
			helper.reLoadCurrentPage();
		}
	}

	public void onSelectPage(int index){
		if(helper!=null)
			helper.setSelectPageNo(index);
	}
	public JSONObject getMetaData(){
		if(pcgroupWebView!=null){
			return pcgroupWebView.getMetaData();
			
		}else{
			return null;
		}
		
	}
	public boolean isShowWebSuccess(){
		return pcgroupWebView!=null?pcgroupWebView.isShowWebSuccess():false;
		
	}
	public void setLoadedjs(boolean isLoadedjs){
		if(pcgroupWebView!=null){
			pcgroupWebView.setLoadedjs(isLoadedjs);
		}
		
	}
	
	/**
	 * Returns 1 before initPageWebView has created the helper.
	 */
	public int getCurrentPageNo(){
		if(helper!=null){
			return helper.getCurrentPageNo();
			
		}else{
			return 1;
		}
		
	}
}
