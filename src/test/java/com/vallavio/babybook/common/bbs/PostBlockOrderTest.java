package com.vallavio.babybook.common.bbs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.common.bbs.adapter.TravelEditsAdapter;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.widget.BbsRecyclerView;
import com.vallavio.babybook.common.widget.helper.OnTravelOptListener;
import com.vallavio.babybook.common.widget.helper.SimpleItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Dragging a post block swaps it with the block it lands on, except a tip block. */
@RunWith(RobolectricTestRunner.class)
public class PostBlockOrderTest {

    private static PostSendBean.PostContentBean block(int type, String text) {
        PostSendBean.PostContentBean bean = new PostSendBean.PostContentBean(type);
        bean.setMsg(text);
        return bean;
    }

    @Test
    public void aDraggedBlockSwapsPlacesButATipBlockStaysPut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostSendBean post = new PostSendBean();
        ArrayList<PostSendBean.PostContentBean> blocks = new ArrayList<>();
        blocks.add(block(PostSendBean.PostContentBean.CTYPE_TITLE, "title"));
        blocks.add(block(PostSendBean.PostContentBean.CTYPE_CONTENT, "first"));
        blocks.add(block(PostSendBean.PostContentBean.CTYPE_CONTENT, "second"));
        blocks.add(block(PostSendBean.PostContentBean.CTYPE_TIP, "tip"));
        post.setTopicText(blocks);

        TravelEditsAdapter adapter = new TravelEditsAdapter(activity, post, 1, (OnTravelOptListener) null, null, null);
        BbsRecyclerView list = new BbsRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        SimpleItemTouchHelperCallback drag = new SimpleItemTouchHelperCallback(adapter);

        drag.onMove(list, holder(list, 1), holder(list, 2));
        assertEquals("second", post.getTopicText().get(1).getMsg());
        assertEquals("first", post.getTopicText().get(2).getMsg());

        drag.onMove(list, holder(list, 2), holder(list, 3));
        assertEquals("first", post.getTopicText().get(2).getMsg());
        assertEquals("tip", post.getTopicText().get(3).getMsg());
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }
}
