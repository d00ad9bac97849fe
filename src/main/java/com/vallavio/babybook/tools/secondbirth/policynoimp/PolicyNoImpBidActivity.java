/*
 * Hosts a single PolicyNoImpBidFragment in the content container. It passes the fragment a title
 * built from the launching intent's "key_title" extra plus a fixed suffix, and gives the top
 * banner a back action and a centred caption.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 爆料政策实施时间
 */
public class PolicyNoImpBidActivity extends BaseActivity {

    @Override
    protected void setTopBanner(TopBannerView mTopBannerView) {
        // The banner may be absent; in that case neither the back handler nor the caption is set.
        if (null != mTopBannerView) {
            mTopBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mTopBannerView.setCentre(null, "发现实施时间", null);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyNoImpBidFragment policyNoImpBaseFragment = new PolicyNoImpBidFragment();
        Bundle bundle = new Bundle();
        // If the intent carries no "key_title" extra, string concatenation produces the text
        // "null" followed by the suffix, and the fragment shows that non-empty text.
        bundle.putString("key_title", getIntent().getStringExtra("key_title") + "。爆料政策实施时间，赢取丰厚奖品。");
        policyNoImpBaseFragment.setArguments(bundle);
        // replace removes any fragment already in contentLL so only this one is shown;
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, policyNoImpBaseFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }
}
