/*
 * Renders the home "today" page according to the stored phase: 2 shows the conceive views, 3 shows
 * the baby views, and any other value shows the ready-to-conceive views. loadData shows the
 * loading state and asks the presenter for the phase summary and banners. Results come back
 * through the TodayContract.View callbacks: onBabyInfoResult stores the summary and requests news,
 * and onNewsResult draws the stage views and news. Pull-to-refresh, the reload button, stage
 * events and login events all re-run loadData. Menses and stage-setting actions require login
 * first.
 */
package com.vallavio.babybook.happybaby.module.main.home.today;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.widght.AdBannerView;
import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.MensesOperationBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayBabyInfoBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsBean;
import com.vallavio.babybook.happybaby.module.main.home.today.helper.IReadyConceiveData;
import com.vallavio.babybook.happybaby.module.main.home.today.helper.ReadyConceiveDataFactory;
import com.vallavio.babybook.happybaby.module.main.home.today.model.TodayContract;
import com.vallavio.babybook.happybaby.module.main.home.today.presenter.TodayPresenter;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.baby.BabyClickListener;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.baby.BabyHeadView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.baby.BabyInfoView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.baby.BabyOpenClickListener;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive.ConceiveClickListener;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive.ConceiveHeadView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive.ConceiveInfoView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.news.TodayNewsLayout;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.ready.ReadyConceiveHeaderView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.ready.ReadyConceiveInfoView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LoginEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.StageEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.ye.YeSetActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 今日-页面
 */
public class TodayFragment extends BaseFragment<TodayPresenter> implements TodayContract.View {

    /**
     * Banner type sent with every getBannerList request.
     */
    private static final int banner_type = 2;
    /**
     * Bundle key, set to true when this page opens the stage-setting screens.
     */
    public static final String PARAM_FROM_HOME = "isHomeIn";
    @BindView(R.id.today_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_today_root)
    FrameLayout todayRootView;
    @BindView(R.id.loading_view)
    LoadView mLoadingView;
    @BindView(R.id.view_baby_head)
    BabyHeadView mBabyHeadView;
    @BindView(R.id.view_baby_info)
    BabyInfoView mBabyInfoView;
    @BindView(R.id.view_conceive_head)
    ConceiveHeadView mConceiveHeadView;
    @BindView(R.id.view_conceive_info)
    ConceiveInfoView mConceiveInfoView;
    @BindView(R.id.ready_header_view)
    ReadyConceiveHeaderView mReadyHeadView;
    @BindView(R.id.ready_info_view)
    ReadyConceiveInfoView mReadyInfoView;
    @BindView(R.id.list_today_news)
    TodayNewsLayout mTodayNewsList;
    @BindView(R.id.adBannerView)
    AdBannerView adBannerView;

    @BindView(R.id.csNotifyItem)
    ConstraintLayout csNotifyItem;

