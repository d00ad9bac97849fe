package com.vallavio.babybook.happybaby.module.mine.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.module.login.LoginJobTest;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.identity.IdentityActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.ye.YeSetActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A user sets the pregnant stage by its due date, or the parenting stage by the baby's name,
 * birthday, sex and birth type, then the identity, and lands on the home page; logged out it is
 * kept on the device, logged in it is saved sealed on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StageSetJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    /** Picks pregnant, confirms today as the due date and mother as the role; gives today. */
    private static String setPregnantMother() {
        StageMainActivity stages = Robolectric.buildActivity(StageMainActivity.class).setup().get();
        stages.findViewById(R.id.hy_iv).performClick();
        HySetActivity pregnant = Robolectric.buildActivity(HySetActivity.class, next(stages, HySetActivity.class)).setup().get();
        // Neither path saves before its form is filled.
        assertFalse(pregnant.findViewById(R.id.save_btn).isEnabled());
        assertFalse(pregnant.findViewById(R.id.save_btn1).isEnabled());
        // "不知道预产期" swaps the due-date form for the last-period form; "知道预产期" swaps back.
        pregnant.findViewById(R.id.unkown_tv).performClick();
        assertEquals(View.GONE, pregnant.findViewById(R.id.date_tv).getVisibility());
        assertEquals(View.VISIBLE, pregnant.findViewById(R.id.circle_tv).getVisibility());
        pregnant.findViewById(R.id.kown_tv).performClick();
        pregnant.findViewById(R.id.date_tv).performClick();
        // The date picker opens on today; the user confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) pregnant.findViewById(R.id.date_tv)).getText().toString());
        pregnant.findViewById(R.id.save_btn).performClick();

        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class,
                next(pregnant, IdentityActivity.class)).setup().get();
        assertFalse(identity.findViewById(R.id.save_btn).isEnabled());
        identity.findViewById(R.id.mother_iv).performClick();
        identity.findViewById(R.id.save_btn).performClick();
        ServerRule.idle();
        next(identity, MainActivity.class);
        return today;
    }

    @Test
    public void aDueDateAndTheMotherRoleAreKeptAsTheCurrentStage() {
        String today = setPregnantMother();

        BabyBean stage = StageManager.getInstance().parseStageBean();
        assertEquals(2, stage.getPhase());
        assertEquals(2, stage.getManageType());
        assertEquals(1, stage.getCurrent());
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(stage.getBabyExpectedBirthday())));
        assertEquals(2, StageManager.getInstance().getStage());
    }

    @Test
    public void aBabyBornTodayAndTheMotherRoleAreKeptAsTheParentingStage() {
        StageMainActivity stages = Robolectric.buildActivity(StageMainActivity.class).setup().get();
        stages.findViewById(R.id.ye_iv).performClick();
        YeSetActivity parenting = Robolectric.buildActivity(YeSetActivity.class, next(stages, YeSetActivity.class)).setup().get();
        LoginJobTest.assertFieldFillsItsRow(parenting.findViewById(R.id.name_tv), "宝宝名字");
        ((EditText) parenting.findViewById(R.id.name_tv)).setText("豆豆");
        parenting.findViewById(R.id.date_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        parenting.findViewById(R.id.boy_rb).performClick();
        assertFalse(parenting.findViewById(R.id.save_btn).isEnabled());
        parenting.findViewById(R.id.open_rb1).performClick();
        assertTrue(parenting.findViewById(R.id.save_btn).isEnabled());
        parenting.findViewById(R.id.save_btn).performClick();

        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class,
                next(parenting, IdentityActivity.class)).setup().get();
        identity.findViewById(R.id.mother_iv).performClick();
        identity.findViewById(R.id.save_btn).performClick();
        next(identity, MainActivity.class);

        BabyBean stage = StageManager.getInstance().parseStageBean();
        assertEquals(3, stage.getPhase());
        assertEquals("豆豆", stage.getBabyName());
        assertEquals(0, stage.getBabyGender());
        assertEquals(1, stage.getBirthType());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(stage.getBabyBirthday())));
        assertEquals(3, StageManager.getInstance().getStage());
    }

    @Test
    public void aLoggedInUsersStageIsSavedSealedAndTheServersRecordKept() throws Exception {
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        server.answer("/saveOrUpdateEncrypt", ServerRule.sealed("{\"id\":77,\"phase\":2,\"manageType\":2}"));

        setPregnantMother();

        RecordedRequest save = server.take("/saveOrUpdateEncrypt");
        String reqData = JsonParser.parseString(save.getBody().readUtf8()).getAsJsonObject().get("reqData").getAsString();
        JsonObject sent = JsonParser.parseString(AESUtil.decrypt(reqData)).getAsJsonObject();
        assertEquals(2, sent.get("phase").getAsInt());
        assertEquals(2, sent.get("manageType").getAsInt());
        assertEquals(77, StageManager.getInstance().parseStageBean().getId());
    }
}
