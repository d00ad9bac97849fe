/*
 * Packs one counting session into a map of request fields and passes it to FetalMovementModel for
 * saving. The start and end strings become timestamps through TimeUtils.dateToStamp. If either one
 * fails to parse, the ParseException is only printed and the model is never called.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalMovementContract;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalMovementModel;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class FetalMovementPresenter extends BasePresenter<FetalMovementContract.View> implements FetalMovementContract.Presenter {

    private FetalMovementModel model = new FetalMovementModel();

    @Override
    public void saveMovement(String startTime, int recordDuration, String endTime, int clickCount, long babyTimeline, int status, long effectiveMovementCount) {
        try {
            //当期有效胎动次数小于3的看做无效数据
            if (effectiveMovementCount < 3) {
                // Only this local copy changes, and the forced 0 is the value that goes into the
                // map below.
                status = 0;
            }
            Map<String, Object> hashMap = new HashMap<>();
            // Both conversions run before the model call, so one bad time string drops the whole
            // save.
            hashMap.put("startTime", TimeUtils.dateToStamp(startTime));
            hashMap.put("recordDuration", recordDuration);
            hashMap.put("endTime", TimeUtils.dateToStamp(endTime));
            hashMap.put("clickCount", clickCount);
            hashMap.put("babyTimeline", babyTimeline);
            hashMap.put("status", status);
            hashMap.put("effectiveMovementCount", effectiveMovementCount);
            model.saveMovement(hashMap);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
