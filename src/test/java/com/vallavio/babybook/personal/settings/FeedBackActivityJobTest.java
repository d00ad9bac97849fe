package com.vallavio.babybook.personal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Feedback with a picture from the gallery: when the picture's upload fails, the wait closes with the failure. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FeedBackActivityJobTest {
    @Rule
    public final JobServer server = new JobServer();

    @Test
    public void aFailedPictureUploadClosesTheWait() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        JobServer.idle();
        activity.findViewById(R.id.add_feedback_img).performClick();
        JobServer.idle();
        Dialog choices = ShadowDialog.getLatestDialog();
        ArrayList<View> gallery = new ArrayList<>();
        choices.getWindow().getDecorView().findViewsWithText(gallery, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        gallery.get(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((EditText) activity.findViewById(R.id.feedback_edit)).setText("收藏夹打不开");
        activity.findViewById(R.id.feedback_post).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // the upload server answers with no picture
        assertTrue(server.request("/upload_quick.jsp") != null);
        JobServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("反馈发送失败！", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_layout_text)).getText().toString());
        assertFalse(wait.isShowing());
    }
}
