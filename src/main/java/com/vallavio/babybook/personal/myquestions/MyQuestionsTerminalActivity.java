/*
 * Hosts the detail page for a single question. It passes the launching intent's extras, such as
 * "key_id" from the solved list, to a new MyQuestionsTerminalFragment as its arguments. It then
 * places that fragment in contentLL with a fade. The banner's back button closes the screen with a
 * slide-out animation, and page statistics are reported on resume and pause.
 */
package com.vallavio.babybook.personal.myquestions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class MyQuestionsTerminalActivity extends BaseActivity {

    private static final String TAG = "我的问答";

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "我的问答", null);
        topBannerView.setLeft(null, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyQuestionsTerminalFragment termiFragment = new MyQuestionsTerminalFragment();

        Bundle bundle = getIntent().getExtras();
        // Extras are null when the activity was started without any; the fragment then has no
        // arguments.
        if (bundle != null) {
            // Arguments are set before the transaction, because a fragment's arguments cannot be
            // changed once its state has been saved.
            termiFragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss keeps the commit from throwing if the activity's state has
        // already been saved.
        fragmentManager.beginTransaction().replace(R.id.contentLL, termiFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();

        CountUtils.count(this, 474);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 魔方统计（提供）：页面统计
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 魔方统计（提供）：页面统计
        Mofang.onResume(this, "问题终端页");
    }
}
