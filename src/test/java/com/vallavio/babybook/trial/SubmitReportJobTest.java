package com.vallavio.babybook.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Editing a sent trial report opens it from the server with its title, text and scores,
 * and saving puts it into the drafts under its report id; sending it uploads it in the background
 * with its text, pictures and scores. Sending holds back a report under 300 characters or with fewer
 * than 5 pictures. A picture on the server opens for turning at its own address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SubmitReportJobTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        System.setProperty("babybook.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private SubmitReportActivity open(String text) throws Exception {
        return open(text, "");
    }

    private SubmitReportActivity open(String text, String pictures) throws Exception {
        return open(text, pictures, "{\"name\":\"外观\",\"score\":\"4\"},{\"name\":\"质量\",\"score\":\"5\"}");
    }

    private SubmitReportActivity open(String text, String pictures, String scores) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"title\":\"奶瓶试用\","
                + "\"contentArray\":[{\"sort\":1,\"type\":0,\"content\":\"" + text + "\"},{\"sort\":2,\"type\":0,\"content\":\"不漏奶\"}"
                + pictures + "],"
                + "\"scores\":[" + scores + "]}"));
        Activity reports = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("type", SubmitReportActivity.TYPE_MODIFY_REPORT);
        bundle.putInt("tryoutId", 5);
        bundle.putInt("id", 77);
        JumpUtils.toSendTryoutListReportFragment(reports, bundle, 1);
        SubmitReportActivity editor = Robolectric.buildActivity(SubmitReportActivity.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        String path = server.takeRequest().getPath();
        assertTrue(path, path.startsWith("/s/qzbd/try/detail/myEditReport.xsp?v=") && path.endsWith("&rId=77"));
        TextView count = editor.findViewById(R.id.trial_textcount);
        for (int i = 0; i < 100 && count.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return editor;
    }

    private static String sendAndToast(SubmitReportActivity editor) {
        editor.findViewById(R.id.send_ll).performClick();
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toast_layout_text)).getText().toString();
    }

    @Test
    public void aSentReportOpensForEditingAndIsSavedAsItsDraft() throws Exception {
        SubmitReportActivity editor = open("很好用");
        TextView count = editor.findViewById(R.id.trial_textcount);
        // The two text cards hold 6 characters; the title card comes first.
        assertEquals("6", count.getText().toString());
        assertEquals(3, ((RecyclerView) editor.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        // 评分 opens the scores with their 完成, which closes them
        editor.findViewById(R.id.trial_score).performClick();
        ListView scores = editor.findViewById(R.id.scoreItemList);
        assertTrue(scores.isShown());
        editor.findViewById(R.id.scoreComplete).performClick();
        assertFalse(scores.isShown());

        SendPostDao drafts = SendPostDao.getInstance(editor);
        assertFalse(drafts.queryReportByReportId(77));
        editor.findViewById(R.id.save_ll).performClick();
        assertTrue(drafts.queryReportByReportId(77));
    }

    private static String chars(int n) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < n; i++) {
            text.append('好');
        }
        return text.toString();
    }

    @Test
    public void aReportWithItsPicturesIsSentInTheBackgroundWithItsScores() throws Exception {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Env.isSending = false;
        StringBuilder pictures = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            pictures.append(",{\"sort\":").append(i + 2).append(",\"type\":1,\"img\":\"http://img.example/").append(i).append(".jpg\"}");
        }
        SubmitReportActivity editor = open(chars(300), pictures.toString());
        final boolean[] sent = new boolean[1];
        SubmitReportActivity.onSendReportResultCallback(new SubmitReportActivity.ReportSubmitResultCallback() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }
        });
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/intf/forApp/submitReport.jsp")) {
                    return new MockResponse().setBody("{\"status\":200,\"reportId\":77,\"msg\":\"提交成功\"}");
                }
                // The pictures are on the server already; a refused upload leaves each its own address.
                return path.startsWith("/upload_quick.jsp") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("{}");
            }
        });
        editor.findViewById(R.id.send_ll).performClick();
        assertTrue(server.takeRequest().getPath().startsWith("/s/qzbd/try/detail/hasReport.xsp?tryoutIds=5"));

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BbsPostAsyncService.class, start).create().startCommand(0, 1);
        RecordedRequest commit = server.takeRequest(10, TimeUnit.SECONDS);
        while (commit != null && commit.getPath().startsWith("/upload_quick.jsp")) {
            commit = server.takeRequest(10, TimeUnit.SECONDS);
        }
        assertEquals("/intf/forApp/submitReport.jsp", commit.getRequestUrl().encodedPath());
        String body = URLDecoder.decode(commit.getBody().readUtf8(), "utf-8");
        assertTrue(body, body.contains("tryoutId=5"));
        assertTrue(body, body.contains("title=奶瓶试用"));
        assertTrue(body, body.contains("scores=4,5"));
        assertTrue(body, body.contains("不漏奶\n[img]http://img.example/1.jpg[/img]"));
        for (int i = 0; i < 50 && !sent[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        }
        assertTrue(sent[0]);
    }

    @Test
    public void aPictureOnTheServerOpensForTurningAtItsOwnAddress() throws Exception {
        // where a start found the protocol accepted, turned pictures go here
        Env.cropPhotoDir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "bbs/cropfile");
        SubmitReportActivity editor = open("很好用", ",{\"sort\":3,\"type\":1,\"img\":\"https://img.example/report/1.jpg\"}");
        RecyclerView cards = editor.findViewById(R.id.recycleView);
        View picture = null;
        for (int i = 0; i < cards.getChildCount() && picture == null; i++) {
            picture = cards.getChildAt(i).findViewById(R.id.lib_travel_image_item_img);
        }
        picture.performClick();

        Intent turn = shadowOf(editor).getNextStartedActivity();
        assertEquals(Uri.parse("https://img.example/report/1.jpg"), turn.getParcelableExtra("image_uri"));
    }

    @Test
    public void sendingHoldsBackAReportUnder300CharactersOrWithFewerThan5Pictures() throws Exception {
        assertEquals("内容不能少于300字", sendAndToast(open("很好用")));

        assertEquals("图片不少于5张！", sendAndToast(open(chars(300))));
    }

    @Test
    public void eachScoreMovedOnThreeRowsIsSavedWithTheReport() throws Exception {
        StringBuilder scores = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            scores.append(i > 1 ? "," : "").append("{\"name\":\"项").append(i).append("\",\"score\":\"5\"}");
        }
        SubmitReportActivity editor = open("很好用", "", scores.toString());
        editor.findViewById(R.id.trial_score).performClick();
        ListView rows = editor.findViewById(R.id.scoreItemList);
        for (int row : new int[]{0, 2, 3}) {
            SeekBar bar = rows.getAdapter().getView(row, null, rows).findViewById(R.id.score_seekbar);
            bar.setProgress(row + 1);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        editor.findViewById(R.id.scoreComplete).performClick();
        editor.findViewById(R.id.save_ll).performClick();
        assertEquals("1,5,3,4", SendPostDao.getInstance(editor).queryAll().get(0).getScore());
    }
}
