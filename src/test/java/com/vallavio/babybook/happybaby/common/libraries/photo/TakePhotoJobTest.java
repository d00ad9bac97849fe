package com.vallavio.babybook.happybaby.common.libraries.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.vallavio.babybook.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The picker opens for an avatar as the caller asks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TakePhotoJobTest {

    @Test
    public void anAvatarPickedWithCroppingIsCutSquareAtHalfQuality() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TakePhotoUtils.takeHeaderPhoto(activity, true);

        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        assertTrue(config.enableCrop);
        assertEquals(1, config.aspect_ratio_x);
        assertEquals(1, config.aspect_ratio_y);
        assertEquals(50, config.cropCompressQuality);
    }
}
