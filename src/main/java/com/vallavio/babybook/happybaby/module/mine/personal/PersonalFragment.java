/*
 * Hosts two child pages in a non-swipeable pager, BabyFragment at index 0 and MineFragment at
 * index 1. Above them is a header with two tab labels, a settings icon and a message icon. Two
 * fields drive the header: selectIndex picks which label is emphasized, and isScrollTop picks
 * between a white header with dark text and a transparent one with white text. Tab taps change
 * selectIndex and child scroll events change isScrollTop, and both end in switchTextState
 * repainting the header. The fragment also opens the baby popup, forwards touch-down events and
 * one activity result to the baby page, and toggles the unread-message dot.
 */
package com.vallavio.babybook.happybaby.module.mine.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.widget.NoSlideViewPager;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.appUpdate.model.MessageStateBean;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.widght.BabyManagerWindow;
import com.vallavio.babybook.happybaby.module.main.home.PagerFragAdapter;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.BabyFragment;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.MineFragment;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.ScrollEvent;
import com.vallavio.babybook.personal.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的tab
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.mBabyTv)
    TextView mBabyTv;
    @BindView(R.id.mPersonalTv)
    TextView mPersonalTv;
    @BindView(R.id.mViewPager)
    NoSlideViewPager mViewPager;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.mBabyTabIv)
    ImageView mBabyTabIv;
    @BindView(R.id.mSettingIv)
    ImageView mSettingIv;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    @BindView(R.id.viewMsg)
    View viewMsg;


    /**
     * The order here sets the pager indices that selectIndex and setCurrentItem use: 0 is the baby
     * page and 1 the mine page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BabyFragment mBabyFragment;
    private MineFragment mMineFragment;
    private BabyManagerWindow dialog;
    @BindView(R.id.mWhiteBgCl)
    ConstraintLayout mWhiteBgCl;
    /**
     * true selects the white header styling; it starts true and only switchBarState changes it.
     */
    private boolean isScrollTop = true;
    /**
     * Must match the pager's current item. onClick sets it before calling switchTextState so the
     * repaint reads the new index.
     */
    private int selectIndex = 1;//默认选中我的

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_personal_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter must be set before setCurrentItem. switchTextState then paints the starting
        // header: white styling with the mine label selected.
        setFragment();
        mViewPager.setCurrentItem(1);
        switchTextState();
    }


    private void setFragment() {
        mBabyFragment = new BabyFragment();
        mMineFragment = new MineFragment();
        fragmentList.add(mBabyFragment);
        fragmentList.add(mMineFragment);
        // Using the child fragment manager keeps both pages nested under this fragment.
        mViewPager.setAdapter(new PagerFragAdapter(getChildFragmentManager(), fragmentList));
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.mBabyTv, R.id.mPersonalTv, R.id.mSettingIv, R.id.ivMsg})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBabyTv:
                // Tapping the baby label while its page is already shown opens the baby popup
                // instead of switching. The tracking call below runs in both cases.
                if (mViewPager.getCurrentItem() == 0) {
                    showPop();
                } else {
                    selectIndex = 0;//选中宝宝
                    switchTextState();
                    mViewPager.setCurrentItem(0);
                }
                SensorsUtils.onHomePageTrack("宝宝");
                break;
            case R.id.mPersonalTv:
                selectIndex = 1;//选中我的
                switchTextState();
                mViewPager.setCurrentItem(1);
                break;
            case R.id.mSettingIv:
                JumpUtils.toActivity(getActivity(), SettingsActivity.class, null);
                break;
            case R.id.ivMsg:
                // Without a login the user goes to the login screen and the message page is not
                // opened.
                if (!UserManager.getInstance().isLogin(getActivity())) {
                    JumpUtils.toLoginActivity(getActivity());
                    return;
                }
                JumpUtils.jump2WebCommon(getActivity(), H5UrlConfig.MSG_PAGE);
                break;
        }
    }

    /**
     * 切换tab状态
     */
    private void switchTextState() {
        // There are four combinations. The first two give the transparent header (white text,
        // light icons) and the last two the white header (dark text, dark icons). Example:
        // isScrollTop false with selectIndex 0 makes the baby label 16sp bold white and the mine
        // label 14sp normal in white_unSelected.
        if (!isScrollTop && selectIndex == 0) {//透底选中宝宝
            mBabyTv.setTextColor(getResources().getColor(R.color.white));
            mBabyTv.setTextSize(16);
            mPersonalTv.setTextSize(14);
            mPersonalTv.setTextColor(getResources().getColor(R.color.white_unSelected));
            mBabyTabIv.setBackgroundResource(R.drawable.icon_baby_tab_light);
            mBabyTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mPersonalTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line.setBackgroundColor(getResources().getColor(R.color.white));
            mSettingIv.setImageResource(R.drawable.icon_setting);
            ivMsg.setImageResource(R.drawable.msg_icon);
        } else if (!isScrollTop) {//透底选中我的
            mPersonalTv.setTextColor(getResources().getColor(R.color.white));
            mBabyTv.setTextSize(14);
            mPersonalTv.setTextSize(16);
            mBabyTv.setTextColor(getResources().getColor(R.color.white_unSelected));
            mBabyTabIv.setBackgroundResource(R.drawable.icon_baby_tab);
            mBabyTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mPersonalTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line.setBackgroundColor(getResources().getColor(R.color.white));
            mSettingIv.setImageResource(R.drawable.icon_setting);
            ivMsg.setImageResource(R.drawable.msg_icon);
        } else {
            mSettingIv.setImageResource(R.drawable.icon_setting1);
            ivMsg.setImageResource(R.drawable.msg_black);
            line.setBackgroundColor(getResources().getColor(R.color.black));
            // isScrollTop is always true in this branch, so only selectIndex chooses between the
            // two white-header layouts.
            if (isScrollTop && selectIndex == 0) {//白底选中宝宝
                mBabyTv.setTextColor(getResources().getColor(R.color.color_333333));
                mBabyTv.setTextSize(16);
                mPersonalTv.setTextSize(14);
                mPersonalTv.setTextColor(getResources().getColor(R.color.color_60333333));
                mBabyTabIv.setBackgroundResource(R.drawable.icon_baby_tab1_light);
                mBabyTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mPersonalTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {//白底选中我的
                mPersonalTv.setTextColor(getResources().getColor(R.color.color_333333));
                mBabyTv.setTextSize(14);
                mPersonalTv.setTextSize(16);
                mBabyTv.setTextColor(getResources().getColor(R.color.color_60333333));
                mBabyTabIv.setBackgroundResource(R.drawable.icon_baby1_tab);
                mBabyTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mPersonalTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    private void switchBarState(boolean state) {
        // Labels and icons are repainted only when the state actually changes, but the header
        // background is set again on every call.
        if (isScrollTop != state) {
            isScrollTop = state;
            switchTextState();
        }
        if (isScrollTop) {
            mWhiteBgCl.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mWhiteBgCl.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }


    private void showPop() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.baby_manager_layout, null);
        dialog = new BabyManagerWindow(getContext(), view);
        // The content is measured with an unspecified size before the window is shown. It appears
        // at the top, offset downward by SizeUtils.dip2px of 75, and uses mBabyTv for its window.
        // Each call builds a new window, and dialog keeps only the latest one.
        dialog.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        dialog.showAtLocation(mBabyTv, Gravity.TOP, 0, SizeUtils.dip2px(getContext(), 75));
        dialog.update();
    }

    /**
     * 子页面滚动时按两个tab的偏移切换标题栏状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildFragmentScroll(ScrollEvent event) {
        // The event's contents are not read; the shared Env offsets decide. Example: both offsets
        // 0 give the transparent header, while tab0Offset 12 or tab1Offset -5 give the white one.
        // A negative tab0Offset counts as not scrolled, but any nonzero tab1Offset counts as
        // scrolled.
        if (Env.tab0Offset > 0 || Env.tab1Offset != 0) {
            switchBarState(true);
        } else {
            switchBarState(false);
        }
    }

    /**
     * 按下事件转发给宝宝页面
     */
    public void dispatchTouchEvent(View v, MotionEvent ev) {
        // Only ACTION_DOWN reaches the baby page; moves and ups are not forwarded.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mBabyFragment != null) {
                mBabyFragment.dispatchTouchEvent(v, ev);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 188 with RESULT_OK is handed straight to the baby page. Every other
        // result, including a cancelled 188, goes to the default handling.
        if (mBabyFragment != null && Activity.RESULT_OK == resultCode && requestCode == 188) {
            mBabyFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 同步消息数量
     */
    public void onSyncMessageCount(MessageStateBean messageStateBean) {
        // viewMsg is null before the views are bound or after unbinding, and the call is ignored
        // then.
        if (viewMsg == null) {
            return;
        }
        // A null bean or a total of 0 hides the dot; any other total, even a negative one, shows
        // it.
        if (messageStateBean == null || messageStateBean.getAll() == 0) {
            viewMsg.setVisibility(View.GONE);
        } else {
            viewMsg.setVisibility(View.VISIBLE);
        }
    }
}
