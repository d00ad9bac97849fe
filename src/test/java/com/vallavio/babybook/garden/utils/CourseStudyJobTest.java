package com.vallavio.babybook.garden.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The study of a course is reported with the login cookie; the token that the start
 * report gets back goes with the stop report, and a trial report already sent is known before a
 * draft is sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseStudyJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("session-1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        Env.stateType = 0;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theStopReportCarriesTheTokenOfTheStart() throws Exception {
        server.answer("/api/account/start.do", "{\"status\":200,\"token\":\"tk-9\"}").answer("/api/account/", "{\"status\":200}");

        TerminalUtils.postAudioTerminalStartStusyTime(31);
        RecordedRequest start = server.take("/api/account/start.do");
        assertTrue(start.getHeader("Cookie"), start.getHeader("Cookie").contains("session-1"));
        assertEquals("cId=31", URLDecoder.decode(start.getBody().readUtf8(), "utf-8"));
        idle();
        TerminalUtils.postAudioTerminalStopStusyTime(31);

        String stop = URLDecoder.decode(server.take("/api/account/").getBody().readUtf8(), "utf-8");
        assertTrue(stop, stop.contains("cId=31"));
        assertTrue(stop, stop.contains("token=tk-9"));
    }

    @Test
    public void aSentOrReviewedTrialReportIsKnownFromTheServer() throws Exception {
        server.answer("tryoutIds=42", "{\"status\":200,\"data\":{\"hasReportData\":[{\"reportId\":0,\"hasReport\":true}]}}")
                .answer("tryoutIds=43", "{\"status\":200,\"data\":{\"hasReportData\":[{\"reportId\":8,\"reportStatus\":1}]}}");

        TerminalUtils.getReSendState(42);
        server.take("tryoutIds=42");
        idle();
        assertEquals(1, Env.stateType);
        TerminalUtils.getReSendState(43);
        server.take("tryoutIds=43");
        idle();
        assertEquals(2, Env.stateType);
    }

    @Test
    public void aTrialReportNotYetSentIsNotHeldByAnEarlierOnesState() throws Exception {
        server.answer("tryoutIds=42", "{\"status\":200,\"data\":{\"hasReportData\":[{\"reportId\":0,\"hasReport\":true}]}}")
                .answer("tryoutIds=44", "{\"status\":200,\"data\":{\"hasReportData\":[{\"reportId\":0,\"hasReport\":false}]}}");

        TerminalUtils.getReSendState(42);
        server.take("tryoutIds=42");
        idle();
        assertEquals(1, Env.stateType);
        TerminalUtils.getReSendState(44);
        server.take("tryoutIds=44");
        idle();
        assertEquals(0, Env.stateType);
    }

    @Test
    public void aStartAnsweredWithAnErrorPageIsLeftQuietly() throws Exception {
        server.answer("/api/account/start.do", "<html>502 Bad Gateway</html>");

        TerminalUtils.postAudioTerminalStartStusyTime(32);
        server.take("/api/account/start.do");
        idle();
    }
}
