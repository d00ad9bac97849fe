package com.vallavio.babybook.photoShopping.heleper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.RecordedRequest;

/** The product photo's upload: the picture goes up as a multipart JPEG, the large picture's address comes back and the local file goes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PhotoHelperTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) app).initConfig();
    }

    private File photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void thePictureGoesUpAndTheLargeAddressComesBack() throws Exception {
        server.answer("/", "{\"files\":[{\"url\":\"http://img.example/a_200x200.jpg\"},"
                + "{\"url\":\"http://img.example/a_1024x1024.jpg\"}]}");
        File file = photo("shot.jpg");
        assertEquals("http://img.example/a_1024x1024.jpg", new PhotoHelper().uploadPhoto(app, file.getPath()));
        RecordedRequest upload = server.take();
        assertEquals("POST", upload.getMethod());
        assertTrue(upload.getHeader("Content-Type"), upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(upload.getBody().readUtf8().contains("name=\"file\""));
        assertFalse(file.exists());
    }

    @Test
    public void anAnswerWithoutTheLargePictureKeepsTheFile() throws Exception {
        server.answer("/", "{\"files\":[{\"url\":\"http://img.example/a_200x200.jpg\"}]}");
        File file = photo("kept.jpg");
        assertNull(new PhotoHelper().uploadPhoto(app, file.getPath()));
        assertTrue(file.exists());
    }
}
