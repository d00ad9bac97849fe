/*
 * Lets the user enter a pregnancy due date, either directly or worked out from the last menstrual
 * period and cycle length, then checks it and stores it through StageHelper. onResume resets every
 * value to the current moment, with a cycle of 28. It then rebuilds the layout in initView and
 * wires handlers in initListener, which needs the views and the date dialog that initView has just
 * created. One shared ChooseDateDialog serves three date fields, and three boolean flags set by
 * the tapped field route its result. On submit the chosen mode is checked, the data is saved and
 * the LoveDBOperator cache is cleared. The screen then goes home, returns a result or jumps to the
 * main screen, depending on the launch extras.
 */
package com.vallavio.babybook.personal.stagereset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;
import com.vallavio.babybook.tools.prepare.calendar.LoveDBOperator;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;
import com.vallavio.babybook.tools.widget.SingleChooseNumberDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置预产期/末次月经时间
 */
public class SetDueDateActivity extends BaseActivity {
    /**
     * Read from the "key_boolean" extra; when true, a successful submit and the back button both
     * lead to a home-page activity instead of simply finishing.
     */
    private boolean isLauncherIn = false;
    private TextView dueDateTv;
    private TextView toCalculateDueDateTv;
    private TextView lastMensesDateTv;
    private TextView mensesCycleTv;
    private TextView toKnowDueDateTv;
    private LinearLayout knowDueDateLl;
    private LinearLayout calculateDueDateLl;
    private ChooseDateDialog dateDialog;
    private Button backBtn;
    private Button submitBtn;
    private Calendar calendar;
    private long today;

    /**
     * Formats dates with a four-digit year and two-digit month and day, each followed by 年, 月 or
     * 日; the same strings are shown on screen, returned in the result intent and saved through
     * saveBabyBirthStr.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");

    /** ifKnowDueDate:true表示知道预产期，false表示不知道预产期而是根据上次月经和月经周期往后推280天 */
    private boolean ifKnowDueDate = true;
    /** 用于存放月经周期 */
    private int mensesCycle;
    /** 用于存放上次月经时间 */
    private long lastMenses;
    /** 用于存放预产期 */
    private long dueDate;

    /**
     * Birthday row for the first child; it is visible only when Env.hasTwoChildren is true.
     */
    private TextView mFirstBabyBirthdayTime;
    /** 用于存放大宝生日时间 */
    private long brithdayTime;

    /**
     * Inclusive bounds for the cycle length: the number picker is built with them, and submit in
     * calculate mode rejects any cycle outside 20 to 45.
     */
    private static final int MIN_CYCLE = 20;//月经周期最小值
    private static final int MAX_CYCLE = 45;
    /**
     * Read from the "key_from_infos" extra; when isLauncherIn is false, it makes submit return the
     * formatted dates with RESULT_OK instead of jumping to the main activity.
     */
    private boolean fromInfos;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // This screen supplies its own back and submit buttons in its layout, so the base banner
        // is hidden.
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        enableCustomStatusBar(false);

