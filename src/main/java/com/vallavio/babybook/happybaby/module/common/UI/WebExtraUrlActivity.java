package com.vallavio.babybook.happybaby.module.common.UI;

import android.content.Context;
import android.content.Intent;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;

/**
 * Web pages from outside the app (agreements, external links): a web page with its top bar, so
 * the user can always go back.
 */
public class WebExtraUrlActivity extends BaseWebActivity {

    public static void start(Context context, String url) {
        start(context, url, true);
    }

    /**
     * isRealName: whether the top bar with the page's name is shown.
     */
    public static void start(Context context, String url, boolean isRealName) {
        Intent intent = new Intent(context, WebExtraUrlActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_show_top_bar", isRealName);
        context.startActivity(intent);
    }
}
