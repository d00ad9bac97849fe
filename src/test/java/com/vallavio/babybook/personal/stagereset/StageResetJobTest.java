package com.vallavio.babybook.personal.stagereset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.SettingsActivity;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Resetting the stage from the older settings: she is pregnant, picks her due date, and the
 * stage is saved and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StageResetJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/api/sportrecord/changeSetting.do", "{\"status\":0}");

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aPregnantUserSetsHerDueDateAndItIsSaved() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.personal_settings_ll_reset_state).performClick();
        StageResetActivity stages = next(settings, StageResetActivity.class);
        stages.findViewById(R.id.iv_stage_reset_huaiyun).performClick();
        SetDueDateActivity dueDate = next(stages, SetDueDateActivity.class);
        assertFalse(dueDate.findViewById(R.id.choose_due_date_tv_last_menses_date).isShown()); // the period form waits behind 计算预产期

        long due = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100);
        dueDate.findViewById(R.id.choose_due_date_tv_date).performClick();
        ((ChooseDateDialog) ShadowDialog.getLatestDialog()).getOnConfirmListener().onClick(due);
        dueDate.findViewById(R.id.choose_due_date_btn_submit).performClick();

        assertTrue(dueDate.isFinishing());
        assertEquals(StageHelper.STAGE_HUAIYUN, StageHelper.getStage(dueDate));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new Date(due)), day.format(new Date(StageHelper.getDueDate(dueDate))));
        for (RecordedRequest r; (r = server.take()) != null; ) {
            if (r.getPath().startsWith("/api/sportrecord/changeSetting.do")) return;
        }
        throw new AssertionError("the stage was not sent");
    }

    @Test
    public void aDueDateWorkedOutFromHerLastPeriodIsTheOneSaved() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        SetDueDateActivity page = Robolectric.buildActivity(SetDueDateActivity.class).setup().get();
        page.findViewById(R.id.choose_due_date_tv_to_calculate_date).performClick();
        long lastMenses = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(60);
        page.findViewById(R.id.choose_due_date_tv_last_menses_date).performClick();
        ((ChooseDateDialog) ShadowDialog.getLatestDialog()).getOnConfirmListener().onClick(lastMenses);
        page.findViewById(R.id.choose_due_date_btn_submit).performClick();

        assertTrue(page.isFinishing());
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日");
        assertEquals(day.format(new Date(lastMenses + TimeUnit.DAYS.toMillis(280))), StageHelper.getBabyBirthStr(page)[0]);
    }
}
