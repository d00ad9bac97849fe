package com.vallavio.babybook.tools.secondbirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.common.model.LocationMsg;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.tools.ToolsHelper;
import com.vallavio.babybook.tools.secondbirth.location.LocationActivity;
import com.vallavio.babybook.tools.secondbirth.location.LocationHelper;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyImpCorrectActivity;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyImpFlowActivity;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyImpFragment;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyImpSupplementActivity;
import com.vallavio.babybook.common.widget.wheelview.WheelView;
import com.vallavio.babybook.tools.secondbirth.policynoimp.PolicyNoImpBidActivity;
import com.vallavio.babybook.tools.secondbirth.policynoimp.PolicyNoImpDepartmentActivity;
import com.vallavio.babybook.tools.widget.LocationDialog;

import cn.com.pc.framwork.module.http.HttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The policy guide first asks for the household area; once it is stored the guide opens
 * with the policy the server gives for the area's last-level id, and a changed area brings its own;
 * each tap target holds its words: the articles, the location, date, correction and supplement rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PolicyJobTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("/intf/app/policy.jsp?areaId=206", "{\"result\":0,\"text\":\"暂未实施\"}")
            .answer("/intf/app/findstreet.jsp", "{\"nodes\":[]}")
            .answer("/intf/app/office.jsp", "{\"district\":[{\"name\":\"越秀区卫健局\"}]}")
            .answer("/v2/bbs/forums/2190", "{\"topicList\":[{\"title\":\"二胎备孕经验\",\"topicId\":1}]}")
            .answer("/intf/app/policy.jsp", "{\"result\":1,\"text\":\"符合条件可再生育一个子女\","
            + "\"articleList\":[{\"title\":\"生育登记\",\"type\":1}" + ",{\"title\":\"所需材料\",\"type\":1}".repeat(9) + "]}");

    @Test
    public void theHouseholdAreaIsAskedFirstThenItsPolicyIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity box = tapPolicySearchWithoutAHouseholdArea();
        Intent first = shadowOf(box).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("key_boolean", false));

        // what the location page stores when the user finishes picking the household area
        LocationUtils.setLocationMsg(app, new LocationMsg().setHouseholdPro("广东").setHouseholdCity("广州").setHouseholdRegion("天河区")
                .setHouseholdProAreaId("1").setHouseholdCityAreaId("20").setHouseholdRegionAreaId("205").setHouseholdAddr("广东广州天河区"));
        LocationUtils.initLocation(app);
        tapPolicySearch(box);
        Intent guide = shadowOf(box).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), guide.getComponent().getClassName());

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, guide).setup().get();
        JobServer.await(() -> policy.getSupportFragmentManager().findFragmentById(R.id.contentLL) != null);
        assertEquals("/intf/app/policy.jsp?areaId=205", server.request("/intf/app/policy.jsp").getPath());
        Fragment shown = policy.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        assertTrue(shown instanceof PolicyImpFragment);
        assertEquals("符合条件可再生育一个子女", ((TextView) shown.getView().findViewById(R.id.policy_imp_top_title)).getText().toString());
        ListView articles = shown.getView().findViewById(R.id.policy_imp_listview);
        assertEquals(10, articles.getAdapter().getCount());
        // an article's tap target holds its title and description
        View band = articles.findViewById(R.id.policy_imp_listview_item_layout);
        assertTrue(band.hasOnClickListeners());
        assertInside(band, band.findViewById(R.id.policy_imp_listview_item_title), band.findViewById(R.id.policy_imp_listview_item_desp));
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

    @Test
    public void eachFormRowHoldsItsWordAndField() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity box = tapPolicySearchWithoutAHouseholdArea();
        View location = Robolectric.buildActivity(LocationActivity.class, shadowOf(box).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertRows(location, R.id.app_location_local_layout, "当前位置", R.id.app_location_local_text,
                R.id.app_location_household_layout, "户籍地址", R.id.app_location_household_text,
                R.id.app_location_street_layout, "街道", R.id.app_location_street_text,
                R.id.app_location_comm_layout, "居委会", R.id.app_location_comm_text);

        // an area whose policy is not in force: its two ways on by their words, then the date form
        LocationUtils.setLocationMsg(app, new LocationMsg().setHouseholdPro("广东").setHouseholdCity("广州").setHouseholdRegion("越秀区")
                .setHouseholdProAreaId("1").setHouseholdCityAreaId("20").setHouseholdRegionAreaId("206").setHouseholdAddr("广东广州越秀区"));
        LocationUtils.initLocation(app);
        tapPolicySearch(box);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, shadowOf(box).getNextStartedActivity()).setup().get();
        JobServer.await(() -> policy.findViewById(R.id.policy_discory_time) != null);
        TextView found = policy.findViewById(R.id.policy_discory_time);
        TextView unit = policy.findViewById(R.id.policy_query_unit);
        assertEquals("发现实施时间", found.getText().toString());
        assertEquals("查询办证单位", unit.getText().toString());
        OnScreen.assertOnScreen(found, unit);
        found.performClick();
        Activity bid = Robolectric.buildActivity(PolicyNoImpBidActivity.class, shadowOf(policy).getNextStartedActivity()).setup().get();
        assertRows(bid.getWindow().getDecorView(), R.id.policy_noimp_bid_time_time_layout, "实施时间", R.id.policy_noimp_bid_time_time);
        TextView post = bid.findViewById(R.id.policy_noimp_bid_time_post);
        assertEquals("提交", post.getText().toString());
        OnScreen.assertOnScreen(post);

        // the offices page, shown again after another page once its answer is no longer kept: a tab still gives its hint when chosen
        unit.performClick();
        ActivityController<PolicyNoImpDepartmentActivity> offices = Robolectric.buildActivity(PolicyNoImpDepartmentActivity.class,
                shadowOf(policy).getNextStartedActivity()).setup();
        ViewPager pager = offices.get().findViewById(R.id.policy_noimp_department_viewpager);
        JobServer.await(() -> pager.getAdapter() != null);
        Object first = pager.getAdapter();
        pager.setCurrentItem(2);
        HttpManager.getInstance().deleteCache();
        offices.pause().resume();
        JobServer.await(() -> pager.getAdapter() != first);
        ShadowToast.reset();
        pager.setCurrentItem(2);
        assertTrue(ShadowToast.showedCustomToast("请先选择街道", R.id.toast_layout_text));

        // the correction and supplement forms the process page opens, once the area list is loaded
        Env.areaidsList.add(new Location().setName("广东").setId("1"));
        try {
            Activity correct = Robolectric.buildActivity(PolicyImpCorrectActivity.class, new Intent().putExtra("key_string",
                    "[{\"id\":\"7\",\"areaId\":\"206\",\"name\":\"越秀区卫健局\",\"address\":\"中山路1号\",\"tel\":\"020-1234\"}]")).setup().get();
            JobServer.await(() -> correct.findViewById(R.id.policy_correct_name_layout) != null);
            assertRows(correct.getWindow().getDecorView(), R.id.policy_correct_name_layout, "单位名称", R.id.policy_correct_name_edittext,
                    R.id.policy_correct_region_layout, "所在地区", R.id.policy_correct_region_textview,
                    R.id.policy_correct_adrr_layout, "详细地址", R.id.policy_correct_adrr_edittext,
                    R.id.policy_correct_tel_layout, "联系电话", R.id.policy_correct_tel_edittext);
            Activity supplement = Robolectric.buildActivity(PolicyImpSupplementActivity.class).setup().get();
            JobServer.await(() -> supplement.findViewById(R.id.policy_supplement_unit_layout) != null);
            assertRows(supplement.getWindow().getDecorView(), R.id.policy_supplement_unit_layout, "单位名称", R.id.policy_supplement_unit,
                    R.id.policy_supplement_region_layout, "所在地区", R.id.policy_supplement_region,
                    R.id.policy_supplement_address_layout, "详细地址", R.id.policy_supplement_address,
                    R.id.policy_supplement_number_layout, "联系电话", R.id.policy_supplement_number);
        } finally {
            Env.areaidsList.clear();
        }
    }

    /** The area picker: after the city wheel moved, the province wheel let go on its own province gives that province's cities. */
    @Test
    public void aWheelLetGoOnItsItemFillsTheNextWithThatItemsChildren() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder picked = new StringBuilder();
        LocationDialog dialog = new LocationDialog(page, locations -> picked.append(locations[0].getName()).append(locations[1].getName()));
        ArrayList<Location> provinces = new ArrayList<>();
        provinces.add(new Location().setName("广东").setChildrenList(new ArrayList<>(Arrays.asList(new Location().setName("广州"), new Location().setName("深圳")))));
        provinces.add(new Location().setName("广西").setChildrenList(new ArrayList<>(Arrays.asList(new Location().setName("南宁"), new Location().setName("桂林")))));
        LocationHelper helper = new LocationHelper(page, null);
        dialog.onChangedClick(2, helper.new LocationDialogList(provinces, 0), helper.new LocationDialogList(provinces.get(0).getChildrenList(), 0));
        drag(dialog.findViewById(R.id.location_centre_wheel), -120); // a row and a half up: 深圳
        drag(dialog.findViewById(R.id.location_left_wheel), 50); // less than a row (80px): stays on 广东
        dialog.findViewById(R.id.location_dialog_confirm).performClick();
        assertEquals("广东广州", picked.toString());
    }

    /** The street picker of a household district without streets: its no-data entry is not left under the loading view. */
    @Test
    public void aDistrictWithoutStreetsShowsItsNoDataEntry() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LocationDialog dialog = new LocationDialog(page);
        new LocationHelper(page, new LocationMsg().setHouseholdRegionAreaId("206")).onClick(dialog, LocationHelper.STREET);
        ArrayList<View> noData = new ArrayList<>();
        JobServer.await(() -> {
            dialog.getWindow().getDecorView().findViewsWithText(noData, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            return !noData.isEmpty();
        });
        assertEquals(View.GONE, dialog.getLoadView().getVisibility());
    }

    private static void drag(View wheel, float dy) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 100 : 100 + dy, 0));
        }
    }

    @Test
    public void aProcessStepWithoutPageDataOffersSupplementAndIgnoresOtherKeys() throws Exception {
        server.answer("/intf/app/processitem.jsp", "<html>带上身份证</html>");
        PolicyImpFlowActivity flow = Robolectric.buildActivity(PolicyImpFlowActivity.class).setup().get();
        WebView web = ((PcgroupWebView) ReflectionHelpers.getField(flow, "webView")).getWebView();
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, web.getUrl(), false);
        View right = ((TopBannerView) flow.findViewById(R.id.top_banner_view)).getRightLayout();
        JobServer.await(() -> right.getVisibility() == View.GONE);
        assertEquals(View.GONE, right.getVisibility());
        // the key a user presses on the page (Robolectric's WebView hands no key to its listener)
        ((View.OnKeyListener) ReflectionHelpers.getField(flow, "onKeyListener"))
                .onKey(web, KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(flow.isFinishing());
    }

    @Test
    public void aSupplementAnsweredOddlyEndsItsWaitAndAClearedFieldIsNotPosted() throws Exception {
        server.answer("/intf/app/feedbackoffice.jsp", "ok");
        ActivityController<PolicyImpSupplementActivity> page = submitSupplement();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) page.get().findViewById(R.id.policy_supplement_unit)).setText("");
        ((TopBannerView) page.get().findViewById(R.id.top_banner_view)).getRightLayout().performClick();
        RecordedRequest again;
        while ((again = server.server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            assertFalse(again.getPath().contains("feedbackoffice"));
        }
    }

    /** The correction form: the region a user picks for an office is the area sent with it. */
    @Test
    public void aCorrectedRegionIsSentAsTheOfficesArea() throws Exception {
        server.answer("/intf/app/feedbackoffice.jsp", "{\"result\":0}");
        logIn();
        liveInTianhe();
        try {
            Activity correct = Robolectric.buildActivity(PolicyImpCorrectActivity.class, new Intent().putExtra("key_string",
                    "[{\"id\":\"7\",\"areaId\":\"206\",\"name\":\"越秀区卫健局\",\"address\":\"中山路1号\",\"tel\":\"020-1234\"}]")).setup().get();
            JobServer.await(() -> correct.findViewById(R.id.policy_correct_region_layout) != null);
            correct.findViewById(R.id.policy_correct_region_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.location_dialog_confirm).performClick(); // 天河区
            assertEquals("广东广州天河区", ((TextView) correct.findViewById(R.id.policy_correct_region_textview)).getText().toString());
            ((TopBannerView) correct.findViewById(R.id.top_banner_view)).getRightLayout().performClick();
            String sent = URLDecoder.decode(server.request("/intf/app/feedbackoffice.jsp").getBody().readUtf8(), "UTF-8");
            assertTrue(sent, sent.contains("\"areaId\":\"205\""));
        } finally {
            Env.areaidsList.clear();
        }
    }

    /** The supplement form: the region a user picks is the area sent with the new office. */
    @Test
    public void aPickedRegionIsSentAsTheSupplementedOfficesArea() throws Exception {
        server.answer("/intf/app/feedbackoffice.jsp", "{\"result\":0}");
        logIn();
        liveInTianhe();
        try {
            Activity form = Robolectric.buildActivity(PolicyImpSupplementActivity.class).setup().get();
            JobServer.await(() -> form.findViewById(R.id.policy_supplement_region_layout) != null);
            form.findViewById(R.id.policy_supplement_region_layout).performClick();
            ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.location_left_wheel)).setCurrentItem(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.location_dialog_confirm).performClick(); // 越秀区
            assertEquals("广东广州越秀区", ((TextView) form.findViewById(R.id.policy_supplement_region)).getText().toString());
            ((EditText) form.findViewById(R.id.policy_supplement_unit)).setText("越秀区卫健局");
            ((EditText) form.findViewById(R.id.policy_supplement_address)).setText("中山路1号");
            ((EditText) form.findViewById(R.id.policy_supplement_number)).setText("020-1234");
            ((TopBannerView) form.findViewById(R.id.top_banner_view)).getRightLayout().performClick();
            String sent = URLDecoder.decode(server.request("/intf/app/feedbackoffice.jsp").getBody().readUtf8(), "UTF-8");
            assertTrue(sent, sent.contains("\"areaId\":\"206\""));
        } finally {
            Env.areaidsList.clear();
        }
    }

    @Test
    public void leavingRightAfterASupplementIsTaken() throws Exception {
        server.answer("/intf/app/feedbackoffice.jsp", "{\"result\":1}");
        submitSupplement().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The date form of an area without the policy: leaving it within half a second of a taken date. */
    @Test
    public void leavingRightAfterADateIsTaken() throws Exception {
        server.answer("/intf/app/feedbackpolicy.jsp", "{\"result\":1}");
        logIn();
        ActivityController<PolicyNoImpBidActivity> page = Robolectric.buildActivity(PolicyNoImpBidActivity.class).setup();
        page.get().findViewById(R.id.policy_noimp_bid_time_post).performClick();
        assertNotNull(server.request("/intf/app/feedbackpolicy.jsp"));
        TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.app_toast_dialog_text);
        JobServer.await(() -> "提交成功".equals(said.getText().toString()));
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A household in Guangzhou's 天河区, whose city lists 天河区 (205) and 越秀区 (206). */
    private static void liveInTianhe() {
        LocationUtils.setLocationMsg(RuntimeEnvironment.getApplication(), new LocationMsg().setHouseholdPro("广东").setHouseholdCity("广州").setHouseholdRegion("天河区"));
        LocationUtils.initLocation(RuntimeEnvironment.getApplication());
        Location city = new Location().setName("广州").setId("20").setChildrenList(new ArrayList<>(Arrays.asList(
                new Location().setName("天河区").setId("205"), new Location().setName("越秀区").setId("206"))));
        Env.areaidsList.add(new Location().setName("广东").setId("1").setChildrenList(new ArrayList<>(Arrays.asList(city))));
    }

    private static void logIn() {
        Account account = new Account();
        account.setUserId("u1");
        account.setSessionId("s1");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /** A logged-in user fills the supplement form and submits; gives back the page once the answer is shown. */
    private ActivityController<PolicyImpSupplementActivity> submitSupplement() throws Exception {
        logIn();
        Env.areaidsList.add(new Location().setName("广东").setId("1"));
        try {
            ActivityController<PolicyImpSupplementActivity> page = Robolectric.buildActivity(PolicyImpSupplementActivity.class).setup();
            Activity form = page.get();
            JobServer.await(() -> form.findViewById(R.id.policy_supplement_unit) != null);
            ((EditText) form.findViewById(R.id.policy_supplement_unit)).setText("越秀区卫健局");
            ((EditText) form.findViewById(R.id.policy_supplement_address)).setText("中山路1号");
            ((EditText) form.findViewById(R.id.policy_supplement_number)).setText("020-1234");
            ((TopBannerView) form.findViewById(R.id.top_banner_view)).getRightLayout().performClick();
            assertNotNull(server.request("/intf/app/feedbackoffice.jsp"));
            TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.app_toast_dialog_text);
            JobServer.await(() -> !"正在提交...".equals(said.getText().toString()));
            return page;
        } finally {
            Env.areaidsList.clear();
        }
    }

    /** In a process that has not stored a household area yet, taps the policy-search tool on a fresh page; gives back the page. */
    private static Activity tapPolicySearchWithoutAHouseholdArea() {
        Env.HOUSEHOLD_ADDR = null;
        ReflectionHelpers.setStaticField(LocationUtils.class, "locationMsg", null);
        Activity box = Robolectric.buildActivity(Activity.class).setup().get();
        tapPolicySearch(box);
        return box;
    }

    /** Taps the policy-search tool on the page, as the tools channel does. */
    private static void tapPolicySearch(Activity box) {
        Tools tool = new Tools();
        tool.setUri("policy-search");
        new ToolsHelper().onChannelItemClick(box, tool);
    }

    /** Each row (id, word, field id) holds its word and its field, and lies on screen. */
    private static void assertRows(View root, Object... rows) {
        for (int i = 0; i < rows.length; i += 3) {
            View row = root.findViewById((Integer) rows[i]);
            ArrayList<View> word = new ArrayList<>();
            row.findViewsWithText(word, (String) rows[i + 1], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(rows[i + 1] + " is not in its row", 1, word.size());
            assertTrue(row.hasOnClickListeners());
            assertInside(row, word.get(0), row.findViewById((Integer) rows[i + 2]));
        }
    }

    private static void assertInside(View band, View... views) {
        OnScreen.assertOnScreen(band);
        for (View view : views) {
            assertNotNull(view);
            OnScreen.assertOnScreen(view);
        }
    }
}
