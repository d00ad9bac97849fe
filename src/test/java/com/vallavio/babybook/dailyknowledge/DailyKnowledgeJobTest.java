package com.vallavio.babybook.dailyknowledge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.information.terminal.AppTerminalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 19: before pregnancy, the daily knowledge page asks for the default pre-pregnancy day and
 * fills its "优生优育" column from the server's timeline; an entry opens its wiki page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DailyKnowledgeJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        Env.lemmaId = 0;
    }

    @Test
    public void thePrePregnancyColumnsAreFilledAndAnEntryOpens() throws Exception {
        StringBuilder sections = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            sections.append(i > 1 ? "," : "").append("{\"id\":\"").append(600 + i)
                    .append("\",\"type\":\"11\",\"title\":\"叶酸").append(i).append("\",\"description\":\"每天一片\"}");
        }
        server.answer("/timeline_content_list_301.jsp", "{\"tips\":[],\"ad\":[],\"cookbook\":[],"
                + "\"timeline\":[{\"title\":\"优生优育\",\"section\":[" + sections + "]}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.startActivity(home, DailyKnowledgeActivity.class, null);
        DailyKnowledgeActivity daily = Robolectric.buildActivity(DailyKnowledgeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View second = daily.findViewById(R.id.eugenics_item2);
        TextView title = second.findViewById(R.id.daily_knowledge_item_title_tv);
        for (int i = 0; i < 400 && !"叶酸2".contentEquals(title.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest request;
        do {
            request = server.take();
        } while (request != null && !request.getPath().contains("/timeline_content_list_301.jsp"));
        assertEquals("635", request.getRequestUrl().queryParameter("lemmaId"));
        assertEquals("叶酸2", title.getText().toString());
        second.performClick();
        Intent open = shadowOf(daily).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("叶酸2", open.getStringExtra("key_title"));
    }
}
