package com.vallavio.babybook.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.imofan.android.basic.feedback.MFFeedbackService;
import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older feedback screen of the older settings: a message is shown in the thread and kept
 * by the feedback service; one over 150 characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OldFeedbackJobTest {

    @Test
    public void aMessageJoinsTheThreadAndAnOverlongOneIsRefused() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ServerRule.idle();
        EditText text = activity.findViewById(R.id.personal_feed_back_et);
        ListView thread = activity.findViewById(R.id.personal_feed_back_lv);

        text.setText(new String(new char[151]).replace('\0', '字'));
        activity.findViewById(R.id.personal_feed_back_btn).performClick();
        ServerRule.idle();
        assertEquals(0, MFFeedbackService.getLocalAllReply(activity).size());

        text.setText("收藏夹打不开");
        activity.findViewById(R.id.personal_feed_back_btn).performClick();
        ServerRule.idle();
        assertEquals(1, thread.getAdapter().getCount());
        View row = thread.getChildAt(0);
        assertEquals("收藏夹打不开", ((TextView) row.findViewById(R.id.textView_content_right)).getText().toString());
        assertFalse(row.findViewById(R.id.textView_content_left).isShown()); // hers stands in the right bubble only
        assertEquals(1, MFFeedbackService.getLocalAllReply(activity).size());
        assertEquals("收藏夹打不开", MFFeedbackService.getLocalAllReply(activity).get(0).getFeedback());
    }
}
