package com.vallavio.babybook.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.common.utils.fgsave.FragmentSaveInterface;
import com.vallavio.babybook.common.utils.fgsave.FragmentSaveStatusItem;

/**
 * A pager page that can keep its state: when isSavePagerStatus is true the page's view is made
 * once and shown again when the pager comes back to it; onFragmentResume/Pause follow the page
 * being shown.
 */
public abstract class StatusSaveFragment extends BaseFragment implements FragmentSaveInterface {
    protected View childView;
    private FragmentSaveStatusItem saveStatusItem;

    protected abstract View onInitChildView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public abstract void onFragmentResume();

    public abstract void onFragmentPause();

    protected boolean isSavePagerStatus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isSavePagerStatus() && childView != null) {
            if (childView.getParent() instanceof ViewGroup) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            return childView;
        }
        childView = onInitChildView(inflater, container, savedInstanceState);
        return childView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onFragmentPause();
        }
    }

    @Override
    public FragmentSaveStatusItem getFragmentSaveStatusItem() {
        return saveStatusItem;
    }

    @Override
    public void setFragmentSaveStatusItem(FragmentSaveStatusItem item) {
        this.saveStatusItem = item;
    }
}
