package com.vallavio.babybook.happybaby.base.recycler;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallavio.babybook.common.base.BaseActivity;

/**
 * A screen that shows one fragment: it sets getLayoutId and puts getFragment into
 * getFragmentContainerId under getFragmentTag, unless that fragment is already there.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseActivity {

    protected abstract F getFragment(Intent intent);

    protected abstract String getFragmentTag();

    protected abstract int getFragmentContainerId();

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(getFragmentTag()) == null) {
            manager.beginTransaction()
                    .replace(getFragmentContainerId(), getFragment(getIntent()), getFragmentTag())
                    .commit();
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
