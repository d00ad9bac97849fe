/*
 * Hosts a report-editing fragment under a custom bar with back, save and send buttons, and
 * forwards each button and the system back key to that fragment. The intent extras become the
 * fragment's arguments, so whatever the caller put in the intent reaches the fragment unchanged. A
 * static callback slot lets other code register a success listener that is independent of any
 * single activity instance.
 */
package com.vallavio.babybook.trial;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class SubmitReportActivity extends BaseActivity implements View.OnClickListener {

    public static final String ACTION_SUBMIT = "submit_report";
    public static final String TYPE_SEND_REPORT = "submit";
    public static final String TYPE_DRAFT_REPORT = "draft";
    public static final String TYPE_MODIFY_REPORT = "modify";
    String type;

    private SubmitReportNewFragment fragment;

    /**
     * Static, so it outlives this activity and keeps the last registered callback until
     * onSendReportResultCallback replaces it.
     */
    public static ReportSubmitResultCallback reportSubmitResultCallback;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The layout supplies its own back, save and send bar, so the shared banner is hidden.
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bbs_circle_send_post_layout);
        // Must follow setContentView, because initView looks up the bar's views in this layout.
        initView();

        fragment = new SubmitReportNewFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);

        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLayout, fragment)
                .commitAllowingStateLoss();
    }

    private void initView() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        LinearLayout save_ll = (LinearLayout) findViewById(R.id.save_ll);
        LinearLayout send_ll = (LinearLayout) findViewById(R.id.send_ll);
        back_ll.setOnClickListener(this);
        save_ll.setOnClickListener(this);
        send_ll.setOnClickListener(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "报告提交页");
    }

    @Override
    public void onBackPressed() {
        // The fragment decides what back does; the default behaviour applies only while no
        // fragment has been created.
        if (fragment!=null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_ll:
                if (fragment!=null) {
                    fragment.saveToDraftList();
                }
                break;
            case R.id.send_ll:
                if (fragment!=null) {
                    fragment.callBack(ACTION_SUBMIT);
                }
                break;
            case R.id.back_ll:
                onBackPressed();
                break;
        }
    }

    /**
     * 提交报告结果回调
     */
    public interface ReportSubmitResultCallback {
        void onSuccess();
    }

    public static void onSendReportResultCallback(ReportSubmitResultCallback callback) {
        SubmitReportActivity.reportSubmitResultCallback = callback;
    }
}
