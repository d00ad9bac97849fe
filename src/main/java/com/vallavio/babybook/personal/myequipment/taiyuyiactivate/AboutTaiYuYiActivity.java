/*
 * Shows the about screen for the TaiYuYi device inside the base activity's content area. The
 * screen has an activation entry, an adult-mode switch, help links and a purchase link. onCreate
 * inflates the layout and wires the listeners once. onResume re-reads the stored activation flag,
 * the current stage and the adult-mode setting every time the screen returns, so changes made on
 * other screens show up here. onClick routes each tap by view id: help items open a shared web
 * page with a title and URL, activation needs a logged-in account, and buying goes through a
 * confirmation dialog first.
 */
package com.vallavio.babybook.personal.myequipment.taiyuyiactivate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.SwitchButton;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.widght.CenterCommonDialog;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.personal.myequipment.UseManualActivity;
import com.vallavio.babybook.record.terminal.EqCommonTerminalActivity;
import com.vallavio.babybook.record.utils.EquipmentConfig;

/**
 * 关于设备主 Activity
 */
public class AboutTaiYuYiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Refreshed in onResume from EquipmentConfig and read in onClick, so a tap uses the value from
     * the latest resume, not a fresh lookup.
     */
    private boolean isActivate;// 是否已经激活

    private RelativeLayout mTyyActivateLl;// 激活按钮布局

    private SwitchButton mTyyModeSw;// 成人模式按钮

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (null != topBannerView) {
            topBannerView.setLeft(null, "", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The left banner action calls onBackPressed, so the banner arrow behaves like
                    // the system back key.
                    onBackPressed();
                }
            });
            topBannerView.setCentre(null, "胎语仪", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set when the base class setup
        // runs.
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because initListener uses mTyyActivateLl and
        // mTyyModeSw, and initView is what assigns them.
        initView();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断设备是否激活或成人模式是否被打开
        isActivate = EquipmentConfig.getTYYActivate(this);
        // The stage check comes first. If the stage is not 2, the entry stays hidden whatever the
        // activation state. The entry is shown only at stage 2 with isActivate false.
        if (StageManager.getInstance().getStage() != 2) {// 仅在阶段 2 显示激活按钮
            mTyyActivateLl.setVisibility(View.GONE);
        } else {
            if (isActivate) {
                mTyyActivateLl.setVisibility(View.GONE);// 已激活不显示激活按钮
            } else {
                mTyyActivateLl.setVisibility(View.VISIBLE);// 未激活显示激活按钮
            }
        }
        // 判断成人模式开或关
        if (EquipmentConfig.getTYYModel(this)) {
            // Replaces the false set in initView with the saved setting on each resume, so the
            // switch matches what was stored last.
            mTyyModeSw.setChecked(true);
        } else {
            mTyyModeSw.setChecked(false);
        }
        // Paired with Mofang.onPause in onPause, and this call passes the page name.
        Mofang.onResume(this, "胎语仪");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void initListener() {
        mTyyActivateLl.setOnClickListener(this);
        // 绑定成人模式开关
        mTyyModeSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Saves the new state as soon as the switch changes, so the next onResume reads
                // the same value back.
                EquipmentConfig.setTYYModel(AboutTaiYuYiActivity.this, isCheck);
                MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "成人模式", true);
                Log.e("set adult mode", isCheck + "");
            }
        });
        findViewById(R.id.tv_use).setOnClickListener(this);
        findViewById(R.id.tv_question).setOnClickListener(this);
        findViewById(R.id.tv_tip).setOnClickListener(this);
        findViewById(R.id.tv_find_fetal).setOnClickListener(this);
        findViewById(R.id.tv_fetal_knowledge).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
    }

    private void initView() {
        // Inflated with no parent and then added to the contentLL container, so later findViewById
        // calls on the activity find the views from this layout.
        View content = View.inflate(this, R.layout.activity_about_tyy, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(content);
        mTyyActivateLl = (RelativeLayout) findViewById(R.id.rl_tyy_activate);
        mTyyModeSw = (SwitchButton) findViewById(R.id.personal_tyy_mode);
        // 成人模式默认关闭
        mTyyModeSw.setChecked(false);
    }

    @Override
    protected boolean isHomePage() {
        // Returning false tells the base activity that this screen is not a home page.
        return false;
    }

    @Override
    public void onClick(View v) {
        // A new bundle is made for each click. Only the help-page cases fill it, with key_title
        // and key_url, for EqCommonTerminalActivity.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_tyy_activate:// 激活
                // A tap when already activated does nothing. Without a login, the login flow
                // starts instead, and the activation page opens only on a later tap once logged
                // in.
                if (!isActivate) {// 未激活 才可激活
                    if (AccountUtils.isLogin(AboutTaiYuYiActivity.this)) {
                        // 跳转到激活页面
                        MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "激活", true);
                        Intent intent = new Intent(AboutTaiYuYiActivity.this, TaiYuYiSerialNumEnterActivity.class);
                        JumpUtils.toActivity(AboutTaiYuYiActivity.this, intent);
                    } else {
                        LoginUtils.getInstance().onLogin(AboutTaiYuYiActivity.this);
                    }
                }
                break;
            case R.id.tv_use:// 使用手册
                MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "使用手册", true);
                JumpUtils.startActivity(this, UseManualActivity.class, null);
                break;
            case R.id.tv_question:// 常见问题
                MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "常见问题", true);
                bundle.putString("key_title", "常见问题");
                // Each help case follows the same pattern: log the event, put the page title and
                // the URL looked up by key, then open EqCommonTerminalActivity.
                bundle.putString("key_url", InterfaceManager.getUrl("TYY_QUESTION"));
                JumpUtils.startActivity(this, EqCommonTerminalActivity.class, bundle);
                break;
            case R.id.tv_tip:// 胎语小贴士
                // This tip page and the purchase confirmation are the only two actions that also
                // call ExpandCountUtils.
                ExpandCountUtils.appEqTip(AboutTaiYuYiActivity.this, true);
                MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "胎语小贴士", true);
                bundle.putString("key_title", "胎语小贴士");
                bundle.putString("key_url", InterfaceManager.getUrl("TYY_TIP"));
                JumpUtils.startActivity(this, EqCommonTerminalActivity.class, bundle);
                break;
            case R.id.tv_find_fetal:// 如何寻找胎心
                MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "如何寻找胎心", true);
                bundle.putString("key_title", "如何寻找胎心");
                bundle.putString("key_url", InterfaceManager.getUrl("TYY_FIND_FETAL"));
                JumpUtils.startActivity(this, EqCommonTerminalActivity.class, bundle);
                break;
            case R.id.tv_fetal_knowledge:// 胎心基本知识
                MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "胎心基本知识", true);
                bundle.putString("key_title", "胎心基本知识");
                bundle.putString("key_url", InterfaceManager.getUrl("TYY_FETAL_KNOWLEDGE"));
                JumpUtils.startActivity(this, EqCommonTerminalActivity.class, bundle);
                break;
            case R.id.tv_buy:// 购买
                // The analytics event, the count and the jump all run only in toSure. toCancel is
                // empty, so cancelling starts nothing.
                CenterCommonDialog centerCommonDialog = new CenterCommonDialog(AboutTaiYuYiActivity.this, true, true);
                centerCommonDialog.setCancel("取消");
                centerCommonDialog.setSumbit("确认跳转");
                centerCommonDialog.setTitle("跳转提示");
                centerCommonDialog.setWarnContent("您即将跳转至京东第三方外部购买页面");
                centerCommonDialog.setClickCallBack(new CenterCommonDialog.ClickCallBack() {

                    @Override
                    public void toSure() {
                        MFEventUtils.aboutEqEvent(AboutTaiYuYiActivity.this, "购买", true);
                        ExpandCountUtils.appEqBuy(AboutTaiYuYiActivity.this, true);
                        JumpUtils.toAdFullActivity(AboutTaiYuYiActivity.this, Interface.BUY_EQUIPMENT_URL + 1, "baby");
                    }

                    @Override
                    public void toCancel() {
                    }
                });
                // The dialog is shown only if isShowing reports false.
                if (!centerCommonDialog.isShowing()) {
                    centerCommonDialog.show();
                }
                break;
        }
    }
}
