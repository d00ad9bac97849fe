/*
 * Backs the record screen: it opens date and minute pickers, loads and saves records through
 * PumpSuckModel, and runs three count-up timers (left, right and double). Each timer counts down
 * from a 24-hour span, and the elapsed time plus a starting offset parsed from the slot's current
 * text goes to the view as that slot's text. A running total of all three is shown as well. The
 * last value of each slot is kept in shared fields, so each timer's tick reads the other two
 * slots' live values, or falls back to their parsed start text while they are still zero.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.timer.CountDownTimer;
import com.vallavio.babybook.happybaby.common.base.widght.timer.OnCountDownTimerListener;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomNewDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.common.widght.MinuteDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PumpSuckPresenter extends BasePresenter<PumpSuckContract.View> implements PumpSuckContract.Presenter {
    /**
     * Formats a date picked in the picker to minute precision before the view gets it.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private MinuteDialog dialog;
    private PumpSuckModel model = new PumpSuckModel();
    private CountDownTimer mLeftTimer;
    private CountDownTimer mDoubleTimer;
    private CountDownTimer mRightTimer;
    /**
     * Holds 24 hours in milliseconds, not seconds; because timers count down from it, MAX_SECOND
     * minus millisUntilFinished is the elapsed time.
     */
    private long MAX_SECOND = 24 * 60 * 60 * 1000;
    /**
     * Each holds that slot's elapsed time plus its offset, in milliseconds. Zero means the slot's
     * timer has not ticked yet, and onCancel resets the timers without clearing these.
     */
    private long leftTimes,rightTimes,doubleTimes;
    @Override
    public void showDialog(String date) {
        // The picker only offers the span from DateFormatUtils.getFirstDay() to today, and it
        // shows hours and minutes as well as the date.
        CustomNewDatePicker customNewDatePicker = new CustomNewDatePicker(mView.getCtx(), "", new CustomNewDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A timestamp after now is reported through onDateError, and the date shown on
                // screen is left as it was.
                if (timestamp > System.currentTimeMillis()) {
                    mView.onDateError("\u4e0d\u80fd\u9009\u62e9\u672a\u6765\u7684\u65f6\u95f4");
                    return;
                }
                mView.setDate(df.format(new Date(timestamp)));
            }
        }, DateFormatUtils.getFirstDay(), DateFormatUtils.getToday()).setCanShowPreciseTime(true).setCanShowTips(false);
        if (customNewDatePicker != null) {
            customNewDatePicker.setScrollLoop(true);
            // With no date passed in, the picker opens on today.
            if (StringUtils.isEmpty(date)) {
                customNewDatePicker.show(DateFormatUtils.getToday());
            } else {
                customNewDatePicker.show(date);
            }

        }
    }

    @Override
    public boolean parseStrToNum(String str) {
        // Text of five characters or fewer is taken as "mm:ss", so "00:45" gives false and "01:10"
        // gives true. Longer text always gives true, and text under two characters throws
        // StringIndexOutOfBoundsException.
        if (str.length() <= 5) {
            return !str.substring(0, 2).equals("00");
        }
        return true;
    }

    @Override
    public void onGetRecord(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        model.onGetRecord(params, new HttpCallBack<BabyFeedBean>() {
            @Override
            public void onSuccess(BabyFeedBean bean) {
                mView.onGetSuccess(bean);
                LogUtils.d("" + bean);
            }

            @Override
            public void onFail(int code, String message) {
                LogUtils.d(message);
                mView.onError(message);
            }
        });
    }

    @Override
    public void onSave(Map<String, Object> params, int type, String id) {
        // When there is no network, the view is told and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("\u7f51\u7edc\u5f02\u5e38\u5566\uff0c\u9700\u8981\u5728\u6709\u7f51\u7edc\u7684\u73af\u5883\u4e0b\u624d\u80fd\u4fdd\u5b58\u54e6~");
            return;
        }
        // An update needs the record id in the body; inserts go without it.
        if (type == 1) {
            params.put("id", id);
        }
        model.onSave(params, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The success message depends on type 1 versus any other type.
                if (type == 1) {
                    mView.onSuccess("\u66f4\u65b0\u6210\u529f");
                } else {
                    mView.onSuccess("\u606d\u559c\u60a8\u8bb0\u5f55\u6210\u529f\uff01");
                }
            }

            @Override
            public void onFail(int code, String message) {
                mView.onError(message);
            }
        }, type);
    }

    @Override
    public void showMinuteDialog() {
        new MinuteDialog(mView.getCtx(), 1).show();
    }

    @Override
    public String getDefaultTime() {
        return DateFormatUtils.long2Str(System.currentTimeMillis());
    }

    @Override
    public void getSide() {
        Map<String, Object> params = new HashMap<>();
        // A failure is only logged here, and the view gets no callback.
        params.put("type", 3);
        model.getSide(params, new HttpExtraCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.onSideSuccess(data);
            }

            @Override
            public void onFail(String message, Object extra) {
                LogUtils.d(message);
            }
        });
    }

    /**
     * The three strings are the slots' current texts, "mm:ss" or "HH:mm:ss", used as starting
     * offsets. Calling this again stops and replaces a running left timer, so counting restarts
     * from the leftSecond passed in.
     */
    public void onLeftStart(String leftSecond, String rightSecond, String doubleSecond) {
        if (mLeftTimer != null) {
            LogUtils.d(leftSecond);
            mLeftTimer.stop();
            mLeftTimer = null;
        }
        mLeftTimer = new CountDownTimer(MAX_SECOND, 1000);
        mLeftTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, leftSecond "01:30" parses to 90000; after 5 seconds the slot shows
                // 95000 ms as "01:35".
                setText(0, (MAX_SECOND - millisUntilFinished) + parseMinuteToSecond(leftSecond));
                leftTimes = (MAX_SECOND - millisUntilFinished) + parseMinuteToSecond(leftSecond);
                // Each other slot uses its live value once it is nonzero, and its parsed start
                // text otherwise; the four branches cover each zero and nonzero pair.
                if(rightTimes == 0 && doubleTimes != 0){
                    setTotal(leftTimes,parseMinuteToSecond(rightSecond),doubleTimes);
                }else if(rightTimes != 0 && doubleTimes == 0){
                    setTotal(leftTimes,rightTimes,parseMinuteToSecond(doubleSecond));
                }else if(rightTimes == 0 && doubleTimes == 0) {
                    setTotal(leftTimes,parseMinuteToSecond(rightSecond),parseMinuteToSecond(doubleSecond));
                }else {
                    setTotal(leftTimes,rightTimes,doubleTimes);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {

            }
        });
        mLeftTimer.start();
    }

    public void onLeftPause() {
        // Pausing or resuming before the first start does nothing.
        if (mLeftTimer == null) return;
        mLeftTimer.pause();
    }

    public void onLeftResume() {
        if (mLeftTimer == null) return;
        mLeftTimer.resume();
    }

    /**
     * Mirrors onLeftStart for slot index 2; here the left and right values use the live-or-parsed
     * fallback.
     */
    public void onDoubleStart(String leftSecond, String rightSecond, String doubleSecond) {
        if (mDoubleTimer != null) {
            mDoubleTimer.stop();
            mDoubleTimer = null;
        }
        mDoubleTimer = new CountDownTimer(MAX_SECOND, 1000);
        mDoubleTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(2, (MAX_SECOND - millisUntilFinished) + parseMinuteToSecond(doubleSecond));
                doubleTimes = (MAX_SECOND - millisUntilFinished) + parseMinuteToSecond(doubleSecond);
                if(rightTimes == 0 && leftTimes != 0){
                    setTotal(leftTimes,parseMinuteToSecond(rightSecond),doubleTimes);
                }else if(rightTimes != 0 && leftTimes == 0){
                    setTotal(parseMinuteToSecond(leftSecond),rightTimes,doubleTimes);
                }else if(rightTimes == 0 && leftTimes == 0) {
                    setTotal(parseMinuteToSecond(leftSecond),parseMinuteToSecond(rightSecond),doubleTimes);
                }else {
                    setTotal(leftTimes,rightTimes,doubleTimes);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {

            }
        });
        mDoubleTimer.start();
    }

    public void onDoublePause() {
        if (mDoubleTimer == null) return;
        mDoubleTimer.pause();
    }

    public void onDoubleResume() {
        if (mDoubleTimer == null) return;
        mDoubleTimer.resume();
    }


    /**
     * Mirrors onLeftStart for slot index 1; here the left and double values use the live-or-parsed
     * fallback.
     */
    public void onRightStart(String leftSecond, String rightSecond, String doubleSecond) {
        if (mRightTimer != null) {
            mRightTimer.stop();
            mRightTimer = null;
        }
        mRightTimer = new CountDownTimer(MAX_SECOND, 1000);
        mRightTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(1, (MAX_SECOND - millisUntilFinished) + parseMinuteToSecond(rightSecond));
                rightTimes = (MAX_SECOND - millisUntilFinished) + parseMinuteToSecond(rightSecond);
                if(doubleTimes == 0 && leftTimes != 0){
                    setTotal(leftTimes,rightTimes,parseMinuteToSecond(doubleSecond));
                }else if(doubleTimes != 0 && leftTimes == 0){
                    setTotal(parseMinuteToSecond(leftSecond),rightTimes,doubleTimes);
                }else if(doubleTimes == 0 && leftTimes == 0){
                    setTotal(parseMinuteToSecond(leftSecond),rightTimes,parseMinuteToSecond(doubleSecond));
                }else {
                    setTotal(leftTimes,rightTimes,doubleTimes);
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {

            }
        });
        mRightTimer.start();
    }

    public void onRightPause() {
        if (mRightTimer == null) return;
        mRightTimer.pause();
    }

    public void onRightResume() {
        if (mRightTimer == null) return;
        mRightTimer.resume();
    }

    /**
     * Turns milliseconds into "mm:ss" text for one slot. Minutes wrap modulo 60 once they reach an
     * hour and the hours are not shown; for example, 3725000 ms is 3725 s, that is 62 minutes and
     * 5 seconds, shown as "02:05".
     */
    public void setText(int tag, long second) {
        long time = second / 1000;
        long hour = time / 3600;
        hour = hour / 10;
        long r_second = time % 60;
        long minute = time / 60;
        String second_ = "";
        // Pads seconds below 10 with a leading zero, so 5 becomes "05".
        if (r_second < 10) {
            second_ = "0" + r_second;
        } else {
            second_ = r_second + "";
        }
        String minute_ = "";
        if (minute < 10) {
            minute_ = "0" + minute;
        } else {
            // A value of exactly 10 takes the modulo branch, which still gives "10".
            if (minute > 10 && minute < 60) {
                minute_ = minute + "";
            } else {
                long ri = minute % 60;
                minute_ = (ri < 10 ? "0" : "") + ri;
            }
        }
        mView.setText(tag, minute_ + ":" + second_);
    }

    /**
     * Adds the three slot values in milliseconds and sends "HH:mm:ss" text along with the raw sum;
     * for example, 3725000 in total becomes "01:02:05".
     */
    public void setTotal(long left,long right,long double_){
        long time = (left + right + double_) / 1000;
        long hour = time / 3600;
        long r_second = time % 60;
        long minute = time / 60;
        String hour_ = "";
        // Hours from 1 to 9 get a leading zero, zero becomes "00", and 10 or more are printed in
        // full.
        if(0 <hour && hour < 10){
            hour_ = "0" + hour;
        }else if(hour == 0){
            hour_ = "00";
        }else {
            hour_ = hour + "";
        }
        String second_ = "";
        if (r_second < 10) {
            second_ = "0" + r_second;
        } else {
            second_ = r_second + "";
        }
        String minute_ = "";
        if (minute < 10) {
            minute_ = "0" + minute;
        } else {
            if (minute > 10 && minute < 60) {
                minute_ = minute + "";
            } else {
                long ri = minute % 60;
                if(ri < 10){
                    minute_ = "0" + ri;
                }else {
                    minute_ = ri + "";
                }
            }
        }
        mView.setTotal(hour_ +":"+minute_ + ":" + second_,(left + right + double_));
    }

    /**
     * Resets any timers that exist, but leaves leftTimes, rightTimes and doubleTimes at their last
     * values.
     */
    public void onCancel() {
        if (mLeftTimer != null) {
            mLeftTimer.reset();
        }
        if (mRightTimer != null) {
            mRightTimer.reset();
        }
        if (mDoubleTimer != null) {
            mDoubleTimer.reset();
        }
    }

    // Accepts "HH:mm:ss" or "mm:ss" and returns milliseconds
    public int parseMinuteToSecond(String str) {
        int one, two, three;

        String one_ = "", two_ = "", three_ = "";
        // Longer text is read by fixed positions: hours from characters 0 to 1, minutes from 3 to
        // 4, and seconds from 6 to the end.
        if (str.length() > 5) {
            one_ = str.substring(0, 2);
            two_ = str.substring(3, 5);
            three_ = str.substring(6, str.length());
            if (one_.equals("00")) {
                one = 0;
            } else {
                if (one_.startsWith("0")) {
                    one_ = one_.substring(1);
                    one = Integer.parseInt(one_);
                } else {
                    one = Integer.parseInt(one_);
                }
            }

        } else {
            // Short text is split at the first colon; text without a colon makes substring throw
            // StringIndexOutOfBoundsException.
            two_ = str.substring(0, str.indexOf(":"));
            three_ = str.substring(str.indexOf(":") + 1);
            one = 0;
        }

        if (two_.equals("00")) {
            two = 0;
        } else {
            if (two_.startsWith("0")) {
                two_ = two_.substring(1);
                two = Integer.parseInt(two_);
            } else {
                two = Integer.parseInt(two_);
            }
        }

        if (three_.equals("00")) {
            three = 0;
        } else {
            if (three_.startsWith("0")) {
                three_ = three_.substring(1);
                three = Integer.parseInt(three_);
            } else {
                three = Integer.parseInt(three_);
            }
        }

        // For example, "01:02:05" gives (3600 + 120 + 5) * 1000 = 3725000.
        return ((one * 60 * 60) + (two * 60) + (three)) * 1000;
    }

    /**
     * Returns whole seconds, for example 125 for "02:05".
     */
    public int parseMinuteStrToSecond(String str) {
        return parseMinuteToSecond(str) / 1000;
    }

    /**
     * Rounds seconds to the nearest minute, with a remainder of 30 rounding up: 89 gives 1 and 90
     * gives 2.
     */
    public int parseSecondToMinute(int second) {
        if (second % 60 < 30) {
            return second / 60;
        }
        return (second / 60) + 1;
    }

}
