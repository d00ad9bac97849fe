package com.vallavio.babybook.record.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Job L15's screens: the wired doppler's page asks for it to be plugged in and, once it is, opens
 * the recorder, whose record and fetal-movement buttons say what they do; the player's play, pause
 * and replay buttons each have a colour of their own, and it starts with play alone, as its code
 * starts idle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HeartRateScreensJobTest {
    @Rule
    public JobServer server = new JobServer();

    @Test
    public void theRecorderSaysWhatItsButtonsDoAndThePlayerTellsItsButtonsApart() {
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

        Activity recorder = Robolectric.buildActivity(HeartRateRecordActivity.class, record).setup().get();
        TextView start = recorder.findViewById(R.id.btn_record);
        TextView fetalMove = recorder.findViewById(R.id.btn_fetal_move);
        assertEquals("开始/停止录制", start.getText().toString());
        assertEquals("胎动", fetalMove.getText().toString());
        OnScreen.assertOnScreen(start, fetalMove);

        // the player the recorder opens once a recording is saved
        Activity player = Robolectric.buildActivity(HeartRatePlayActivity.class, new Intent().putExtra("key_time", "1797472800")
                .putExtra("bluetooth_type", false)).setup().get();
        ImageView play = player.findViewById(R.id.iv_play_record);
        ImageView pause = player.findViewById(R.id.iv_stop_record);
        ImageView replay = player.findViewById(R.id.iv_restart_record);
        OnScreen.assertOnScreen(play);
        assertEquals(View.GONE, pause.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());
        assertNotEquals(ControlColour.of(play), ControlColour.of(pause));
        assertNotEquals(ControlColour.of(play), ControlColour.of(replay));
        assertNotEquals(ControlColour.of(pause), ControlColour.of(replay));
    }
}
