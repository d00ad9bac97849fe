/*
 * Presenter for the temperature screen. It builds the picker texts, maps a temperature text back
 * to its row, saves or loads records through TemperatureModel, opens the date picker and the tips
 * dialog, and gives vibration plus a sound on each scroll step. The list has 62 rows: row 0 is the
 * below-36.0 text, rows 1 to 60 run from 36.0℃ to 41.9℃ in 0.1 steps, and row 61 is the above-42.0
 * text. setData must run before setDefaultData, since selection indexes into that list. The
 * callbacks here call mView without a null check.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.temperature;

import android.media.AudioManager;
import android.media.SoundPool;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.utils.VibrateUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomNewDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemperaturePresenter extends BasePresenter<TemperatureContract.View> implements TemperatureContract.Presenter {
    /**
     * Temperatures are kept in tenths of a degree, so 360 stands for 36.0℃ and 419 for 41.9℃.
     */
    private int TEMPERATURE_LAST = 360;//体温最低温度
    private int TEMPERATURE_MAX = 419;//体温最高温度
    private int TEMPERATURE_DEFAULT = 370;//体温默认选中温度
    private TemperatureModel model;
    /**
     * Counted in tenths, so a step of 1 adds 0.1℃ per row.
     */
    private int step = 1;//体温温度阶段，当step=1的时候，单次递增步长为0.1
    private List<String> dataList = new ArrayList<>();
    private TemperatureDialog dialog;
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SoundPool soundPool;
    private int soundId;
    @Override
    public void setData() {
        // The list is appended to and never cleared, so setData is meant to run once per
        // presenter.
        dataList.add("36.0℃以下");
        for (float i = TEMPERATURE_LAST; i <= TEMPERATURE_MAX; i += step) {
            // Dividing the float by 10 gives texts such as "36.0℃" for 360 and "41.9℃" for 419.
            dataList.add(i / 10 + "℃");
        }
        dataList.add("42.0℃以上");
        mView.setData(dataList);
    }

    /**
     * 选中默认数据
     */
    @Override
    public void setDefaultData(String mTemperature) {
        int position = 0;//默认选中第一个
        if (mTemperature.contains("以下")) {
            position = 0;
        } else {
            if (mTemperature.contains("以上")) {
                position = dataList.size() - 1;
            } else {
                // The last character, the unit, is cut off and the rest is parsed and scaled to
                // tenths. For "37.0℃" that gives 370. Text that is not numeric makes parseDouble
                // throw.
                double data = Double.parseDouble(mTemperature.substring(0, mTemperature.length() - 1)) * 10;
                // A value of zero falls back to 370, which selects row 11.
                data = data == 0 ? TEMPERATURE_DEFAULT : data;
                for (float i = TEMPERATURE_LAST; i <= TEMPERATURE_MAX; i += step) {
                    if (i == data) {
                        // The row is the offset from 360 plus one, to skip the below-range row.
                        // For 370 this gives (370 − 360) × 1 + 1 = 11. A value outside 360..419
                        // matches nothing and leaves row 0 selected.
                        position = (int) (((i - TEMPERATURE_LAST) * (1 / step) + 1));
                    }
                }

            }
        }
        mView.setSelected(position, mTemperature);
    }

    @Override
    public void setVibrate() {
        // The device vibrates for 20 ms only if it has a vibrator. The sound plays either way.
        if (VibrateUtils.hasVibrator(mView.getCtx())) {
            VibrateUtils.vibrate(mView.getCtx(), 20L);
        }
        playSound();
    }

    @Override
    public void showDialog() {
        // Unlike the OutPlay picker, this one always opens at today. Picked times later than now
        // are rejected with an error.
        new CustomNewDatePicker(mView.getCtx(), "", timestamp -> {
            if (timestamp > System.currentTimeMillis()) {
                mView.onDateError("不能选择未来的日期哦");
                return;
            }
            String date = df.format(new Date(timestamp));
            mView.setDate(date);
        }, DateFormatUtils.getFirstDay(), DateFormatUtils.getToday()).setCanShowPreciseTime(true).setCanShowTips(false).show(DateFormatUtils.getToday());
    }

    @Override
    public void showTips() {
        // A new dialog is built on each call, so the isShowing check is made against that fresh
        // instance.
        dialog = new TemperatureDialog(mView.getCtx());
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void insertRecord(String degrees,String startTime,int type ,String id) {
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("网络异常啦，需要在有网络的环境下才能保存哦~");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The fixed type 8 is sent with every record this presenter saves, alongside the picker
        // text and the time-field text.
        params.put("type", 8);
        params.put("degrees", degrees);
        params.put("startTime", startTime);
        if(type==1){
            // Only updates carry the id, which the model's update path needs.
            params.put("id",id);
        }
        model.onSave(params, new HttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                if(type==1){
                    mView.onSuccess("更新成功");
                }else{
                    mView.onSuccess("恭喜您记录成功！");
                }
            }
            @Override
            public void onFail(int code, String message) {
                mView.onError(message);
            }
        },type);
    }

    @Override
    public void onGetRecord(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        model.onGetRecord(params, new HttpCallBack<BabyFeedBean>() {
            @Override
            public void onSuccess(BabyFeedBean result) {
                mView.onGetSuccess(result);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed load is shown to the user, and the screen keeps its defaults.
                LogUtils.d(message);
                mView.onError(message);
            }
        });
    }

    @Override
    public String getDefaultTime() {
        return DateFormatUtils.long2Str(System.currentTimeMillis());
    }

    public TemperaturePresenter() {
        model = new TemperatureModel();
    }

    /**
     * 初始化音效池
     */
    public void initSound() {
        // The pool is created once, with up to 5 streams on the system audio stream. Each call
        // still loads the sound again and keeps the newest id.
        if (soundPool == null) {
            soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        }
        soundId = soundPool.load(mView.getCtx(), R.raw.music, 1);
    }

    /**
     * 开始播放效果音
     */
    public void playSound() {
        // Plays at full left and right volume, priority 0, no loop, normal rate. initSound must
        // have run first, since soundPool stays null until then.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
    /**
     * Frees the pool and its loaded sound. The activity calls this from onDestroy.
     */
    public void onReset() {
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
