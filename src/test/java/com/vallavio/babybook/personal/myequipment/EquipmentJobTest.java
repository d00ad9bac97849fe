package com.vallavio.babybook.personal.myequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.personal.myrecord.MyRecordActivity;
import com.vallavio.babybook.record.analysis.WeightAnalysisActivity;
import com.vallavio.babybook.record.fetal.HeartRateBluetoothOpenActivity;
import com.vallavio.babybook.record.fetal.HeartRateChooseActivity;
import com.vallavio.babybook.record.utils.EquipmentConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * My devices show which device is activated; my records load the records page, whose
 * "new record" link opens the pregnancy stage's record dialog (fetal heart for an activated
 * doppler) and whose weight link opens the weight analysis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class EquipmentJobTest {
    @Rule
    public JobServer server = new JobServer();

    @Test
    public void devicesAndRecordsLeadToTheRecordDialogAndAnalysis() {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("s1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        StageManager.getInstance().saveCurrentStageInfo("{\"phase\":2}");
        EquipmentConfig.setTYYActivate(RuntimeEnvironment.getApplication(), true);

        EquipmentActivity devices = Robolectric.buildActivity(EquipmentActivity.class).setup().get();
        assertEquals("已激活", ((TextView) devices.findViewById(R.id.tv_if_activate2)).getText().toString());
        devices.findViewById(R.id.record_tv).performClick();
        Intent recordsIntent = shadowOf(devices).getNextStartedActivity();
        assertEquals(MyRecordActivity.class.getName(), recordsIntent.getComponent().getClassName());

        MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class, recordsIntent).setup().get();
        WebView web = ((PcgroupWebView) records.findViewById(R.id.my_record_webview)).getWebView();
        assertEquals("https://mrobot.babysite.example/s/qzbd/my/myRecords.xsp?pageNo=1&pageSize=10&v=" + Env.versionCode,
                shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://newRecord"));
        // the dialog's two entries, by their words, once they have moved apart
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OnScreen.assertOnScreen(dialog.findViewById(R.id.ll_enter_left), dialog.findViewById(R.id.ll_enter_right), word(dialog, "体重"), word(dialog, "胎语"));
        dialog.findViewById(R.id.ll_enter_right).performClick();
        Intent fetal = shadowOf(records).getNextStartedActivity();
        assertEquals(HeartRateChooseActivity.class.getName(), fetal.getComponent().getClassName());
        // the doppler's two ways to connect, by their words
        HeartRateChooseActivity chooser = Robolectric.buildActivity(HeartRateChooseActivity.class, fetal).setup().get();
        View choose = chooser.getWindow().getDecorView();
        OnScreen.assertOnScreen(choose.findViewById(R.id.iv_wired_link), choose.findViewById(R.id.iv_bluetooth_link), word(choose, "有线胎语仪"), word(choose, "蓝牙胎语仪"));
        // with Bluetooth off, the Bluetooth page asks for it and shows neither linking nor failure
        choose.findViewById(R.id.iv_bluetooth_link).performClick();
        View open = Robolectric.buildActivity(HeartRateBluetoothOpenActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        OnScreen.assertOnScreen(word(open, "请打开蓝牙"));
        assertFalse(open.findViewById(R.id.ll_bluetooth_link_failure).isShown());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://weightAnalysis?recordId=9");
        Intent analysis = shadowOf(records).getNextStartedActivity();
        assertEquals(WeightAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("https://mrobot.babysite.example/s/qzbd/cms/weightAnalysis.xsp?recordId=9", analysis.getStringExtra("key_url"));
    }

    @Test
    public void aRecordTheServerHasNoDataForEndsTheWait() throws Exception {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("s1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        server.answer("/loadBeatRecord", "{\"status\":0}");
        MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        WebView web = ((PcgroupWebView) records.findViewById(R.id.my_record_webview)).getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcbabybrowser://downloadRecord?recTime=1600000000");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        JobServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static View word(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(word + " is not there", found.isEmpty());
        return found.get(0);
    }
}
