/*
 * Full-screen bottom dialog with two record entries chosen by the stage from StageManager: in
 * stage 1 the left entry opens the menstrual calendar and the right opens weight recording; in
 * stage 2 the left opens weight recording and the right starts the fetal heart device flow. The
 * constructor builds the view, then the dialog, then the listeners; on the first layout of the
 * close button the entries animate out and the background is blurred. Clicks log an event,
 * navigate and dismiss, and a show from the tab is bracketed by Mofang resume and pause calls.
 */
package com.vallavio.babybook.record;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.imofan.android.basic.Mofang;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.FastBlur;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.record.fetal.BluetoothLinkHelper;
import com.vallavio.babybook.record.fetal.HeartRateBluetoothBondActivity;
import com.vallavio.babybook.record.fetal.HeartRateBluetoothOpenActivity;
import com.vallavio.babybook.record.fetal.HeartRateChooseActivity;
import com.vallavio.babybook.record.fetal.HeartRateHomeActivity;
import com.vallavio.babybook.record.fetal.HeartRateRecordActivity;
import com.vallavio.babybook.record.fetal.TaiYuYiNameCheck;
import com.vallavio.babybook.record.utils.BluetoothUtils;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;

public class RecordDialog implements View.OnClickListener {
    private View mContentView;
    private Dialog mDialog;
    private Activity activity;
    private ImageButton mCloseIb;
    private View mLeftLayout;
    private View mRightLayout;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    /**
     * Pixel offsets, since getDimension converts the dp80 and dp100 resources to pixels.
     */
    private float mMoveXdp;
    private float mMoveYdp;
    private int mStage;// 1：备孕   2：怀孕
    private View mRootView;
    private ImageView mIvBg;
    /**
     * Set by show; when true, closing or picking an entry calls Mofang.onPause to match the
     * onResume made in show.
     */
    private boolean mFromTab;

    public RecordDialog(Activity activity) {
        // Order matters: createDialogView fills mContentView and the view fields that
        // onCreateDialog and initListener use.
        this.activity = activity;
        mContentView = createDialogView();
        mDialog = onCreateDialog();
        initListener();
    }

