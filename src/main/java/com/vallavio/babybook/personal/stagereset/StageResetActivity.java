/*
 * Stage picker, where the user chooses one or two children with a radio group and taps one of
 * three stage icons (trying to conceive, pregnant or parenting). Each icon opens the matching
 * setup activity. The child count goes into Env.hasTwoChildren and is stored in preferences, keyed
 * by user id when an account is logged in. The intent extras pick one of three launch modes:
 * start-up flow, result mode with request code 345 (whose RESULT_OK it relays back to its caller),
 * or a plain start. In start-up mode, back needs two presses within 2 seconds and then ends the
 * process.
 */
package com.vallavio.babybook.personal.stagereset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 描述: 阶段重设界面
 */
public class StageResetActivity extends BaseActivity {

    private Button closeBtn;

    private RadioGroup mBabyCountRg;
    private ImageView mStageResetBeiyunIv;
    private ImageView mStageResetHuaiyunIv;
    private ImageView mStageResetYuerIv;
    /**
     * Preferences file and key base used to store the child-count choice in toNextActivity.
     */
    private static final String SP_STATE_NAME = "sp_state_name";
    private static final String HAS_TWO_BABY = "hasTwoBaby";
    private boolean isLauncherIn;
    private Vibrator vibrator;
    /**
     * Time of the last back press in start-up mode; it starts at 0, so the first press always
     * shows the exit toast.
     */
    private long exitTime;

    //阶段
    private enum Stage {
        NOT_SET,//未设置阶段
        BEIYUN,//备孕
        HUAIYUN,//怀孕
        YUER,//育儿
    }

    private boolean fromInfos;

    //宝宝数量
    private enum BabyCount {
        ONE_BABY,//一胎
        TWO_BABY//二胎
    }


    private BabyCount babyCount = BabyCount.ONE_BABY;
    /**
     * Stays NOT_SET until an icon is tapped, and onRestart sets it back so toNextActivity ignores
     * anything stale.
     */
    private Stage stage = Stage.NOT_SET;

    @Override
    protected boolean isHomePage() {
        // The activity counts as the home page only when it was started from the start-up flow.
        return isLauncherIn;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        // initData runs before super.onCreate so isLauncherIn, which isHomePage returns, already
        // holds the intent's value.
        initData();
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isLauncherIn = bundle.getBoolean("key_boolean", false);
            fromInfos = bundle.getBoolean("key_from_infos", false);
            LogUtils.d("isLauncherIn:" + isLauncherIn);
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The page-view count is recorded only for opens outside the start-up flow.
        if (!isLauncherIn) {
            //不是从启动页进入时，统计阶段重设页的展示量
            CountUtils.count(this, 494);
        }
    }

    private void initView() {

        //不使用自定义状态栏
        enableCustomStatusBar(false);
        // Added to contentLL with MATCH_PARENT in both directions so the stage layout fills the
        // content area.
        View v = this.getLayoutInflater().inflate(R.layout.stage_reset_activity, null);
        ((ViewGroup) this.findViewById(R.id.contentLL)).addView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeBtn = (Button) v.findViewById(R.id.stage_reset_btn_close);
        mBabyCountRg = (RadioGroup) v.findViewById(R.id.stage_reset_rg);
        RadioButton mBabyOneRb = (RadioButton) v.findViewById(R.id.stage_reset_rb_baby_one);
        RadioButton mBabyTwoRb = (RadioButton) v.findViewById(R.id.stage_reset_rb_baby_two);


        //备孕，怀孕，育儿的图标
        mStageResetBeiyunIv = (ImageView) findViewById(R.id.iv_stage_reset_beiyun);
        mStageResetHuaiyunIv = (ImageView) findViewById(R.id.iv_stage_reset_huaiyun);
        mStageResetYuerIv = (ImageView) findViewById(R.id.iv_stage_reset_yuer);
        //标题
        ImageView mStageResetTitle = (ImageView) findViewById(R.id.iv_stage_reset_title);
        //设置阶段图标的长和宽
        measureView(mStageResetBeiyunIv);
        measureView(mStageResetHuaiyunIv);
        measureView(mStageResetYuerIv);
        // INVISIBLE keeps the close button's space in the layout while hiding it in start-up mode.
        if (isLauncherIn) {
            //启动页显示的时候要隐藏掉按钮
            closeBtn.setVisibility(View.INVISIBLE);
        } else {
            closeBtn.setVisibility(View.VISIBLE);
        }
        // Music playback is paused only when both the service instance and the current track are
        // present.
        if (MusicPlayerService.musicPlayerService != null && MusicPlayerService.musicBean != null) {
            MusicPlayerService.musicPlayerService.pause();
        }

    }

