package com.vallavio.babybook.happybaby.module.mine.babytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Feeding records opened from their links: complementary food, also with two uploaded photos,
 * and a timed breastfeed are saved; the fields have their words, and each breastfeeding or pumping
 * side's button holds its word and its status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BabyFeedJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/l/get-side", "{\"code\":0,\"data\":{\"side\":1}}")
            .answer("/l/insert", "{\"code\":0,\"data\":{}}");

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Not entered through a launch-ad click, so back closes the page.
        EnvConfig.isLaunchAdClick = false;
    }

    private BabyFeedActivity open(String target) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(host, "{\"target\":\"" + target + "\",\"type\":\"0\"}");
        BabyFeedActivity activity = Robolectric.buildActivity(BabyFeedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ServerRule.idle();
        return activity;
    }

    private JSONObject inserted() throws Exception {
        return new JSONObject(server.take("/l/insert").getBody().readUtf8());
    }

    @Test
    public void aComplementaryFoodIsSaved() throws Exception {
        BabyFeedActivity activity = open("weiYangZhuShou-complementaryFood");
        // The pages take only the room the controls after them leave, so the back button shows.
        assertTrue(activity.findViewById(R.id.back_iv).getGlobalVisibleRect(new Rect()));
        ((EditText) activity.findViewById(R.id.food_tv)).setText("南瓜泥");
        activity.findViewById(R.id.character_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        activity.findViewById(R.id.intake_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("1碗", ((TextView) activity.findViewById(R.id.intake_tv)).getText().toString());
        activity.findViewById(R.id.save_tv).performClick();

        JSONObject body = inserted();
        assertEquals(4, body.getInt("type"));
        assertEquals("南瓜泥", body.getString("foodName"));
        assertEquals(3, body.getInt("character"));
        assertEquals("1", body.getString("appetite"));
        assertEquals(2, body.getInt("appetiteUnit"));
        ServerRule.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyComplementaryFoodCannotBeSavedAndItsFieldsAndPhotoChoicesHaveWords() {
        BabyFeedActivity activity = open("weiYangZhuShou-complementaryFood");
        assertFalse(activity.findViewById(R.id.save_tv).isEnabled());
        // the food's name has its label and the remark its hint
        TextView label = activity.findViewById(R.id.food_tag_tv);
        EditText remark = activity.findViewById(R.id.photo_edt);
        assertEquals("食物", label.getText().toString());
        assertEquals("备注", remark.getHint().toString());
        OnScreen.assertOnScreen(label, activity.findViewById(R.id.food_tv), remark);
        GridView photos = activity.findViewById(R.id.photo_grid);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        ServerRule.idle();
        android.app.Dialog choices = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.tvFirstItem, R.id.tvSecondItem, R.id.tvCancel};
        String[] words = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((TextView) choices.findViewById(ids[i])).getText().toString());
            OnScreen.assertOnScreen(choices.findViewById(ids[i]));
        }
    }

    @Test
    public void aTimedBreastfeedIsSavedOnceStarted() throws Exception {
        BabyFeedActivity activity = open("weiYangZhuShou-breastfeed");
        TextView save = activity.findViewById(R.id.save_btn);
        assertFalse(save.isEnabled());
        // The page opens alone, without the tabs, and with the timer, not the manual form.
        assertEquals(View.GONE, activity.findViewById(R.id.tab1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hand_save_btn).getVisibility());

        // each side's word and status stand on its button, the status in a colour apart from it
        for (int[] side : new int[][]{{R.id.left_iv, R.id.left_tv, R.id.left_status_iv}, {R.id.right_iv, R.id.right_tv, R.id.right_status_iv}}) {
            assertOn(activity.findViewById(side[1]), activity.findViewById(side[0]));
            assertOn(activity.findViewById(side[2]), activity.findViewById(side[0]));
        }
        assertEquals("左边", ((TextView) activity.findViewById(R.id.left_tv)).getText().toString());
        activity.findViewById(R.id.left_iv).performClick();
        assertTrue(save.isEnabled());
        assertNotEquals(ControlColour.of(activity.findViewById(R.id.left_iv).getBackground()), ControlColour.of(activity.findViewById(R.id.left_status_iv).getBackground()));
        assertNotEquals(ControlColour.of(activity.findViewById(R.id.left_iv).getBackground()), ControlColour.of(activity.findViewById(R.id.right_iv).getBackground()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(75_500));
        save.performClick();

        JSONObject body = inserted();
        assertEquals(0, body.getInt("side"));
        assertEquals(0, body.getInt("rightDuration"));
        assertEquals(75, body.getInt("leftDuration"));
        ServerRule.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePumpsThreeSidesHoldTheirWordsAndStatus() {
        BabyFeedActivity activity = open("weiYangZhuShou-pumpmilk");
        int[][] sides = {{R.id.left_iv, R.id.left_tv, R.id.left_status_iv}, {R.id.double_iv, R.id.double_tv, R.id.double_status_iv},
                {R.id.right_iv, R.id.right_tv, R.id.right_status_iv}};
        for (int[] side : sides) {
            assertOn(activity.findViewById(side[1]), activity.findViewById(side[0]));
            assertOn(activity.findViewById(side[2]), activity.findViewById(side[0]));
            assertNotEquals(ControlColour.of(activity.findViewById(side[0]).getBackground()), ControlColour.of(activity.findViewById(side[2]).getBackground()));
        }
        assertEquals("双边", ((TextView) activity.findViewById(R.id.double_tv)).getText().toString());
        activity.findViewById(R.id.double_iv).performClick();
        assertNotEquals(ControlColour.of(activity.findViewById(R.id.double_iv).getBackground()), ControlColour.of(activity.findViewById(R.id.left_iv).getBackground()));
    }

    /** The view lies on screen inside the button it belongs to. */
    private static void assertOn(View inner, View button) {
        OnScreen.assertOnScreen(inner, button);
        int[] a = new int[2], b = new int[2];
        inner.getLocationOnScreen(a);
        button.getLocationOnScreen(b);
        Rect in = new Rect(a[0], a[1], a[0] + inner.getWidth(), a[1] + inner.getHeight());
        Rect out = new Rect(b[0], b[1], b[0] + button.getWidth(), b[1] + button.getHeight());
        assertTrue(in + " is not on " + out, out.contains(in));
    }

    @Test
    public void aComplementaryFoodIsSavedWithItsTwoUploadedPhotos() throws Exception {
        server.answer("/upload_quick.jsp", "{\"files\":[{\"url\":\"http://img.example/f_1024x1024.jpg\"}]}");
        BabyFeedActivity activity = open("weiYangZhuShou-complementaryFood");
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView photos = activity.findViewById(R.id.photo_grid);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSecondItem).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LocalMedia photo = new LocalMedia();
            photo.setPath(Files.write(File.createTempFile("food", ".jpg").toPath(), new byte[]{1, 2, 3}).toString());
            picked.add(photo);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        ((EditText) activity.findViewById(R.id.food_tv)).setText("米粉");
        activity.findViewById(R.id.character_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        activity.findViewById(R.id.intake_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        activity.findViewById(R.id.save_tv).performClick();
        ServerRule.idle();

        JSONArray saved = inserted().getJSONArray("imgList");
        assertEquals(2, saved.length());
        assertEquals("http://img.example/f_1024x1024.jpg", saved.getString(1));
    }
}
