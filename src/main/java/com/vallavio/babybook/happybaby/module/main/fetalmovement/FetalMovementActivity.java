/*
 * Runs a fetal-movement counting screen: the user presses a large button, each press is tallied,
 * and presses at least five minutes apart are counted as valid movements. All session state lives
 * in static fields of FetalContractManger, which FetalTimerService, the float controller and this
 * activity share. Each change to one of those fields is followed by the matching MmKvFetalConstant
 * encode call. The timer's countdown arrives as FetalCountDownTimeBean events and ends the session
 * at "00:00" or when isALLTimeOver is set. Finished sessions are uploaded through
 * FetalMovementPresenter, with login, no-network and confirm dialogs, and the upload result
 * arrives as a SaveMovementEventBean.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement;

import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.ACTION_CLICK_CURRENT_TIME;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.ACTION_START_TIME;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.FETAL_ACTION_TIME;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.FETAL_ACTION_TIME_ALL;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.FETAL_CLICK_COUNT;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.FETAL_CLICK_CURRENT_TIME;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.FETAL_END_TIME_ALL;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.FETAL_START_COUNT;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.FETAL_VALID_CLICK_COUNT;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.isClickFirst;
import static com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger.typeDialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.CenterCommonDialog;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.AnimationUtil;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.widght.WaveView;
import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalCountDownTimeBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalMovementContract;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.MmKvFetalConstant;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.SaveMovementEventBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.presenter.FetalMovementPresenter;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FetalClock;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FetalMovementDialog;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FetalNoLoginDialog;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FetalTipsView;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FmContentView;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatActionController;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.receiver.FetalHomeWatcherReceiver;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen controller for one counting session; a MAIN-thread subscriber for login, countdown and
 * save-result events, and click listener for the end-record and history links.
 */
public class FetalMovementActivity extends BaseFragmentActivity<FetalMovementPresenter> implements FetalMovementContract.View, View.OnClickListener {

