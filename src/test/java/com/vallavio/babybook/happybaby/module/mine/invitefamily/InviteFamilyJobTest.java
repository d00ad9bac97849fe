package com.vallavio.babybook.happybaby.module.mine.invitefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteFamilyDetailActivity;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.list.InviteFamilyListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The family list, where an unbound member's row says 邀请; it opens the invite page with that member chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class InviteFamilyJobTest {

    @Rule
    public final ServerRule server = new ServerRule()
            .answer("/l/family/list", "{\"code\":0,\"data\":[{\"familyName\":\"妈妈\",\"familyType\":1,\"bind\":1},"
                    + "{\"familyName\":\"爸爸\",\"familyType\":2,\"bind\":0}]}")
            .answer("/l/family/getUnbindFamily", "{\"code\":0,\"data\":{\"babyName\":\"豆豆\",\"unbinds\":["
                    + "{\"familyName\":\"爷爷\",\"familyType\":3},{\"familyName\":\"爸爸\",\"familyType\":2}]}}");

    @Test
    public void anUnboundMemberIsInvitedWithThatMemberChosen() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        InviteFamilyListActivity list = Robolectric.buildActivity(InviteFamilyListActivity.class).setup().get();
        assertEquals("/user-api/l/family/list", server.take().getPath());
        ServerRule.idle();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());

        // The unbound father's row says 邀请 beside his name; the bound mother's does not.
        TextView inviteWord = rows.getChildAt(1).findViewById(R.id.tvInvite);
        assertEquals("邀请", inviteWord.getText().toString());
        assertTrue(inviteWord.isShown());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tvInvite).getVisibility());
        assertTrue(rows.getChildAt(1).findViewById(R.id.tvName).getRight() <= inviteWord.getLeft());
        // A bound member opens nothing; the unbound father opens the invite page.
        rows.getChildAt(0).findViewById(R.id.csItem).performClick();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        rows.getChildAt(1).findViewById(R.id.csItem).performClick();
        Intent invite = shadowOf(list).getNextStartedActivity();
        assertEquals("爸爸", invite.getStringExtra("selectName"));

        InviteFamilyDetailActivity detail = Robolectric.buildActivity(InviteFamilyDetailActivity.class, invite).setup().get();
        assertEquals("/user-api/l/family/getUnbindFamily", server.take().getPath());
        ServerRule.idle();
        ViewGroup chips = detail.findViewById(R.id.flLayout);
        assertEquals(2, chips.getChildCount());
        assertEquals("爸爸", ((TextView) chips.getChildAt(1)).getText().toString());
        assertTrue(chips.getChildAt(1).isSelected());
        assertTrue(((TextView) detail.findViewById(R.id.tvTips)).getText().toString().contains("豆豆"));
        chips.getChildAt(0).performClick();
        assertTrue(chips.getChildAt(0).isSelected());
        assertEquals(false, chips.getChildAt(1).isSelected());
    }
}
