package com.vallavio.babybook.happybaby.module.mine.babytools.temperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.login.LoginJobTest;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.babytools.photo.PhotoPreviewActivity;
import com.vallavio.babybook.happybaby.module.mine.babytools.play.OutPlayActivity;
import com.vallavio.babybook.pedia.JobServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A saved temperature or outdoor play, opened from its takeTemperature or outToPlay link, is
 * shown and saved again under its id; the pages' alike controls each have a colour of their own; a
 * play's photo opens the photo preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TemperatureJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/u/get-feeding?id=31", "{\"code\":0,\"data\":{\"startTime\":\"2026-12-16 21:10\",\"feedingObject\":{\"degrees\":\"38.5℃\"}}}")
            .answer("/u/get-feeding?id=41", "{\"code\":0,\"data\":{\"startTime\":\"2026-12-16 09:00\",\"feedingObject\":"
                    + "{\"endTime\":\"2026-12-16 10:30\",\"mood\":2,\"address\":\"公园\",\"remark\":\"晒太阳\"}}}")
            .answer("/u/get-feeding?id=42", "{\"code\":0,\"data\":{\"startTime\":\"2026-12-16 09:00\","
                    + "\"feedingObject\":{\"endTime\":\"2026-12-16 10:30\",\"mood\":2,\"imgList\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"]}}}")
            .answer("/l/update", "{\"code\":0,\"data\":{}}");

    @Test
    public void aSavedTemperatureIsShownAndUpdated() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Not entered through a launch-ad click, so back closes the page.
        EnvConfig.isLaunchAdClick = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"weiYangZhuShou-takeTemperature\",\"type\":\"1\",\"dataId\":\"31\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        TemperatureActivity activity = Robolectric.buildActivity(TemperatureActivity.class, started).setup().get();
        assertEquals("/feeding-record-api/u/get-feeding?id=31", server.take().getPath());
        ServerRule.idle();
        assertEquals("2026-12-16 21:10", ((TextView) activity.findViewById(R.id.time_tv)).getText().toString());
        // The back button takes only its own size, so the date control after it shows.
        assertTrue(activity.findViewById(R.id.date_view_tv).getHeight() > 0);

        activity.findViewById(R.id.save_tv).performClick();
        RecordedRequest save = server.take();
        assertEquals("/feeding-record-api/l/update", save.getPath());
        JSONObject body = new JSONObject(save.getBody().readUtf8());
        assertEquals("31", body.getString("id"));
        assertEquals(8, body.getInt("type"));
        assertEquals("38.5℃", body.getString("degrees"));
        assertEquals("2026-12-16 21:10", body.getString("startTime"));
        ServerRule.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newTemperatureAndOutdoorPlayPagesShowTheirControls() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        EnvConfig.isLaunchAdClick = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"weiYangZhuShou-takeTemperature\",\"type\":\"0\"}");
        Activity page = Robolectric.buildActivity(TemperatureActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Nothing loads for a new record, so no loading view pushes the controls out.
        OnScreen.assertOnScreen(page.findViewById(R.id.back_iv), page.findViewById(R.id.temperature_tips_iv),
                page.findViewById(R.id.date_view_tv), page.findViewById(R.id.save_tv));
        // the temperature notes and the date control, each in a colour of its own
        assertNotEquals(ControlColour.of(page.findViewById(R.id.temperature_tips_iv).getBackground()),
                ControlColour.of(page.findViewById(R.id.date_view_tv).getBackground()));
        URIUtils.dispatch(host, "{\"target\":\"weiYangZhuShou-outToPlay\",\"type\":\"0\"}");
        page = Robolectric.buildActivity(OutPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        OnScreen.assertOnScreen(page.findViewById(R.id.location_tv), page.findViewById(R.id.save_tv));
        LoginJobTest.assertFieldFillsItsRow(page.findViewById(R.id.play_edt), "备注");
        // the five moods, each in a colour of its own, and the picked one shows it is picked
        Set<Integer> moods = new HashSet<>();
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5}) {
            OnScreen.assertOnScreen(page.findViewById(id));
            moods.add(ControlColour.of(((ImageView) page.findViewById(id)).getDrawable()));
        }
        assertEquals(5, moods.size());
        ImageView third = page.findViewById(R.id.img3);
        Drawable unpicked = third.getDrawable().getCurrent();
        third.performClick();
        assertTrue(third.isSelected());
        assertNotSame(unpicked, third.getDrawable().getCurrent());
    }

    @Test
    public void aSavedOutdoorPlayIsShownAndUpdated() throws Exception {
        OutPlayActivity activity = openSavedOutdoorPlay("41");
        assertEquals("/feeding-record-api/u/get-feeding?id=41", server.take().getPath());
        ServerRule.idle();
        assertEquals("公园", ((TextView) activity.findViewById(R.id.location_tv)).getText().toString());

        activity.findViewById(R.id.save_tv).performClick();
        RecordedRequest save = server.take();
        assertEquals("/feeding-record-api/l/update", save.getPath());
        JSONObject body = new JSONObject(save.getBody().readUtf8());
        assertEquals("41", body.getString("id"));
        assertEquals(5, body.getInt("type"));
        assertEquals(2, body.getInt("mood"));
        assertEquals("2026-12-16 09:00", body.getString("startTime"));
        assertEquals("2026-12-16 10:30", body.getString("endTime"));
        assertEquals("晒太阳", body.getString("remark"));
        ServerRule.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedOutdoorPlayIsUpdatedWithItsDuration() throws Exception {
        OutPlayActivity activity = openSavedOutdoorPlay("41");
        server.take();
        ServerRule.idle();
        activity.findViewById(R.id.save_tv).performClick();
        // 09:00 to 10:30, in seconds
        assertEquals(5400, new JSONObject(server.take().getBody().readUtf8()).getLong("totalTime"));
    }

    @Test
    public void anOutdoorPlayThatFailsToLoadLeavesTheFormUsable() throws Exception {
        OutPlayActivity activity = openSavedOutdoorPlay("49");
        assertEquals("/feeding-record-api/u/get-feeding?id=49", server.take().getPath());
        JobServer.await(() -> activity.findViewById(R.id.load_view).getVisibility() == View.GONE);
        // the loading view no longer covers the form
        assertEquals(View.GONE, activity.findViewById(R.id.load_view).getVisibility());
    }

    /** A photo of a saved outdoor play opens the preview, whose delete and add each have a colour of their own; delete takes the photo out. */
    @Test
    public void aPlaysPhotoIsPreviewedAndDeleted() throws Exception {
        OutPlayActivity play = openSavedOutdoorPlay("42");
        GridView grid = play.findViewById(R.id.photo_grid);
        JobServer.await(() -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        TextView title = preview.findViewById(R.id.title_tv);
        assertEquals("2026-12-16外出玩耍萌照\n1/2", title.getText().toString());

        View delete = preview.findViewById(R.id.delete_iv);
        View add = preview.findViewById(R.id.add_iv);
        OnScreen.assertOnScreen(delete, add);
        assertNotEquals(ControlColour.of(delete), ControlColour.of(add));
        delete.performClick();
        assertEquals("2026-12-16外出玩耍萌照\n1/1", title.getText().toString());
    }

    /** The saved outdoor play of the given id, opened from its outToPlay link. */
    private static OutPlayActivity openSavedOutdoorPlay(String id) {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        EnvConfig.isLaunchAdClick = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"weiYangZhuShou-outToPlay\",\"type\":\"1\",\"dataId\":\"" + id + "\"}");
        return Robolectric.buildActivity(OutPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
