package com.vallavio.babybook.common.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.activity.PhotoPreViewActivity;
import com.vallavio.babybook.common.bbs.activity.PhotoShowActivity;
import com.vallavio.babybook.common.bbs.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Pictures for a post are picked from the phone's albums, newest first, up to the limit; a picture opens in a preview. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickJobTest {

    /** The phone's pictures: two in the camera album, one in downloads. */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED});
            cursor.addRow(new Object[]{"1", "cam", "/sdcard/DCIM/a.jpg", "Camera", 100L});
            cursor.addRow(new Object[]{"2", "cam", "/sdcard/DCIM/b.jpg", "Camera", 300L});
            cursor.addRow(new Object[]{"3", "dl", "/sdcard/Download/c.jpg", "Download", 200L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private PhotoShowActivity open(int maxSize) {
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The extras QuestionInfoActivity sends when the add-picture cell is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoShowActivity.class)
                .putExtra("currentSize", 0).putExtra("maxSize", maxSize).putExtra("imageCountSelected", 0);
        PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tick(GridView grid, int position) {
        CheckBox box = grid.getAdapter().getView(position, null, grid).findViewById(R.id.checkBox);
        box.performClick();
    }

    @Test
    public void allAlbumsShowFirstAndTheTickedPicturesGoBackToThePost() {
        PhotoShowActivity activity = open(9);
        GridView grid = activity.findViewById(R.id.gridView);

        assertEquals("相机胶卷", ((TextView) activity.findViewById(R.id.tv_pic_num)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        tick(grid, 0);
        tick(grid, 2);
        assertEquals("完成(2/9)", ((TextView) activity.findViewById(R.id.selectedBtn)).getText().toString());
        activity.findViewById(R.id.selectedBtn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedImageList");
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).imagePath);
        assertEquals("/sdcard/Download/c.jpg", picked.get(1).imagePath);
    }

    @Test
    public void aPictureOverTheLimitIsRefused() {
        PhotoShowActivity activity = open(1);
        GridView grid = activity.findViewById(R.id.gridView);

        tick(grid, 0);
        tick(grid, 1);

        assertEquals("完成(1/1)", ((TextView) activity.findViewById(R.id.selectedBtn)).getText().toString());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text);
        assertEquals("最多只能选择1张图片！", toast.getText().toString());
    }

    @Test
    public void aTapOnThePreviewHidesItsBarsWithTheirControls() {
        PhotoShowActivity activity = open(9);
        GridView grid = activity.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photoImg).performClick();
        Activity preview = Robolectric.buildActivity(PhotoPreViewActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        View back = preview.findViewById(R.id.btn_leftBack);
        View done = preview.findViewById(R.id.tv_done);
        OnScreen.assertOnScreen(back, preview.findViewById(R.id.llayout_ctv_selector), done);
        View photo = ((ViewGroup) preview.findViewById(R.id.hvp_albumPreview)).getChildAt(0).findViewById(R.id.pv_photo);
        tap(photo); // shows the bars
        tap(photo); // hides them
        assertFalse(back.isShown());
        assertFalse(done.isShown());
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
