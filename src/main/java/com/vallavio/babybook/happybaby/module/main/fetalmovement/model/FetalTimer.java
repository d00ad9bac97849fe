/*
 * Drives a fetal movement counting session as a CountDownTimer. Each tick formats the remaining
 * time, stores it and the derived elapsed seconds in FetalContractManger static fields, and
 * persists them through MmKvFetalConstant. It then posts a FetalCountDownTimeBean on EventBus and
 * updates the floating controller's progress. On finish it records the end time, clears the start
 * flag, sets the all-time-over flag, persists each of them, posts "00:00" and stops
 * FetalTimerService. The two beans passed to the constructor may be null, because postEvent
 * creates them lazily and reuses the same instances on every tick.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import android.content.Context;
import android.os.CountDownTimer;

import com.vallavio.babybook.happybaby.common.utils.TimeChangeUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalTimerService;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatActionController;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.CountDownTimeBean;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FetalTimer extends CountDownTimer {

    private Context mContext;
    private CountDownTimeBean mCountDownTimeBean;
    private FetalCountDownTimeBean mFetalCountDownTimeBean;

    public FetalTimer(Context context, long millisInFuture, long countDownInterval,FetalCountDownTimeBean fetalCountDownTimeBean,
                      CountDownTimeBean countDownTimeBean) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.mFetalCountDownTimeBean = fetalCountDownTimeBean;
        this.mCountDownTimeBean = countDownTimeBean;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        postEvent(TimeChangeUtils.generateTime(millisUntilFinished));
        // Runs on every tick, after postEvent has updated the shared fields it may read.
        FetalContractManger.sendNotif(mContext);
    }

    @Override
    public void onFinish() {
        // The end time and both flags are set and persisted before the final "00:00" event, so
        // subscribers handling that event already see the session marked as over.
        FetalContractManger.FETAL_END_TIME_ALL = TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        MmKvFetalConstant.encodeEndnTimeAll();

        FetalContractManger.FETAL_START_COUNT = false;
        MmKvFetalConstant.encodeStartCount();

        FetalContractManger.isALLTimeOver = true;
        MmKvFetalConstant.encodeIsALLTimeOver();

        postEvent("00:00");
        FetalTimerService.stopTimerService(mContext);
    }


    /**
     * Expects time as "a:b" with numeric parts, read as minutes and seconds. Any other shape
     * throws while parsing.
     */
    private void postEvent(String time) {
        if (mFetalCountDownTimeBean == null) {
            mFetalCountDownTimeBean = new FetalCountDownTimeBean();
        }
        if (mCountDownTimeBean == null) {
            mCountDownTimeBean = new CountDownTimeBean();
        }

        FetalContractManger.FETAL_TIMERED_TIME = time;
        MmKvFetalConstant.encodeTimeredTime();

        mCountDownTimeBean.setCountDown(time);
        mFetalCountDownTimeBean.setArg3(mCountDownTimeBean);

        String[] str = time.split(":");
        // Elapsed seconds equal total seconds minus remaining seconds. For a FETAL_TIMER_TIME of
        // 1800000 ms and time "29:30", this gives 1800 - 1770 = 30.
        FetalContractManger.ACTION_START_TIME = (int) ((FetalContractManger.FETAL_TIMER_TIME / 1000) - (Integer.parseInt(str[0]) * 60 + Integer.parseInt(str[1])));
        // This shifts the value onto a 3600-second scale, so the result is always 3600 minus the
        // remaining seconds. Continuing the example, 30 + (3600 - 1800) = 1830. With 3600000 ms
        // the shift is 0, and the final "00:00" gives 3600.
        FetalContractManger.ACTION_START_TIME += (int) (60 * 60 - FetalContractManger.FETAL_TIMER_TIME / 1000);

        MmKvFetalConstant.encodeActionStartTime();

        EventBus.getDefault().post(mFetalCountDownTimeBean);
        FetalFloatActionController.getInstance().updateProgress(time,FetalContractManger.ACTION_START_TIME);
    }
}
