/*
 * Helpers for the preparation phase of the today screen: picking a row builder for a menses stage,
 * picking a background color, and deciding whether action labels are offered. Each builder calls
 * hasPermissionOperation once per list.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.helper;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

public class ReadyConceiveDataFactory {
    /**
     * Stage 5 and any unknown code fall through to ReadySafeData, which then words its second row
     * by stage. A new instance is returned on each call.
     */
    public static IReadyConceiveData buildReadyConceiveData(int type) {
        switch (type) {
            case IReadyConceiveData.TYPE_MENSES_STAGE_SAFE:
                return new ReadySafeData();
            case IReadyConceiveData.TYPE_MENSES_STAGE_OVULATION:
                return new ReadyOvulationData();
            case IReadyConceiveData.TYPE_MENSES_STAGE_OVULATION_DAY:
                return new ReadyOvulationDayData();
            case IReadyConceiveData.TYPE_MENSES_STAGE_MENSES:
                return new ReadyMensesData();
        }
        return new ReadySafeData();
    }

    /**
     * Phase is checked before stage, so the pregnancy and baby phases ignore mensesStage. For
     * example, phase 1 with stage 4 gives the ovulation color, and phase 1 with stage 5 or 0 falls
     * to the safe color.
     */
    public static int getBgColor(int phase, int mensesStage) {
        if (phase == IReadyConceiveData.TYPE_PHASE_CONCEIVE) {
            return BabyBookApplication.mContext.getColor(R.color.color_ffe9dc);
        }

        if (phase == IReadyConceiveData.TYPE_PHASE_BABY) {
            return BabyBookApplication.mContext.getColor(R.color.color_e5f0ff);
        }

        // 月经期
        if (mensesStage == 1) {
            return BabyBookApplication.mContext.getColor(R.color.color_ff806e);
        }

        // 排卵期
        if (mensesStage == 3 || mensesStage == 4) {
            return BabyBookApplication.mContext.getColor(R.color.color_ad90ff);
        }

        // 安全期
        return BabyBookApplication.mContext.getColor(R.color.color_6ba6f9);
    }

    /**
     * Returns true when nobody is logged in or no stage bean parses. Otherwise it returns true
     * only if the stage bean's user id, as text, equals the logged-in id.
     */
    public static boolean hasPermissionOperation() {
        if (!UserManager.getInstance().isLogin(BabyBookApplication.mContext)) {
            return true;
        }
        BabyBean bean = StageManager.getInstance().parseStageBean();
        if (bean == null) {
            return true;
        }
        return String.valueOf(bean.getUserId()).equals(UserManager.getInstance().getLoginUserId(BabyBookApplication.mContext));
    }
}
