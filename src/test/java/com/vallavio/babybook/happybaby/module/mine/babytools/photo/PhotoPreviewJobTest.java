package com.vallavio.babybook.happybaby.module.mine.babytools.photo;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.babytools.play.OutPlayActivity;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * #33: a photo of a saved outdoor play opens the photo preview, whose delete and add controls each
 * have a colour of their own; delete takes the photo out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PhotoPreviewJobTest {
    @Rule
    public final ServerRule server = new ServerRule().answer("/u/get-feeding?id=41", "{\"code\":0,\"data\":{\"startTime\":\"2026-12-16 09:00\","
            + "\"feedingObject\":{\"endTime\":\"2026-12-16 10:30\",\"mood\":2,\"imgList\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"]}}}");

    @Test
    public void aPlaysPhotoIsPreviewedAndDeleted() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        EnvConfig.isLaunchAdClick = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"weiYangZhuShou-outToPlay\",\"type\":\"1\",\"dataId\":\"41\"}");
        OutPlayActivity play = Robolectric.buildActivity(OutPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = play.findViewById(R.id.photo_grid);
        JobServer.await(() -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        TextView title = preview.findViewById(R.id.title_tv);
        assertEquals("2026-12-16外出玩耍萌照\n1/2", title.getText().toString());

        View delete = preview.findViewById(R.id.delete_iv);
        View add = preview.findViewById(R.id.add_iv);
        assertOnScreen(delete, add);
        assertNotEquals(ControlColour.of(delete), ControlColour.of(add));
        delete.performClick();
        assertEquals("2026-12-16外出玩耍萌照\n1/1", title.getText().toString());
    }
}
