/*
 * Broadcast receiver base that hands each broadcast to the subclass's doReceive and keeps a list
 * of observers for subclasses to notify.
 */
package com.vallavio.babybook.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallavio.babybook.common.observer.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  广播接收器基类
 */

public abstract class BaseBroadcastReceiver<T> extends BroadcastReceiver implements Observable<T> {
    /**
     * registerObserver ignores null and already-present observers, so each observer appears once.
     * Register, unregister and clear all lock on the receiver.
     */
    protected final List<T> mObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        doReceive(context, intent);
    }

    protected abstract void doReceive(Context context, Intent intent);

    @Override
    public synchronized void registerObserver(T observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public synchronized void unregisterObserver(T observer) {
        if (observer != null && mObservers.contains(observer)) {
            mObservers.remove(observer);
        }
    }

    @Override
    public synchronized void unregisterAll() {
        mObservers.clear();
    }

}
