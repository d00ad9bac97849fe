package com.vallavio.babybook.happybaby.module.main.informationIssues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.module.login.LoginJobTest;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/** Publish a note: the publish button offers a note or an album entry; the editor hands the post to the home page, which uploads the photo
 * (signed for its file's own extension) and publishes the note. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PublishNoteJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBookApplication.mContext.initConfig();
        Account account = new Account();
        account.setSessionId("S1");
        account.setUserId("42");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    private RecordedRequest await(String pathPart) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            RecordedRequest r = server.server.takeRequest(100, TimeUnit.MILLISECONDS);
            ServerRule.idle();
            if (r != null && r.getPath().contains(pathPart)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    /** A photo of the given name and bytes in the cache, as the picker hands it to the editor. */
    private static ArrayList<ImageExtraModel> pickedPhoto(String name, byte[] bytes) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(photo.toPath(), bytes);
        ImageExtraModel picked = new ImageExtraModel();
        picked.setPath(photo.getPath());
        picked.setFile(photo);
        ArrayList<ImageExtraModel> photos = new ArrayList<>();
        photos.add(picked);
        return photos;
    }

    @Test
    public void thePublishButtonOffersANoteOrAnAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ServerRule.idle();
        main.findViewById(R.id.ivPublish).performClick();
        ServerRule.idle();
        Dialog pick = ShadowDialog.getLatestDialog();
        ViewGroup note = pick.findViewById(R.id.clNote), album = pick.findViewById(R.id.clAlbum);
        assertEquals("笔记", ((TextView) note.getChildAt(0)).getText().toString());
        assertEquals("相册", ((TextView) album.getChildAt(0)).getText().toString());
        OnScreen.assertOnScreen(note, album, pick.findViewById(R.id.ivCancel));
    }

    @Test
    public void aNoteWithAPhotoAndATopicIsUploadedAndPublished() throws Exception {
        server.answer("/l/images/sign", "{\"code\":0,\"data\":{\"signedUrl\":\"" + server.server.url("/oss/n1.jpg")
                        + "\",\"publicUrl\":\"https://img.example/n1.jpg\"}}")
                .answer("/oss/n1.jpg", "{}")
                .answer("/note/publish", "{\"code\":0,\"data\":{}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ServerRule.idle();
        ArrayList<ImageExtraModel> photos = pickedPhoto("n1.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        NoteTopicListBean.RecordsBean topic = new NoteTopicListBean.RecordsBean();
        topic.setId(31);
        topic.setName("#Bath");

        JumpUtils.jum2PostDetailsEditorActivity(main, photos, topic);
        Intent edit = shadowOf(main).getNextStartedActivity();
        PostDetailsEditorActivity editor = Robolectric.buildActivity(PostDetailsEditorActivity.class, edit).setup().get();
        View page = editor.findViewById(R.id.contentLL); // the top banner holds another tvTitle
        // the place row carries its word; it and the chosen topic are tapped to change them
        View place = editor.findViewById(R.id.addLocation);
        assertEquals("添加地点", ((TextView) place.findViewById(R.id.tvLeft)).getText().toString());
        OnScreen.assertOnScreen(place.findViewById(R.id.clContent), editor.findViewById(R.id.clTopicSelect));
        LoginJobTest.assertFieldFillsItsRow(page.findViewById(R.id.tvTitle), "标题");
        LoginJobTest.assertFieldFillsItsRow(page.findViewById(R.id.tvNote), "内容");
        ((EditText) page.findViewById(R.id.tvTitle)).setText("First bath");
        ((EditText) page.findViewById(R.id.tvNote)).setText("She liked it");
        editor.findViewById(R.id.tvIssue).performClick();
        assertTrue(editor.isFinishing());

        RecordedRequest sign = await("/l/images/sign");
        assertEquals("baby_photo", sign.getRequestUrl().queryParameter("bizType"));
        assertTrue(sign.getPath(), sign.getRequestUrl().queryParameter("fileExt").contains("jpg"));
        RecordedRequest put = await("/oss/n1.jpg");
        assertEquals("PUT", put.getMethod());
        assertEquals(5, put.getBodySize());
        String publish = URLDecoder.decode(await("/note/publish").getBody().readUtf8(), "UTF-8");
        assertTrue(publish, publish.contains("title=First bath"));
        assertTrue(publish, publish.contains("content=She liked it"));
        assertTrue(publish, publish.contains("topicIds=31"));
        assertTrue(publish, publish.contains("images=[{\"url\":\"https:\\/\\/img.example\\/n1.jpg\"}]"));
        for (int i = 0; i < 50 && !"发布成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ServerRule.idle();
        }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.upProgress).getVisibility());
    }

    @Test
    public void aNoteIsStillPublishedAfterAnEarlierHomePageWasClosed() throws Exception {
        server.answer("/l/images/sign", "{\"code\":0,\"data\":{\"signedUrl\":\"" + server.server.url("/oss/n2.jpg")
                        + "\",\"publicUrl\":\"https://img.example/n2.jpg\"}}")
                .answer("/oss/n2.jpg", "{}")
                .answer("/note/publish", "{\"code\":0,\"data\":{}}");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, home).setup().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ServerRule.idle();
        ArrayList<ImageExtraModel> photos = pickedPhoto("n2.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});

        JumpUtils.jum2PostDetailsEditorActivity(main, photos, null);
        PostDetailsEditorActivity editor = Robolectric.buildActivity(PostDetailsEditorActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.contentLL).findViewById(R.id.tvTitle)).setText("Second bath");
        editor.findViewById(R.id.tvIssue).performClick();

        String publish = URLDecoder.decode(await("/note/publish").getBody().readUtf8(), "UTF-8");
        assertTrue(publish, publish.contains("title=Second bath"));
    }

    @Test
    public void aWebpPhotoIsSignedForItsOwnExtension() throws Exception {
        server.answer("/l/images/sign", "{\"code\":0,\"data\":{\"signedUrl\":\"" + server.server.url("/oss/n3.webp")
                        + "\",\"publicUrl\":\"https://img.example/n3.webp\"}}")
                .answer("/oss/n3.webp", "{}")
                .answer("/note/publish", "{\"code\":0,\"data\":{}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ServerRule.idle();
        ArrayList<ImageExtraModel> photos = pickedPhoto("n3.webp", new byte[]{'R', 'I', 'F', 'F', 1, 2, 3});

        JumpUtils.jum2PostDetailsEditorActivity(main, photos, null);
        PostDetailsEditorActivity editor = Robolectric.buildActivity(PostDetailsEditorActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.contentLL).findViewById(R.id.tvTitle)).setText("Third bath");
        editor.findViewById(R.id.tvIssue).performClick();

        assertEquals("webp", await("/l/images/sign").getRequestUrl().queryParameter("fileExt"));
        String publish = URLDecoder.decode(await("/note/publish").getBody().readUtf8(), "UTF-8");
        assertTrue(publish, publish.contains("images=[{\"url\":\"https:\\/\\/img.example\\/n3.webp\"}]"));
    }

    @Test
    public void aPhotoBatchAfterAFailedOneSendsEveryPhoto() throws Exception {
        server.answer("/l/images/sign", "{\"code\":0,\"data\":{\"signedUrl\":\"" + server.server.url("/oss/b.jpg")
                        + "\",\"publicUrl\":\"https://img.example/b.jpg\"}}")
                .answer("/oss/b.jpg", "{}");
        List<Object> outcomes = new ArrayList<>();
        UploadPhotoManager.OnUploadPhotoListCallback done = new UploadPhotoManager.OnUploadPhotoListCallback() {
            @Override
            public void onUploadFailed(String msg, List<ImageExtraModel> errorList) {
                outcomes.add(msg);
            }

            @Override
            public void onUploadSuccess(List<UploadResultBean> resultBeans) {
                outcomes.add(resultBeans.size());
            }
        };
        ArrayList<ImageExtraModel> first = pickedPhoto("b1.jpg", new byte[]{1});
        first.addAll(pickedPhoto("b2.jpg", new byte[]{2}));
        first.addAll(pickedPhoto("b3.jpg", new byte[0])); // an empty file fails the first batch
        UploadPhotoManager.getInstance().uploadAllPhotos(0, first, done);
        JobServer.await(() -> !outcomes.isEmpty());
        ArrayList<ImageExtraModel> second = pickedPhoto("c1.jpg", new byte[]{1});
        second.addAll(pickedPhoto("c2.jpg", new byte[]{2}));
        second.addAll(pickedPhoto("c3.jpg", new byte[]{3}));
        UploadPhotoManager.getInstance().uploadAllPhotos(0, second, done);
        JobServer.await(() -> outcomes.size() >= 2);

        assertEquals(3, outcomes.get(1));
    }
}
