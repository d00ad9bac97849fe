package com.vallavio.babybook.common.widget.cropphoto;

import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Asking for a photo Uri in a directory that cannot be made gives no Uri instead of a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class CropPhotoUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPhotoDirectoryThatCannotBeMadeGivesNoUri() throws Exception {
        File notADirectory = folder.newFile("photos");

        assertNull(CropPhotoUtils.getOutputMediaFileUri(new File(notADirectory, "camera"), "photo1"));
    }
}
