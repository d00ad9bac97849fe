package com.vallavio.babybook.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallavio.babybook.common.listener.GlobalObserver;
import com.vallavio.babybook.common.receiver.GlobalStateChangeReceiver;

/**
 * Base of the older screens' fragments: hears the global login and user-state broadcasts and
 * takes the key presses its activity hands on.
 */
public class BaseFragment extends Fragment implements GlobalObserver.LoginStateChangeObserver,
        GlobalObserver.UserStateChangeObserver {

    protected final String TAG = getClass().getSimpleName();
    /** The older screen the fragment is shown in; null in other screens. */
    protected BaseActivity mBaseActivity;
    private GlobalStateChangeReceiver globalStateChangeReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalStateChangeReceiver = new GlobalStateChangeReceiver();
        globalStateChangeReceiver.registerObserver(this);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(globalStateChangeReceiver,
                globalStateChangeReceiver.getIntentFilter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (globalStateChangeReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(globalStateChangeReceiver);
            globalStateChangeReceiver.unregisterAll();
        }
    }

    /**
     * A key press the activity hands on; true when the fragment used it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogOut() {
    }

    @Override
    public void onUserStateChange() {
    }
}
