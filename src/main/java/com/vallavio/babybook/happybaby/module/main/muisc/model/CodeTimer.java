/*
 * CountDownTimer subclass that formats the remaining time with TimeChangeUtils on each tick and
 * publishes it inside a single CountDownTimeBean that is reused across posts.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model;

import android.content.Context;
import android.os.CountDownTimer;

import com.vallavio.babybook.happybaby.common.utils.TimeChangeUtils;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.CountDownTimeBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时关闭倒计时：每次计时通过 EventBus 发送剩余时间，结束时暂停音乐
 */
public class CodeTimer extends CountDownTimer {

    private Context mContext;
    private CountDownTimeBean mCountDownTimeBean;

    public static final String MESSAGE = "message";
    public static final String IS_ENABLE = "is_enable";


    public CodeTimer(Context context, long millisInFuture, long countDownInterval, CountDownTimeBean countDownTimeBean) {
        super(millisInFuture, countDownInterval);
        mContext = context;
        mCountDownTimeBean = countDownTimeBean;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The zero check pauses early only if a tick reports exactly 0. Otherwise onFinish does
        // the pausing.
        String time = TimeChangeUtils.generateTime(millisUntilFinished);
        postEvent(time);
        if ( 0== millisUntilFinished){
            MusicPlayManager.getInstance().pauseMusic();
        }
    }

    @Override
    public void onFinish() {
        // Posts the literal "0" instead of a generateTime result, then pauses playback.
        postEvent("0");
        MusicPlayManager.getInstance().pauseMusic();
    }

    /**
     * A null bean from the constructor is created lazily. The same instance is then mutated and
     * posted again, so a subscriber holding an earlier event sees its text change.
     */
    private void postEvent(String message) {
        if (null == mCountDownTimeBean) {
            mCountDownTimeBean = new CountDownTimeBean();
        }
        mCountDownTimeBean.setCountDown(message);
        EventBus.getDefault().post(mCountDownTimeBean);
    }
}
