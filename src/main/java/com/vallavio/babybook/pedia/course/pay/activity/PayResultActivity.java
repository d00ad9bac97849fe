/*
 * Shows the outcome of a payment from two extras, isSuccess and flag, read in initBundle before
 * initView builds the screen. A success shows the success icon and text, with an unlock message
 * only when flag is 0. A failure hides that message and labels the button for paying again. The
 * top-left back arrow and the bottom button share one exit path, which on success with flag 1 also
 * calls ActivityUtils.finishAll and finishes this page before going back.
 */
package com.vallavio.babybook.pedia.course.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    private ImageView mResultIv;
    private TextView mResultTv;
    private TextView mResultFlagTv;
    private TextView mSureBtn;

    /**
     * Read from the "flag" extra. On success, 0 adds the unlock message and 1 makes the exit path
     * call ActivityUtils.finishAll as well.
     */
    private int flag;
    private boolean isSuccess;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "支付结果", null);
        topBanner.setLeft(R.drawable.course_go_back_icon, "", v -> {
            // 支付成功且 flag 为 1 时关闭所有已记录的页面
            if (isSuccess) {
                if (flag == 1) {
                    ActivityUtils.finishAll();
                    finish();
                }
            }
            onBackPressed();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_layout);
        // initBundle must run first, since initView reads isSuccess and flag to pick every text
        // and icon. With no extras both keep the Bundle defaults, false and 0, so the failure
        // screen is shown.
        initBundle();
        initView();
    }

    private void initBundle(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            isSuccess = bundle.getBoolean("isSuccess");
            flag = bundle.getInt("flag");
        }
    }

    private void initView() {
        mResultIv = findViewById(R.id.result_iv);
        mResultTv = findViewById(R.id.result_tv);
        mResultFlagTv = findViewById(R.id.course_free_tv);
        mSureBtn = findViewById(R.id.sure_btn);

        /* 支付结果显示 */
        if (isSuccess) {
            mResultIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_success));
            mResultTv.setText("支付成功");
            mResultTv.setTextColor(getResources().getColor(R.color.color_ff738d));
            mResultFlagTv.setVisibility(View.VISIBLE);
            mSureBtn.setText("完成");
            if (flag == 0) {
                mResultFlagTv.setText("所有课时已经解锁啦");
            } else {
                mResultFlagTv.setText("");
            }
        } else {
            mResultIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_fail));
            mResultTv.setText("支付失败，请重新支付");
            mResultTv.setTextColor(getResources().getColor(R.color.color_FFA92E));
            mResultFlagTv.setVisibility(View.GONE);
            mSureBtn.setText("重新支付");
        }
        mSureBtn.setOnClickListener(v -> {
            // 支付成功且 flag 为 1 时关闭所有已记录的页面
            if (isSuccess) {
                if (flag == 1) {
                    ActivityUtils.finishAll();
                    finish();
                }
            }
            onBackPressed();
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
