/*
 * Collects the last period start date, cycle length, period length and, when Env.hasTwoChildren is
 * set, the first child's birthday, and saves them as the user's trying-to-conceive setup. Each
 * resume resets the values to defaults and rebuilds the view, then wires listeners. A single date
 * dialog serves both date fields, and the isFromFirstBaby flag routes its result. Submit checks
 * ranges and future dates, saves through MensesHelper, clears LoveDBOperator data, then leaves by
 * one of three routes depending on how the activity was started.
 */
package com.vallavio.babybook.personal.stagereset;

import android.content.Intent;
import android.os.Bundle;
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
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;
import com.vallavio.babybook.tools.prepare.calendar.LoveDBOperator;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;
import com.vallavio.babybook.tools.widget.SingleChooseNumberDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述： 设置月经周期状态
 */

public class SetMensesActivity extends BaseActivity {
    //按钮
    private Button backBtn, submitBtn;
    //显示月经开始时间
    private TextView lastMensesTv;
    //显示月经周期
    private TextView mensesCycleTv;
    //显示月经长度
    private TextView mensesLengthTv;
    //大宝生日
    private TextView mFirstBabyBirthdayTime;
    //时间选择dialog
    private ChooseDateDialog dateDialog;
    //时间格式yyyy年MM月dd日
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
    //最近的一次经期时间
    private long lastMenses;
    //第一胎生日时间戳
    private long brithdayTime;
    //月经周期
    private int cycle;
    //经期长度
    private int length;
    //最小月经周期  =20
    private static final int MIN_CYCLE = 20;
    //最大月经周期  =45
    private static final int MAX_CYCLE = 45;
    //最小月经长度 = 2
    private static final int MIN_LENGTH = 2;
    //最大月经长度 = 14
    private static final int MAX_LENGTH = 14;
    //从启动页进入的标记
    private boolean isLauncherIn = false;
    //是用户备孕保存数据
    private MensesHelper helper;
    //为true时设置完成后返回结果
    private boolean fromInfos;
    //日期选择用于大宝生日
    private boolean isFromFirstBaby;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place when the base class's
        // onCreate runs.
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        // The layout is not inflated here; onResume does it.
        enableCustomStatusBar(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isLauncherIn = bundle.getBoolean("key_boolean", false);
            fromInfos = bundle.getBoolean("key_from_infos", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restores these defaults (now, now, 28, 4) and rebuilds the view, so values
        // picked before the activity was paused are not kept.
        lastMenses = System.currentTimeMillis();
        brithdayTime = System.currentTimeMillis();
        cycle = 28;
        length = 4;
        // initView must come before initListener because it creates dateDialog and looks up the
        // views that initListener attaches listeners to.
        initView();
        initListener();
    }

    private void initListener() {
        dateDialog.setOnConfirmListener(new ChooseDateDialog.OnConfirmListener() {
            @Override
            public void onClick(long timeInLong) {
                // The same dialog instance serves both date rows, so this flag, set in the click
                // handler, is what separates them.
                if (isFromFirstBaby) {
                    brithdayTime = Long.valueOf(timeInLong);
                    String times = df.format(new Date(timeInLong));
                    LogUtils.d("大宝生日时间：" + times);
                    mFirstBabyBirthdayTime.setText(times != null ? times : "");

                } else {
                    lastMenses = timeInLong;
                    String times = df.format(new Date(timeInLong));
                    LogUtils.d("月经开始时间：" + times);
                    lastMensesTv.setText(times != null ? times : "");
                }

            }
        });
        backBtn.setOnClickListener(mOnClickListener);
        submitBtn.setOnClickListener(mOnClickListener);
        lastMensesTv.setOnClickListener(mOnClickListener);
        mensesCycleTv.setOnClickListener(mOnClickListener);
        mensesLengthTv.setOnClickListener(mOnClickListener);
        mFirstBabyBirthdayTime.setOnClickListener(mOnClickListener);

    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener handles every clickable view and dispatches on the view id.
            switch (v.getId()) {
                case R.id.set_menses_tv_latest_menses_date:
                    //月经开始时间
                    if (!dateDialog.isShowing()) {
                        isFromFirstBaby = false;
                        dateDialog.show();
                    }
                    break;
                case R.id.btn_firstbaby_birthday_date:
                    //大宝出生日期
                    if (!dateDialog.isShowing()) {
                        isFromFirstBaby = true;
                        dateDialog.show();
                    }
                    break;
                case R.id.set_menses_tv_menses_cycle:
                    //月经周期
                    SingleChooseNumberDialog cycleDialog = new SingleChooseNumberDialog(SetMensesActivity.this, "选择月经周期", MIN_CYCLE, MAX_CYCLE, 28);
                    // Both the item-click and confirm callbacks store the value, so scrolling
                    // through the list already changes cycle before confirmation.
                    cycleDialog.setOnItemClickListener(new SingleChooseNumberDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int value, int position) {
                            cycle = value;
                            mensesCycleTv.setText(value + "");
                        }
                    });
                    cycleDialog.setOnConfirmListener(new SingleChooseNumberDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(int value, int position) {
                            cycle = value;
                            mensesCycleTv.setText(value + "");
                        }
                    });
                    cycleDialog.show();
                    break;
                case R.id.set_menses_tv_menses_length:
                    //月经长度
                    SingleChooseNumberDialog lengthDialog = new SingleChooseNumberDialog(SetMensesActivity.this, "选择经期长度", MIN_LENGTH, MAX_LENGTH, 4);
                    lengthDialog.setOnItemClickListener(new SingleChooseNumberDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int value, int position) {
                            length = value;
                            mensesLengthTv.setText(value + "");
                        }
                    });
                    lengthDialog.setOnConfirmListener(new SingleChooseNumberDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(int value, int position) {
                            length = value;
                            mensesLengthTv.setText(value + "");
                        }
                    });
                    lengthDialog.show();

                    break;
                case R.id.set_menses_btn_submit:
                    //提交
                    if (lastMenses > System.currentTimeMillis()) {
                        ToastUtils.show(SetMensesActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.stage_reset_for_pregnant_select_future));
                    } else if (cycle < MIN_CYCLE || cycle > MAX_CYCLE) {
                        ToastUtils.show(SetMensesActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.calendar_cycle_length_out_of_range));
                    } else if (length < MIN_LENGTH || length > MAX_LENGTH) {
                        ToastUtils.show(SetMensesActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.calendar_menses_length_out_of_range));
                    } else if (brithdayTime > System.currentTimeMillis()) {
                        ToastUtils.show(SetMensesActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.stage_reset_for_pregnant_select_future));
                    } else {
                        // Saving comes before the stage flag is set and the love-record data is
                        // cleared.
                        helper.saveFirstConfig(lastMenses, cycle, length, brithdayTime);
                        //备孕设置完成，并清理LoveDBOperator中的数据
                        StageHelper.setBeiyunInfo(SetMensesActivity.this);
                        LoveDBOperator dbOperator = new LoveDBOperator();
                        dbOperator.clear();
                        // Launched from the start-up flow, it goes to the home page; opened from
                        // StageResetActivity for a result, it returns the birthday; otherwise it
                        // returns to the main activity with clear-top.
                        if (isLauncherIn) {
                            JumpUtils.startHomePageActivity(SetMensesActivity.this, MainActivity.class, null);
                        } else if (fromInfos) {
                            Intent intent = new Intent();
                            // StageResetActivity receives this under request code 345 and passes
                            // the same intent on to its own caller.
                            intent.putExtra("key_date2", df.format(new Date(brithdayTime)));
                            SetMensesActivity.this.setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else {
                            JumpUtils.toMainActivityClearTop(SetMensesActivity.this);
                        }
                        //提交的是宝宝生日
                        StageHelper.saveBabyBirthStr(SetMensesActivity.this, new String[]{"", df.format(new Date(brithdayTime))});
                        // The event label depends on Env.hasTwoChildren, which StageResetActivity
                        // sets from the child-count choice.
                        Mofang.onEvent(SetMensesActivity.this, "user", Env.hasTwoChildren ? "二胎-备孕" : "一胎-备孕");
                        sendGlobalStateBroadcast("com.vallavio.babybook.action.USER_STATE_CHANGE");
                    }
                    // These two steps sit outside the if-chain, so they run after every submit
                    // tap, whether validation passed or not.
                    Env.isPost = false;
                    AccountUtils.uploadTimelineId(SetMensesActivity.this);     //上传Id
                    break;
                case R.id.set_menses_btn_back:

                    onBackPressed();

                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        View activityView = getLayoutInflater().inflate(R.layout.stage_reset_set_menses_activity, null);
        ((ViewGroup) this.findViewById(R.id.contentLL)).removeAllViews();
        ((ViewGroup) this.findViewById(R.id.contentLL)).addView(activityView);
        backBtn = (Button) this.findViewById(R.id.set_menses_btn_back);
        submitBtn = (Button) this.findViewById(R.id.set_menses_btn_submit);
        lastMensesTv = (TextView) this.findViewById(R.id.set_menses_tv_latest_menses_date);
        mensesCycleTv = (TextView) this.findViewById(R.id.set_menses_tv_menses_cycle);
        mensesLengthTv = (TextView) this.findViewById(R.id.set_menses_tv_menses_length);
        TextView ye2TaiTitleTv = (TextView) findViewById(R.id.tv_ye_2_tai_baby_title);
        mFirstBabyBirthdayTime = (TextView) findViewById(R.id.btn_firstbaby_birthday_date);
        View backline = findViewById(R.id.backline);
        // The birthday title, row and divider show only for a second child, though brithdayTime is
        // still validated and saved either way.
        if (Env.hasTwoChildren) {
            backline.setVisibility(View.VISIBLE);
            ye2TaiTitleTv.setVisibility(View.VISIBLE);
            mFirstBabyBirthdayTime.setVisibility(View.VISIBLE);
        } else {
            backline.setVisibility(View.GONE);
            ye2TaiTitleTv.setVisibility(View.GONE);
            mFirstBabyBirthdayTime.setVisibility(View.GONE);
        }
        lastMensesTv.setText(df.format(new Date()));
        mFirstBabyBirthdayTime.setText(df.format(new Date()));

        // A new dialog and helper are created on each resume, replacing the previous instances.
        dateDialog = new ChooseDateDialog(this);
        helper = new MensesHelper(this);

    }

    @Override
    public void onBackPressed() {
        // From the start-up flow, back opens StageMainActivity and passes the flag along;
        // otherwise the activity just closes.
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
    protected void onPause() {
        super.onPause();
    }


}