    private Dialog onCreateDialog() {
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);//点击外部区域不会dismiss
        // 设置背景
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.app_dialog_bg)));
        // 设置窗口长宽
        window.setGravity(Gravity.BOTTOM);
        // Zero padding plus MATCH_PARENT width and height make the window fill the screen, with
        // content anchored to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setContentView(mContentView);
        return dialog;
    }

    private View createDialogView() {
        // Only stages 1 and 2 inflate a layout, so the lookups below need the stage to be one of
        // them, and both layouts must provide the same view ids.
        mStage = StageManager.getInstance().getStage();
        if (mStage == 2) {
            mRootView = View.inflate(activity, R.layout.huaiyun_record_dialog_layout, null);
        } else if (mStage == 1) {
            mRootView = View.inflate(activity, R.layout.beiyun_record_dialog_layout, null);
        }
        mCloseIb = (ImageButton) mRootView.findViewById(R.id.ib_close);
        mLeftLayout = mRootView.findViewById(R.id.ll_enter_left);
        mRightLayout = mRootView.findViewById(R.id.ll_enter_right);
        mLeftIv = (ImageView) mRootView.findViewById(R.id.iv_enter_left);
        mRightIv = (ImageView) mRootView.findViewById(R.id.iv_enter_right);
        mIvBg = (ImageView) mRootView.findViewById(R.id.iv_bg);
        mMoveXdp = activity.getResources().getDimension(R.dimen.dp80);
        mMoveYdp = activity.getResources().getDimension(R.dimen.dp100);
        return mRootView;
    }

    private void initListener() {
        mCloseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFromTab) {
                    Mofang.onPause(activity);
                }
                mDialog.dismiss();
            }
        });
        mCloseIb.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself at once so the animation and blur run only
                        // on the first layout pass, when getHeight already returns the real entry
                        // heights used as animation targets.
                        mCloseIb.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        startAnimation();
                        //进行模糊处理
                        FastBlur.applyBlur(mIvBg);
                    }
                });
        mLeftLayout.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);
    }

    /**
     * Moves both entries up by their own height plus mMoveYdp and apart by mMoveXdp over 300 ms,
     * then rocks both icons 0 to 30 to 0 degrees. For example a 120 px high entry with mMoveYdp of
     * 300 px ends at translationY -420.
     */
    private void startAnimation() {
        //移动
        ObjectAnimator left0 = ObjectAnimator.ofFloat(mLeftLayout, "translationX", mLeftLayout.getTranslationX(),
                -mMoveXdp);
        ObjectAnimator left1 = ObjectAnimator.ofFloat(mLeftLayout, "translationY", mLeftLayout.getTranslationY(),
                -mLeftLayout.getHeight() - mMoveYdp);
        ObjectAnimator right0 = ObjectAnimator.ofFloat(mRightLayout, "translationX", mRightLayout.getTranslationX(),
                mMoveXdp);
        ObjectAnimator right1 = ObjectAnimator.ofFloat(mRightLayout, "translationY", mRightLayout.getTranslationY(),
                -mRightLayout.getHeight() - mMoveYdp);
        final ObjectAnimator rotateL = ObjectAnimator.ofFloat(mLeftIv, "rotation", 0F, 30F, 0F);
        final ObjectAnimator rotateR = ObjectAnimator.ofFloat(mRightIv, "rotation", 0F, 30F, 0F);
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(left0).with(left1).with(right0).with(right1);
        animatorSet.setDuration(300);
        // On devices whose model name contains "m1 note" the move uses the default interpolator
        // and the icon rotation never runs.
        if (!Build.MODEL.contains("m1 note")) {
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimatorSet animatorSet1 = new AnimatorSet();
                    animatorSet1.setDuration(300);
                    animatorSet1.play(rotateL).with(rotateR);
                    animatorSet1.setInterpolator(new OvershootInterpolator());
                    animatorSet1.start();
                }
            });
        }
        animatorSet.start();

    }

    /**
     * Both entries first call the Mofang pause when opened from the tab, then navigate by stage,
     * then dismiss; a stage other than 1 or 2 only dismisses.
     */
    @Override
    public void onClick(View v) {
        if (mFromTab) {
            Mofang.onPause(activity);
        }
        switch (v.getId()) {
            case R.id.ll_enter_left:
                if (mStage == 2) {
                    MFEventUtils.recordHobbyEvent(activity, "体重");
                    JumpUtils.enterWeightRecord(activity);
                } else if (mStage == 1) {
                    enterCalenderRecord();
                }
                break;
            case R.id.ll_enter_right:
                if (mStage == 2) {
                    MFEventUtils.recordHobbyEvent(activity, "胎语");
                    enterTyyRecord();
                } else if (mStage == 1) {
                    MFEventUtils.recordHobbyEvent(activity, "体重");
                    JumpUtils.enterWeightRecord(activity);

                }

                break;
            default:
                break;
        }
        mDialog.dismiss();
    }

    private void enterCalenderRecord() {
        // The first visit goes to the pre-pregnancy choose screen; later visits open the calendar
        // with a slide-in transition.
        if (new MensesHelper(activity).isFirstIn()) {
            JumpUtils.toPrePregnancyChooseActivity(activity);
        } else {
            JumpUtils.toPrePregnancyCalendarActivity(activity);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Needs a login, otherwise it opens the login screen and stops. An activated device is routed
     * by Env.tyyType: 1 opens the heart-rate home, 2 checks the Bluetooth link, and 0, 3 or any
     * other value opens the choose screen; a device not activated opens the activation screen.
     */
    private void enterTyyRecord() {
        if (!AccountUtils.isLogin(activity)) {
            JumpUtils.toLoginActivity(activity);
            return;
        }

        Log.i("记录界面", "点击进入胎语仪");
        if (EquipmentConfig.getTYYActivate(activity)) {//已激活
            switch (Env.tyyType) {
                case 0:
                case 3:
                    JumpUtils.toActivity(activity, new Intent(activity, HeartRateChooseActivity.class));
                    break;
                case 1:
                    Intent intent = new Intent(activity, HeartRateHomeActivity.class);
                    JumpUtils.toActivity(activity, intent);
                    break;
                case 2:
                    chooseBluetoothLink();
                    break;
                default:
                    JumpUtils.toActivity(activity, new Intent(activity, HeartRateChooseActivity.class));
            }
        } else {
            JumpUtils.toTYYActivateActivity(activity);
        }
    }

    /**
     * Picks a screen from the Bluetooth state: with no adapter it only logs; Bluetooth off opens
     * the open-Bluetooth screen; with a headset linked, a TaiYuYiNameCheck listener connects SCO
     * audio on a match; otherwise a device bonded under "ICNL" goes to the open-Bluetooth screen
     * and an unbonded one to the bond screen.
     */
    private void chooseBluetoothLink() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothLinkHelper bluetoothLinkHelper = new BluetoothLinkHelper(activity.getApplicationContext());
        if (bluetoothAdapter == null)//检查蓝牙模块是否正常获取
        {
            LogUtils.e("RecordDialog", "蓝牙模块获取失败");
        } else {
            // Shared by the Bluetooth-off branch and the already-bonded branch.
            final Intent intent = new Intent(activity, HeartRateBluetoothOpenActivity.class);

            if (!bluetoothAdapter.isEnabled())//检查蓝牙是否开启
            {
                LogUtils.e("RecordDialog", "蓝牙已关闭");
                JumpUtils.toActivity(activity, intent);
            } else if (BluetoothUtils.checkHeadsetLinked())//检查是否已连接蓝牙音频设备
            {
                LogUtils.e("RecordDialog", "已连接上蓝牙音频设备");
                //检查连接的设备是否为胎语仪
                new TaiYuYiNameCheck().setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
                    @Override
                    public void onTaiYuYiRight(BluetoothDevice bluetoothDevice) {
                        // The record screen, flagged with bluetooth_type true, opens only after
                        // SCO succeeds; a failed SCO connection or a name mismatch opens nothing.
                        bluetoothLinkHelper.setOnScoStateChangeListener(new BluetoothLinkHelper.OnScoStateChangeListener() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(activity, HeartRateRecordActivity.class);
                                intent.putExtra("bluetooth_type", true);
                                JumpUtils.toActivity(activity, intent);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                        bluetoothLinkHelper.connectSco();
                    }

                    @Override
                    public void onTaiYuYiFault() {

                    }
                });
            } else//检查新设备是否配对了
            {
                LogUtils.e("RecordDialog", "未连接上268A");
                if (BluetoothUtils.checkBonded("ICNL")) {
                    LogUtils.e("RecordDialog", "已配对了蓝牙胎语仪");
                    JumpUtils.toActivity(activity, intent);
                } else {
                    LogUtils.e("RecordDialog", "未配对蓝牙胎语仪");
                    Intent intent1 = new Intent(activity, HeartRateBluetoothBondActivity.class);
                    JumpUtils.toActivity(activity, intent1);
                }
            }
        }
    }

    public void show() {
        // Same as show(false), so no Mofang page tracking happens.
        show(false);
    }

    /**
     * Recreates the dialog if it is null, shows it only when not already visible, and reports the
     * Mofang resume only on a fresh show from the tab; mFromTab is updated even when the dialog
     * was already showing.
     */
    public void show(boolean fromTab) {
        if (mDialog == null) {
            mDialog = onCreateDialog();
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            if (fromTab) {
                Mofang.onResume(activity, "记录");
            }
        }
        mFromTab = fromTab;
    }

    public void enterWeightRecord(Activity activity) {
    }

}
