/*
 * Turns app-wide state broadcasts into callbacks on the registered GlobalObserver objects.
 * doReceive passes the intent's action string to notifyObservers. For each observer in the
 * inherited mObservers, notifyObservers then calls only the callbacks of the sub-interfaces that
 * observer implements. The filter built by getIntentFilter leaves ACTION_ALL out, so that action
 * arrives only through a direct notifyObservers call.
 */
package com.vallavio.babybook.common.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.vallavio.babybook.common.base.BaseBroadcastReceiver;
import com.vallavio.babybook.common.listener.GlobalObserver;

public class GlobalStateChangeReceiver extends
		BaseBroadcastReceiver<GlobalObserver> {

	public static final String ACTION_LOGIN = "com.vallavio.babybook.action.LOGIN";
	public static final String ACTION_LOGOUT = "com.vallavio.babybook.action.LOGOUT";
	public static final String ACTION_USER_STATE_CHANGE = "com.vallavio.babybook.action.USER_STATE_CHANGE";
	public static final String ACTION_SIGN = "com.vallavio.babybook.action.SIGN";
	private static final String ACTION_ALL = "com.vallavio.babybook.action.ALL";

	@Override
	public void doReceive(Context context, Intent intent) {
		// A null action would throw a NullPointerException in the string switch below.
		this.notifyObservers(intent.getAction());
	}

	@Override
	public void notifyObservers(Object data) {
		Log.d("msg", "GlobalStateChangeReceiver:" + mObservers.size());
		// Size is read on every pass, and each observer gets its callbacks in list order.
		for (int i = 0; i < mObservers.size(); i++) {
			GlobalObserver observer = mObservers.get(i);
			// The data must be a String action; any other object throws ClassCastException.
			String action = (String) data;
			switch (action) {
			case ACTION_LOGIN:
				if (observer instanceof GlobalObserver.LoginStateChangeObserver) {
					((GlobalObserver.LoginStateChangeObserver) observer)
							.onLogin();
				}
				break;
			case ACTION_LOGOUT:
				if (observer instanceof GlobalObserver.LoginStateChangeObserver) {
					((GlobalObserver.LoginStateChangeObserver) observer)
							.onLogOut();
				}
				break;
			case ACTION_SIGN:
				if (observer instanceof GlobalObserver.SignChangeObserver) {
					((GlobalObserver.SignChangeObserver) observer).onSignChange();
				}
				break;
			case ACTION_USER_STATE_CHANGE:
                if (observer instanceof GlobalObserver.UserStateChangeObserver) {
                    ((GlobalObserver.UserStateChangeObserver) observer)
                            .onUserStateChange();
                }
                break;
			// Calls every callback the observer supports, with onLogin before onLogOut for login
			// observers, so one observer may receive several callbacks.
			case ACTION_ALL:
			    if (observer instanceof GlobalObserver.LoginStateChangeObserver) {
                    ((GlobalObserver.LoginStateChangeObserver) observer)
                            .onLogin();

                    ((GlobalObserver.LoginStateChangeObserver) observer)
                            .onLogOut();
                }
			    if (observer instanceof GlobalObserver.UserStateChangeObserver) {
                    ((GlobalObserver.UserStateChangeObserver) observer)
                            .onUserStateChange();
                }
			    if (observer instanceof GlobalObserver.SignChangeObserver) {
                    ((GlobalObserver.SignChangeObserver) observer).onSignChange();
                }
			    break;
			default:
				break;
			}
		}
	}

	/**
	 * Covers the four public actions; an observer that implements several sub-interfaces still
	 * gets only the callback matching the broadcast action.
	 */
	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_LOGIN);
		filter.addAction(ACTION_LOGOUT);
		filter.addAction(ACTION_USER_STATE_CHANGE);
		filter.addAction(ACTION_SIGN);
		return filter;
	}

}
