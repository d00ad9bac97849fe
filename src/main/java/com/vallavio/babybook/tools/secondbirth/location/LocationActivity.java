/*
 * Hosts LocationFragment for choosing a household location and decides where the user goes next.
 * The extra key_boolean becomes isToolsMain, while key_other is passed to the fragment as its
 * key_boolean, together with any key_bean. Leaving through back or the done button first runs
 * onBack, so the fragment's callBack saves or returns the selection. On done with isToolsMain or
 * isPush set, a household must already be chosen; then PolicyActivity is started and this screen
 * finishes, otherwise it simply goes back.
 */
package com.vallavio.babybook.tools.secondbirth.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.tools.secondbirth.PolicyActivity;

/**
 * app内部定位
 */
public class LocationActivity extends BaseActivity {
    private boolean isToolsMain;
    private LocationFragment locationFragment;
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView!=null){
            topBannerView.setCentre(null,"位置信息",null);
            topBannerView.setLeft(null,null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            topBannerView.setRight(null, "完成", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Either flag sends the user forward to a new PolicyActivity instead of back.
                    if (isToolsMain||isPush){
                        // Done is refused with a toast while the household row is empty.
                        if (locationFragment!=null&&!locationFragment.isNullHousehold()){
                            onBack();
                            Intent intent=new Intent(LocationActivity.this,PolicyActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.right_in,R.anim.left_out);
                        }else {
                            ToastUtils.show(LocationActivity.this, R.drawable.app_toast_failure
                                    ,getResources().getString(R.string.select_household));
                        }
                    }else {
                        onBack();
                        // Calls the base back handling directly and skips this class's override,
                        // so onBack does not run a second time.
                        LocationActivity.super.onBackPressed();
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isToolsMain=getIntent().getBooleanExtra("key_boolean",false);
        Bundle bundle=new Bundle();
        bundle.putBoolean("key_boolean",getIntent().getBooleanExtra("key_other",false));
        bundle.putSerializable("key_bean",getIntent().getSerializableExtra("key_bean"));
        LogUtils.d("LocationActivity->bundle:"+bundle);
        locationFragment= (LocationFragment) Fragment.instantiate(LocationActivity.this,LocationFragment.class.getName(),bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL,locationFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBack();
        super.onBackPressed();
    }

    /**
     * The fragment's callBack stores or returns the selection before the activity closes, so this
     * must run before leaving.
     */
    private void onBack(){
        if (locationFragment!=null){
            locationFragment.callBack("退出");
            locationFragment.onDestroy();
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
