/*
 * Shows one PolicyNoImpDepartmentFragment built from the intent's extras, and rebuilds it whenever
 * a launched screen returns result data. toFragment hands the fragment, through onDeal, whatever
 * topBannerView holds at that moment; the field stays null unless setTopBanner has already run.
 * onActivityResult detaches the current fragment and calls toFragment with the result intent,
 * whose extras become the new fragment's arguments.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 政策未实施部门
 */
public class PolicyNoImpDepartmentActivity extends BaseActivity {

    /**
     * Kept so that each fragment built later can receive the banner through onDeal.
     */
    private TopBannerView topBannerView;
    private PolicyNoImpDepartmentFragment fragment;

    @Override
    protected void setTopBanner(TopBannerView mTopBannerView) {
        if (null != mTopBannerView) {
            this.topBannerView = mTopBannerView;
            mTopBannerView.setCentre(null, "查询办证单位", null);
            mTopBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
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
        Intent newIntent = getIntent();
        toFragment(newIntent);
    }

    private void toFragment(Intent intent) {
        if (null != intent) {
            // Fragment.instantiate creates the fragment by class name and uses the extras as its
            // arguments; null extras give a fragment with no arguments.
            fragment = (PolicyNoImpDepartmentFragment) Fragment.instantiate(PolicyNoImpDepartmentActivity.this, PolicyNoImpDepartmentFragment.class.getName(), intent.getExtras());
            if (null != fragment) {
                fragment.onDeal(topBannerView);
                // The existing child views of contentLL are cleared so that only the new
                // fragment's view remains in the container.
                ViewGroup linearLayout = (ViewGroup) findViewById(R.id.contentLL);
                linearLayout.removeAllViews();
                getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored whatever the request or result code; a result with data
        // rebuilds the screen from it.
        if (null != fragment && null != data) {
            // 清除当前的Fragment
            getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
            // 重新布局
            toFragment(data);
        }
    }
}
