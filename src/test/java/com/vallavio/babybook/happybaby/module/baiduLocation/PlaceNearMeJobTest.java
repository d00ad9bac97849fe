package com.vallavio.babybook.happybaby.module.baiduLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.location.StartLocationManager;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.live.LiveTerminalJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The place picker locates the device and searches places near the fix. Baidu's place search
 * can't be had here: its stand-in finds none, which the picker shows as its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceNearMeJobTest {

    @After
    public void tearDown() {
        StartLocationManager.getInstance().recycleMemory();
    }

    private static LocationSelectActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jum2LocationSelectActivity(editor, 7);
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        LocationSelectActivity places = Robolectric.buildActivity(LocationSelectActivity.class, picker).setup().get();
        ShadowLooper.idleMainLooper();
        return places;
    }

    @Test
    public void theFixIsSearchedAroundAndNoPlaceFoundShowsTheEmptyState() {
        LocationSelectActivity places = open();

        assertEquals(23.13, StartLocationManager.getInstance().getLocationInfo().getLatitude(), 1e-9);
        View empty = places.findViewById(R.id.loadView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The picker names its empty state "未找到匹配位置"; the load view shows its own no-data text.
        assertEquals("哎呀，暂时没有数据哦，刷新试试吧～", ((TextView) empty.findViewById(R.id.tvExceptTips)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.app_progressbar).getVisibility());
        assertEquals(0, ((RecyclerView) places.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void aPlaceTypedIsSearchedByTheKeyboardsSearchKeyAndTheWordBesideTheFieldCancels() {
        LocationSelectActivity places = open();
        EditText field = places.findViewById(R.id.edt_search);
        TextView word = places.findViewById(R.id.tv_search);
        assertTheWordBesideTheFieldCancels(field, word);

        LiveTerminalJobTest.typeAndPressActionKey(field, "公园");
        Object option = ReflectionHelpers.getField(ReflectionHelpers.getField(places, "presenter"), "mNearbyOption");
        assertEquals("公园", ReflectionHelpers.getField(option, "keyword"));
        assertEquals(23.13, ((LatLng) ReflectionHelpers.getField(option, "location")).latitude, 1e-9);
        // Baidu's stand-in answers with no place, and the picker shows that answer.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, places.findViewById(R.id.app_progressbar).getVisibility());

        word.performClick();
        assertTrue(places.isFinishing());
    }

    /** A SearchView's word shows right beside its field and, as every screen wires it to cancel, says 取消. */
    public static void assertTheWordBesideTheFieldCancels(EditText field, TextView word) {
        OnScreen.assertOnScreen(field, word);
        Rect f = new Rect(), w = new Rect();
        field.getGlobalVisibleRect(f);
        word.getGlobalVisibleRect(w);
        assertTrue(f + " " + w, w.left >= f.right && w.top < f.bottom && f.top < w.bottom);
        assertEquals("取消", word.getText().toString());
    }
}
