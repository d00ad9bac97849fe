package com.vallavio.babybook.main.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.main.model.LifePost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A post row shows its counts, and a post the server sends without a view count still shows.
 */
@RunWith(RobolectricTestRunner.class)
public class YuerIndexPostAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPostWithoutAViewCountStillShowsItsRow() {
        LifePost post = new LifePost();
        post.setTitle("宝宝发烧怎么办");
        post.setReplyCount("3");
        YuerIndexPostAdapter adapter = new YuerIndexPostAdapter(context,
                R.layout.huaiyun_yuer_index_topic_list_item, Collections.singletonList(post));

        View row = adapter.getView(0, null, new FrameLayout(context));

        assertEquals("3", ((TextView) row.findViewById(R.id.tv_index_life_reply_count)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_index_life_view_count)).getText().toString());
    }
}
