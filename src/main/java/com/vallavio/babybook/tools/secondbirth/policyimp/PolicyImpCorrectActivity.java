/*
 * Hosts the correction form: once area ids are available, it places a PolicyImpCorrectFragment in
 * contentLL and passes it the intent's "key_string" JSON. When Env.areaidsList is non-null but
 * empty, it first waits for LocationHelper to load the ids, and goes back if loading fails. The
 * right banner button forwards to the fragment's callBack, which submits the form; the string
 * passed there is never read.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.tools.secondbirth.location.LocationHelper;

public class    PolicyImpCorrectActivity extends BaseActivity {

    /**
     * Null until onJump runs, so the submit button does nothing while area ids are still loading.
     */
    private PolicyImpCorrectFragment fragment;

    @Override
    protected void setTopBanner(TopBannerView view) {
        if(view!=null){
            view.setCentre(null, "我来纠错", null);
            view.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            view.setRight(null, "提交领奖", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fragment!=null){
                        fragment.callBack("回退");
                    }
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        // A null list skips loading and shows the form at once.
        if(Env.areaidsList!=null&&Env.areaidsList.isEmpty()){
            LocationHelper locationHelper = new LocationHelper(this, LocationUtils.getLocationMsg(getApplicationContext()));
            locationHelper.waitLoadAreaids(new LocationHelper.InitAreaidsListener() {
                @Override
                public void onSuccessed() {
                    onJump();
                }
                @Override
                public void onFailured() {
                    onBackPressed();
                }
            });
        }else{
            onJump();
        }
    }

    /**
     * Replace rather than add, so a second call swaps in a fresh form instead of stacking another.
     */
    private void onJump(){
        fragment = new PolicyImpCorrectFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_string", getIntent().getStringExtra("key_string"));
        fragment.setArguments(arguments);
        // 4099: fade transition
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.contentLL, fragment).
                setTransition(4099).
                commitAllowingStateLoss();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
