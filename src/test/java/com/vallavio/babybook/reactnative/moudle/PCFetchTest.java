package com.vallavio.babybook.reactnative.moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A React page's GET and POST go through the bridge to the server, and the page gets the
 * answer (React Native's JS engine is native code, so the page's calls are made here as JS would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PCFetchTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final List<Object> answers = new ArrayList<>();
    private PCFetch fetch;

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
        fetch = new PCFetch(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aGetCarriesItsBodyAsQueryAndAPostAsForm() throws Exception {
        server.answer("/tryout/list", " {\"total\":3} ").answer("/tryout/apply", "{\"status\":0}");
        JavaOnlyMap get = JavaOnlyMap.of("cache", 0, "body", JavaOnlyMap.of("pageNo", 2));
        fetch.asyncGet(server.server.url("/tryout/list").toString(), get,
                args -> answers.addAll(Arrays.asList(args)), args -> answers.add("failed"));
        await();
        assertEquals("/tryout/list?pageNo=2", server.take().getPath());
        assertEquals(Arrays.asList("{\"total\":3}", false), answers);

        answers.clear();
        fetch.asyncPost(server.server.url("/tryout/apply").toString(), JavaOnlyMap.of("body", JavaOnlyMap.of("id", "7")),
                args -> answers.addAll(Arrays.asList(args)), args -> answers.add("failed"));
        await();
        RecordedRequest post = server.take();
        assertEquals("POST", post.getMethod());
        assertEquals("id=7", post.getBody().readUtf8());
        assertEquals("{\"status\":0}", answers.get(1));
    }

    @Test
    public void aGetTheServerDoesNotAnswerGoesToTheErrorCallback() throws Exception {
        String url = server.server.url("/tryout/list").toString();
        server.server.shutdown();
        fetch.asyncGet(url, JavaOnlyMap.of("cache", 0),
                args -> answers.add("ok"), args -> answers.add(args[1]));
        await();
        assertEquals(Arrays.<Object>asList(false), answers);
    }
}
