/*
 * Drives the breastfeeding timer screen: one count-down timer per breast turns ticks into a
 * "mm:ss" text per side and an "HH:mm:ss" total that are pushed to mView. The two tick listeners
 * share leftTimes and rightTimes, so each total combines this side's fresh value with the other
 * side's latest value, or with the other side's displayed text if that side has not ticked yet.
 * Durations move between text and milliseconds through parseMinuteToSecond. Save, load and side
 * requests are built as maps, run through LactationModel, and their results are forwarded to
 * mView. Pause, resume and cancel do nothing until onLeftStart or onRightStart has created the
 * matching timer.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.timer.OnCountDownTimerListener;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomNewDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.common.widght.MinuteDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LactationPresenter extends BasePresenter<LactationContract.View> implements LactationContract.Presenter {
    private LactationModel model;
    private MinuteDialog dialog;
    /**
     * Static and shared by every presenter; formats the picked date as "yyyy-MM-dd HH:mm" before
     * it is handed to the view.
     */
    public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Latest left-side duration in ms, including the starting text's value; stays 0 until the left
     * timer first ticks, which the right listener checks.
     */
    private long leftTimes;
    private long rightTimes;
    /**
     * 24 hours in milliseconds (86,400,000), used as each timer's length so that MAX_SECOND minus
     * the tick value gives the time run so far.
     */
    private long MAX_SECOND = 24 * 60 * 60 * 1000;
    private com.vallavio.babybook.happybaby.common.base.widght.timer.CountDownTimer mLeftTimer;
    private com.vallavio.babybook.happybaby.common.base.widght.timer.CountDownTimer mRightTimer;

    public LactationPresenter() {
        model = new LactationModel();
    }

    /**
     * Rounds seconds to the nearest minute, halves up: 89 gives 29 left over, so 1; 90 gives 30,
     * so 2.
     */
    public int parseSecondToMinute(int time) {
        int second = time % 60;
        if (second < 30) {
            return time / 60;
        } else {
            return (time / 60) + 1;
        }
    }

    @Override
    public void showDateDialog(String time) {
        CustomNewDatePicker datePicker = new CustomNewDatePicker(mView.getCtx(), "", new CustomNewDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Future picks are rejected with a message and the view's date stays unchanged.
                if (timestamp > System.currentTimeMillis()) {   //选择了未来的时间的时候
                    mView.onDateError("不能选择未来的时间");
                } else {
                    mView.setDate(df.format(new Date(timestamp)), timestamp);
                }
            }
        }, DateFormatUtils.getFirstDay(), DateFormatUtils.getToday()).setCanShowPreciseTime(true).setCanShowTips(false);
        if (datePicker != null) {
            datePicker.setScrollLoop(true);
            // With no previous time, the picker opens on today.
            if (StringUtils.isEmpty(time)) {
                datePicker.show(DateFormatUtils.getToday());
            } else {
                datePicker.show(time);
            }
        }
    }

    @Override
    public boolean parseStrToNum(String time) {
        // Short "mm:ss" text counts as non-zero only if its first two digits aren't "00": "00:45"
        // gives false, "01:00" gives true; any longer text gives true.
        if (time.length() <= 5) {
            return !time.substring(0, 2).equals("00");
        } else {
            return true;
        }
    }

    @Override
    public void onSave(String startTime, int rLeft, int rRight, int side, int type, String id) {
        // Checked before building the map, so nothing is sent while offline.
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("网络异常啦，需要在有网络的环境下才能保存哦~");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("leftDuration", rLeft);
        map.put("rightDuration", rRight);
        map.put("startTime", startTime);
        map.put("side", side);
        // Only updates carry the record id; inserts send no id.
        if (type == 1) {
            map.put("id", id);
        }
        model.onSave(map, new HttpCallBack<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Uses the captured type to choose the success message.
                if (type == 1) {
                    mView.onSuccess("更新成功");
                } else {
                    mView.onSuccess("恭喜您记录成功！");
                }


            }

            @Override
            public void onFail(int code, String desc) {
                mView.onError(desc);
            }
        }, type);
    }

    @Override
    public void onGetRecord(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        model.onGetRecord(map, new HttpCallBack<BabyFeedBean>() {
            @Override
            public void onSuccess(BabyFeedBean bean) {
                mView.onGetSuccess(bean);
                LogUtils.d("" + bean);
            }

            @Override
            public void onFail(int code, String desc) {
                LogUtils.d(desc);
                mView.onError(desc);
            }
        });
    }

    @Override
    public void getSide() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        model.getSide(map, new HttpExtraCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.d("" + o);
                mView.onSideSuccess(o);
            }

            // Failures are only logged; the view is not told.
            @Override
            public void onFail(String desc, Object data) {
                LogUtils.d(desc);
            }
        });
    }

    /**
     * "HH:mm:ss" 或 "mm:ss" 转为毫秒
     */
    public int parseMinuteToSecond(String time) {
        // Long form example: "01:05:30" gives hour 1, minute "5", second "30".
        String hourFinal = "0";
        String minute = "";
        String second = "";
        // Longer than "mm:ss" is read as fixed-position "HH:mm:ss".
        if (time.length() > 5) {
            hourFinal = time.substring(0, 2);
            minute = time.substring(3, 5);
            second = time.substring(6, time.length());

            int hour;

            if (!hourFinal.equals("00")) {
                if (!hourFinal.startsWith("0")) {
                    hour = Integer.parseInt(hourFinal);
                } else {
                    hour = Integer.parseInt(hourFinal.substring(1));
                }
            } else {
                hour = 0;
            }
            if (!minute.equals("00")) {
                if (minute.startsWith("0")) {
                    minute = minute.substring(1);
                }
            } else {
                minute = "0";
            }
            if (!second.equals("00")) {
                if (second.startsWith("0")) {
                    second = second.substring(1);
                }
            } else {
                second = "0";
            }
            hourFinal = hour + "";
        } else {
            // Short form splits at the first colon: "12:07" gives minute "12" and second "07",
            // which parseInt reads as 7.
            int index = time.indexOf(":");
            minute = time.substring(0, index);
            second = time.substring(index + 1);

        }
        // "01:05:30" gives 3600 + 300 + 30 = 3930 s, returned as 3,930,000 ms; "12:07" gives
        // 727,000 ms.
        int second_int = Integer.parseInt(hourFinal) * 60 * 60 + (Integer.parseInt(minute)) * 60 + Integer.parseInt(second);
        return second_int * 1000;
    }

    /**
     * 左开始按钮点击
     */
    public void onLeftStart(String leftText, String rightText) {
        // A restart replaces the old timer, so time already shown has to come back in through
        // leftText.
        if (mLeftTimer != null) {
            LogUtils.d(leftText);
            mLeftTimer.stop();
            mLeftTimer = null;
        }
        mLeftTimer = new com.vallavio.babybook.happybaby.common.base.widght.timer.CountDownTimer(MAX_SECOND, 1000);
        mLeftTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millis) {
                // Shown value is time run plus the starting text: with leftText "02:00" and 5000
                // ms run, 120,000 + 5000 = 125,000, shown as "02:05".
                setText(0, MAX_SECOND - millis + parseMinuteToSecond(leftText));
                leftTimes = MAX_SECOND - millis + parseMinuteToSecond(leftText);

                // Before the right timer has ticked, its side's share of the total comes from the
                // right text.
                if (rightTimes == 0) {
                    setTotal(leftTimes, parseMinuteToSecond(rightText));
                } else {
                    setTotal(leftTimes, rightTimes);
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });
        mLeftTimer.start();
    }

    /**
     * 左暂停
     */
    public void onLeftPause() {
        if (mLeftTimer == null) {
            return;
        }
        // Pausing keeps the timer object so onLeftResume can continue it.
        mLeftTimer.pause();
    }

    /**
     * 左恢复
     */
    public void onLeftResume() {
        if (mLeftTimer == null) {
            return;
        }
        mLeftTimer.resume();
    }

    /**
     * 右开始
     */
    public void onRightStart(String leftText, String rightText) {
        // Mirrors onLeftStart with the roles of the sides swapped.
        if (mRightTimer != null) {
            mRightTimer.stop();
            mRightTimer = null;
        }
        mRightTimer = new com.vallavio.babybook.happybaby.common.base.widght.timer.CountDownTimer(MAX_SECOND, 1000);
        mRightTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millis) {
                // Same sum as the left side, based on rightText.
                setText(1, MAX_SECOND - millis + parseMinuteToSecond(rightText));
                rightTimes = MAX_SECOND - millis + parseMinuteToSecond(rightText);
                // Before the left timer has ticked, the left share comes from leftText.
                if (leftTimes == 0) {
                    setTotal(parseMinuteToSecond(leftText), rightTimes);
                } else {
                    setTotal(leftTimes, rightTimes);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });
        mRightTimer.start();
    }

    /**
     * 右暂停
     */
    public void onRightPause() {
        if (mRightTimer == null) {
            return;
        }
        mRightTimer.pause();
    }

    /**
     * 右恢复
     */
    public void onRightResume() {
        if (mRightTimer == null) {
            return;
        }
        mRightTimer.resume();
    }

    public void setText(int flag, long millis) {
        // Only minutes and seconds reach the view, and minutes wrap at 60: 3,725,000 ms is 62
        // minutes 5 seconds, shown as "02:05".
        long second = millis / 1000;
        long hour = second / 3600;
        long sec = second % 60;
        long minute = second / 60;
        String hourText, minuteText, secondText;
        if (hour > 0) {
            if (hour < 10) {
                hourText = hour + "";
            } else if (hour == 10) {
                hourText = 0 + "";
            } else {
                hourText = hour + "";
            }
        }
        if (sec < 10) {
            secondText = "0" + sec;
        } else {
            secondText = sec + "";
        }
        // Minutes of 0 and exactly 10 fall to the last branch, where 0 % 60 gives "00" and 10
        // gives "10".
        if (minute > 0 && minute < 10) {
            minuteText = "0" + minute;
        } else if (minute > 10 && minute < 60) {
            minuteText = minute + "";
        } else {
            minute = minute % 60;
            if (minute < 10) {
                minuteText = "0" + minute;
            } else {
                minuteText = minute + "";
            }
        }
        mView.setText(flag, minuteText + ":" + secondText);
    }

    public void setTotal(long left, long right) {
        // Adds both sides: 3,725,000 ms is 3725 s, giving hour "01", minute 62 % 60 = "02" and
        // second "05", so "01:02:05".
        long second = (left + right) / 1000;
        long hour = second / 3600;
        long sec = second % 60;
        long minute = second / 60;
        String hourText, minuteText, secondText;
        if (hour > 0 && hour < 10) {
            hourText = "0" + hour;
        } else if (hour == 0) {
            hourText = "00";
        } else {
            hourText = hour + "";
        }
        if (sec < 10) {
            secondText = "0" + sec;
        } else {
            secondText = sec + "";
        }
        // Minute 10 and minutes of 60 or more take the final branch, so the hour part is not
        // counted twice.
        if (minute < 10) { //00:00
            minuteText = "0" + minute;
        } else if (minute > 10 && minute < 60) {
            minuteText = minute + "";
        } else {
            minute = minute % 60;
            if (minute < 10) {
                minuteText = "0" + minute;
            } else {
                minuteText = minute + "";
            }
        }
        // The raw millisecond sum is passed along with the text.
        mView.setTotal(hourText + ":" + minuteText + ":" + secondText, left + right);
    }

    /**
     * Same parsing in whole seconds: "12:07" gives 727.
     */
    public int parseMinuteStrToSecond(String time) {
        return parseMinuteToSecond(time) / 1000;
    }

    @Override
    public void showMinuteDialog() {
        // Each call builds and shows a new dialog, replacing the stored reference.
        dialog = new MinuteDialog(mView.getCtx(), 0);
        dialog.show();
    }

    /**
     * 默认的时间
     */
    @Override
    public String getDefaultTime() {
        // Defaults the start time to the current moment, formatted by DateFormatUtils.
        return DateFormatUtils.long2Str(System.currentTimeMillis());
    }

    /**
     * Resets whichever timers exist; a side that was never started is skipped.
     */
    public void onCancel() {
        if (mLeftTimer != null) {
            mLeftTimer.reset();
        }
        if (mRightTimer != null) {
            mRightTimer.reset();
        }
    }

    @Override
    public void onLeftClick() {
        mView.onLeftClick();
    }

    @Override
    public void onRightClick() {
        mView.onRightClick();
    }
}
