package com.vallavio.babybook.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.bbs.crop.CropActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.cropphoto.CropPhotoUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The H5 terminal loads its page under its title and hands a picture from the album, or a
 * photo from the camera cropped into the user's folder, to the page's file input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonTerminalActivityTest {

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void thePageLoadsAndTakesAPictureFromTheAlbumOrTheCamera() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.toCommonTerminalActivity(from, "https://m.event.example/upload", "晒单", null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonTerminalActivity activity = Robolectric.buildActivity(CommonTerminalActivity.class, intent).setup().get();
        PcgroupRealWebView web = ((PcgroupWebView) activity.findViewById(R.id.ad_full_activity_webview)).getWebView();
        assertEquals("https://m.event.example/upload", shadowOf(web).getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onShowFileChooser(web, answers::add, null);
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
        assertEquals(1, answers.size());
        assertEquals("file:///sdcard/DCIM/a.jpg", answers.get(0)[0].toString());

        // A second input whose chooser is cancelled answers the page with nothing.
        chrome.onShowFileChooser(web, answers::add, null);
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answers.get(1));

        // A third takes a photo with the camera; the app's crop screen saves it in the user's folder.
        List<Uri[]> photos = new ArrayList<>();
        chrome.onShowFileChooser(web, photos::add, null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(CropPhotoUtils.getPhotoFileDir(), CropPhotoUtils.getPhotoFileName());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        ResolveInfo cropper = activity.getPackageManager().resolveActivity(crop.intent, 0);
        assertEquals(CropActivity.class.getName(), cropper.activityInfo.name);
        CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, new Intent(crop.intent)).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) buttons.getChildAt(1)).getChildAt(1).performClick(); // 完成
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        File cropped = new File(Environment.getExternalStorageDirectory(), "babybook/userAvatar/" + CropPhotoUtils.getPhotoFileName());
        assertEquals(1, photos.size());
        assertEquals(Uri.fromFile(cropped), photos.get(0)[0]);
        assertTrue(cropped.length() > 0);
    }

    @Test
    public void grantingThePermissionsKeepsThePageOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonTerminalActivity.class)
                .putExtra("key_url", "https://m.event.example/upload");
        CommonTerminalActivity activity = Robolectric.buildActivity(CommonTerminalActivity.class, intent).setup().get();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        // the camera alone, granted when asked again
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
