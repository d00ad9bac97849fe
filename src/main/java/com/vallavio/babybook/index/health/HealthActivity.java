/*
 * Shows a health summary screen for the logged-in user. onCreate inflates the layout and initView
 * binds the views, fills the stage label and starts loadData. loadData sends a GET request with
 * the login cookie and fills the avatar and text fields from the parsed HealthBean. The LoadView
 * shows the loading state before the request, the error state on failure and neither on success,
 * and its reload listener runs loadData again.
 */
package com.vallavio.babybook.index.health;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.util.HashMap;
import java.util.Map;

public class HealthActivity extends BaseActivity {

    private CircleImageView mUserIc;
    private TextView mStageTv;
    private TextView mWeightTv;
    private TextView mBmiTv;
    private TextView mStepTv;
    private TextView mBadCountTv;
    private TextView mBadStatusTv;
    private TextView mEatCountTv;
    private LoadView mLoadView;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The left button runs the normal back action. The centre shows a fixed title.
        topBanner.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthActivity.this.onBackPressed();
            }
        });
        topBanner.setCentre(null, "母婴健康管理", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_activity_layout);
        initView();
    }

    private void initView() {
        mUserIc = findViewById(R.id.user_icon);
        mStageTv = findViewById(R.id.stage_tv);
        mWeightTv = findViewById(R.id.weight_tv);
        mBmiTv = findViewById(R.id.bmi_tv);
        mStepTv = findViewById(R.id.step_tv);
        mBadCountTv = findViewById(R.id.bad_count_tv);
        mBadStatusTv = findViewById(R.id.bad_status_tv);
        mEatCountTv = findViewById(R.id.eat_count_tv);
        mLoadView = findViewById(R.id.load_view);
        // The loading state is shown before the first request. The same LoadView switches to
        // (false, true, false) on failure and to all false on success, and its reload callback
        // retries the same request.
        mLoadView.setVisible(true, false, false);
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
        loadData();

        // Only stages 1, 2 and 3 have labels. Any other value leaves the text the layout gives
        // stage_tv.
        int stage = StageManager.getInstance().getStage();
        if (stage == 1) {
            mStageTv.setText("备孕");
        }else if (stage == 2) {
            mStageTv.setText("怀孕");
        }else if (stage == 3) {
            mStageTv.setText("育儿");
        }
    }

    private void loadData() {
        Map<String, String> headMap = new HashMap<>();
        // The endpoint is read with the session cookie sent as a plain Cookie header, so the
        // response depends on the current login.
        headMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // NETWORK_FIRST with GET and an empty body string. The header map carries only the cookie.
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("HEALTH_RECORD"), new RequestCallBackHandler() {

            @Override
            public void onFailure(int requestID, Exception e) {
                mLoadView.setVisible(false,true,false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // The raw response body is passed through unchanged. onResponse ignores this
                // object and reads response.getResponse() itself.
                return response.getResponse();
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                // The loading view is hidden before parsing. A null bean or null data then leaves
                // the fields at their layout defaults instead of a spinner.
                mLoadView.setVisible(false, false, false);
                HealthBean healthBean = GsonParser.getParser().fromJson(response.getResponse(), HealthBean.class);
                if (healthBean==null) return;
                HealthBean.Data data = healthBean.getData();
                if (data == null) return;
                ImageLoaderUtils.load(data.getFace(),mUserIc,null);
                mWeightTv.setText(data.getWeight());
                mBmiTv.setText(data.getBMI());
                mStepTv.setText(data.getTodaySteps());
                mBadCountTv.setText(data.getExcretaCount());
                mBadStatusTv.setText(data.getForm());
                mEatCountTv.setText(data.getFoodCount());
            }
        }, HttpManager.RequestType.NETWORK_FIRST,
                HttpManager.RequestMode.GET, "", headMap,
                null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
