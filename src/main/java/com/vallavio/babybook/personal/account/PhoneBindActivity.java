/*
 * Hosts PhoneBindFragment for binding or changing the account's phone number, passing the launch
 * intent's extras to it as arguments. The banner title reads "change phone number" when the
 * logged-in account already has a bound phone, and "bind phone number" otherwise. Leaving by the
 * banner's back button or the hardware back key logs the user out if they are logged in without a
 * bound phone, then finishes with a slide-out animation.
 */
package com.vallavio.babybook.personal.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.account.base.PhoneBindFragment;

public class PhoneBindActivity extends BaseActivity {

    /**
     * Holds the "flag" extra, or -1 when the extras lack it. It stays 0 when the intent has no
     * extras at all.
     */
    private int flag = 0;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same logout rule as onKeyDown: a login without a bound phone is ended before
                // leaving.
                if (AccountUtils.getLoginAccount(PhoneBindActivity.this)!=null&&!AccountUtils.getLoginAccount(PhoneBindActivity.this).hasBindPhone()){
                    AccountUtils.logOut(PhoneBindActivity.this);
                }
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        Account loginAccount = AccountUtils.getLoginAccount(PhoneBindActivity.this);
        if (loginAccount!=null){
            topBannerView.setCentre(null,AccountUtils.getLoginAccount(PhoneBindActivity.this).hasBindPhone()?"更换手机号":"绑定手机号", null);
        }else{
            topBannerView.setCentre(null,"绑定手机号", null);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        PhoneBindFragment phoneBindFragment = new PhoneBindFragment();
        Bundle bundle = getIntent().getExtras();
        // The bundle is passed even when null, in which case the fragment gets no arguments.
        phoneBindFragment.setArguments(bundle);
        if (bundle != null){
            flag = bundle.getInt("flag",-1);
        }
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // though the transaction may then not be restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLL,phoneBindFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the activity is torn down.
        SoftInputUtils.closedSoftInput(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AccountUtils.getLoginAccount(PhoneBindActivity.this)!=null&&!AccountUtils.getLoginAccount(PhoneBindActivity.this).hasBindPhone()){
                AccountUtils.logOut(PhoneBindActivity.this);
            }
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
        // Back key events still reach super.onKeyDown after finish(), and all other keys go only
        // there.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
