/*
 * Lets the user pick the baby birth dates and saves them as the new parenting stage. Each onResume
 * reloads the dates from StageHelper's saved strings, rebuilds the content view and rewires the
 * listeners, so a date that was picked but not submitted is replaced on the next resume. One
 * ChooseDateDialog serves both date rows, and the isFrom2Tai flag set by the tapped row decides
 * which date its confirm writes. Submit checks both dates against now, a six-year lower bound and
 * each other. It then saves them, clears LoveDBOperator's data and leaves by a route chosen from
 * the launch extras.
 */
package com.vallavio.babybook.personal.stagereset;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;
import com.vallavio.babybook.tools.prepare.calendar.LoveDBOperator;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 修改宝宝生日界面
 */
public class SetBabyBirthActivity extends BaseActivity {
    /**
     * The same pattern parses the strings StageHelper stored and formats the dates that are shown
     * and saved, so saved strings round-trip through it.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
    private Button backBtn;
    private Button submitBtn;
    private TextView m1_2TaiBabyDateTv;
    private TextView m2TaiBabyDateTv;
    private ChooseDateDialog mDateDialog;
    private long m1_2TaiBabyDate; // 1、2胎宝宝生日
    private long m2TaiBabyDate; // 2胎宝宝生日
    private boolean isFrom2Tai; // 要判断是几胎宝宝
    private boolean isLauncherIn; //判断是从哪个页面进入的
    private boolean isFromMyInfos;
    /**
     * Lower bound for the first date, six years before the moment initData ran; an earlier first
     * date is rejected on submit.
     */
    private long minDate;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        super.onCreate(savedInstanceState);

        //不设置状态栏
        enableCustomStatusBar(false);

