/*
 * Shows a boy choice and a girl choice. Tapping either stores the baby gender in RecordConfig, as
 * 0 for boy or 1 for girl, and then calls WeightUtil.saveWeightRecord, which reads that stored
 * gender back for stage types 4 and 5. The screen closes only when the save callback reports
 * success; on failure it stays open.
 */
package com.vallavio.babybook.record.weight;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.utils.WeightUtil;

public class BaByGenderActivity extends BaseActivity implements View.OnClickListener {

    private View genderBoy;
    private View genderGirl;

    @Override
    protected void onResume() {
        super.onResume();
        // Mofang.onResume and onPause are paired with the activity lifecycle, and this screen is
        // tagged by its label.
        Mofang.onResume(this, "补充资料");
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

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "体重记录", null);
        topBanner.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        // The inflated layout is added under the base activity's contentLL container, so the two
        // choices are looked up on the inflated view.
        View view = View.inflate(this, R.layout.activity_baby_gender, null);
        genderBoy = view.findViewById(R.id.baby_gender_baby_boy);
        genderGirl = view.findViewById(R.id.baby_gender_baby_girl);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(view);
    }

    private void initListener() {
        genderBoy.setOnClickListener(this);
        genderGirl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby_gender_baby_boy:
                RecordConfig.setBabyGender(this,0);
                break;
            case R.id.baby_gender_baby_girl:
                RecordConfig.setBabyGender(this, 1);
                break;
        }
        // The gender has to be stored before this call, because saveWeightRecord reads it back
        // from RecordConfig.
        WeightUtil.saveWeightRecord(BaByGenderActivity.this, new Callback() {
            @Override
            public void onSuccess(String resp) {
                finish();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
