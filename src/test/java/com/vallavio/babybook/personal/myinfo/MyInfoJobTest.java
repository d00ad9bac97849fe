package com.vallavio.babybook.personal.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.happybaby.module.common.UI.WebCommonActivity;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * My profile from the Mine tab asks the server for the user's info; a
 * nickname change goes to its web page, and without a bound phone first to phone binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MyInfoJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    @Test
    public void theProfileAsksForTheUserAndANicknameChangeNeedsABoundPhone() throws Exception {
        MyInfosActivity activity = Robolectric.buildActivity(MyInfosActivity.class).setup().get();
        RecordedRequest request = server.take();
        assertTrue(request.getPath().startsWith("/user-api/o/user/get-user-info-encrypt"));
        // the request is sealed with AESUtil
        assertTrue(new JSONObject(request.getBody().readUtf8()).has("reqData"));

        activity.findViewById(R.id.rl_name).performClick();
        assertEquals(PhoneBindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Account account = AccountUtils.getLoginAccount(activity);
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(activity, account);
        Thread.sleep(900); // a tap within 0.8 s of the last is ignored
        activity.findViewById(R.id.rl_name).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5UrlConfig.KLMM_CHANGE_NICKNAME, page.getStringExtra("key_url"));
        // the Mine tab is told to reload when the user comes back
        assertTrue(activity.getIntent().getBooleanExtra("key_init", false));
    }

    @Test
    public void anAlbumPictureIsCroppedIntoAContentUriTheCropAppMayWrite() throws Exception {
        Account account = AccountUtils.getLoginAccount(RuntimeEnvironment.getApplication());
        account.setBindPhone("13800000000");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        MyInfosActivity activity = Robolectric.buildActivity(MyInfosActivity.class).setup().get();
        activity.findViewById(R.id.rl_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppBottomDialogFragment sheet = (AppBottomDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyInfosActivity.class.getSimpleName());
        sheet.getViewList().get(1).performClick();
        File picture = new File(activity.getCacheDir(), "album.jpg");
        assertTrue(picture.createNewFile());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("key_string", picture.getPath()));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
