/*
 * Shows the "about" screen for the weight scale: activation state, scale mode, tips, FAQ,
 * purchase, activation and simple-mode activation entries. onCreate inflates the layout and
 * attaches this activity as the single click listener. onResume re-reads activation, scale support
 * and mode from EquipmentConfig each time, so changes made on screens opened from here show when
 * the user comes back. onClick routes each row to its target screen, and gates activation on
 * Bluetooth LE support, current state and login.
 */
package com.vallavio.babybook.personal.myequipment.weightscaleactivate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CustomDialog;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.happybaby.common.base.widght.CenterCommonDialog;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.record.terminal.EqCommonTerminalActivity;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.record.weight.WeightManualActivity;

/**
 * 关于体重秤
 */

public class AboutWeightScaleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the mode-setting row. It is shown only when the scale is marked as supporting the 610
     * scale and the "key_tag" extra is absent or false.
     */
    private RelativeLayout Layout_config1;
    private TextView Layout_config2, Layout_config3, Layout_config4;
    private LinearLayout Layout_config5;
    /**
     * Divider that is always shown or hidden together with Layout_config1, so no stray line stays
     * when the row is hidden.
     */
    private View Layout_config1_line;
    private TextView tv_setstate, tv_setmode;
    /**
     * Activation state cached in onResume and read by onClick, so a tap on the activate row does
     * nothing once the scale is already active.
     */
    private boolean isBalanceEnable;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "安全秤", null);
        // Blank left button that acts as a back button by delegating to onBackPressed.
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
        // initView must run first, because initListener calls setOnClickListener on the fields it
        // fills and would hit null views otherwise.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true "key_tag" extra hides the mode row regardless of scale support; a missing extra
        // counts as false.
        boolean booleanExtra = getIntent().getBooleanExtra("key_tag", false);
        // An active scale shows the "activated" label and hides the activate row. Otherwise the
        // row stays visible so the user can start activation.
        isBalanceEnable = EquipmentConfig.getBalanceActivate(this);
        if (isBalanceEnable) {
            tv_setstate.setText("已激活");
            Layout_config5.setVisibility(View.GONE);
        } else {
            tv_setstate.setText("未激活");
            Layout_config5.setVisibility(View.VISIBLE);
        }
        boolean is610Balance = EquipmentConfig.getIs610Balance(this);//是否支持610体重秤
        if (!booleanExtra) {
            if (is610Balance) {//显示安全秤模式配置
                Layout_config1.setVisibility(View.VISIBLE);
                Layout_config1_line.setVisibility(View.VISIBLE);
            } else {
                Layout_config1.setVisibility(View.GONE);
                Layout_config1_line.setVisibility(View.GONE);
            }
        } else {
            Layout_config1.setVisibility(View.GONE);
            Layout_config1_line.setVisibility(View.GONE);
        }
        // A true stored mode is labelled normal mode, and false is labelled baby-holding mode.
        boolean balanceMode = EquipmentConfig.getBalanceMode(this);
        if (balanceMode) {
            tv_setmode.setText("普通模式");
        } else {
            tv_setmode.setText("抱婴模式");
        }
        // Page resume is reported to Mofang under the scale page name and paired with
        // Mofang.onPause in onPause.
        Mofang.onResume(this, "体重秤");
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

    /**
     * 设置监听
     */
    private void initListener() {
        Layout_config1.setOnClickListener(this);
        Layout_config2.setOnClickListener(this);
        Layout_config3.setOnClickListener(this);
        Layout_config4.setOnClickListener(this);
        Layout_config5.setOnClickListener(this);
        // The simple-activation row is looked up here only for its listener and is not kept in a
        // field.
        findViewById(R.id.Layout_config6).setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The page layout is added into the base activity's contentLL container, so the
        // findViewById calls below resolve against the inflated content.
        View content = View.inflate(this, R.layout.activity_about_weight_scale, null);
        ((ViewGroup) this.findViewById(R.id.contentLL)).addView(content);

        Layout_config1 = (RelativeLayout) findViewById(R.id.Layout_config1);
        Layout_config1_line = findViewById(R.id.Layout_config1_line);
        Layout_config2 = (TextView) findViewById(R.id.Layout_config2);
        Layout_config3 = (TextView) findViewById(R.id.Layout_config3);
        Layout_config4 = (TextView) findViewById(R.id.Layout_config4);
        tv_setmode = (TextView) findViewById(R.id.tv_setmode);
        Layout_config5 = (LinearLayout) findViewById(R.id.Layout_config5);
        tv_setstate = (TextView) findViewById(R.id.tv_setstate);
    }

    @Override
    public void onClick(View v) {
        // One bundle is built per click but filled only by the tips and FAQ branches, which pass a
        // title and a URL from InterfaceManager to the shared terminal screen.
        Bundle mBundle = new Bundle();//传值
        switch (v.getId()) {
            case R.id.Layout_config1://安全秤模式
                MFEventUtils.aboutEqEvent(this, "安全秤模式", false);
                JumpUtils.toActivity(this, new Intent(this, WeightScaleModeSettingActivity.class));
                break;
            case R.id.Layout_config2://体重小贴士
                ExpandCountUtils.appEqTip(this, false);
                MFEventUtils.aboutEqEvent(this, "体重小贴士", false);
                mBundle.putString("key_title", "体重小贴士");
                mBundle.putString("key_url", InterfaceManager.getUrl("WEIGHT_TIP"));
                JumpUtils.startActivity(this, EqCommonTerminalActivity.class, mBundle);
                break;
            case R.id.Layout_config3://常见问题
                MFEventUtils.aboutEqEvent(this, "常见问题", false);
                mBundle.putString("key_title", "常见问题");
                mBundle.putString("key_url", InterfaceManager.getUrl("WEIGHT_QUESTION"));
                JumpUtils.startActivity(this, EqCommonTerminalActivity.class, mBundle);
                break;
            case R.id.Layout_config4://购买
                // Purchase needs confirmation first. Only toSure records the buy count and opens
                // the full-screen page, and cancel does nothing.
                CenterCommonDialog mDialog = new CenterCommonDialog(this, true, true);
                mDialog.setCancel("取消");
                mDialog.setSumbit("确认跳转");
                mDialog.setTitle("跳转提示");
                mDialog.setWarnContent("您即将跳转至京东第三方外部购买页面");
                mDialog.setClickCallBack(new CenterCommonDialog.ClickCallBack() {
                    @Override
                    public void toSure() {
                        ExpandCountUtils.appEqBuy(AboutWeightScaleActivity.this, false);
                        // The purchase URL is the configured base with "2" appended, opened with
                        // the "weight" tag.
                        JumpUtils.toAdFullActivity(AboutWeightScaleActivity.this, Interface.BUY_EQUIPMENT_URL + "2", "weight");
                    }

                    @Override
                    public void toCancel() {

                    }
                });
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                break;
            case R.id.Layout_config5://激活
                Log.e("api version:", "" + Build.VERSION.SDK_INT);
                // Activation needs Bluetooth LE hardware and API level 18 (JELLY_BEAN_MR2) or
                // later. Failing either shows a dialog whose confirm button offers manual
                // recording instead.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    CustomDialog dialog = new CustomDialog(this, "手机设备不满足系统要求", "", new CustomDialogListener() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent(AboutWeightScaleActivity.this, WeightManualActivity.class);
                            JumpUtils.toActivity(AboutWeightScaleActivity.this, intent);
                            // After opening manual recording this screen closes, so back returns
                            // past it.
                            finish();
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    dialog.setSureText("手动记录");
                    dialog.show();
                    // Returns instead of breaking so the state and login checks below are skipped
                    // for unsupported devices.
                    return;
                }

                // Uses the value cached at the last onResume, so it reflects the state shown on
                // screen.
                if (isBalanceEnable) {
                    return;
                }

                // Logged-in users go to serial-number entry. Others are sent to login, and nothing
                // is activated on this tap.
                if (AccountUtils.isLogin(this)) {
                    MFEventUtils.aboutEqEvent(this, "激活", false);
                    JumpUtils.toActivity(this, new Intent(this, WeightScaleSerialNumEnterActivity.class));
                } else {
                    LoginUtils.getInstance().onLogin(this);
                }

                break;
            case R.id.Layout_config6://简单模式激活
                // Simple-mode activation opens without the device, activation-state or login
                // checks used for the activate row.
                JumpUtils.toActivity(this, new Intent(this, SimpleWeightActiveActivity.class));
                break;
        }
    }
}
