package com.vallavio.babybook.common.widget.pcwebview;

/**
 * OnWebViewLoadListener that does nothing; callers override the events they need.
 */
public class OnWebViewLoadListenerImpl implements PcgroupRealWebView.OnWebViewLoadListener {

    @Override
    public void onLoadSuccess(String content) {
    }

    @Override
    public void onLoadFailure() {
    }

    @Override
    public void onReloadStart() {
    }

    @Override
    public void onReloadSuccess() {
    }
}
