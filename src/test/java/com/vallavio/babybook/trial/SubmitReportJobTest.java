package com.vallavio.babybook.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job 43: editing a sent trial report opens it from the server with its title, text and scores,
 * and saving puts it into the drafts under its report id. Sending holds back a report under 300
 * characters or with fewer than 5 pictures.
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
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"title\":\"奶瓶试用\","
                + "\"contentArray\":[{\"sort\":1,\"type\":0,\"content\":\"" + text + "\"},{\"sort\":2,\"type\":0,\"content\":\"不漏奶\"}],"
                + "\"scores\":[{\"name\":\"外观\",\"score\":\"4\"},{\"name\":\"质量\",\"score\":\"5\"}]}"));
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

        SendPostDao drafts = SendPostDao.getInstance(editor);
        assertFalse(drafts.queryReportByReportId(77));
        editor.findViewById(R.id.save_ll).performClick();
        assertTrue(drafts.queryReportByReportId(77));
    }

    @Test
    public void sendingHoldsBackAReportUnder300CharactersOrWithFewerThan5Pictures() throws Exception {
        assertEquals("内容不能少于300字", sendAndToast(open("很好用")));

        StringBuilder long300 = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            long300.append('好');
        }
        assertEquals("图片不少于5张！", sendAndToast(open(long300.toString())));
    }
}
