/*
 * Acts as a pass-through for notification taps and never shows a screen of its own. It copies all
 * extras from its own intent into an intent for AppTerminalActivity, starts that activity and then
 * finishes at once.
 */
package com.vallavio.babybook.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;

public class NotificationAgentActivity extends BaseActivity {

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView view) {
        view.setVisibility(View.GONE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(this,getIntent().getExtras().toString());

        Bundle dataBundle = getIntent().getExtras();
        Intent intent = new Intent(this, AppTerminalActivity.class);
        // SINGLE_TOP reuses an AppTerminalActivity already at the top of the stack instead of
        // creating another; setFlags replaces any other flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(dataBundle);
        this.startActivity(intent);
        finish();
    }
}