        // Without extras both flags stay false, so back just finishes and a successful submit
        // returns through toMainActivityClearTop.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isLauncherIn = bundle.getBoolean("key_boolean", false);
            isFromMyInfos = bundle.getBoolean("key_from_infos", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Calendar c = Calendar.getInstance();
        // Both dates start at the current time, passed through TimeUtils.getTimeExclusiveHHMMSS,
        // and keep that value when no stored string exists.
        m1_2TaiBabyDate = TimeUtils.getTimeExclusiveHHMMSS(c.getTimeInMillis());
        m2TaiBabyDate = TimeUtils.getTimeExclusiveHHMMSS(c.getTimeInMillis());
        c.add(Calendar.YEAR, -6);
        minDate = TimeUtils.getTimeExclusiveHHMMSS(c.getTimeInMillis());
        // 宝宝生日字符串: 按一孩宝宝生日、二孩宝宝生日排列
        String[] birStr = StageHelper.getBabyBirthStr(this);
        if (birStr != null) {
            try {
                // One stored string sets only the first date, two set both, and any other length
                // keeps the defaults. A ParseException on the second string leaves the first date
                // already replaced.
                if (birStr.length == 1) { // 一胎 || 二胎
                    m1_2TaiBabyDate = TimeUtils.getTimeExclusiveHHMMSS(df.parse(birStr[0]).getTime());
                } else if (birStr.length == 2) {
                    m1_2TaiBabyDate = TimeUtils.getTimeExclusiveHHMMSS(df.parse(birStr[0]).getTime());
                    m2TaiBabyDate = TimeUtils.getTimeExclusiveHHMMSS(df.parse(birStr[1]).getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing contentLL first keeps repeated onResume calls from stacking copies of the layout;
     * the date dialog is also recreated each time.
     */
    private void initView() {
        ((ViewGroup) findViewById(R.id.contentLL)).removeAllViews();
        View contentView = getLayoutInflater().inflate(
                R.layout.stage_reset_set_baby_birth_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(contentView);
        // 选择日期的dialog
        mDateDialog = new ChooseDateDialog(this);
        backBtn = (Button) this.findViewById(R.id.choose_baby_birth_btn_back);
        submitBtn = (Button) this
                .findViewById(R.id.choose_baby_birth_btn_submit);

        m1_2TaiBabyDateTv = (TextView) findViewById(R.id.tv_ye_1_2_tai_baby_date);
        m1_2TaiBabyDateTv.setText(df.format(m1_2TaiBabyDate));

        TextView title2TV = (TextView) findViewById(R.id.tv_ye_2_tai_baby_title);
        m2TaiBabyDateTv = (TextView) findViewById(R.id.tv_ye_2_tai_baby_date);
        View backline = findViewById(R.id.backline);

        // The second date row, its title and the divider appear only with Env.hasTwoChildren. The
        // second date is still checked on submit and saved either way.
        if (Env.hasTwoChildren) {
            backline.setVisibility(View.VISIBLE);
            title2TV.setVisibility(View.VISIBLE);
            m2TaiBabyDateTv.setVisibility(View.VISIBLE);
            m2TaiBabyDateTv.setText(df.format(m2TaiBabyDate));
        } else {
            backline.setVisibility(View.GONE);
            m2TaiBabyDateTv.setVisibility(View.GONE);
            title2TV.setVisibility(View.GONE);
            Log.i("SetBabyBirthActivity", "m2TaiBabyDate====" + m2TaiBabyDate);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initListener() {
        mDateDialog.setOnConfirmListener(new ChooseDateDialog.OnConfirmListener() {
            @Override
            public void onClick(long day) {
                // The flag left by the last tapped row picks the field. The isShowing checks below
                // stop the flag from changing while the dialog is open.
                if (isFrom2Tai) { // 二胎妈妈情况
                    m2TaiBabyDate = TimeUtils.getTimeExclusiveHHMMSS(day);
                    String text = df.format(m2TaiBabyDate);
                    m2TaiBabyDateTv.setText(text == null ? "" : text);
                } else {
                    m1_2TaiBabyDate = TimeUtils.getTimeExclusiveHHMMSS(day);
                    String text = df.format(m1_2TaiBabyDate);
                    m1_2TaiBabyDateTv.setText(text == null ? "" : text);
                }
            }
        });
        m1_2TaiBabyDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDateDialog.isShowing()) {
                    isFrom2Tai = false;
                    mDateDialog.show();
                }
            }
        });
        m2TaiBabyDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDateDialog.isShowing()) {
                    isFrom2Tai = true;
                    mDateDialog.show();
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("大宝生日：" + m2TaiBabyDate + "小宝生日：" + m1_2TaiBabyDate);
                LogUtils.d("System.currentTimeMillis()  :   " + System.currentTimeMillis());
                // Checks run in order and only the first failure shows its toast: first date in
                // the future, first date before minDate, second date in the future, then, with two
                // children, second date after the first. For example, a second date one day later
                // than the first fails only the last check.
                if (m1_2TaiBabyDate > System.currentTimeMillis()) {// 输入的宝宝生日一定小于当前时间
                    ToastUtils.show(SetBabyBirthActivity.this,
                            R.drawable.app_toast_failure, getResources()
                                    .getString(R.string.stage_reset_baby_birthday_over_now));
                } else if (m1_2TaiBabyDate < minDate) {
                    ToastUtils.show(SetBabyBirthActivity.this,
                            R.drawable.app_toast_failure, getResources()
                                    .getString(R.string.stage_reset_baby_birthday_over_6_year));
                } else if (m2TaiBabyDate > System.currentTimeMillis()) {
                    ToastUtils.show(SetBabyBirthActivity.this,
                            R.drawable.app_toast_failure, getResources()
                                    .getString(R.string.stage_reset_for_pregnant_select_future));
                } else if (m2TaiBabyDate > m1_2TaiBabyDate && Env.hasTwoChildren) {
                    ToastUtils.show(SetBabyBirthActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.date_error));
                } else {
                    // 保存育儿信息
                    StageHelper.setYuerInfoByBirth(SetBabyBirthActivity.this, m1_2TaiBabyDate);
                    // The stage info is derived from the first date only.
                    StageHelper.saveYuerInfo(SetBabyBirthActivity.this,
                            m1_2TaiBabyDate);

                    // 清除数据库
                    LoveDBOperator loveDBOperator = new LoveDBOperator();
                    loveDBOperator.clear();
                    // From the launcher, MainActivity opens as home. From the info screen, both
                    // formatted dates return as key_date1 and key_date2 with RESULT_OK. Otherwise
                    // the main screen is brought to the top.
                    if (isLauncherIn) {
                        JumpUtils.startHomePageActivity(SetBabyBirthActivity.this , MainActivity.class, null);
                    } else {
                        if (isFromMyInfos) {
                            setResult(RESULT_OK, new Intent().putExtra("key_date1",df.format(m1_2TaiBabyDate)).putExtra("key_date2",df.format(m2TaiBabyDate)));
                            finish();
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else {
                            JumpUtils.toMainActivityClearTop(SetBabyBirthActivity.this);
                        }
                    }
                    // finish() does not stop this handler, so the strings are still saved on every
                    // route. Both are always written, so the next initData takes the two-string
                    // branch.
                    String[] babyBirthStr = {
                            df.format(m1_2TaiBabyDate),
                            df.format(m2TaiBabyDate)};
                    StageHelper.saveBabyBirthStr(SetBabyBirthActivity.this, babyBirthStr);
                    //mofangtongji

                    String event = "一胎";
                    if (Env.hasTwoChildren) {
                        event = "二胎";
                    }
                    Mofang.onEvent(SetBabyBirthActivity.this, "user", event + "-育儿");
                }
                // These three steps run after every submit tap, including taps that failed
                // validation.
                Env.isPost = false;
                sendGlobalStateBroadcast("com.vallavio.babybook.action.USER_STATE_CHANGE");
                AccountUtils.uploadTimelineId(SetBabyBirthActivity.this);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // From the launcher, back opens StageMainActivity with key_boolean set to true instead of
        // finishing.
        if (isLauncherIn) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_boolean", isLauncherIn);
            JumpUtils.startHomePageActivity(this, StageMainActivity.class, bundle);
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
