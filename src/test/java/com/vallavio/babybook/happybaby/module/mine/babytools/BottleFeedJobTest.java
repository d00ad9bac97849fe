package com.vallavio.babybook.happybaby.module.mine.babytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.bottle.BottleFeedFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump.PumpSuckFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Feeding log, bottle page: record a new bottle feed, and load and change a saved one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BottleFeedJobTest {

    private MockWebServer server;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private void open(BottleFeedFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The page closes itself once the server took the record. */
    private void awaitSaved() throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newBottleFeedIsSavedWithItsKindTimeAndAmount() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"code\":0}}"));
        open(BottleFeedFragment.getInstance(0, null, 1));
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertOnScreen(activity.findViewById(R.id.content_tag1), activity.findViewById(R.id.content_tag2),
                activity.findViewById(R.id.content_tag3), activity.findViewById(R.id.pick_view), activity.findViewById(R.id.save_tv));
        String date = ((TextView) activity.findViewById(R.id.date_tv)).getText().toString();

        activity.findViewById(R.id.content_tag1).performClick();
        activity.findViewById(R.id.save_tv).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/feeding-record-api/l/insert", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(2, body.getInt("type"));
        assertEquals(2, body.getInt("feedType"));
        assertEquals(100, body.getInt("feedTotal"));
        assertEquals(date, body.getString("startTime"));
        awaitSaved();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedFeedIsLoadedAndUpdatedUnderItsId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"startTime\":\"2026-12-16 08:30\","
                + "\"feedingObject\":{\"feedType\":1,\"feedTotal\":150}}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"code\":0}}"));
        open(BottleFeedFragment.getInstance(1, "88", 1));

        RecordedRequest load = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/feeding-record-api/u/get-feeding?id=88", load.getPath());
        TextView date = activity.findViewById(R.id.date_tv);
        for (int i = 0; i < 100 && !"2026-12-16 08:30".equals(date.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.findViewById(R.id.content_tag2).isSelected());

        activity.findViewById(R.id.save_tv).performClick();
        RecordedRequest save = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/feeding-record-api/l/update", save.getPath());
        JSONObject body = new JSONObject(save.getBody().readUtf8());
        assertEquals("88", body.getString("id"));
        assertEquals(1, body.getInt("feedType"));
        assertEquals("2026-12-16 08:30", body.getString("startTime"));
        awaitSaved();
        assertTrue(activity.isFinishing());
    }

    /** Opens saved pump record 77, of both sides and ten minutes, and waits for its total time. */
    private TextView openTwoSidedPumpRecord() throws InterruptedException {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"startTime\":\"2026-12-16 08:30\","
                + "\"feedingObject\":{\"bothDuration\":600,\"totalTime\":600}}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"code\":0}}"));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PumpSuckFragment.getInstance(1, "77", 2)).commitNow();
        server.takeRequest(5, TimeUnit.SECONDS);
        TextView total = activity.findViewById(R.id.total_time);
        for (int i = 0; i < 100 && !"10分钟".equals(total.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return total;
    }

    @Test
    public void twoSidedPumpRecordsTypedTotalTimeIsSavedInSeconds() throws Exception {
        TextView total = openTwoSidedPumpRecord();
        // the user types the total time as a plain number of minutes
        total.setText("30");
        activity.findViewById(R.id.hand_save_btn).performClick();
        JSONObject body = new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("77", body.getString("id"));
        assertEquals(1800, body.getInt("totalTime"));
    }

    @Test
    public void twoSidedPumpRecordsTypedTotalVolumeIsSaved() throws Exception {
        openTwoSidedPumpRecord();
        // only the totals of a two-sided record can be changed; the user types the volume
        TextView volume = activity.findViewById(R.id.total_ml);
        assertTrue(volume.isEnabled());
        volume.setText("40");
        activity.findViewById(R.id.hand_save_btn).performClick();
        JSONObject body = new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("77", body.getString("id"));
        assertEquals(40, body.getInt("total"));
    }
}
