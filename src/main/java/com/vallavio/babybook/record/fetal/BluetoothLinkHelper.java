/*
 * Sets up a Bluetooth SCO audio link through AudioManager and reports the result to a listener.
 * connectSco starts SCO and registers a receiver for SCO audio state broadcasts. Each broadcast
 * counts as an attempt. A connected state switches the audio mode to communication and turns SCO
 * routing on, then reports success or failure depending on whether routing took effect. Other
 * states restart SCO after 300 ms until the count passes 3. setOnScoStateChangeListener must be
 * called before connectSco for results to reach a caller.
 */
package com.vallavio.babybook.record.fetal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.vallavio.babybook.common.utils.LogUtils;

/**
 * @Description 蓝牙连接辅助类
 * 在BroadcastReceiver#onReceive()中连接SCO失败时会重试，故在此加一个计数机制，
 * 超过3次后，停止连接SCO,走入失败的回调。
 */

public class BluetoothLinkHelper {
    private final String TAG = "BluetoothLinkHelper";
    private AudioManager mAudioManager;
    private final Context context;
    private OnScoStateChangeListener listener;
    private boolean isFirst = true;
    /**
     * Counts broadcasts seen by the current receiver; unregisterScoReceiver resets it to 0, so
     * each connectSco starts counting afresh.
     */
    private int tryScoCount;
    /**
     * Holds the registered receiver, or null when none is registered; the null check in
     * unregisterScoReceiver relies on this.
     */
    private BroadcastReceiver scoReceiver;

    public interface OnScoStateChangeListener {
        void onSuccess();

        void onFail();
    }

    /**
     * The context is kept for registering and unregistering receivers; with a null context
     * mAudioManager stays null.
     */
    public BluetoothLinkHelper(Context context) {
        this.context = context;
        if (null != context) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 用来探测是否可以建立SCO连接。
     */
    private boolean isBluetoothScoAvailableOffCall() {
        return mAudioManager.isBluetoothScoAvailableOffCall();
    }

    /**
     * 连接sco链路
     */
    public void connectSco() {
        // When SCO is not available off-call and a listener is set, failure is reported at once
        // and SCO is never started.
        if (!isBluetoothScoAvailableOffCall()) {
            if (null != listener) {
                listener.onFail();
                return;
            }
        }

        if (null != mAudioManager) {
            mAudioManager.startBluetoothSco();
            // Each call registers a new receiver in place of an earlier one. It unregisters itself
            // on success, when routing fails to switch on, after giving up, or on disconnectSco().
            unregisterScoReceiver();
            context.registerReceiver(scoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Incremented before the state check, so connected and non-connected
                    // broadcasts both count.
                    tryScoCount++;
                    // EXTRA_SCO_AUDIO_STATE of 1 is SCO_AUDIO_STATE_CONNECTED; a missing extra
                    // gives -1 and takes the retry path.
                    if (1 == intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
                        LogUtils.e(TAG, "SCO连接成功");
                        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        mAudioManager.setBluetoothScoOn(true);
                        // Routing is checked again after being set, because a connected link does
                        // not guarantee that routing takes effect.
                        if (!mAudioManager.isBluetoothScoOn()) {
                            LogUtils.e(TAG, "SCO启用失败");
                            if (null != listener) {
                                listener.onFail();
                            }
                            unregisterScoReceiver();
                        } else {
                            LogUtils.e(TAG, "SCO启用成功");
                            if (null != listener) {
                                listener.onSuccess();
                            }
                            unregisterScoReceiver();
                        }
                    } else {
                        LogUtils.e(TAG, "SCO连接失败");
                        // Non-connected broadcasts with counts 1 to 3 wait and restart SCO; the
                        // fourth gives up, unregisters and reports failure.
                        if (tryScoCount > 3) {
                            unregisterScoReceiver();
                            if (null != listener) {
                                listener.onFail();
                            }
                            tryScoCount = 0;
                            return;
                        }
                        try {
                            // The receiver is registered without a handler, so this 300 ms wait
                            // runs on the main thread before SCO is requested again.
                            Thread.sleep(300);
                            mAudioManager.startBluetoothSco();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
        }
    }

    /**
     * 断开sco链路
     */
    public void disconnectSco() {
        // Routing is switched off before SCO is stopped, then the receiver is dropped so no later
        // broadcast reaches the listener.
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
        unregisterScoReceiver();
    }

    private void unregisterScoReceiver() {
        if (null != scoReceiver) {
            context.unregisterReceiver(scoReceiver);
            scoReceiver = null;
            tryScoCount = 0;
        }
    }

    public void setOnScoStateChangeListener(OnScoStateChangeListener listener) {
        this.listener = listener;
    }
}
