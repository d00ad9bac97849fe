/*
 * Hosts the fragment page inside a BaseActivity shell. The top banner gets a title and a back
 * action, and onCreate swaps CytSpecialFragment into the contentLL container. Resume and pause are
 * reported to Mofang under a page name.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class CytSpecialActivity extends BaseActivity {

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null){
            topBanner.setCentre(null, "家庭育儿",null);
            // Back finishes the activity and plays left_in/right_out, so the exit slides the
            // opposite way to an entering page.
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contentLL, Fragment.instantiate(this, CytSpecialFragment.class.getName()));
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved;
        // such a change may not survive a later restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause below, so each visible stretch of the page is reported under
        // this page name.
        Mofang.onResume(this, "崔玉涛栏目");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

}
