package com.vallavio.babybook.happybaby.common.base.widght.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that can be paused and resumed: onTick after each interval with
 * the time left, onFinish at zero, onCancel on stop.
 */
public class CountDownTimer {

    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private long millisLeft;
    private long runStartedAt;
    private long leftAtRunStart;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            millisLeft = Math.max(0, leftAtRunStart - (SystemClock.elapsedRealtime() - runStartedAt));
            if (millisLeft <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(millisLeft);
            }
            handler.postDelayed(this, Math.min(interval, millisLeft));
        }
    };

    public CountDownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.millisLeft = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        millisLeft = millisInFuture;
        run();
    }

    public void pause() {
        if (!running) {
            return;
        }
        millisLeft = Math.max(0, leftAtRunStart - (SystemClock.elapsedRealtime() - runStartedAt));
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!running && millisLeft > 0) {
            run();
        }
    }

    /**
     * Ends the count-down and reports onCancel.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Ends the count-down quietly; the next start counts from the beginning.
     */
    public void reset() {
        running = false;
        handler.removeCallbacks(tick);
        millisLeft = millisInFuture;
    }

    private void run() {
        running = true;
        runStartedAt = SystemClock.elapsedRealtime();
        leftAtRunStart = millisLeft;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(interval, millisLeft));
    }
}
