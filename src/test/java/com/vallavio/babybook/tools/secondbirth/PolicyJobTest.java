package com.vallavio.babybook.tools.secondbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.LocationMsg;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.tools.ToolsHelper;
import com.vallavio.babybook.tools.secondbirth.location.LocationActivity;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyImpFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job X07: the policy guide first asks for the household area; once it is stored the guide opens
 * with the policy the server gives for the area's last-level id, and a changed area brings its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PolicyJobTest {
    @Rule
    public JobServer server = new JobServer().answer("/intf/app/policy.jsp", "{\"result\":1,\"text\":\"符合条件可再生育一个子女\","
            + "\"articleList\":[{\"title\":\"生育登记\",\"type\":1}" + ",{\"title\":\"所需材料\",\"type\":1}".repeat(9) + "]}");

    @Test
    public void theHouseholdAreaIsAskedFirstThenItsPolicyIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a process that has not stored a household area yet
        Env.HOUSEHOLD_ADDR = null;
        ReflectionHelpers.setStaticField(LocationUtils.class, "locationMsg", null);
        Activity box = Robolectric.buildActivity(Activity.class).setup().get();
        Tools tool = new Tools();
        tool.setUri("policy-search");
        new ToolsHelper().onChannelItemClick(box, tool);
        Intent first = shadowOf(box).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("key_boolean", false));

        // what the location page stores when the user finishes picking the household area
        LocationUtils.setLocationMsg(app, new LocationMsg().setHouseholdPro("广东").setHouseholdCity("广州").setHouseholdRegion("天河区")
                .setHouseholdProAreaId("1").setHouseholdCityAreaId("20").setHouseholdRegionAreaId("205").setHouseholdAddr("广东广州天河区"));
        LocationUtils.initLocation(app);
        new ToolsHelper().onChannelItemClick(box, tool);
        Intent guide = shadowOf(box).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), guide.getComponent().getClassName());

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, guide).setup().get();
        JobServer.await(() -> policy.getSupportFragmentManager().findFragmentById(R.id.contentLL) != null);
        assertEquals("/intf/app/policy.jsp?areaId=205", server.request("/intf/app/policy.jsp").getPath());
        Fragment shown = policy.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        assertTrue(shown instanceof PolicyImpFragment);
        assertEquals("符合条件可再生育一个子女", ((TextView) shown.getView().findViewById(R.id.policy_imp_top_title)).getText().toString());
        assertEquals(10, ((ListView) shown.getView().findViewById(R.id.policy_imp_listview)).getAdapter().getCount());
        // below the articles, the two ways on by their words
        TextView flow = shown.getView().findViewById(R.id.to_flow_btn);
        TextView department = shown.getView().findViewById(R.id.to_department_btn);
        assertEquals("办事流程", flow.getText().toString());
        assertEquals("查询办证单位", department.getText().toString());
        OnScreen.assertOnScreen(flow, department);

        // the city in the banner changes the household area; the guide then asks for the new area's policy
        TopBannerView banner = policy.findViewById(R.id.top_banner_view);
        assertEquals("广州", banner.getRightText().getText().toString());
        banner.getRightLayout().performClick();
        Intent change = shadowOf(policy).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), change.getComponent().getClassName());
        LocationUtils.setLocationMsg(app, new LocationMsg().setHouseholdPro("广东").setHouseholdCity("深圳").setHouseholdRegion("南山区")
                .setHouseholdProAreaId("1").setHouseholdCityAreaId("30").setHouseholdRegionAreaId("301").setHouseholdAddr("广东深圳南山区"));
        LocationUtils.initLocation(app);
        shadowOf(policy).receiveResult(change, Activity.RESULT_OK, null);
        assertEquals("/intf/app/policy.jsp?areaId=301", server.request("/intf/app/policy.jsp").getPath());
        assertEquals("深圳", banner.getRightText().getText().toString());
    }
}
