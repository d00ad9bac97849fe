package com.vallavio.babybook.common.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vallavio.babybook.common.bbs.crop.CropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A picture of a post is turned and saved, and the editor learns which block it belongs to. */
@RunWith(RobolectricTestRunner.class)
public class PostPictureTurnTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTurnedPictureIsSavedUnderItsNameAndReturnedForItsBlock() throws Exception {
        File picture = folder.newFile("IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cropDir = new File(folder.getRoot(), "crop");
        // The extras NewLifeCircleSendPostFragment.startPhotoZoom sends.
        Intent intent = new Intent().putExtra("image_uri", Uri.fromFile(picture))
                .putExtra("path", cropDir.getPath()).putExtra("name", "IMG_1.png")
                .putExtra("crop_rect_key", false).putExtra("duplication", 0)
                .putExtra("crop_image_position", 2).putExtra("crop_is_take_photo", false);
        Activity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        View root = crop.findViewById(android.R.id.content);

        button(root, "旋转").performClick();
        button(root, "完成").performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        File saved = new File(result.getStringExtra("path"));
        assertTrue(saved.exists());
        assertEquals(cropDir, saved.getParentFile());
        assertEquals(2, result.getIntExtra("crop_image_position", -1));
        assertFalse(result.getBooleanExtra("crop_is_take_photo", true));
    }

    @Test
    public void aPictureThatCannotBeReadIsGivenBack() {
        Intent intent = new Intent().putExtra("image_uri", Uri.fromFile(new File(folder.getRoot(), "gone.png")))
                .putExtra("path", folder.getRoot().getPath()).putExtra("name", "gone.png");
        Activity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
