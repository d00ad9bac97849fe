package com.vallavio.babybook.happybaby.module.common.network;

import static org.junit.Assert.assertEquals;

import com.vallavio.babybook.happybaby.live.api.QuesApi;
import com.vallavio.babybook.happybaby.module.appUpdate.model.MessageStateBean;
import com.vallavio.babybook.happybaby.module.appUpdate.presenter.ConfigApi;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * How an answer of the newer front's servers reaches a callback: which codes count as success,
 * which message a failure carries, and what a failed request reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HttpCallBackTest {

    private MockWebServer server;
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("babybook.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("babybook.server");
        server.shutdown();
    }

    private void requestUnreadCount() {
        BaseNetworkFactory.getGlobalRetrofit(HttpConfig.HAPPY_VALLAVIO_TYPE).create(ConfigApi.class)
                .syncMessageState()
                .subscribe(new HttpCallBack<MessageStateBean>() {
                    @Override
                    public void onSuccess(MessageStateBean data) {
                        outcomes.add("ok " + data.getAll());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        outcomes.add("fail " + errCode + " " + errMsg);
                    }
                });
    }

    @Test
    public void codeOrStatusZeroIsSuccessAnythingElseFailsWithTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"all\":3}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"data\":{\"all\":4}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":403,\"msg\":\"not logged in\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":2,\"message\":\"closed\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":500}"));
        for (int i = 0; i < 5; i++) {
            requestUnreadCount();
        }

        assertEquals("/common-business-api/l/message/unread", server.takeRequest().getPath());
        assertEquals("ok 3", outcomes.get(0));
        assertEquals("ok 4", outcomes.get(1));
        assertEquals("fail 403 not logged in", outcomes.get(2));
        assertEquals("fail 1 closed", outcomes.get(3));
        assertEquals("fail 500 请求数据失败", outcomes.get(4));
    }

    @Test
    public void failedRequestReportsCodeOneWithTheGenericMessage() {
        server.enqueue(new MockResponse().setResponseCode(502));
        requestUnreadCount();

        assertEquals("fail 1 请求数据失败", outcomes.get(0));
    }

    @Test
    public void extraCallBackGetsTheWholeAnswerAndAFailureWithoutOne() {
        server.enqueue(new MockResponse().setBody("{\"code\":5,\"msg\":\"too many questions\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 2; i++) {
            BaseNetworkFactory.getOtherGlobalRetrofit(HttpConfig.PCVIDEO_VALLAVIO_TYPE).create(QuesApi.class)
                    .postMsg(new HashMap<>())
                    .subscribe(new HttpExtraCallBack<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean bean) {
                            outcomes.add("ok " + bean.getCode() + " " + bean.getMsg());
                        }

                        @Override
                        public void onFail(String error, ResponseBean errorBean) {
                            outcomes.add("fail " + !error.isEmpty() + " " + errorBean);
                        }
                    });
        }

        assertEquals("ok 5 too many questions", outcomes.get(0));
        assertEquals("fail true null", outcomes.get(1));
    }
}
