/*
 * Shows the policy page for the stored household area. On create it puts a loading view into the
 * content container; when an area id is set it fetches the policy JSON for that id, and otherwise
 * it shows the no-data state. A valid response picks one of two fragments by whether result equals
 * 1, hands it the parsed Policy under key_bean, and swaps the loading view for it. The banner's
 * right item opens LocationActivity with request code 1000, and that result redraws the banner
 * and, if a fragment was shown, detaches it and loads again.
 */
package com.vallavio.babybook.tools.secondbirth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.tools.secondbirth.location.LocationActivity;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyImpFragment;
import com.vallavio.babybook.tools.secondbirth.policynoimp.PolicyNoImpFragment;

import org.json.JSONObject;

/**
 * 二胎政策-主页
 */
public class PolicyActivity extends BaseActivity {

    /**
     * Shared loading, error and empty indicator; it is put into parent before each load and
     * removed when a fragment takes over.
     */
    private LoadView loadView;
    private ViewGroup parent;
    private TopBannerView topBannerView;
    /**
     * Last fragment built by onSuccessed; it stays null until a load succeeds, and
     * onActivityResult checks it before reloading.
     */
    private Fragment fragment;

    private final View.OnClickListener onRightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent=new Intent(PolicyActivity.this,LocationActivity.class);
            // Request code 1000 is what onActivityResult matches to redraw the banner and reload.
            JumpUtils.toActivityForResult(PolicyActivity.this,intent,1000);
        }
    };

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView!=null){
            this.topBannerView=topBannerView;
            topBannerView.setCentre(null,"政策查询",null);
            topBannerView.setLeft(null,null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            setRight(topBannerView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadView=new LoadView(getApplicationContext());
        loadView.setNoDataContent("暂无数据");
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Retry reruns the area check, so a still-missing area id lands on the no-data
                // state again.
                initImpPolicy();
            }
        });
        parent=(ViewGroup)findViewById(R.id.contentLL);
        // The loading view must be in contentLL before initImpPolicy sets its state.
        addLoadView();
        initImpPolicy();
        CountUtils.count(this, 488);
    }

    private void initImpPolicy(){
        // Without an area id no request is made.
        if (!TextUtils.isEmpty(Env.HOUSEHOLD_ID_LAST)){
            loadData();
        }else {
            setLoadView(false,false,true);
        }
    }

    private void loadData(){
        setLoadView(true,false,false);
        // The area id is appended unencoded as the areaId query parameter.
        String url="https://policy.example/intf/app/policy.jsp?areaId="+Env.HOUSEHOLD_ID_LAST;
        AsyncHttpRequest.get(url, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject response) {
                onSuccessed(response);
            }
            @Override
            public void onFailure(Exception e) {
               onFailured();
            }
        });
    }

    private void onSuccessed(JSONObject response){
        // On an invalid payload an error text is put into the load view and the method stops; no
        // fragment is made and the loading state is left as it was.
        if (!UIUtils.checkJsonDataValid(response)){
            LogUtils.d("异常url:https://policy.example/intf/app/policy.jsp?areaId="+Env.HOUSEHOLD_ID_LAST);
            TextView textView=new TextView(PolicyActivity.this);
            textView.setText("接口数据异常");
            loadView.setOtherUI(textView);
            return;
        }
        Bundle bundle=new Bundle();
        // result 1 selects PolicyImpFragment; any other value selects PolicyNoImpFragment,
        // including a missing one.
        if (isImp(response)){
             fragment=new PolicyImpFragment();
        }else {
             fragment=new PolicyNoImpFragment();
        }
        bundle.putSerializable("key_bean",Policy.parse(response.toString()));
        fragment.setArguments(bundle);
        toFragment(fragment);
        // toFragment has already removed the load view from parent, so this only resets its state
        // for a later reload.
        setLoadView(false,false,false);
    }

    private void onFailured(){
        setLoadView(false,true,false);
    }

    private boolean isImp(JSONObject jb){
        // optInt gives 0 when result is absent or cannot be read as a number, so such responses
        // count as not 1.
        return jb!=null?1==jb.optInt("result"):false;
    }

    private void toFragment(Fragment fragment){
        // Skipped while the activity is finishing; commitAllowingStateLoss lets the replace run
        // even after state is saved, but then the replace can be lost on restore.
        if (fragment!=null&&!isFinishing()){
            // removeAllViews clears the load view and anything else in contentLL before the
            // replace.
            removeLoadView();
          getSupportFragmentManager().beginTransaction().replace(R.id.contentLL,fragment)
                  .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the location screen redraws the banner
        // from Env.HOUSEHOLD_CITY.
        if (1000==requestCode){
            setRight(topBannerView);
            // When no fragment exists yet (first load failed or still pending), nothing is
            // reloaded here.
            if (fragment!=null){
                getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
                // The load view is removed before it is re-added; addView throws if the view still
                // has a parent.
                removeLoadView();
                addLoadView();
                initImpPolicy();
            }
        }else if (10==requestCode){
            // Only a PolicyNoImpFragment receives this result; the returned data is ignored.
            if (fragment!=null&&fragment instanceof PolicyNoImpFragment){
                ((PolicyNoImpFragment)fragment).callBack(true);
            }
        }
    }

    private void addLoadView(){
        if (parent!=null&&loadView!=null){
            parent.addView(loadView);
        }
    }

    private void removeLoadView(){
        if (parent!=null){
            parent.removeAllViews();
        }
    }

    /**
     * Shows the city name when known, capped at 4 ems, otherwise a location icon; both open
     * LocationActivity.
     */
    private void setRight(TopBannerView topBannerView){
        if (topBannerView!=null){
            TextView textView=topBannerView.getRightText();
            if (textView!=null){
                textView.setMaxEms(4);
            }
            if (!TextUtils.isEmpty(Env.HOUSEHOLD_CITY)){
                topBannerView.setRight(null,Env.HOUSEHOLD_CITY,onRightClickListener);
            }else {
                topBannerView.setRight(R.drawable.location_white,null,onRightClickListener);
            }
        }
    }

    /**
     * Every call passes at most one true flag; all false hides the three states.
     */
    private void setLoadView(boolean isLoading, boolean isError, boolean isNullData){
        if (loadView!=null){
            loadView.setVisible(isLoading,isError,isNullData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "二胎工具");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
