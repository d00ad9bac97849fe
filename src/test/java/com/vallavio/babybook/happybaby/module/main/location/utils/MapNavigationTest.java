package com.vallavio.babybook.happybaby.module.main.location.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.vallavio.babybook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Map navigation to a store: the map-app chooser and the hand-off to the chosen app. */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Dialog chooser() {
        MapToolsUtil.geoCoder(activity, 23.13, 113.26, "Happy Mom");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void baiduGetsTheDestinationInItsOwnCoordinates() {
        install("com.baidu.BaiduMap");

        chooser().findViewById(R.id.icon_btn_camera).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        Uri uri = intent.getData();
        assertEquals("baidumap", uri.getScheme());
        assertEquals("latlng:23.13,113.26|name:Happy Mom", uri.getQueryParameter("destination"));
        assertEquals("bd09ll", uri.getQueryParameter("coord_type"));
    }

    @Test
    public void gaodeGetsTheDestinationConvertedToItsCoordinates() {
        install("com.autonavi.minimap");

        chooser().findViewById(R.id.icon_btn_two).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        Uri uri = intent.getData();
        // BD-09 (23.13, 113.26) is about (23.1239, 113.2535) in GCJ-02
        assertEquals(23.1239, Double.parseDouble(uri.getQueryParameter("dlat")), 0.0005);
        assertEquals(113.2535, Double.parseDouble(uri.getQueryParameter("dlon")), 0.0005);
        assertEquals("Happy Mom", uri.getQueryParameter("dname"));
    }

    @Test
    public void aMapAppThatIsNotInstalledIsNamedAndNothingStarts() {
        chooser().findViewById(R.id.icon_btn_select).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("尚未安装腾讯地图", ShadowToast.getTextOfLatestToast());
    }
}
