package com.vallavio.babybook.discount.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The H5 terminal's chrome client: hands the page title to the screen, and a page's file input to
 * PhotoUtil, which lets the user take or pick a photo.
 */
public class CustomWebChromeClient extends WebChromeClient {

    public interface CusWebChomeClinetAlternation {
        void changeTitle(String title);
    }

    private final PhotoUtil photoUtil;
    private final CusWebChomeClinetAlternation alternation;

    public CustomWebChromeClient(PhotoUtil photoUtil, CusWebChomeClinetAlternation alternation) {
        this.photoUtil = photoUtil;
        this.alternation = alternation;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (alternation != null) {
            alternation.changeTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        PhotoUtil.cancelFilePathCallback();
        PhotoUtil.mFilePathCallback = filePathCallback;
        photoUtil.choosePhoto();
        return true;
    }

    /** The file input of WebViews before Android 5, which hand one Uri back. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        PhotoUtil.cancelFilePathCallback();
        PhotoUtil.mFilePathCallback4 = uploadMsg;
        photoUtil.choosePhoto();
    }
}
