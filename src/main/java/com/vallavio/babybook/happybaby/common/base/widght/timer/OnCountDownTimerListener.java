package com.vallavio.babybook.happybaby.common.base.widght.timer;

/**
 * Callbacks of CountDownTimer, on the main thread.
 */
public interface OnCountDownTimerListener {

    /**
     * Once an interval; millis is the time left.
     */
    void onTick(long millis);

    void onCancel();

    void onFinish();
}