    /**
     * Last summary from a successful onBabyInfoResult. It is null until then and is never cleared,
     * so a later failure keeps the old one. The baby-change and secret-toggle handlers read it.
     */
    private TodayBabyInfoBean mCurrentPageBabyInfo;

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_today;
    }

    @Override
    protected void setPresenter() {
        presenter = new TodayPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        adBannerView.resetBannerSize(0.247F);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh and the loading view's reload both run loadData, the same path as the
        // first load.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());

        mLoadingView.setClickReLoadListener(this::loadData);

        // A news tap opens the article by its type with url, image, title and id, then tracks a
        // VallaVioDailyClick event with the article id and title.
        mTodayNewsList.setItemClickListener((position, bean) -> {
            TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
            builder.setUrl(bean.url)
                    .setImage(bean.image)
                    .setTitle(bean.title)
                    .setId(bean.id);
            TerminalFullJumpUtils.jumpToAll(getActivity(), bean.type, builder);

            //埋点
            SensorBuilder sensorBuilder = SensorBuilder.getBuilder();
            sensorBuilder.setVallavio_daily_article_id(bean.id).setVallavio_daily_article_title(bean.title);
            SensorsUtils.track("VallaVioDailyClick", sensorBuilder);
        });

        // Toggling the baby header's eye shows the real weight, height and age when open, and
        // masked placeholders when closed.
        mBabyHeadView.setOpenClickListener(new BabyOpenClickListener() {
            @Override
            public void openClick(boolean isOpen) {
                showPhaseViewBySecret(mCurrentPageBabyInfo.phase, isOpen);
            }
        });

        mBabyInfoView.setBabyClickListener(new BabyClickListener() {
            @Override
            public void babyChangeClick() {
                handleBabyChangeClick();
            }
        });

        // Both change clicks open the baby content URL. The birth click takes the same login-gated
        // path as viewType 257, which opens YeSetActivity.
        mConceiveInfoView.setConceiveClickListener(new ConceiveClickListener() {
            @Override
            public void babyChangeClick() {
                handleBabyChangeClick();
            }

            @Override
            public void babyBirthClick() {
                handleReadyConceiveInfoClick(257);
            }
        });

        // The notification prompt opens the system notification settings; onResume hides it once
        // permission is granted.
        csNotifyItem.setOnClickListener(v -> {
            AppUtils.toOpenSystemNotify(getActivity());
        });
    }

    /**
     * Opens the summary's babyContentURL in the in-app page. It does nothing before a summary
     * arrives or when the URL is empty.
     */
    private void handleBabyChangeClick() {
        if (mCurrentPageBabyInfo == null || TextUtils.isEmpty(mCurrentPageBabyInfo.babyContentURL)) {
            return;
        }

        Pedia pedia = new Pedia();
        pedia.setUrl(mCurrentPageBabyInfo.babyContentURL);
        JumpUtils.toAppTerminalActivity(getActivity(), pedia);
    }

    @Override
    protected void loadData() {
        // The loading state is entered before the two requests and left by showViewByData or
        // showExceptionView. The summary is asked for the current time in milliseconds, and
        // banners are requested independently of it.
        mLoadingView.setVisible(true, false, false);
        presenter.getPhaseSummary(System.currentTimeMillis());
        presenter.getBannerList(banner_type);
    }

    @Override
    public void onBabyInfoResult(boolean isOk, String msg, TodayBabyInfoBean todayBabyInfoBean) {
        // On failure the stored summary is left unchanged and the exception view is shown. In the
        // code shown, news is requested only after a successful summary.
        if (!isOk) {
            showExceptionView();
            return;
        }
        mCurrentPageBabyInfo = todayBabyInfoBean;
        presenter.getNews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt reflects permission changes made in system
        // settings while the user was away.
        if (AppUtils.isHasSystemNotifyPermission()) {
            csNotifyItem.setVisibility(View.GONE);
        } else {
            csNotifyItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNewsResult(boolean isOk, List<TodayNewsBean> news) {
        // A failure with no stored summary switches to the exception view. A news failure with a
        // stored summary still renders the stage views.
        if (!isOk && mCurrentPageBabyInfo == null) {
            showExceptionView();
            return;
        }
        showViewByData(mCurrentPageBabyInfo);
        // Null or empty news leaves the list's visibility as it was instead of hiding it.
        if (news != null && news.size() > 0) {
            mTodayNewsList.setData(getString(R.string.today_news_title_tips), news);
            mTodayNewsList.setVisibility(View.VISIBLE);
        }
        // On the normal path the refresh ends here; on errors it ends in showExceptionView.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onMensesResult(boolean isOk, int code, String msg, MensesOperationBean bean) {
        // A successful menses start or end updates the stored stage from lastMensesDate,
        // broadcasts the stage change and reloads the page. Otherwise it toasts the server
        // message, or a network tip when the message is empty.
        if (isOk && bean != null) {
            //更新显示阶段信息
            StageManager.getInstance().updateStageInfo(bean.lastMensesDate);
            EventBusUtils.sendStageChangedEvent();
            //重新加载数据
            loadData();
        } else {
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? getString(R.string.today_net_broke_tips) : msg);
        }
    }

    @Override
    public void onBannerResult(boolean isOk, List<BannerBean> bannerBeans) {
        // Banner failures are silent, and an empty list leaves the banner's visibility unchanged,
        // so the rest of the page is unaffected.
        if (!isOk) {
            return;
        }
        if (bannerBeans != null && bannerBeans.size() != 0) {
            adBannerView.setVisibility(View.VISIBLE);
            adBannerView.setBannerData(bannerBeans);
        }
    }

    private void showExceptionView() {
        // The loading view gets (false, true, false) here. loadData passes (true, false, false)
        // and showViewByData passes (false, false, false).
        mRefreshLayout.finishRefresh();
        //背景变成白色色值
        todayRootView.setBackgroundColor(getContext().getColor(R.color.white));
        hideAllPhaseView();
        mTodayNewsList.setVisibility(View.GONE);
        mLoadingView.setVisible(false, true, false);
    }

    /**
     * Hiding every stage view first leaves only the current phase's views visible after a phase
     * change. Secret values start masked on every render, even if the eye was open before.
     */
    private void showViewByData(TodayBabyInfoBean todayBabyInfoBean) {
        hideAllPhaseView();
        showPhaseViewByPhase(todayBabyInfoBean.phase, todayBabyInfoBean);
        showPhaseViewBySecret(todayBabyInfoBean.phase, false);
        //背景颜色
        todayRootView.setBackgroundColor(ReadyConceiveDataFactory.getBgColor(todayBabyInfoBean.phase, todayBabyInfoBean.mensesStage));
        mLoadingView.setVisible(false, false, false);
    }

    private void hideAllPhaseView() {
        mReadyHeadView.setVisibility(View.GONE);
        mReadyInfoView.setVisibility(View.GONE);

        mConceiveHeadView.setVisibility(View.GONE);
        mConceiveInfoView.setVisibility(View.GONE);

        mBabyHeadView.setVisibility(View.GONE);
        mBabyInfoView.setVisibility(View.GONE);
    }

    /**
     * Only phase 3 fills the baby header; phases 1 and 2 and any other value do nothing. With
     * phase 3 and isOpen false, placeholders such as "***kg" and "***cm" replace the real values.
     */
    private void showPhaseViewBySecret(int phase, boolean isOpen) {
        if (mCurrentPageBabyInfo == null) {
            return;
        }
        switch (phase) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                if (isOpen) {
                    mBabyHeadView.openEyeValue(mCurrentPageBabyInfo.weight, mCurrentPageBabyInfo.height, mCurrentPageBabyInfo.age);
                } else {
                    mBabyHeadView.openEyeValue("***kg", "***cm", "***岁");
                }
                break;
        }
    }

    /**
     * Any phase other than 2 or 3, including 1, falls to the default ready-to-conceive views. In
     * phases 2 and 3 the info view is hidden when both babyContent and mumContent are empty, and
     * shown otherwise.
     */
    private void showPhaseViewByPhase(int phase, TodayBabyInfoBean todayBabyInfoBean) {
        switch (phase) {
            case 2:
                mConceiveHeadView.setVisibility(View.VISIBLE);
                mConceiveHeadView.bindValue(todayBabyInfoBean.image, todayBabyInfoBean.weight, todayBabyInfoBean.height);
                // The expected birthday is formatted through TimeUtils.simpleYmdDf, then bound
                // with the days-before value and the pregnancy day.
                mConceiveInfoView.bindProgressValue(TimeUtils.simpleYmdDf(todayBabyInfoBean.expectedBirthday), todayBabyInfoBean.beforeExpectedBirthday, todayBabyInfoBean.pregnancyDay);

                if (TextUtils.isEmpty(todayBabyInfoBean.babyContent) && TextUtils.isEmpty(todayBabyInfoBean.mumContent)) {
                    mConceiveInfoView.setVisibility(View.GONE);
                } else {
                    mConceiveInfoView.setVisibility(View.VISIBLE);
                    mConceiveInfoView.bindChangeValue(todayBabyInfoBean.babyContent, todayBabyInfoBean.mumContent);
                }
                break;
            case 3:
                mBabyHeadView.setVisibility(View.VISIBLE);

                // The baby name comes from the stored stage bean and stays empty when none is
                // parsed.
                BabyBean bean = StageManager.getInstance().parseStageBean();
                String name = "";
                if (bean != null) {
                    name = bean.getBabyName();
                }
                mBabyHeadView.bindValue(todayBabyInfoBean.image, todayBabyInfoBean.weight, todayBabyInfoBean.height, todayBabyInfoBean.age, name);
                if (TextUtils.isEmpty(todayBabyInfoBean.babyContent) && TextUtils.isEmpty(todayBabyInfoBean.mumContent)) {
                    mBabyInfoView.setVisibility(View.GONE);
                } else {
                    mBabyInfoView.setVisibility(View.VISIBLE);
                    mBabyInfoView.bindValue(todayBabyInfoBean.babyContent, todayBabyInfoBean.mumContent);
                }
                break;
            default:
                mReadyHeadView.setVisibility(View.VISIBLE);
                mReadyInfoView.setVisibility(View.VISIBLE);

                //上面
                mReadyHeadView.bindValue(todayBabyInfoBean.mensesStage, todayBabyInfoBean.pregnancyRates, todayBabyInfoBean.numOfOvulation);
                //下面
                IReadyConceiveData readyConceiveData = ReadyConceiveDataFactory.buildReadyConceiveData(todayBabyInfoBean.mensesStage);
                // The rows come from a data builder chosen by mensesStage. Each row click goes
                // through the login check in handleReadyConceiveInfoClick.
                mReadyInfoView.bindValue(readyConceiveData.listData(todayBabyInfoBean), getString(R.string.ready_today_conceive_tag), todayBabyInfoBean.readyPregnancy, this::handleReadyConceiveInfoClick);
                break;
        }
    }

    /**
     * 孕备详情数据图标点击事件
     */
    private void handleReadyConceiveInfoClick(int viewType) {
        //先登录 再执行
        if (!UserManager.getInstance().isLogin(BabyBookApplication.mContext)) {
            // When logged out, the viewType is stored in the static
            // LoginSuccessEvent.FETAL_MOVEMENT before the login screen opens, and the action is
            // not run now.
            LoginSuccessEvent.FETAL_MOVEMENT = viewType;
            LoginUtils.getInstance().onLogin(getActivity());
            return;
        }
        handleReadyRealClick(viewType);
    }

    private void handleReadyRealClick(int viewType) {
        // 259 and 260 send menses start and end stamped with the current time, and their results
        // arrive in onMensesResult. 257 and 258 open YeSetActivity and HySetActivity with isHomeIn
        // set to true. Other values are ignored.
        switch (viewType) {
            case 259:
                presenter.mensesStart(System.currentTimeMillis());
                break;
            case 260:
                presenter.mensesEnd(System.currentTimeMillis());
                break;
            case 257:
                Bundle bundle = new Bundle();
                bundle.putBoolean(PARAM_FROM_HOME, true);
                com.vallavio.babybook.happybaby.common.utils.JumpUtils.toActivity(getActivity(), YeSetActivity.class, bundle);
                break;
            case 258:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean(PARAM_FROM_HOME, true);
                com.vallavio.babybook.happybaby.common.utils.JumpUtils.toActivity(getActivity(), HySetActivity.class, bundle1);
                break;
        }
    }

    /**
     * Both subscribers run on the main thread and reload the whole page whenever a stage or login
     * event is delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStageEvent(StageEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loadData();
    }

}