    @BindView(R.id.clTips)
    ConstraintLayout clTips;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.ivFetalLead)
    ImageView ivFetalLead;

    @BindView(R.id.llAction)
    RelativeLayout llAction;

    @BindView(R.id.overRecord)
    TextView overRecord;

    @BindView(R.id.tvHistoryRecord)
    TextView tvHistoryRecord;

    @BindView(R.id.fmTips)
    FetalTipsView fmTips;

    @BindView(R.id.fmFetal)
    FmContentView fmFetal;

    @BindView(R.id.fmClickCount)
    FmContentView fmClickCount;

    @BindView(R.id.fmTime)
    FmContentView fmTime;

    @BindView(R.id.waveview)
    WaveView waveview;

    @BindView(R.id.ivAction)
    ImageView ivAction;

    @BindView(R.id.clOuterCount)
    ConstraintLayout clOuterCount;

    @BindView(R.id.clContent)
    ConstraintLayout clContent;

    @BindView(R.id.clock_view)
    FetalClock clockView;

    @BindView(R.id.ivFetalKnowledge)
    ImageView ivFetalKnowledge;

    /**
     * Fetched from the system service on the first press and reused for the 50 ms press feedback.
     */
    private Vibrator vibrator;
    /* *
     * 保存dialog*/
    private FetalMovementDialog fetalMovementDialog;

    /* *
     * 不登录dialog*/
    private FetalNoLoginDialog fetalNoLoginDialog;

    /**
     * True once the user has pressed the button at least once; loaded from the
     * "key_no_into_fetal_movement" key by getFetalLead.
     */
    private boolean isNoFirstInto = false;

    /**
     * True once a valid movement has been recorded; loaded from the "key_no_action_fetal_movement"
     * key, and set by setNoAtion.
     */
    private boolean isNoAction = false;

    /**
     * Whether the current press counted as a valid movement; it makes animationSmall/animationBig
     * also animate the valid-count text, and animationBig resets it.
     */
    private boolean isValid = false;

    /**
     * Toast for presses inside the five-minute window; the previous toast is cancelled before a
     * new one is shown, so toasts don't queue up.
     */
    private Toast toastShowView;

    /**
     * Set by initStatus: false when a count is running, true when idle, in which case the
     * FETAL_TYPE icon branch runs.
     */
    private boolean isFetalData = false;

    /* *
     * 保存记录的登录请求码*/
    public static final int FETAL_MOVEMENT = 1;

    /* 消息推送设置的登录请求码*/
    public static final int PUSH_SET_CODE = 3;

    /* *
     * home广播监听*/
    private FetalHomeWatcherReceiver mHomeKeyReceiver;

    /**
     * Left button goes back; right button opens push settings, or starts login with PUSH_SET_CODE
     * so that onLoginSuccessEvent opens the settings afterwards.
     */
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (null == topBanner) {
            return;
        }
        topBanner.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setRight(R.drawable.notice_gray_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin(FetalMovementActivity.this)) {
                    JumpUtils.jum2PushSetActivity(FetalMovementActivity.this);
                } else {
                    LoginUtils.getInstance().onLogin(FetalMovementActivity.this, PUSH_SET_CODE);
                }
            }
        });
        topBanner.setCentre(null, "数胎动", null);
        topBanner.showDownLine(false);
        topBanner.getCentreText().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Creates the presenter and attaches this view so saveMovement can be called from
     * updateMovement.
     */
    @Override
    protected void setPresenter() {
        presenter = new FetalMovementPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_movement_home);
        initView();
        LoggerUtils.e("点击结束时间：" + System.currentTimeMillis());
    }

    /**
     * Rebuilds the whole screen from the shared static state on each resume, since the timer
     * service may have changed it while the screen was hidden. initStatus runs before
     * overUpdateMovement, so the final counts are on screen when the save or login dialog opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != fmTips) {
            fmTips.setSwitchEnable(true);
            fmTips.onResume();
        }
        initWave();
        initFetalLead();
        initStatus();
        overUpdateMovement();
    }

    /**
     * Styles the circular wave and sets its progress to 15 of a maximum of 50.
     */
    public void initWave() {
        waveview.setWaveColor(ContextCompat.getColor(this, R.color.color_ffc2c8));
        waveview.setSpeed(WaveView.SPEED_SLOW);
        waveview.setMode("circle");
        waveview.setMax(50);
        waveview.setProgress(15);
    }

    /**
     * The touch listener returns true so that the button receives the later UP and MOVE events
     * after DOWN.
     */
    private void initView() {
        overRecord.setOnClickListener(this);
        tvHistoryRecord.setOnClickListener(this);
        tvHistoryRecord.setOnClickListener(this);
        ivAction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actionFetal(event);
                return true;
            }
        });
    }

    /* *
     * publish:计时结束后保存记录
     */
    private void overUpdateMovement() {

        // Nothing is saved until the shared isALLTimeOver flag says the counting period has ended.
        if (!FetalContractManger.isALLTimeOver) {
            return;
        }

        // Logged-in users upload at once; anonymous users get the login dialog, whose stop action
        // discards the record.
        if (UserManager.getInstance().isLogin(FetalMovementActivity.this)) {
            updateMovement();
        } else {
            noLoginShowDialog();
        }
    }

    /* *
     * publish:状态初始化
     */
    private void initStatus() {

        /* *
         * 已开始计数*/
        if (FETAL_START_COUNT) {
            // A count is running: show the active button and the enabled end-record icon.
            isFetalData = false;

            ivAction.setImageResource(R.drawable.red_action_icon);
            Drawable drawable = getResources().getDrawable(R.drawable.over_record_icon);
            overRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            isFetalData = true;
            // Idle: asks FetalContractManger.isFetal to update the shared state for this context
            // before the values below are displayed.
            FetalContractManger.isFetal(FetalMovementActivity.this);
        }

        // A nonzero FETAL_CLICK_SCALE redraws the clock ring without the valid-click mark, using
        // the elapsed ACTION_START_TIME.
        if (FetalContractManger.FETAL_CLICK_SCALE != 0) {
            clockView.drawCircleValidClic(false, FetalContractManger.ACTION_START_TIME);
        }

        setTimeColor();

        /* 开始计算时间*/
        fmTime.setTvContentText(FETAL_ACTION_TIME);
        /* 有效次数*/
        fmFetal.setTvContentText("" + FETAL_VALID_CLICK_COUNT);
        /* 点击次数*/
        fmClickCount.setTvContentText("" + FETAL_CLICK_COUNT);
        /* *
         * 倒计时时间*/
        tvTime.setText(FetalContractManger.FETAL_TIMERED_TIME);

        // While running, the icons were set above and the FETAL_TYPE branch below is skipped.
        if (!isFetalData) {
            return;
        }

        // When idle, a FETAL_TYPE of 2 shows the active icons; 1, 3 and any other value show the
        // idle button and the disabled end-record icon.
        if (FetalContractManger.FETAL_TYPE == 2) {
            ivAction.setImageResource(R.drawable.red_action_icon);

            Drawable drawable = getResources().getDrawable(R.drawable.over_record_icon);
            overRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (FetalContractManger.FETAL_TYPE == 3) {
            ivAction.setImageResource(R.drawable.fetal_action);

            Drawable drawable = getResources().getDrawable(R.drawable.over_record_no_click_icon);
            overRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (FetalContractManger.FETAL_TYPE == 1) {
            ivAction.setImageResource(R.drawable.fetal_action);
            Drawable drawable = getResources().getDrawable(R.drawable.over_record_no_click_icon);
            overRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            ivAction.setImageResource(R.drawable.fetal_action);

            Drawable drawable = getResources().getDrawable(R.drawable.over_record_no_click_icon);
            overRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

    }

    /* *
     * publish:初始化动作引导
     */
    private void initFetalLead() {
        // Loads the two persisted flags first so that the choice below uses the saved state.
        getFetalLead();

        // Three guide states: never pressed shows the shaking action_count guide; pressed and
        // counting but no valid move yet shows the shaking action_move guide; otherwise the guide
        // is hidden and its animation cleared.
        if (!isNoFirstInto) {

            ivFetalLead.setVisibility(View.VISIBLE);
            ivFetalLead.setImageResource(R.drawable.action_count);

            AnimationUtil.shakAnimation(FetalMovementActivity.this,ivFetalLead,R.anim.fetal_shake_y);

        } else if (!isNoAction && FETAL_START_COUNT) {

            ivFetalLead.setVisibility(View.VISIBLE);
            ivFetalLead.setImageResource(R.drawable.action_move);
            AnimationUtil.shakAnimation(FetalMovementActivity.this,ivFetalLead,R.anim.fetal_shake_y);

        } else {

            // The animation is cleared before hiding, because a running animation can keep drawing
            // a view that is GONE.
            if (ivFetalLead.getAnimation() != null) {
                ivFetalLead.clearAnimation();
            }

            ivFetalLead.setVisibility(View.GONE);

        }

    }

    /* *
     * publish:从本地mmkv中读取数据
     */
    private void getFetalLead() {
        // Each flag is overwritten only when its key exists, so a missing key keeps the in-memory
        // value, which starts as false.
        if (MmkvManger.getDefaultMmkv().containsKey("key_no_into_fetal_movement")) {
            isNoFirstInto = MmkvManger.getDefaultMmkv().getBoolean("key_no_into_fetal_movement", false);
        }

        if (MmkvManger.getDefaultMmkv().containsKey("key_no_action_fetal_movement")) {
            isNoAction = MmkvManger.getDefaultMmkv().getBoolean("key_no_action_fetal_movement", false);
        }
    }

    /* *
     * 倒计时文字颜色
     * */
    private void setTimeColor() {
        // Red countdown text while counting, grey otherwise.
        if (tvTime == null) {
            return;
        }

        if (FETAL_START_COUNT) {
            tvTime.setTextColor(getResources().getColor(R.color.color_ff5261));
        } else {
            tvTime.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    /* *
     * publish:没有动作
     */
    private void setNoAtion() {
        // Called on the first valid movement: hides the action_move guide and persists the flag so
        // later resumes stop showing it.
        isNoAction = true;

        if (ivFetalLead.getAnimation() != null) {
            ivFetalLead.clearAnimation();
        }

        ivFetalLead.setVisibility(View.GONE);
        MmkvManger.getDefaultMmkv().encode("key_no_action_fetal_movement", isNoAction);
    }

    /**
     * Handles each press of the main button. DOWN either starts a new session or counts a tap; UP
     * and MOVE restore the button size and icon.
     */
    private void actionFetal(MotionEvent event) {

        // MOVE also triggers animationBig, so sliding a finger after DOWN restarts the grow
        // animation repeatedly.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:


                /* *
                 * 第一次进来显示*/
                if (!isNoFirstInto) {

                    // Switches the guide from action_count to action_move right away and persists
                    // that the user has now pressed once.
                    isNoFirstInto = true;
                    ivFetalLead.setVisibility(View.VISIBLE);
                    ivFetalLead.setImageResource(R.drawable.action_move);
                    MmkvManger.getDefaultMmkv().encode("key_no_into_fetal_movement", isNoFirstInto);

                } else if (isNoFirstInto && !isNoAction) {

                    // A later press that has no valid movement yet keeps the action_move guide
                    // visible and starts its shake only if no animation is running.
                    ivFetalLead.setVisibility(View.VISIBLE);
                    ivFetalLead.setImageResource(R.drawable.action_move);
                    if (ivFetalLead.getAnimation() == null) {
                        AnimationUtil.shakAnimation(FetalMovementActivity.this, ivFetalLead, R.anim.fetal_shake_y);
                    }
                }


                // Every DOWN vibrates for 50 ms, whether or not the press counts.
                if (vibrator == null) {
                    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                }
                vibrator.vibrate(50);

                /* *
                 * 第一动作*/
                if (FETAL_VALID_CLICK_COUNT == 0 && !isClickFirst) {

                    // A session starts only when there are no valid movements and isClickFirst is
                    // false; all shared state is cleared first and then rebuilt with the new start
                    // times.
                    FetalContractManger.cleanContract();

                    // isClickFirst makes the next press count as valid regardless of the
                    // five-minute rule.
                    isClickFirst = true;
                    MmKvFetalConstant.encodeIsClickFirst();

                    /* *
                     * 点击开始*/
                    FETAL_START_COUNT = true;
                    MmKvFetalConstant.encodeStartCount();
                    setTimeColor();

                    /* *
                     * 记录点击时间*/
                    FETAL_CLICK_CURRENT_TIME = System.currentTimeMillis();
                    MmKvFetalConstant.encodeClicCurrentTime();

                    /* *
                     * 记录进来时间*/
                    ACTION_CLICK_CURRENT_TIME = System.currentTimeMillis();
                    MmKvFetalConstant.encodeActionClickCurrentTime();


                    /* *
                     * 开始计算时间*/
                    String actionTime = TimeUtils.dateToString(new Date(), "HH:mm");
                    fmTime.setTvContentText(actionTime);
                    FETAL_ACTION_TIME = actionTime;
                    MmKvFetalConstant.encodeActionTime();

                    /* *
                     * 记录开始的整个时间*/
                    FETAL_ACTION_TIME_ALL = TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                    MmKvFetalConstant.encodeActionTimeAll();

                    // The starting press itself is not a valid movement, so the valid-count text
                    // is not animated.
                    isValid = false;

                    animationSmall();

                    /* *
                     * 开启服务*/
                    FetalTimerService.stopTimerService(this);
                    // The service is stopped before it is started, so each start leaves one fresh
                    // timer running.
                    FetalTimerService.startTimerService(this);

                    // Enables the end-record icon now that a session exists.
                    Drawable drawable = getResources().getDrawable(R.drawable.over_record_icon);
                    overRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                    /* *
                     * 开启动画*/
                    clockView.drawCircleValidClic(false, ACTION_START_TIME);

                    /*
                     * 避免重复注册广播
                     * */
                    if (mHomeKeyReceiver != null) {
                        // The home-key receiver is registered once per activity; later session
                        // starts reuse it, and onDestroy unregisters it.
                        return;
                    }

                    /*
                     * 监听home键
                     * */
                    mHomeKeyReceiver = new FetalHomeWatcherReceiver();
                    // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast FetalHomeWatcherReceiver is
                    // registered for.
                    final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    //注册广播
                    registerReceiver(mHomeKeyReceiver, homeFilter);

                } else {

                    // Every press after the start raises the raw click count, valid or not.
                    FETAL_CLICK_COUNT++;
                    MmKvFetalConstant.encodeClickCount();

                    fmClickCount.setTvContentText("" + FETAL_CLICK_COUNT);

                    // The validity check compares this time with FETAL_CLICK_CURRENT_TIME, the
                    // time of the last valid movement or of the session start.
                    long currentTimeMillis = System.currentTimeMillis();

                    // Example: start at minute 0, press at minute 1 is valid because isClickFirst
                    // is set, and the timestamp becomes 1 min; a press at minute 3 is before 1 + 5
                    // = 6 min (300000 ms window), so only the toast shows; a press at minute 7 is
                    // valid.
                    if (isClickFirst) {

                        // This first valid movement also retires the movement guide for good.
                        setNoAtion();

                        FetalContractManger.FETAL_CLICK_CURRENT_TIME = currentTimeMillis;
                        MmKvFetalConstant.encodeClicCurrentTime();
                        FETAL_VALID_CLICK_COUNT++;

                        MmKvFetalConstant.encodeValidClickCount();

                        fmFetal.setTvContentText("" + FETAL_VALID_CLICK_COUNT);

                        isValid = true;

                        animationSmall();
                        isClickFirst = false;
                        MmKvFetalConstant.encodeIsClickFirst();

                        // Each valid movement clears isFiveTeenPush and persists it.
                        FetalContractManger.isFiveTeenPush = false;
                        MmKvFetalConstant.encodeIsFiveTeenPush();

                        /* *
                         * 开启动画*/
                        clockView.drawCircleValidClic(true, ACTION_START_TIME);

                    } else if (currentTimeMillis < (FETAL_CLICK_CURRENT_TIME + 5 * 60 * 1000)) {
                        // Any toast still showing is cancelled and replaced, so rapid presses show
                        // a single current message.
                        if (null != toastShowView) {
                            toastShowView.cancel();
                            toastShowView = null;
                        }

                        if (null == toastShowView) {
                            toastShowView = ToastShowView.getCenterToast(getResources().getString(R.string.fetatl_movement_toast));
                        }
                        toastShowView.show();

                        /*
                         * 5分钟内的点击不算有效胎动
                         * */
                        isValid = false;
                    } else {

                        // Outside the window: the press becomes valid and moves the window start
                        // to now.
                        FETAL_CLICK_CURRENT_TIME = currentTimeMillis;
                        MmKvFetalConstant.encodeClicCurrentTime();
                        FETAL_VALID_CLICK_COUNT++;
                        isValid = true;

                        MmKvFetalConstant.encodeValidClickCount();
                        FetalContractManger.isFiveTeenPush = false;
                        MmKvFetalConstant.encodeIsFiveTeenPush();

                        fmFetal.setTvContentText("" + FETAL_VALID_CLICK_COUNT);

                        /* *
                         * 开启动画*/
                        clockView.drawCircleValidClic(true, ACTION_START_TIME);

                    }
                    // Runs for all three tap cases; isClickFirst is cleared so that later presses
                    // are checked against the five-minute window.
                    animationSmall();
                    isClickFirst = false;
                    MmKvFetalConstant.encodeIsClickFirst();
                }
                break;
            // Both UP and MOVE grow the views back and show the active red button.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:

                // Must follow animationSmall from DOWN; it also resets isValid so the next press
                // starts as not valid.
                animationBig();
                ivAction.setImageResource(R.drawable.red_action_icon);
                break;
            default:
                break;
        }
    }

    /* *
     * publish: 动画缩小
     */
    private void animationSmall() {

        // The valid-count text shrinks only for presses marked valid; the click count, button
        // container and button always shrink.
        if (isValid) {
            AnimationUtil.animation(FetalMovementActivity.this, fmFetal.getTvContentText(), R.anim.scalesmall);
        }
        AnimationUtil.animation(FetalMovementActivity.this, fmClickCount.getTvContentText(), R.anim.scalesmall);
        AnimationUtil.animation(FetalMovementActivity.this, llAction, R.anim.scalesmall);
        AnimationUtil.animation(FetalMovementActivity.this, ivAction, R.anim.scalesmall);

    }

    /* *
     * publish: 动画放大
     */
    private void animationBig() {

        // Mirrors animationSmall so that the valid-count text shrinks and grows back only for
        // valid presses.
        if (isValid) {
            AnimationUtil.animation(FetalMovementActivity.this, fmFetal.getTvContentText(), R.anim.scalebig);
        }

        AnimationUtil.animation(FetalMovementActivity.this, fmClickCount.getTvContentText(), R.anim.scalebig);
        AnimationUtil.animation(FetalMovementActivity.this, llAction, R.anim.scalebig);
        AnimationUtil.animation(FetalMovementActivity.this, ivAction, R.anim.scalebig);

        isValid = false;
    }

    /* *
     * publish:提示dialog
     */
    private void showDialog(String warnContent) {
        // The dialog is built once and reused; the callback and warning text are applied again on
        // each call.
        if (fetalMovementDialog == null) {
            fetalMovementDialog = new FetalMovementDialog(this, false, false);
        }
        // The confirm action depends on typeDialog from overRecordClick: 1 discards the record, 2
        // uploads it, and any other value does nothing.
        fetalMovementDialog.setStopCallBack(new FetalMovementDialog.StopCallBack() {
            @Override
            public void stop() {
                if (typeDialog == 1) {
                    cleanFetalRecord();
                } else if (typeDialog == 2) {
                    updateMovement();
                }
            }
        });

        // An empty warning keeps whatever text the reused dialog showed before.
        if (!TextUtils.isEmpty(warnContent)) {
            fetalMovementDialog.setWarnContent(warnContent);
        }

        fetalMovementDialog.show();
    }

    /* *
     * publish:未登录、
     */
    private void noLoginShowDialog() {

        /* 判断网络*/
        if (!NetworkUtils.isNetWork(FetalMovementActivity.this)) {
            // Offline, shows the retry dialog instead; its retry action calls this method again.
            noNetWork(true);
            return;
        }

        String warnText = getResources().getString(R.string.fetatl_movement_no_login);
        if (fetalNoLoginDialog == null) {
            fetalNoLoginDialog = new FetalNoLoginDialog(this, false, false);
        }

        fetalNoLoginDialog.setTVCancel("放弃查看");
        fetalNoLoginDialog.setTVSumbit("马上登录");
        // Login uses the FETAL_MOVEMENT request code, so onLoginSuccessEvent uploads the record
        // and closes this dialog.
        fetalNoLoginDialog.setLoginCallBack(new FetalNoLoginDialog.StopCallBack() {
            @Override
            public void toLogin() {
                LoginUtils.getInstance().onLogin(FetalMovementActivity.this, FETAL_MOVEMENT);
            }

            @Override
            public void stop() {
                // Giving up discards the whole session.
                fetalNoLoginDialog.dismiss();

                cleanFetalRecord();
            }
        });

        if (!TextUtils.isEmpty(warnText)) {
            fetalNoLoginDialog.setWarnContent(warnText);
        }

        fetalNoLoginDialog.show();
    }

    /* *
     * publish:清空数据
     */
    private void cleanFetalRecord() {
        /* *
         * 关闭服务*/
        FetalTimerService.stopTimerService(this);
        /* *
         * 清楚数据*/
        FetalContractManger.cleanContract();
        /* *
         * 关闭监听的广播*/
        FetalFloatActionController.getInstance().stopMonkServer(FetalMovementActivity.this);

        // Each view is null-checked; the guide view below is used without a check.
        if (null != fmTime) {
            /* 开始计算时间*/
            fmTime.setTvContentText("--:--");
        }

        if (null != fmFetal) {
            /* 有效次数*/
            fmFetal.setTvContentText("0");
        }

        if (null != fmClickCount) {
            /* 点击次数*/
            fmClickCount.setTvContentText("0");
        }

        /* *
         * 倒计时时间*/
        if (null != tvTime) {
            tvTime.setText("00:00");
        }

        if (null != ivAction) {
            ivAction.setImageResource(R.drawable.fetal_action);
        }

        if (null != overRecord) {
            Drawable drawable = getResources().getDrawable(R.drawable.over_record_no_click_icon);
            overRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        if (null != clockView) {
            /* 取消动画*/
            clockView.drawCircle();
        }

        // Must run after cleanContract so the colour reflects the cleared FETAL_START_COUNT.
        setTimeColor();

        if (ivFetalLead.getAnimation() != null) {
            ivFetalLead.clearAnimation();
        }

        ivFetalLead.setVisibility(View.GONE);


    }

    /* *
     * publish 上传接口保存
     */
    private void updateMovement() {

        /* 判断网络*/
        if (!NetworkUtils.isNetWork(FetalMovementActivity.this)) {
            // Offline, shows the retry dialog; retry calls this method again.
            noNetWork(false);
            return;
        }

        // A missing end time is set to now, so a session saved early still has an end.
        if (TextUtils.isEmpty(FETAL_END_TIME_ALL)) {
            FetalContractManger.FETAL_END_TIME_ALL = TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        }

        MmKvFetalConstant.encodeEndnTimeAll();
        // The timeline id must be a decimal long string, since Long.parseLong throws
        // NumberFormatException on anything else, including null.
        String timeLineId = UserManager.getInstance().getTimeLineId(this);
        // The result returns as a SaveMovementEventBean handled in onSaveMovementEventBean.
        presenter.saveMovement(FetalContractManger.FETAL_ACTION_TIME_ALL, FetalContractManger.ACTION_START_TIME, FetalContractManger.FETAL_END_TIME_ALL, FetalContractManger.FETAL_CLICK_COUNT, Long.parseLong(timeLineId), 1, FetalContractManger.FETAL_VALID_CLICK_COUNT);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent successEvent) {
        if (null == successEvent) {
            return;
        }

        if (!successEvent.isLogin()) {
            return;
        }

        // The type is the login request code: FETAL_MOVEMENT (1) uploads the record, PUSH_SET_CODE
        // (3) opens push settings, and other codes are ignored.
        int type = successEvent.getType();
        // Resets the static field of the same name on LoginSuccessEvent before dispatching on the
        // type that was read.
        LoginSuccessEvent.FETAL_MOVEMENT = 0;

        switch (type) {
            case FETAL_MOVEMENT:
                updateMovement();

                if (null != fetalNoLoginDialog) {
                    if (fetalNoLoginDialog.isShowing()) {
                        fetalNoLoginDialog.dismiss();
                    }
                }

                break;
            case PUSH_SET_CODE:
                JumpUtils.jum2PushSetActivity(FetalMovementActivity.this);
                break;
        }
    }


    /* *
     *  倒计时回调
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetalCountDownTimeBean(FetalCountDownTimeBean fetalCountDownTimeBean) {
        // Handles each tick from the timer service; an empty countdown, the shared isALLTimeOver
        // flag, or "00:00" all go to overUpdateMovement.
        if (null == fetalCountDownTimeBean) {
            return;
        }

        if (null == fetalCountDownTimeBean.getArg3()) {
            return;
        }

        if (TextUtils.isEmpty(fetalCountDownTimeBean.getArg3().getCountDown())) {
            overUpdateMovement();
            return;
        }

        // The clock ring is redrawn when ACTION_START_TIME is a multiple of 60, e.g. 0, 60, 120.
        if ((ACTION_START_TIME % 60) == 0) {
            clockView.drawCircleValidClic(false, ACTION_START_TIME);
        }

        if (FetalContractManger.isALLTimeOver) {
            overUpdateMovement();
            return;
        }

        if ("00:00".equals(fetalCountDownTimeBean.getArg3().getCountDown())) {
            overUpdateMovement();
        } else {
            tvTime.setText(fetalCountDownTimeBean.getArg3().getCountDown());
            // A tick that arrives while no count is running clears the record and resets the
            // screen.
            if (!FETAL_START_COUNT) {
                cleanFetalRecord();
            }
        }
    }


    /* *
     * 保存数胎动结果回调
     *
     * 3:保存失败
     * 2:保存成功
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveMovementEventBean(SaveMovementEventBean saveMovementEventBean) {
        if (saveMovementEventBean == null) {
            return;
        }
        // Status codes: 2 means saved, 3 means failed, and any other value is ignored.
        switch (saveMovementEventBean.getWhat()) {
            case 2:
            /* 保存成功*/
                String url = null;
                // The result page URL carries the valid count, the start time as a stamp, the
                // elapsed ACTION_START_TIME and the raw click count. It is built before
                // cleanFetalRecord clears these shared fields.
                try {
                    url = H5UrlConfig.KLMM_KMSTD_RESULT + "dong=" + FETAL_VALID_CLICK_COUNT + "&start=" + TimeUtils.dateToStamp(FETAL_ACTION_TIME_ALL) + "&time=" + ACTION_START_TIME + "&click=" + FETAL_CLICK_COUNT;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                cleanFetalRecord();
                // If the start time fails to parse, the stack trace is printed and url stays null
                // when passed on.
                JumpUtils.jum2FetalWebActivity(this, url);
                break;
            case 3:
                /* *
                 * 保存失败*/
                ToastShowView.getCenterToast("保存失败，请稍后再试！").show();
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only when a session starts, so it is unregistered only if one
        // was created.
        if (null != mHomeKeyReceiver) {
            unregisterReceiver(mHomeKeyReceiver);
        }
    }

    /**
     * Returns false for the base class's float switch, the only value this screen gives.
     */
    @Override
    public boolean setFetalFloatShow() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* *
             * 结束记录*/
            case R.id.overRecord:
                overRecordClick();
                break;
            /* *
             * 往期记录*/
            case R.id.tvHistoryRecord:
                JumpUtils.jum2FetalWebActivity(FetalMovementActivity.this, H5UrlConfig.KLMM_KMSTD_HISTORY);
                break;
        }
    }

    /* *
     * publish 结束记录
     */
    private void overRecordClick() {

        // Ending does nothing unless a count is running.
        if (!FetalContractManger.FETAL_START_COUNT) {
            return;
        }

        // Elapsed time from ACTION_CLICK_CURRENT_TIME decides the dialog: under 30 min (1800000
        // ms) gives type 1, which discards; 30 to 60 min (3600000 ms) gives type 2, which saves.
        // At 60 min or more neither branch runs, typeDialog keeps its earlier value and the
        // warning is empty.
        long currentTimeMillis = System.currentTimeMillis();
        String warnContent = "";
        if (currentTimeMillis < (FetalContractManger.ACTION_CLICK_CURRENT_TIME + 30 * 60 * 1000)) {
            FetalContractManger.typeDialog = 1;
            warnContent = getResources().getString(R.string.fetatl_movement_no_min);
        } else if (currentTimeMillis < (FetalContractManger.ACTION_CLICK_CURRENT_TIME + 60 * 60 * 1000)) {
            FetalContractManger.typeDialog = 2;
            warnContent = getResources().getString(R.string.fetatl_movement_no_hour);
        }

        // Persisted even when unchanged, so the stored value matches the current typeDialog.
        MmKvFetalConstant.encodeTypeDialog();

        // Logged-in users always get the confirm dialog; anonymous users get it for type 1, the
        // login dialog for type 2, and nothing for other values.
        if (UserManager.getInstance().isLogin(this)) {
            showDialog(warnContent);
        } else {
            if (FetalContractManger.typeDialog == 1) {
                showDialog(warnContent);
            } else if (FetalContractManger.typeDialog == 2) {
                noLoginShowDialog();
            }
        }
    }


    /**
     * Shared offline dialog for both the anonymous and the upload paths, created on first use.
     */
    private CenterCommonDialog mCenterCommonDialog;

    /**
     * isNoLogin picks the retry target: true re-runs noLoginShowDialog, false re-runs
     * updateMovement.
     */
    private void noNetWork(boolean isNoLogin) {
        // Title, buttons and hidden warning are set only once, when the dialog is created.
        if (null == mCenterCommonDialog) {
            mCenterCommonDialog = new CenterCommonDialog(this, false, false);
            mCenterCommonDialog.setTitle(getResources().getString(R.string.fetal_movement_no_network));
            mCenterCommonDialog.setShow(false);
            mCenterCommonDialog.getWarn().setVisibility(View.GONE);

            mCenterCommonDialog.setCancel("放弃查看");
            mCenterCommonDialog.setSumbit("再次尝试");

        }
        // The callback is replaced on every call so that the retry uses this call's isNoLogin.
        mCenterCommonDialog.setDeleteCallBack(new CenterCommonDialog.DeleteCallBack() {
            @Override
            public void delete() {
                if (isNoLogin) {
                    noLoginShowDialog();
                } else {
                    updateMovement();
                }
            }

            @Override
            public void cancel() {
                // Cancelling discards the session, the same as giving up in the login dialog.
                cleanFetalRecord();
            }

            @Override
            public void again() {

            }
        });

        // A dialog already on screen is dismissed and shown again with the new callback.
        if (mCenterCommonDialog.isShowing()) {
            mCenterCommonDialog.dismiss();
        }
        mCenterCommonDialog.show();
    }


}
