package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** #14 Discover's recommend feed: each entry's kind decides its row and what the row shows. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {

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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