        // Both flags default to false when the activity is started without extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isLauncherIn = bundle.getBoolean("key_boolean", false);
            LogUtils.d("isLauncherIn:" + isLauncherIn);
            fromInfos = bundle.getBoolean("key_from_infos", false);
            LogUtils.d("fromInfos:" + fromInfos);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume discards earlier choices: all three dates go back to the current moment,
        // the cycle goes back to 28 and the screen returns to the known-due-date mode. A user
        // coming back from the background therefore starts over.
        calendar = Calendar.getInstance();
        // today is fixed here and used as the reference point by both submit branches; the
        // future-date checks instead compare against System.currentTimeMillis() at submit time.
        today = calendar.getTimeInMillis();
        dueDate = calendar.getTimeInMillis();
        lastMenses = calendar.getTimeInMillis();
        brithdayTime = calendar.getTimeInMillis();
        mensesCycle = 28;
        ifKnowDueDate = true;
        LogUtils.d("当前系统时间:" + df.format(dueDate));
        // initView must run first because initListener attaches handlers to the views and to the
        // dateDialog that initView creates.
        initView();
        initListener();
        // Audio is paused only when both the service instance and its current track are non-null.
        if (MusicPlayerService.musicPlayerService != null && MusicPlayerService.musicBean != null) {
            MusicPlayerService.musicPlayerService.pause();
        }
    }

    /**
     * Only one of these three flags is true at a time. Each date field sets its own flag and
     * clears the other two just before showing the shared dialog.
     */
    private boolean isFromFirstBaby = false;//是否从大宝生日切换按钮touch
    private boolean isFromLastMense = false;
    private boolean isFromDueDate = false;

    private void initListener() {
        // The confirm result goes to the field whose flag is set, checked in this order:
        // first-child birthday, due date, last period. With no flag set, the result is dropped.
        dateDialog.setOnConfirmListener(new ChooseDateDialog.OnConfirmListener() {
            @Override
            public void onClick(long timeInMillis) {
                if (isFromFirstBaby) {
                    //如果是点击了大宝生日跳转
                    LogUtils.d("大宝生日选择的时间：" + df.format(new Date(timeInMillis)));
                    brithdayTime = timeInMillis;
                    String dueDateStr = df.format(new Date(timeInMillis));
                    mFirstBabyBirthdayTime.setText(dueDateStr != null ? dueDateStr : "");
                } else if (isFromDueDate) {
                    dueDate = timeInMillis;
                    String dueDateStr = df.format(new Date(timeInMillis));
                    dueDateTv.setText(dueDateStr != null ? dueDateStr : "");
                    LogUtils.d("预产期选择的时间：" + df.format(new Date(timeInMillis)));
                } else if (isFromLastMense) {
                    lastMenses = timeInMillis;
                    String lastMensesDateStr = df.format(new Date(timeInMillis));
                    lastMensesDateTv.setText(lastMensesDateStr != null ? lastMensesDateStr : "");
                    LogUtils.d("上次月经选择的时间：" + df.format(new Date(timeInMillis)));
                }
            }
        });

        dueDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the dialog is open, so the routing flags cannot change
                // under a pending selection.
                if (!dateDialog.isShowing()) {
                    isFromDueDate = true;
                    isFromLastMense=false;
                    isFromFirstBaby = false;
                    dateDialog.show();
                }
            }
        });

        mFirstBabyBirthdayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dateDialog.isShowing()) {
                    isFromFirstBaby = true;
                    isFromLastMense=false;
                    isFromDueDate = false;
                    dateDialog.show();
                }
            }
        });

        // Switches to calculate mode: the due-date panel is hidden and submit uses the period and
        // cycle values.
        toCalculateDueDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowDueDateLl.setVisibility(View.GONE);
                calculateDueDateLl.setVisibility(View.VISIBLE);
                ifKnowDueDate = false;
            }
        });

        lastMensesDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dateDialog.isShowing()) {
                    isFromLastMense = true;
                    isFromFirstBaby = false;
                    isFromDueDate = false;
                    dateDialog.show();
                }
            }
        });

        mensesCycleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built on each tap with the range 20 to 45 and 28 preselected,
                // whatever value was chosen before.
                SingleChooseNumberDialog dialog = new SingleChooseNumberDialog(SetDueDateActivity.this,
                    "选择月经周期", MIN_CYCLE, MAX_CYCLE, 28);
                // Both picking an item and confirming update mensesCycle and its label, so
                // scrolling alone already changes the value that submit will use.
                dialog.setOnItemClickListener(new SingleChooseNumberDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int value, int position) {
                        //当选择了监听的时候
                        mensesCycle = value;
                        mensesCycleTv.setText(value + "");
                    }
                });
                dialog.setOnConfirmListener(new SingleChooseNumberDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int value, int position) {
                        mensesCycle = value;
                        mensesCycleTv.setText(value + "");
                    }
                });
                dialog.show();
            }
        });

        // Switches back to known-due-date mode; any period and cycle already chosen are kept but
        // ignored on submit.
        toKnowDueDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowDueDateLl.setVisibility(View.VISIBLE);
                calculateDueDateLl.setVisibility(View.GONE);
                ifKnowDueDate = true;
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifKnowDueDate) {
                    //如果知道预产期
                    LogUtils.d("大宝生日时间：" + brithdayTime + "当前时间：" + System.currentTimeMillis());
                    // calendar is shared and may have been moved by an earlier submit, so it is
                    // reset to today before the offset is added.
                    calendar.setTimeInMillis(today);
                    // The upper bound is today plus 281 days. A due date later than that instant
                    // is rejected, while one exactly 280 days ahead passes.
                    calendar.add(Calendar.DAY_OF_YEAR, 281);
                    Long theFifthWeekTimeInMillis = calendar.getTimeInMillis();//281天后的时间

                    // Elapsed pregnancy days are counted on a 280-day scale. For example, if
                    // calculateDaysLeft returns 265, hasPregantDays is 15 and the 20-day check
                    // below rejects the date.
                    int hasPregantDays = 280 - StageHelper.calculateDaysLeft(dueDate);
                    LogUtils.d("280天中的第" + hasPregantDays + "天");

                    // The checks run in order and the first failure shows a toast and stops the
                    // save. The order is: due date before today, due date past the 281-day bound,
                    // 20 or fewer elapsed days, then a birthday in the future.
                    if (dueDate < today) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.stage_reset_due_date_select_before));
                    } else if (dueDate > theFifthWeekTimeInMillis) {//选择的时间超过当前时间之后的280天
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.stage_reset_due_date_over_280));
                    } else if (20 >= hasPregantDays) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getString(R.string.show_due_date_not_pregnant));
                    } else if (brithdayTime > System.currentTimeMillis()) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.stage_reset_for_pregnant_select_future));
                    } else {
                        //调用StageHelper 设置预产期
                        StageHelper.saveHuaiyunInfoByDueDate(SetDueDateActivity.this, dueDate, brithdayTime);

                        // 清空数据库的当前缓存数据
                        LoveDBOperator operator = new LoveDBOperator();
                        operator.clear();
                        // isLauncherIn takes priority over fromInfos. The result intent is set
                        // only when the screen was not opened from the launcher.
                        if (isLauncherIn) {
                            JumpUtils.startHomePageActivity(SetDueDateActivity.this, MainActivity.class, null);
                        } else {
                            if (fromInfos) {
                                LogUtils.d("dueDate:" + df.format(new Date(dueDate)));
                                Intent intent = getIntent();
                                // The launching intent itself is reused as the result: key_date1
                                // holds the formatted due date and key_date2 the formatted
                                // birthday.
                                intent.putExtra("key_date1", df.format(new Date(dueDate)));
                                intent.putExtra("key_date2", df.format(new Date(brithdayTime)));
                                setResult(RESULT_OK, intent);
                            } else {
                                JumpUtils.toMainActivityClearTop(SetDueDateActivity.this);
                            }
                        }

                        //保存预产期和生日时间
                        StageHelper.saveBabyBirthStr(SetDueDateActivity.this, new String[]{df.format(new Date(dueDate)), df.format(new Date(brithdayTime))});

                        String firstBornStr = "一胎";
                        // The event label is "一胎" or "二胎" depending on Env.hasTwoChildren,
                        // followed by "-怀孕".
                        if (Env.hasTwoChildren) {
                            firstBornStr = "二胎";
                        }
                        Mofang.onEvent(SetDueDateActivity.this, "user", firstBornStr + "-怀孕");
                        finish();
                        // Forward-style animation on success, the mirror of the one used by
                        // onBackPressed.
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                } else {
                    //不知预产期则计算应该为今天逆推280天
                    calendar.setTimeInMillis(today);
                    // The lower bound is today minus 280 days; any last period earlier than that
                    // instant is rejected.
                    calendar.add(Calendar.DAY_OF_YEAR, -280);
                    Long sixweekBuYunShijianTimeInMillis = calendar.getTimeInMillis();
                    int hasPregantDays = 280 - StageHelper.calculateDaysLeftByMenses(lastMenses, mensesCycle);
                    LogUtils.d("280天中的第" + hasPregantDays + "天");
                    // Checks in order: a last period in the future, a last period before the
                    // 280-day bound, a birthday in the future, a cycle outside 20 to 45, then 20
                    // or fewer elapsed days.
                    if (lastMenses > System.currentTimeMillis()) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.stage_reset_for_pregnant_select_future));
                    } else if (lastMenses < sixweekBuYunShijianTimeInMillis) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.stage_reset_menses_date_over_280));
                    } else if (brithdayTime > System.currentTimeMillis()) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.stage_reset_for_pregnant_select_future));
                    } else if (!(mensesCycle >= MIN_CYCLE && mensesCycle <= MAX_CYCLE)) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getResources().getString(R.string.calendar_cycle_length_out_of_range));
                    } else if (hasPregantDays <= 20) {
                        ToastUtils.show(SetDueDateActivity.this, R.drawable.app_toast_failure,
                            getString(R.string.show_due_date_not_pregnant));
                    } else {
                        LogUtils.d("--lastMenses--" + new SimpleDateFormat("yyyy-MM-dd")
                            .format(lastMenses) + "---mensesCycle--" + mensesCycle);
                        StageHelper.saveHuaiyunInfoByMenses(SetDueDateActivity.this, lastMenses, mensesCycle,
                            brithdayTime);
                        // Due date equals the last period plus (cycle + 252) days. A 28-day cycle
                        // gives 280 days, and a 35-day cycle gives 287. The long literal keeps the
                        // product out of int range: 297 × 86400000 for a 45-day cycle is about
                        // 2.57e10. It is computed here so that saveBabyBirthStr below receives the
                        // derived date in every branch.
                        dueDate = lastMenses + ((mensesCycle + 280 - 28) * 86400000L);
                        // 清空数据库的当前缓存数据
                        LoveDBOperator operator = new LoveDBOperator();
                        operator.clear();
                        // Same navigation rules as the known-due-date branch: launcher first, then
                        // a result for fromInfos, otherwise the main activity with clear-top.
                        if (isLauncherIn) {
                            JumpUtils.startHomePageActivity(SetDueDateActivity.this, MainActivity.class, null);
                        } else {
                            if (fromInfos) {
                                LogUtils.d(
                                    "不知道预产期：上次月经时间：" + df.format(new Date(lastMenses)) + "周期：" + mensesCycle);
                                // 预产期 = 上次月经 + (周期 + 280 - 28) 天
                                dueDate = lastMenses + ((mensesCycle + 280 - 28)
                                    * 86400000L);
                                LogUtils.d("不知道预产期：预产期" + df.format(new Date(dueDate)));
                                Intent intent = getIntent();
                                intent.putExtra("key_date1", df.format(new Date(dueDate)));
                                intent.putExtra("key_date2", df.format(new Date(brithdayTime)));
                                setResult(RESULT_OK, intent);
                            } else {
                                JumpUtils.toMainActivityClearTop(SetDueDateActivity.this);
                            }
                        }

                        //保存预产期和生日时间
                        StageHelper.saveBabyBirthStr(SetDueDateActivity.this, new String[]{df.format(new Date(dueDate)), df.format(new Date(brithdayTime))});


                        String firstBornStr = "一胎";
                        if (Env.hasTwoChildren) {
                            firstBornStr = "二胎";
                        }
                        // The same analytics event as the other branch, so both ways of entering
                        // the date are counted under one label.
                        Mofang.onEvent(SetDueDateActivity.this, "user", firstBornStr + "-怀孕");
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
                //通知整个应用状态发生变化
                Env.isPost = false;
                // These three statements follow both branches, so they run on every submit tap,
                // including taps rejected by one of the toasts above.
                sendGlobalStateBroadcast("com.vallavio.babybook.action.USER_STATE_CHANGE");
                AccountUtils.uploadTimelineId(SetDueDateActivity.this);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed so that the on-screen button and the system back key
                // behave the same.
                onBackPressed();
            }
        });
    }

    private void initView() {
        ((ViewGroup) findViewById(R.id.contentLL)).removeAllViews();
        // The inner layout is inflated into contentLL after clearing it. Because initView runs on
        // every resume, this keeps earlier copies of the layout from piling up, and every view
        // reference below points at the new copy.
        View layout = getLayoutInflater().inflate(R.layout.stage_reset_set_due_date_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(layout);

        backBtn = (Button) findViewById(R.id.choose_due_date_btn_back);
        submitBtn = (Button) findViewById(R.id.choose_due_date_btn_submit);
        // 知道预产期
        knowDueDateLl = (LinearLayout) findViewById(R.id.choose_due_date_ll_know_due_date);
        dueDateTv = (TextView) findViewById(R.id.choose_due_date_tv_date);
        // 跳转至计算预产期
        toCalculateDueDateTv = (TextView) findViewById(R.id.choose_due_date_tv_to_calculate_date);
        // 由月经周期计算预产期
        calculateDueDateLl = (LinearLayout) findViewById(R.id.choose_due_date_ll_calculate_due_date);
        lastMensesDateTv = (TextView) findViewById(R.id.choose_due_date_tv_last_menses_date);
        mensesCycleTv = (TextView) findViewById(R.id.choose_due_date_tv_menses_cycle);
        // 计算预产期切换至知道预产期
        toKnowDueDateTv = (TextView) findViewById(R.id.choose_due_date_tv_to_know_due_date);

        //二胎
        TextView tv_know_date = (TextView) findViewById(R.id.tv_know_date);
        TextView tv_ye_2_tai_baby_title = (TextView) findViewById(R.id.tv_ye_2_tai_baby_title);
        mFirstBabyBirthdayTime = (TextView) findViewById(R.id.tv_ye_2_tai_baby_date);
        View backline = findViewById(R.id.backline);
        // For a second child, the date label becomes "小宝预产期" and the first-child birthday title,
        // picker and divider are shown. Otherwise they are hidden and the label is "我知道预产期".
        if (Env.hasTwoChildren) {
            tv_know_date.setText("小宝预产期");
            backline.setVisibility(View.VISIBLE);
            mFirstBabyBirthdayTime.setVisibility(View.VISIBLE);
            tv_ye_2_tai_baby_title.setVisibility(View.VISIBLE);
        } else {
            tv_know_date.setText("我知道预产期");
            backline.setVisibility(View.GONE);
            mFirstBabyBirthdayTime.setVisibility(View.GONE);
            tv_ye_2_tai_baby_title.setVisibility(View.GONE);
        }

        // The fields were just reset in onResume, so all three labels show the current date. The
        // cycle label is not set here.
        dueDateTv.setText(df.format(dueDate));
        lastMensesDateTv.setText(df.format(lastMenses));
        mFirstBabyBirthdayTime.setText(df.format(brithdayTime));

        // A new dialog is created on every resume, which is why initListener must register the
        // confirm listener again each time.
        dateDialog = new ChooseDateDialog(this);
    }

    @Override
    public void onBackPressed() {
        // From the launcher, going back opens StageMainActivity with key_boolean still true
        // instead of just finishing; otherwise the screen finishes.
        if (isLauncherIn) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_boolean", isLauncherIn);
            JumpUtils.startHomePageActivity(SetDueDateActivity.this, StageMainActivity.class, bundle);
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
