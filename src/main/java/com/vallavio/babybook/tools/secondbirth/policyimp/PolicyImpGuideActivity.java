/*
 * Hosts the procedure guide page. The banner shows the fixed title 办事流程 with a back arrow, and
 * onCreate places a PolicyImpGuideFragment into contentLL with a fade transition.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 办事流程首页
 */
public class PolicyImpGuideActivity extends BaseActivity {

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setCentre(null, "办事流程", null);
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PolicyImpGuideFragment bean = new PolicyImpGuideFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.contentLL, bean).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss commits even after the activity state was saved; the cost is
        // that this transaction may be missing when that state is restored.
        ft.commitAllowingStateLoss();
    }
}
