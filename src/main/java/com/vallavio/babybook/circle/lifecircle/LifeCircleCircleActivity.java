/*
 * Shows the "全部圈子" screen by hosting a single PrivateCircleFragment in contentLL, with a back
 * button in the top banner. On recreation from saved state, it reuses the fragment the
 * FragmentManager has already restored there; otherwise it adds a new one.
 */
package com.vallavio.babybook.circle.lifecircle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.privatecircle.PrivateCircleFragment;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class LifeCircleCircleActivity extends BaseActivity {
    PrivateCircleFragment fragment;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView manager) {
        manager.setCentre(null, "全部圈子", null);
        manager.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LifeCircleCircleActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager has already put the old fragment back in contentLL.
        // Reusing it avoids adding a second copy on top of it.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.contentLL);
        if (savedInstanceState != null && existing instanceof PrivateCircleFragment) {
            fragment = (PrivateCircleFragment) existing;
        } else {
            initFragment();
        }
    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new PrivateCircleFragment();
        ft.add(R.id.contentLL, fragment);
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        // Runs the add immediately, so the fragment is attached by the time onCreate returns
        // instead of at a later frame.
        getSupportFragmentManager().executePendingTransactions();
    }
}