    /**
     * 根据屏幕大小设置图片的展示大小
     *
     * @param view 设置的图片
     */
    private void measureView(View view) {
        //备孕怀孕育儿的宽度,他们是等宽，等高的
        int imageWidthHeight;
        // Screen width minus four 10dp gaps, split three ways; for example, a 1080px screen at
        // density 3 gives 1080 - 90 - 30 = 960, so each icon becomes 320px square.
        int cellWidth = (getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.convertDIP2PX(this, 10) * 3 - DisplayUtils.convertDIP2PX(this, 10));
        imageWidthHeight = cellWidth / 3;

        mStageResetBeiyunIv.getLayoutParams().width = imageWidthHeight;
        mStageResetBeiyunIv.getLayoutParams().height = imageWidthHeight;
        mStageResetHuaiyunIv.getLayoutParams().height = imageWidthHeight;
        mStageResetHuaiyunIv.getLayoutParams().width = imageWidthHeight;
        mStageResetYuerIv.getLayoutParams().width = imageWidthHeight;
        mStageResetYuerIv.getLayoutParams().height = imageWidthHeight;
    }

    private void initListener() {
        //关闭按钮
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        // Keeps babyCount in step with the radio group as the user changes the selection.
        mBabyCountRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.stage_reset_rb_baby_one) {
                    babyCount = BabyCount.ONE_BABY;
                } else {
                    babyCount = BabyCount.TWO_BABY;
                }
            }
        });
        //读取用户所选择的宝宝数量
        int checkId = mBabyCountRg.getCheckedRadioButtonId();
        if (R.id.stage_reset_rb_baby_one == checkId) {
            babyCount = BabyCount.ONE_BABY;
        } else if (R.id.stage_reset_rb_baby_two == checkId) {
            babyCount = BabyCount.TWO_BABY;
        }
        //怀孕按钮
        mStageResetHuaiyunIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("chenys", "选择了怀孕");
                stage = Stage.HUAIYUN;
                toNextActivity();
            }
        });

        //备孕按钮
        mStageResetBeiyunIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("chenys", "选择了备孕");
                stage = Stage.BEIYUN;
                toNextActivity();
            }
        });

        //育儿按钮
        mStageResetYuerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("chenys", "选择了育儿");
                stage = Stage.YUER;
                toNextActivity();
            }
        });
    }

    private void toNextActivity() {
        Log.d("chenys", "toNextActivity=========" + stage + " :" + babyCount);
        // Returns without doing anything until an icon has set a stage.
        if (stage == Stage.NOT_SET) {
            return;
        } else {
            //读取用户所选择的宝宝数量
            int checkId = mBabyCountRg.getCheckedRadioButtonId();
            if (R.id.stage_reset_rb_baby_one == checkId) {
                babyCount = BabyCount.ONE_BABY;
            } else if (R.id.stage_reset_rb_baby_two == checkId) {
                babyCount = BabyCount.TWO_BABY;
            }
            // Any count other than ONE_BABY means two children; SetMensesActivity reads this flag
            // to show its birthday row.
            Env.hasTwoChildren = (babyCount != BabyCount.ONE_BABY);
            //根据阶段选择要跳转的Activity
            Class<? extends Activity> dest = null;
            if (stage == Stage.BEIYUN) {//备孕
                dest = SetMensesActivity.class;
            } else if (stage == Stage.HUAIYUN) {//怀孕
                dest = SetDueDateActivity.class;
            } else if (stage == Stage.YUER) {//育儿
                dest = SetBabyBirthActivity.class;
            }
            if (dest != null) {
                // Vibrates for 100 ms as tap feedback before opening the next screen.
                vibrator.vibrate(100);
                if (isLauncherIn) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("key_boolean", isLauncherIn);
                    JumpUtils.startHomePageActivity(this, dest, bundle);
                } else if (fromInfos) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("key_from_infos", true);
                    JumpUtils.startActivityForResult(this,dest,bundle,345);
                } else {
                    JumpUtils.startActivity(this, dest, null);
                }
            }
            Account account = AccountUtils.getLoginAccount(this);
            if (account != null) {
                // With a logged-in account the key is the user id plus "_hasTwoBaby", so user 42
                // writes "42_hasTwoBaby"; without one the plain key is used.
                PreferencesUtils.setPreferences(this, SP_STATE_NAME, account.getUserId() + "_" + HAS_TWO_BABY, Env.hasTwoChildren);
            } else {
                PreferencesUtils.setPreferences(this, SP_STATE_NAME, HAS_TWO_BABY, Env.hasTwoChildren);
            }

        }
    }


    @Override
    public void onBackPressed() {
        if (isLauncherIn) {
            onAppFinish();
        } else {
            onFinish();
        }
    }

    private void onAppFinish() {
        //退出App
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.show(getApplicationContext(), R.drawable.app_toast_failure, getString(R.string.app_exit));
        } else {
            // Marks the stage as unset, clears the running flag and ends the process without a
            // transition animation.
            StageHelper.saveStageIsSet(StageResetActivity.this, false);
            Env.appRunning = false;
            finish();
            overridePendingTransition(0, 0);
            System.exit(0);
        }
    }

    private void onFinish() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        // Stops any vibration still running from a tap before the activity is torn down.
        vibrator.cancel();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to this screen starts the choice over, so a stage tapped earlier does not
        // carry into the next selection.
        babyCount = BabyCount.ONE_BABY;
        stage = Stage.NOT_SET;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "阶段选择页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 345 is relayed; any other result leaves this
        // screen open.
        if (resultCode == RESULT_OK && requestCode == 345) {
            setResult(RESULT_OK, data);
            LogUtils.d("阶段重设：回调成功");
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }
}
