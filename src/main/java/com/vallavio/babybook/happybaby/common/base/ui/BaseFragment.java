package com.vallavio.babybook.happybaby.common.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the new front's fragments: makes the presenter, inflates getLayoutResID, binds the
 * views and then runs initIntent, initView, initListener and loadData. It is registered on
 * EventBus while it exists. The column members serve the Discover page's column fragments.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    protected T presenter;
    protected Context mContext;
    /** Whether the network was up when the fragment was attached. */
    protected boolean isNetWork;
    private View mRootView;
    private Unbinder unbinder;

    protected abstract Integer getLayoutResID();

    protected abstract void setPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        isNetWork = NetworkUtils.isNetWork(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntent();
        initView();
        initListener();
        loadData();
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    protected void initIntent() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    /**
     * The Discover column this fragment shows.
     */
    public long getColumnId() {
        return 0;
    }

    /**
     * Whether the fragment already holds data for its column.
     */
    public boolean onHasLoadData() {
        return false;
    }

    public void onColumnChange() {
    }

    /**
     * A page of the column arrived; null when the request failed.
     */
    public void onsSwitchPageLoadData(FindPageDataBean findPageDataBean, boolean isRefresh) {
    }

    public void onContentTrack() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Every fragment has one subscriber, so register always succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent) {
    }
}
