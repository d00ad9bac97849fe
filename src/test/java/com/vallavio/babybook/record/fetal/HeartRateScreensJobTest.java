package com.vallavio.babybook.record.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.main.AppShareActivity;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.record.fetal.download.AudioFileDownloadUtils;
import com.vallavio.babybook.record.utils.FetalDBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FilenameFilter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The doppler's screens: the wired doppler's page asks for it to be plugged in and, once it is, opens
 * the recorder, whose record and fetal-movement buttons say what they do. A recording is uploaded
 * and its record backed up; the player it opens shares it, its bar's icons show and differ, and its
 * play, pause and replay buttons each have a colour of their own, starting with play alone, as its
 * code starts idle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HeartRateScreensJobTest {
    @Rule
    public JobServer server = new JobServer();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRecorderSaysWhatItsButtonsDoAndThePlayerTellsItsButtonsApart() throws Exception {
        Activity chooser = Robolectric.buildActivity(HeartRateChooseActivity.class).setup().get();
        chooser.findViewById(R.id.iv_wired_link).performClick();
        Activity wired = Robolectric.buildActivity(HeartRateHomeActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        ArrayList<View> plugIn = new ArrayList<>();
        wired.getWindow().getDecorView().findViewsWithText(plugIn, "请将胎语仪插入耳机孔", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, plugIn.size());
        OnScreen.assertOnScreen(plugIn.get(0));
        assertNotEquals(Color.WHITE, ControlColour.of(plugIn.get(0)));
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent record = shadowOf(wired).getNextStartedActivity();
        assertEquals(HeartRateRecordActivity.class.getName(), record.getComponent().getClassName());

        // a phone with room on its card, and a doppler that hears a beat of 140 a minute
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;

            @Override
            public int readInByteArray(byte[] pcm, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                    double t = n / 8000.0;
                    int s = t % (60 / 140.0) < 0.05 ? (int) (10000 * Math.sin(2 * Math.PI * 150 * t)) : 0;
                    pcm[i] = (byte) s;
                    pcm[i + 1] = (byte) (s >> 8);
                }
                SystemClock.sleep(2);
                return size;
            }
        });
        Activity recorder = Robolectric.buildActivity(HeartRateRecordActivity.class, record).setup().get();
        TextView start = recorder.findViewById(R.id.btn_record);
        TextView fetalMove = recorder.findViewById(R.id.btn_fetal_move);
        assertEquals("开始/停止录制", start.getText().toString());
        assertEquals("胎动", fetalMove.getText().toString());
        OnScreen.assertOnScreen(start, fetalMove);

        // a recording: its file starts with the first steady beat; stop uploads it and backs up its record
        start.performClick();
        FilenameFilter pcm = (dir, name) -> name.endsWith(".pcm");
        JobServer.await(() -> AudioFileDownloadUtils.mTyyDir.exists() && AudioFileDownloadUtils.mTyyDir.list(pcm).length > 0);
        String recTime = AudioFileDownloadUtils.mTyyDir.list(pcm)[0].replace(".pcm", "");
        server.answer("/uploadvideo", "{\"retCode\":0}")
                .answer("/uploadBeatRecord", "{\"status\":0,\"upload_success_array\":[{\"recTime\":" + recTime + "}]}");
        start.performClick();
        assertTrue(server.take("/uploadvideo?").getBody().readUtf8().contains(recTime + ".wav"));
        assertTrue(server.take("/uploadBeatRecord").getBody().readUtf8().contains(recTime));
        JobServer.await(() -> FetalDBHelper.queryBackupByTime(recTime));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity player = Robolectric.buildActivity(HeartRatePlayActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();
        ImageView play = player.findViewById(R.id.iv_play_record);
        ImageView pause = player.findViewById(R.id.iv_stop_record);
        ImageView replay = player.findViewById(R.id.iv_restart_record);
        OnScreen.assertOnScreen(play);
        assertEquals(View.GONE, pause.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());
        assertNotEquals(ControlColour.of(play), ControlColour.of(pause));
        assertNotEquals(ControlColour.of(play), ControlColour.of(replay));
        assertNotEquals(ControlColour.of(pause), ControlColour.of(replay));
        assertIconsShowAndDiffer(player, R.id.ib_left, R.id.ib_right_icon1, R.id.ib_right_icon2);
        player.findViewById(R.id.ib_right_icon2).performClick();
        assertEquals(AppShareActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordingRunsWhereNumbersTakeADecimalComma() throws Exception {
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                long n;

                @Override
                public int readInByteArray(byte[] pcm, int offset, int size, boolean blocking) {
                    for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                        double t = n / 8000.0;
                        int s = t % (60 / 140.0) < 0.05 ? (int) (10000 * Math.sin(2 * Math.PI * 150 * t)) : 0;
                        pcm[i] = (byte) s;
                        pcm[i + 1] = (byte) (s >> 8);
                    }
                    SystemClock.sleep(2);
                    return size;
                }
            });
            ActivityController<HeartRateRecordActivity> controller = Robolectric.buildActivity(HeartRateRecordActivity.class).setup();
            TextView duration = controller.get().findViewById(R.id.tv_heart_duration);
            controller.get().findViewById(R.id.btn_record).performClick();
            JobServer.await(() -> !"00:00".equals(duration.getText().toString()));
            assertNotEquals("00:00", duration.getText().toString());
            controller.pause().stop().destroy();
        } finally {
            Locale.setDefault(was);
        }
    }

    @Test
    public void grantingThePhonePermissionPlacesTheServiceCall() {
        HeartRateBondFailureActivity page = Robolectric.buildActivity(HeartRateBondFailureActivity.class).setup().get();
        page.findViewById(R.id.tv_call_customer_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void aSecondScoRequestAndADisconnectLeaveNoEarlierReceiverBehind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent scoState = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        BluetoothLinkHelper helper = new BluetoothLinkHelper(app);
        helper.connectSco();
        helper.connectSco();
        assertEquals(1, shadowOf(app).getReceiversForIntent(scoState).size());
        helper.disconnectSco();
        assertEquals(0, shadowOf(app).getReceiversForIntent(scoState).size());
    }

    /**
     * The title bar's icons as the window draws them over a white page: each shows on the bar (has
     * pixels far from the colour of the bar's corner) and has a shape of its own beside each one
     * before it. Also used by the weight analysis page's test.
     */
    public static void assertIconsShowAndDiffer(Activity page, int... icons) {
        View window = page.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        page.findViewById(R.id.titleBar).getLocationInWindow(at);
        int bar = drawn.getPixel(at[0], at[1]);
        ArrayList<int[]> before = new ArrayList<>();
        for (int id : icons) {
            View icon = page.findViewById(id);
            OnScreen.assertOnScreen(icon);
            icon.getLocationInWindow(at);
            int[] seen = new int[icon.getWidth() * icon.getHeight()];
            drawn.getPixels(seen, 0, icon.getWidth(), at[0], at[1], icon.getWidth(), icon.getHeight());
            assertTrue(icon + " doesn't show on its bar", Arrays.stream(seen).anyMatch(p -> Math.abs(Color.red(p) - Color.red(bar))
                    + Math.abs(Color.green(p) - Color.green(bar)) + Math.abs(Color.blue(p) - Color.blue(bar)) > 64));
            assertFalse(icon + " looks like one before it", before.stream().anyMatch(b -> Arrays.equals(seen, b)));
            before.add(seen);
        }
    }
}
