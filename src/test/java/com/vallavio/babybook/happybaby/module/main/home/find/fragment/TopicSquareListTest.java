package com.vallavio.babybook.happybaby.module.main.home.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

/** Topic square: pages of 20 topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicSquareListTest {
    @Rule
    public ServerRule server = new ServerRule();

    static class TopicView implements TopicSquareListContract.View {
        TopicSquareListBean page;
        boolean failed;

        @Override public void getTopicData(TopicSquareListBean bean) { page = bean; }
        @Override public void getTopicDataError() { failed = true; }
    }

    @Test
    public void aPageOfTopicsIsFetchedTwentyAtATime() throws Exception {
        server.answer("/common-business-api/u/topic/topicSquarePage", "{\"code\":200,\"data\":{\"totalRecord\":41,"
                + "\"rsList\":[{\"id\":\"t9\",\"title\":\"First steps\",\"joinCount\":\"12\",\"contentCount\":\"3\","
                + "\"url\":\"https://h5.example/topic/9\"}]}}");
        TopicView view = new TopicView();
        TopicSquareListPresenter presenter = new TopicSquareListPresenter();
        presenter.attachView(view);

        presenter.loadData(3);
        ServerRule.idle();

        HttpUrl url = server.take().getRequestUrl();
        assertEquals("3", url.queryParameter("pageNo"));
        assertEquals("20", url.queryParameter("pageSize"));
        assertEquals(41, view.page.getTotalRecord());
        TopicSquareListBean.RsListBean topic = view.page.getRsList().get(0);
        assertEquals("First steps", topic.getTitle());
        assertEquals("https://h5.example/topic/9", topic.getUrl());
    }

    @Test
    public void aFailedPageTellsTheView() throws Exception {
        server.answer("/common-business-api/u/topic/topicSquarePage", "{\"code\":500,\"msg\":\"busy\"}");
        TopicView view = new TopicView();
        TopicSquareListPresenter presenter = new TopicSquareListPresenter();
        presenter.attachView(view);

        presenter.loadData(1);
        ServerRule.idle();

        assertTrue(view.failed);
        assertNull(view.page);
    }
}
