/*
 * Shows a weight ruler for picking a value and hands the value back to the caller instead of
 * storing it. The start value comes from the weight_default extra and defaults to 50; the ruler
 * range comes from Env.state. Scrolling maps the offset to a weight with the same formula as the
 * manual page, and the save button puts the shown text into the launching intent as key_string,
 * sets RESULT_OK and goes back.
 */
package com.vallavio.babybook.record.weight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.PCHorizontalScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.WeightRulerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 体重记录页面
 * 用可手动调节的体重尺选择体重数值
 * 保存按钮：将选择的体重数值返回给调用页面
 */
public class WeightRecordActivity extends BaseActivity  {

    private TextView mWeightDataTv;
    private PCHorizontalScrollView mPCHorizontalScrollView;
    private WeightRulerView weightRulerView;
    private final Handler mHandler = new Handler();

    /**
     * Start weight; a non-empty weight_default extra replaces it and must parse as a float.
     */
    private float mInitPostion = 50;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "体重记录", null);
        topBannerView.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initListener();
        initPosition();
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null && mIntent.hasExtra("weight_default")) {
            String weight= mIntent.getStringExtra("weight_default").trim();
            if (!StringUtils.isEmpty(weight)) {
                mInitPostion = Float.valueOf(weight);
            }
        }
    }

    private void initView() {
        View child = View.inflate(this, R.layout.activity_weight_record, null);
        ViewGroup contentLL = findViewById(R.id.contentLL);
        contentLL.addView(child);

        mWeightDataTv =  findViewById(R.id.tv_weight_num);
        mPCHorizontalScrollView =  findViewById(R.id.hsvScrollView);
        weightRulerView =  findViewById(R.id.wrvWeightRuler);

        // States 0 and 1 get the 300 to 1000 ruler; every other state gets 0 to 1000.
        if(Env.state == 0
                || Env.state == 1){
            weightRulerView.init(300, 1000, 300 + 1);
        }else{
            weightRulerView.init(0, 1000, 0);
        }
    }

    private void initListener() {
        mPCHorizontalScrollView.setOnScrollListener(new PCHorizontalScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Every RULER_UNIT_SPACE_X pixels adds 0.1 above limitMinSize/10; only the number
                // changes here, with no type switch or labels.
                double weightNumber = weightRulerView.limitMinSize / 10.0
                        + scrollX / (WeightRulerView.RULER_UNIT_SPACE_X * 10.0f);
                setData(weightNumber);
            }
        });

        findViewById(R.id.btn_weight_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result, so its extras, weight_default
                // included, come back alongside key_string.
                Intent intent = getIntent();
                intent.putExtra("key_string",mWeightDataTv.getText().toString().trim());
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    /**
     * 初始化响应位置信息
     */
    private void initPosition() {
        // Shows the number now and scrolls 300 ms later, replacing any scroll still pending.
        setData(mInitPostion);
        mHandler.removeCallbacks(mInitPositonRunnable);
        mHandler.postDelayed(mInitPositonRunnable, 300);
    }

    private final Runnable mInitPositonRunnable = new Runnable() {
        @Override
        public void run() {
            // Same truncation as the manual page: the 0.001 keeps float error such as 222.999
            // ticks from becoming 222.
            mPCHorizontalScrollView.scrollTo((int) ((mInitPostion - weightRulerView.limitMinSize / 10.0 + 0.001) * 10.)
                        * WeightRulerView.RULER_UNIT_SPACE_X, 0);
        }
    };

    private void setData(double data) {
        // Locale.US keeps a dot separator in the string handed back to the caller.
        String dataStr = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US)).format(data);
        mWeightDataTv.setText(dataStr);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
