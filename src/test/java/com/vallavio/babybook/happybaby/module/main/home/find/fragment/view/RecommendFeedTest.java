package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Discover's recommend feed: each entry's kind decides its row and what the row shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RecommendFeedTest {
    @Rule
    public final JobServer server = new JobServer();

    @Test
    public void rowsShowTheirKindLikesAndVideoMark() {
        FindPageDataBean page = new Gson().fromJson("{\"rsList\":["
                + "{\"contentType\":2,\"businessType\":1,\"title\":\"Sleep tips\",\"fromName\":\"Ann\",\"likeCountNum\":12345,\"viewCount\":\"88\"},"
                + "{\"contentType\":10,\"businessType\":1,\"title\":\"Bath time\",\"topicTitle\":\"#Bath\",\"likeCountNum\":7},"
                + "{\"contentType\":13,\"ad\":{\"enableClose\":false}},"
                + "{\"contentType\":10,\"businessType\":0,\"title\":\"Video note\"}]}", FindPageDataBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // page type 0, as the Discover column page makes it
        list.setAdapter(new RecommendAdapter(page.getRsList(), 0));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);

        View article = list.getLayoutManager().findViewByPosition(0);
        assertEquals("文章", text(article, R.id.tvTopTitle));
        assertEquals("Sleep tips", text(article, R.id.tvTopicContent));
        assertEquals("1.2w", text(article, R.id.tvLikeIcon));
        assertEquals(View.GONE, article.findViewById(R.id.tvViewCount).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.ivVideoIcon).getVisibility());

        View video = list.getLayoutManager().findViewByPosition(1);
        assertEquals("#Bath", text(video, R.id.tvTopTitle));
        assertEquals("7", text(video, R.id.tvLikeIcon));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ivVideoIcon).getVisibility());

        View ad = list.getLayoutManager().findViewByPosition(2);
        assertEquals(View.GONE, ad.findViewById(R.id.ivAdBtn).getVisibility());

        // a video note (type 7) gets its own row, which the adapter leaves unbound
        assertEquals(7, list.getAdapter().getItemViewType(3));
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void aDiscoverCardShowsItsLabelTitleAuthorLikesAndFeedbackEachInItsOwnPlace() throws Exception {
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        StageManager.getInstance().insertStageInfo(stage);
        StringBuilder feed = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            feed.append(i == 0 ? "" : ",").append("{\"contentType\":2,\"businessType\":1,\"title\":\"Sleep tips ").append(i)
                    .append("\",\"fromName\":\"Ann\",\"likeCountNum\":12}");
        }
        server.answer("/o/home/options", "{\"code\":0,\"data\":{\"columnArr\":[{\"id\":0,\"name\":\"推荐\"},{\"id\":5,\"name\":\"孕期\"}]}}")
                .answer("/o/home/index", "{\"code\":0,\"data\":{\"pages\":2,\"rsList\":[" + feed + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        JobServer.await(() -> main.findViewById(R.id.tvFind) != null);
        main.findViewById(R.id.tvFind).performClick();
        RecyclerView list = main.findViewById(R.id.recycleView);
        JobServer.await(() -> list.getChildCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.homeViewPager).computeScroll();

        View card = list.getLayoutManager().findViewByPosition(0);
        assertEquals("文章", text(card, R.id.tvTopTitle));
        View[] parts = {card.findViewById(R.id.tvTopTitle), card.findViewById(R.id.tvTopicContent),
                card.findViewById(R.id.tvUserName), card.findViewById(R.id.tvLikeIcon), card.findViewById(R.id.ivFeedBack)};
        OnScreen.assertOnScreen(parts);
        assertApart(parts);
    }

    @Test
    public void anAdDismissedFromTheFeedGoesWhileAnAdWithoutLocationStays() throws Exception {
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        StageManager.getInstance().insertStageInfo(stage);
        server.answer("/o/home/options", "{\"code\":0,\"data\":{\"columnArr\":[{\"id\":0,\"name\":\"推荐\"},{\"id\":5,\"name\":\"孕期\"}]}}")
                .answer("/o/home/index", "{\"code\":0,\"data\":{\"pages\":2,\"rsList\":["
                        + "{\"contentType\":13,\"ad\":{\"location\":\"feed-1\",\"enableClose\":true}},"
                        + "{\"contentType\":13,\"ad\":{\"enableClose\":true}},"
                        + "{\"contentType\":2,\"businessType\":1,\"title\":\"Sleep tips\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        JobServer.await(() -> main.findViewById(R.id.tvFind) != null);
        main.findViewById(R.id.tvFind).performClick();
        RecyclerView list = main.findViewById(R.id.recycleView);
        JobServer.await(() -> list.getChildCount() > 0);

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivAdBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUnShow).performClick();

        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** No two of the views overlap on the screen (each has its own place in its card). */
    public static void assertApart(View... views) {
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                Rect a = new Rect(), b = new Rect();
                views[i].getGlobalVisibleRect(a);
                views[j].getGlobalVisibleRect(b);
                assertFalse(name(views[i]) + " " + a + " overlaps " + name(views[j]) + " " + b, Rect.intersects(a, b));
            }
        }
    }

    private static String name(View v) {
        return v.getResources().getResourceEntryName(v.getId());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
