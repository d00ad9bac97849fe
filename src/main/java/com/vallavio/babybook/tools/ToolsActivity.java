/*
 * Hosts the tools screen. On creation it places one ToolsFragment into the contentLL container
 * with a fade transition and sets the banner title and a back action. Paired Mofang.onResume and
 * onPause calls bracket the time the screen is visible.
 */
package com.vallavio.babybook.tools;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class ToolsActivity extends BaseActivity {

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setCentre(null, "实用工具", null);
            // The left banner action closes the screen and plays left_in with right_out, so the
            // exit slides the opposite way to an entry.
            topBannerView.setLeft(null, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }

            });
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new ToolsFragment();
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "工具");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

}
