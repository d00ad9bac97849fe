/*
 * Base for fragments that own a presenter. onCreate calls the subclass's setPresenter, and both
 * onDestroy and onDetach detach the view from the presenter when one exists. Pauses are reported
 * to Mofang. onFragmentResume, an empty hook for subclasses, runs on resume while the visibility
 * hint is true and whenever the fragment is hinted visible.
 */
package com.vallavio.babybook.happybaby.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.widget.LoadView;
import com.ximalaya.ting.android.opensdk.model.xdcs.BaseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected T presenter;
    public LoadView mLoadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before any view is created, so presenter is ready by
        // onCreateView.
        setPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 设置Present
     */
    protected abstract void setPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detachView();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onFragmentResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onFragmentResume();
        }
    }

    /**
     * Can run twice for one appearance: once from setUserVisibleHint(true) and once from onResume.
     */
    protected void onFragmentResume() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent) {

    }

}
