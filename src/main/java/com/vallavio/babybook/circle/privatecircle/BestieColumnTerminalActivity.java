/*
 * Hosts the bestie column screen: it shows the column's title in the top banner and places a
 * BestieColumnTerminalFragment, built from the same intent extras, into the content area. The
 * banner's right button leads to a private post composer, but only after two checks. A logged-out
 * user is sent to login, and a user without a bound phone is sent to phone binding. The composer
 * is given the author id that the fragment read from its arguments. Mofang is told when the screen
 * resumes, when it pauses, and when a post succeeds.
 */
package com.vallavio.babybook.circle.privatecircle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.privatecircle.post.PrivateSendPostsActivity;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

/**
 * 闺蜜专栏
 */
public class BestieColumnTerminalActivity extends BaseActivity {

    private BestieColumnTerminalFragment columnTerminalFragment;
    private String title;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The banner is set up only when the base class supplies one; with a null view, nothing is
        // wired.
        if (null != topBannerView) {
            topBannerView.setLeft(R.drawable.back_red, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBannerView.setRight(R.drawable.circle_write_post_topic, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("BestieColumnTerminalActivity-onClick");
                    // The checks run in order: login first, then phone binding, then the composer,
                    // so each tap reaches at most one destination.
                    if (AccountUtils.isLogin(BestieColumnTerminalActivity.this)) {
                        if (!AccountUtils.getLoginAccount(BestieColumnTerminalActivity.this).hasBindPhone()) {
                            JumpUtils.startActivity(BestieColumnTerminalActivity.this, PhoneBindActivity.class, null);
                        } else {
                            // A tap before the fragment exists does nothing. The author id must
                            // come from the fragment, which filled it from its "key_id" argument.
                            if (null != columnTerminalFragment) {
                                // authorId is read at tap time, so it reflects whatever the
                                // fragment's init stored; if the extras had no "key_id", it is
                                // null here.
                                JumpUtils.toPrivateSendPostsActivity(BestieColumnTerminalActivity.this, null, "2270",
                                        null, 0, false, "", columnTerminalFragment.authorId, new PrivateSendPostsActivity.PrivateSendPostResultCallback() {
                                            @Override
                                            public void onSendSuccess(String result) {
                                                //当发帖得金币时...
                                                if (result.contains("金币")) {
                                                    // The column-specific message is added only when the
                                                    // server's result text mentions coins; otherwise the
                                                    // result is shown unchanged.
                                                    result = result + "\n" + getString(R.string.private_column_send_ok_msg);
                                                }
                                                ToastUtils.show(BestieColumnTerminalActivity.this, result);
                                                //mofang
                                                Mofang.onEvent(BestieColumnTerminalActivity.this, "post", "闺蜜发帖");
                                            }
                                        });
                            }
                        }
                    } else {
                        JumpUtils.toLoginActivity(BestieColumnTerminalActivity.this);
                    }
                }
            });
            // title is null when the intent carried no extras or no "key_name"; the centre label
            // is then set with null.
            topBannerView.setCentre(null, title, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that title is already known if the base class
        // builds the banner during its own onCreate.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            title = bundle.getString("key_name");
        }
        super.onCreate(savedInstanceState);
        //Adclick
        CountUtils.count(this, 689);
        // The fragment gets the same extras bundle as its arguments, which may be null. It reads
        // "key_url", "key_name", "key_string" and "key_id" from it.
        columnTerminalFragment = (BestieColumnTerminalFragment) Fragment.instantiate(BestieColumnTerminalActivity.this, BestieColumnTerminalFragment.class.getName(), bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps in this new instance each time onCreate runs, so columnTerminalFragment
        // always points at the fragment actually shown. commitAllowingStateLoss does not throw if
        // the state was already saved.
        ft.replace(R.id.contentLL, columnTerminalFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume call here and the pause call in onPause are made as a pair on every visible
        // period of the screen.
        Mofang.onResume(this, "闺蜜专栏列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
