package com.vallavio.babybook.photoShopping;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Photo shopping from the older home's scan button: the photo taken is uploaded, the product is
 * recognised from the uploaded picture and the reviewed products show in the product panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PhotoShoppingJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/upload_quick.jsp", "{\"files\":[{\"url\":\"https://img.example/p_120x120.jpg\"},"
                    + "{\"url\":\"https://img.example/p_1024x1024.jpg\"}]}")
            .answer("/prod/product/recognize.do", "{\"imagePathMd5\":\"ab12\",\"isEmpty\":0,\"recognizeProductList\":"
                    + "[{\"productId\":7,\"short_name\":\"婴儿奶粉\",\"price\":\"￥199\",\"productScoure\":\"9.1\","
                    + "\"sell_mark\":\"进口-好评\",\"jdMUrl\":\"https://item.m.jd.com/7.html\"},"
                    + "{\"productId\":8,\"short_name\":\"婴儿米粉\",\"price\":\"￥59\",\"sell_mark\":\"国产\"}]}");

    private RecordedRequest request(String path) throws Exception {
        for (int i = 0; i < 100; i++) {
            RecordedRequest r = server.server.takeRequest(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            ServerRule.idle();
            if (r != null && r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void thePhotoIsRecognisedAndItsProductsShown() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PhotoShoppingActivity activity = Robolectric.buildActivity(PhotoShoppingActivity.class).setup().get();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // the camera writes its photo into the file it was handed
        File[] photos = activity.getExternalCacheDir().listFiles((dir, name) -> name.startsWith("IMG_"));
        try (FileOutputStream out = new FileOutputStream(photos[0])) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        request("/upload_quick.jsp");
        String body = URLDecoder.decode(request("/prod/product/recognize.do").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("imagePath=https://img.example/p_1024x1024.jpg"));
        PopupWindow panel = null;
        for (int i = 0; i < 100 && (panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) == null; i++) {
            Thread.sleep(50);
            ServerRule.idle();
        }
        assertTrue(panel.isShowing());
        LinearLayout products = panel.getContentView().findViewById(R.id.product_ll);
        assertEquals(2, products.getChildCount());
        assertEquals("婴儿奶粉", ((TextView) products.getChildAt(0).findViewById(R.id.product_title)).getText().toString());
        // The products stand one under the other, each with its name.
        ServerRule.idle();
        assertOnScreen(products.getChildAt(0).findViewById(R.id.product_title),
                products.getChildAt(1).findViewById(R.id.product_title));
    }

    @Test
    public void aScreenRecreatedWhileTheCameraIsOpenUploadsThatPhoto() throws Exception {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        ActivityController<PhotoShoppingActivity> screen = Robolectric.buildActivity(PhotoShoppingActivity.class).setup();
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        screen.recreate();
        // the camera is not opened a second time, and its photo is the one uploaded
        assertNull(shadowOf(screen.get()).getNextStartedActivityForResult());
        File[] photos = screen.get().getExternalCacheDir().listFiles((dir, name) -> name.startsWith("IMG_"));
        try (FileOutputStream out = new FileOutputStream(photos[0])) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(request("/upload_quick.jsp").getBodySize() > 0);
    }
}
