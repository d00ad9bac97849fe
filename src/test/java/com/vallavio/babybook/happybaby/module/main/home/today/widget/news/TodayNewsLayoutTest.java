package com.vallavio.babybook.happybaby.module.main.home.today.widget.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Today's daily news: videos get no row, and a tapped row reports its place in the answer. */
@RunWith(RobolectricTestRunner.class)
public class TodayNewsLayoutTest {

    @Test
    public void videoEntriesAreSkippedAndRowsKeepTheirIndex() {
        TodayNewsResponseBean answer = new Gson().fromJson("{\"status\":0,\"youpinLive\":["
                + "{\"id\":\"v1\",\"title\":\"Live bath demo\",\"videoId\":\"88\"},"
                + "{\"id\":\"a2\",\"title\":\"Week 20: what to eat\",\"url\":\"https://m.example/a2\",\"type\":\"1\"},"
                + "{\"id\":\"a3\",\"title\":\"Sleeping on your side\",\"type\":\"1\"}]}", TodayNewsResponseBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TodayNewsLayout layout = new TodayNewsLayout(activity);
        List<String> clicked = new ArrayList<>();
        layout.setItemClickListener((position, bean) -> clicked.add(position + ":" + bean.id));

        layout.setData("Today", answer.youpinLive);

        ViewGroup rows = layout.findViewById(R.id.layout_news);
        assertEquals(2, rows.getChildCount());
        assertEquals("Week 20: what to eat",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_news_title)).getText().toString());
        assertEquals("Today", ((TextView) layout.findViewById(R.id.tv_news_title)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals("[2:a3]", clicked.toString());

        layout.setData("Today", new ArrayList<TodayNewsBean>());
        assertEquals(0, rows.getChildCount());
    }
}
