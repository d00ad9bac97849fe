/*
 * Runs the bottle-feeding record screen. It builds a 10–300 ml volume list and picks the default
 * entry, opens a date-time picker that rejects future times, and gives vibration plus sound
 * feedback. It also saves or loads a feeding record through BottleFeedModel. Every result returns
 * to the view through mView callbacks. playSound uses the pool and sound that initSound creates,
 * so initSound must run before setVibrate, and onReset releases the pool.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.bottle;

import android.media.AudioManager;
import android.media.SoundPool;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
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

public class BottleFeedPresenter extends BasePresenter<BottleFeedContract.View> implements BottleFeedContract.Presenter {

    /**
     * Volumes run from BOTTLE_LAST to BOTTLE_MAX in 10 ml steps. setPickData and setDefaultValue
     * both depend on this step to map a volume to a list index.
     */
    private int BOTTLE_LAST = 10;
    private int BOTTLE_MAX = 300;
    private int BOTTLE_DEFAULT = 100;
    private BottleFeedModel model;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Used by the date picker callback to format the chosen time as year-month-day hour:minute
     * before it goes to the view.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    public BottleFeedPresenter() {
        model = new BottleFeedModel();
    }

    @Override
    public void setPickData() {
        // Gives 30 entries, "10ml" through "300ml", so index k holds (k+1)*10 ml.
        for (int i = BOTTLE_LAST; i <= BOTTLE_MAX; i += 10) {
            mDataList.add(i + "ml");
        }
        mView.setData(mDataList);
    }

    @Override
    public void setDefaultValue(int aiDefault) {
        // An amount of 0 means BOTTLE_DEFAULT. For example, 100 gives index (100 - 10) / 10 = 9. A
        // value off the 10 ml grid or above 300 matches nothing, so the index stays 0.
        int defaultIndex = 0;
        if (aiDefault == 0) {
            aiDefault = BOTTLE_DEFAULT;
        }
        for (int i = BOTTLE_LAST; i <= BOTTLE_MAX; i += 10) {
            if (i == aiDefault) {
                defaultIndex = (i - BOTTLE_LAST) / 10;
            }
        }
        mView.setSelected(defaultIndex);
    }

    private SoundPool soundPool;
    private int soundId;

    @Override
    public void setVibrate() {
        if (VibrateUtils.hasVibrator(mView.getCtx())) {
            VibrateUtils.vibrate(mView.getCtx(), 20L);
        }
        // Relies on initSound having set soundPool and soundId.
        playSound();
    }

    @Override
    public void showDateDialog(final String cdate) {
        CustomNewDatePicker picker = new CustomNewDatePicker(mView.getCtx(),
                "",
                time -> {
                    // The picker allows dates from DateFormatUtils.getFirstDay to today, but a
                    // time later today can still be chosen, so it is caught here and reported
                    // through onDateError.
                    if (time > System.currentTimeMillis()) {
                        mView.onDateError("不能选择未来的时间");
                    } else {
                        mView.setDate(df.format(new Date(time)));
                    }
                },
                DateFormatUtils.getFirstDay(), DateFormatUtils.getToday())
                .setCanShowPreciseTime(true)
                .setCanShowTips(false);
        if (picker != null) {
            picker.setScrollLoop(true);
            // With no current date the picker opens on today, otherwise on the given date.
            if (StringUtils.isEmpty(cdate)) {
                picker.show(DateFormatUtils.getToday());
            } else {
                picker.show(cdate);
            }
        }
    }

    @Override
    public void onSave(final int type, final String time, int count, final int position, String id) {

        // Checked before any request is built, so nothing is sent while offline.
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("网络异常啦，需要在有网络的环境下才能保存哦~");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // type is always 2 here. Position 1 marks an edit of an existing record: it adds the id,
        // selects the update message on success, and is passed on to the model.
        map.put("type", 2);
        map.put("feedType", type);
        map.put("startTime", time);
        map.put("feedTotal", count);
        if (position == 1) {
            map.put("id", id);
        }
        model.onSave(map, new HttpCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (position == 1) {
                    mView.onSuccess("更新成功");
                } else {
                    mView.onSuccess("恭喜您记录成功！");
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                mView.onError(errMsg);
            }
        }, position);
    }

    @Override
    public void onGetRecord(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        model.onGetRecord(map, new HttpCallBack<BabyFeedBean>() {
            @Override
            public void onSuccess(BabyFeedBean data) {
                mView.onGetSuccess(data);
                LogUtils.d(data + "");
            }

            @Override
            public void onFail(int code, String errMsg) {
                LogUtils.d(errMsg);
                mView.onError(errMsg);
            }
        });
    }


    @Override
    public String getDefaultTime() {
        long timeLong = System.currentTimeMillis();
        return DateFormatUtils.long2Str(timeLong);
    }

    public void initSound() {
        if (soundPool == null) {
            soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        }
        // Loads the sound again on each call, reusing the pool if it already exists.
        soundId = soundPool.load(mView.getCtx(), R.raw.music, 1);
    }

    public void playSound() {
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void onReset() {
        if (soundPool != null)
            soundPool.release();
    }
}
