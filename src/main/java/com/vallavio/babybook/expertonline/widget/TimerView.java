/*
 * Shows a countdown of days, hours and minutes to a start time, advancing once per minute. setTime
 * takes two timestamps cut to ten digits, computes the seconds between them, adds one minute,
 * renders and schedules the first tick. Each run of timeRunnable posts a message to MyHandler,
 * which subtracts 60 seconds and then redraws or hides, and reschedules itself. Attaching restarts
 * ticking if at least a minute remains, and detaching drops every pending runnable and message.
 * setStatusView must be called before setTime, because showTimer and hideTimer write to the status
 * view without a null check.
 */
package com.vallavio.babybook.expertonline.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

import java.lang.ref.WeakReference;

/**
 * @function 倒计时类
 * 说明：
 * 1.倒计时是以分钟为单位
 * 2.通过setTime传入开始和结束时间
 */

public class TimerView extends FrameLayout {
    /**
     * 单位时间(默认是:60秒)
     */
    private static final int duration = 60;
    /**
     * 两时间差值(单位是:秒)
     */
    private long timeDiffer;
    private TextView dayView, hourView, minuteView, statusView;
    /**
     * The handler refers to the view only weakly, so queued ticks do not keep a discarded view
     * reachable.
     */
    private final MyHandler myHandler = new MyHandler(this);

    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // The message is queued before the next run is scheduled 60 seconds out; if handling
            // it hides the timer, stopTiming cancels that scheduled run.
            myHandler.sendMessage(myHandler.obtainMessage());
            startTiming();
        }
    };

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
    }

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }


    private void setContentView(Context context) {
        View root = View.inflate(context, R.layout.timer_view_layout, this);
        dayView = (TextView) root.findViewById(R.id.day);
        hourView = (TextView) root.findViewById(R.id.hour);
        minuteView = (TextView) root.findViewById(R.id.minute);
    }

    /**
     * 原理：采用Handler和Runnable完成时间间隔为60s的定时任务
     */
    private void startTiming() {
        // 移除旧的后台任务
        myHandler.removeCallbacks(timeRunnable);
        // 开启一个新的定时60秒后的任务
        myHandler.postDelayed(timeRunnable, duration * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Under one unit left there is nothing to count, the same threshold MyHandler uses to
        // hide.
        if (timeDiffer >= duration) {
            startTiming();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTiming();
        super.onDetachedFromWindow();
    }

    /**
     * 停止定时任务
     */
    private void stopTiming() {
        // 清空之前所有消息
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 时间取前10位（秒）进行计算
     */
    public void setTime(String startTime, String endTime) {
        // Only the first ten digits count, so a 13-digit millisecond value loses its last three
        // digits and is read as seconds; non-numeric text throws NumberFormatException.
        if (startTime.length() > 10) {
            startTime = startTime.substring(0, 10);
        }
        if (endTime.length() > 10) {
            endTime = endTime.substring(0, 10);
        }
        long endSeconds = Long.parseLong(endTime);
        long startSeconds = Long.parseLong(startTime);
        // timeDiffer belongs to this TimerView only.
        timeDiffer = endSeconds - startSeconds;
        // The extra unit rounds the shown minutes up: a difference of 119 becomes 179 and shows
        // "02", the first tick leaves 119 and shows "01", and the next leaves 59 and hides.
        if (timeDiffer > 0) {
            //多加一个单位时间
            timeDiffer += duration;
            //显示时间
            showTimer();
            //开始定时器
            startTiming();
        } else {
            //时间为0时隐藏计时器
            hideTimer();
        }
    }

    /**
     * 显示倒计时
     */
    private void showTimer() {
        setVisibility(VISIBLE);
        /*单位是秒*/
        final int day = (int) (timeDiffer / (24 * 3600));
        /*去除天剩下的秒*/
        final long leftSeconds = timeDiffer % (24 * 3600);
        final int hour = (int) (leftSeconds / 3600);
        final long anotherLeftSeconds = leftSeconds % 3600;
        // Seconds left after whole hours, divided by 60: 90061 seconds gives 1 day, then 3661
        // gives 1 hour, then 61 gives 1 minute.
        final int minute = (int) (anotherLeftSeconds / duration);
        dayView.setText(formatNumber(day));
        hourView.setText(formatNumber(hour));
        minuteView.setText(formatNumber(minute));
        statusView.setText("即将开始");
    }

    /**
     * 时间为0时隐藏计时器
     */
    private void hideTimer() {
        // Hiding also stops any pending ticks, so no further redraw follows.
        setVisibility(GONE);
        statusView.setText("在线答疑");
        stopTiming();
    }

    /**
     * 格式化天数、小时和分钟
     *
     * @param number 天数、小时或分钟
     * @return 两位的字符格式
     */
    private String formatNumber(int number) {
        if (number < 10) {
            // Adding the char to the String concatenates, so 7 becomes "07"; numbers of 10 or more
            // pass unchanged, so 123 days shows "123".
            return '0' + String.valueOf(number);
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * 内存泄漏处理Handler
     */
    public static class MyHandler extends Handler {
        private final WeakReference<TimerView> reference;

        public MyHandler(TimerView timerView) {
            reference = new WeakReference<>(timerView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view has been collected the reference is empty and the tick is ignored.
            if (reference.get() != null) {
                TimerView timerView = reference.get();
                timerView.timeDiffer -= duration;
                // Below one unit remaining the timer hides, and hideTimer's stopTiming cancels the
                // next run already queued by timeRunnable.
                if (timerView.timeDiffer < duration) {
                    reference.get().hideTimer();
                } else {
                    reference.get().showTimer();
                }
            }
        }
    }


}
