package com.vallavio.babybook.common.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleLadyPhoto;
import com.vallavio.babybook.common.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The zoomable photo pager opened on a tapped picture. */
@RunWith(RobolectricTestRunner.class)
public class SimplePhotosJobTest {

    private SimplePhotosActivity open(int position, String... urls) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Photos> photos = new ArrayList<>();
        for (String url : urls) {
            LifeCircleLadyPhoto photo = new LifeCircleLadyPhoto();
            photo.setUrl(url);
            photos.add(photo);
        }
        JumpUtils.toSimplePhotosActivity(host, photos, position);
        Intent started = shadowOf(host).getNextStartedActivity();
        SimplePhotosActivity activity = Robolectric.buildActivity(SimplePhotosActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewPager pager(SimplePhotosActivity activity) {
        return (ViewPager) activity.getSupportFragmentManager().findFragmentById(R.id.contentLL).getView();
    }

    private static PhotoView page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof PhotoView && child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (PhotoView) child;
            }
        }
        return (PhotoView) pager.getChildAt(0);
    }

    private static void touch(View view, int action, float x, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 100, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theTappedPictureOpensAndADoubleTapZoomsIt() {
        SimplePhotosActivity activity = open(1, "https://img.example/a.jpg", "https://img.example/b.jpg",
                "https://img.example/c.jpg");
        ViewPager pager = pager(activity);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        PhotoView photo = page(pager);
        long t = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, 200, t, t);
        touch(photo, MotionEvent.ACTION_UP, 200, t, t + 50);
        touch(photo, MotionEvent.ACTION_DOWN, 200, t + 120, t + 120);
        touch(photo, MotionEvent.ACTION_UP, 200, t + 120, t + 170);
        assertTrue(photo.getScale() > 1f);
    }

    @Test
    public void swipingBackFromTheFirstPictureSaysItIsTheFirst() {
        SimplePhotosActivity activity = open(0, "https://img.example/a.jpg", "https://img.example/b.jpg");
        PhotoView photo = page(pager(activity));

        long t = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, 100, t, t);
        touch(photo, MotionEvent.ACTION_MOVE, 400, t, t + 30);
        touch(photo, MotionEvent.ACTION_UP, 400, t, t + 60);
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_layout_text);
        assertEquals(activity.getString(R.string.photos_first), text.getText().toString());
    }
}
