/*
 * Web page for recipe search results. start stores the given string under "key_url" for
 * BaseWebActivity, and onCreate turns off fitsSystemWindows on the root view. The base web title
 * bar is hidden.
 */
package com.vallavio.babybook.happybaby.module.main.cookbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;
import com.vallavio.babybook.happybaby.common.utils.UIUtils;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

public class CookbookSearchResultWebActivity extends BaseWebActivity {

    public final static int SEARCHRESULT_REQUESTCODE = 292;

    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, CookbookSearchResultWebActivity.class);
        // The parameter is stored as the URL extra as-is, so callers pass a full results URL
        // rather than a bare term.
        intent.putExtra("key_url", searchKey);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.setRootViewFitsSystemWindows(this, false);

    }

    @Override
    public void initBaseWebTitle(BaseWebTitleBar baseWebTitleBar) {
        // Returns early when no title bar was supplied.
        if (baseWebTitleBar == null) {
            return;
        }
        baseWebTitleBar.setVisibility(View.GONE);
    }

}
