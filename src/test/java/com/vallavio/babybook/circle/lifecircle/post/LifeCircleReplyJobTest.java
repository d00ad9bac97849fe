package com.vallavio.babybook.circle.lifecircle.post;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A life-circle reply with a photo from the album uploads the photo first, then sends the
 * text with the uploaded picture's address to the topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LifeCircleReplyJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private RecordedRequest request(String pathPart) throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.take();
        } while (r != null && !r.getPath().contains(pathPart));
        return r;
    }

    @Test
    public void aReplyWithAnAlbumPhotoUploadsItThenSendsTheReply() throws Exception {
        server.answer("/upload_quick.jsp", "{\"files\":[{\"url\":\"http://img.example/p_120x120.jpg\"},"
                + "{\"url\":\"http://img.example/p_1024x1024.jpg\"}]}")
                .answer("/rest/topics.jsp", "{\"Location\":\"/topic-88.html\",\"hasGold\":false}");
        File photo = folder.newFile("IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity terminal = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toLifecircleSendPostsActivity(terminal, null, null, "88", 1, null);
        Intent intent = shadowOf(terminal).getNextStartedActivity();
        LifecircleSendPostsActivity editor = Robolectric.buildActivity(LifecircleSendPostsActivity.class, intent).setup().get();

        ((EditText) editor.findViewById(R.id.contentEdt)).setText("我家也是这样的");
        assertEquals("表情", ((TextView) editor.findViewById(R.id.expressionBtn)).getText().toString());
        editor.findViewById(R.id.cameraBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the photo panel opens 200 ms later
        assertOnScreen(editor.findViewById(R.id.photographBtn), editor.findViewById(R.id.albumBtn));
        assertFalse(editor.findViewById(R.id.ll_post_expression_recent).isShown());
        editor.findViewById(R.id.albumBtn).performClick();
        Intent album = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoListActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        Fragment fragment = editor.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        fragment.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("photoList", picked));
        assertEquals("1", ((TextView) editor.findViewById(R.id.photoCountTex)).getText().toString());
        editor.findViewById(R.id.send_ll).performClick();

        RecordedRequest upload = request("/upload_quick.jsp");
        assertEquals("/upload_quick.jsp", upload.getRequestUrl().encodedPath());
        RecordedRequest reply = request("/rest/topics.jsp");
        assertEquals("/rest/topics.jsp", reply.getRequestUrl().encodedPath());
        String body = URLDecoder.decode(reply.getBody().readUtf8(), "utf-8");
        assertTrue(body, body.contains("topicId=88"));
        assertTrue(body, body.contains("message=我家也是这样的\n[img]http://img.example/p_1024x1024.jpg[/img]"));
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void aReplyThatEarnsGoldStillReportsTheReply() throws Exception {
        server.answer("/rest/topics.jsp", "{\"Location\":\"/topic-88.html\",\"hasGold\":true,\"goldCount\":2}");
        Activity terminal = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.toLifecircleSendPostsActivity(terminal, null, null, "88", 1, null);
        LifecircleSendPostsActivity editor = Robolectric.buildActivity(LifecircleSendPostsActivity.class,
                shadowOf(terminal).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.contentEdt)).setText("我家也是这样的");
        editor.findViewById(R.id.send_ll).performClick();

        assertEquals("/rest/topics.jsp", request("/rest/topics.jsp").getRequestUrl().encodedPath());
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
