/*
 * Shows Android toasts from any thread. Plain toasts are created directly on the main thread, or
 * posted there through ThreadPoolManager from other threads. showCenter reuses one static centered
 * Toast. showToast keeps a message visible longer by repeating short toasts through a static
 * Handler on the caller's thread, and cancel hides the shared Toast and drops pending repeats.
 * Because toast and mHandler are static, each showToast call replaces any repetition still
 * running.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.vallavio.babybook.BabyBookApplication;

/**
 * 描述：Toast 显示帮助类
 */
public class ToastUtils {

    /**
     * One centered Toast reused by showCenter, so rapid calls update its text and duration instead
     * of stacking new toasts.
     */
    private static Toast toast;
    private static Handler mHandler;

    public static synchronized void showLong(String str) {
        // Text is skipped when StringUtils.isEmpty reports it empty; the application context is
        // used, so no Activity is needed.
        if (!StringUtils.isEmpty(str))
            show(BabyBookApplication.getContext(), str, Toast.LENGTH_LONG);
    }

    public static synchronized void showShort(String str) {
        if (!StringUtils.isEmpty(str))
            show(BabyBookApplication.getContext(), str, Toast.LENGTH_SHORT);
    }


    public static synchronized void show(final Context context, final String msg, final int duration) {
        if (context == null) {
            return;
        }
        try {
            // Comparing loopers detects the main thread; other threads hand toast creation to the
            // UI thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {

                Toast.makeText(context, msg, duration).show();
            } else {
                ThreadPoolManager.getInstance().runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, duration).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showCenter(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        try {
            if (toast == null) {
                toast = Toast.makeText(context, text, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消显示
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    public void showToast(String text, long during) {
        // Durations up to 2000 ms become 2000, up to 3500 ms become 3500, and larger ones are
        // kept. Trace 3500: toasts show at 0, 1, 2 and 3 s while remainder falls 3500, 2500, 1500,
        // 500, then the repeats stop.
        if (during <= 2000) {
            during = 2000;
        } else if (during <= 3500) {
            during = 3500;
        }
        final long d = during;
        // 每秒重复显示一次短 Toast，直到剩余时间用完
        Handler.Callback callback = new Handler.Callback() {
            long remainder = d;

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 1) {
                    showShort(text);

                    if (remainder >= 1000) {
                        remainder = remainder - 1000;
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        mHandler.removeMessages(1);
                    }
                    return true;
                }
                return false;
            }
        };

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // new Handler(callback) binds to the calling thread's Looper. It is rebuilt on each call,
        // replacing any previous repetition.
        mHandler = new Handler(callback);
        mHandler.sendEmptyMessage(1);
    }
}
