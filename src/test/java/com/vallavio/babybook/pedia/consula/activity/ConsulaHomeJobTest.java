package com.vallavio.babybook.pedia.consula.activity;

import static com.vallavio.babybook.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.ControlColour;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.pedia.JobServer;
import com.vallavio.babybook.pedia.consula.QuestionInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ask-a-doctor home, asked for the user's position, shows the area's departments and
 * local doctors; a department opens its doctor list and a doctor's ask button the question page
 * with the doctor's fee; a city picked from the search asks for that area's home. The search box's
 * clear control, in a colour apart from back, empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ConsulaHomeJobTest {
    private static final String DOCTOR = "{\"user_id\":%d,\"nickname\":\"%s\",\"hospital_name\":\"妇幼医院\",\"ask_fee\":%d}";

    @Rule
    public JobServer server = new JobServer().answer("/uapp/dxy/askDoctorIndex.do", "{\"area_id\":\"20\",\"area_name\":\"广州\","
            + "\"commonDepartmentsEntry\":[{\"id\":11,\"name\":\"儿科\"},{\"id\":12,\"name\":\"产科\"}],"
            + "\"localDepartmentDocs\":[{\"localDocs\":[" + String.format(DOCTOR, 501, "王医生", 19) + "," + String.format(DOCTOR, 502, "陈医生", 29)
            + "]},{\"localDocs\":[]},{\"localDocs\":[]}],\"docTags\":[{\"tagId\":\"1\",\"tagName\":\"名医\"}]}");

    @Test
    public void theAreasDepartmentsAndDoctorsLeadToTheirPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jump2AskDoctorActivity(tab);
        ConsulaHomeActivity home = Robolectric.buildActivity(ConsulaHomeActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        RecyclerView departments = home.findViewById(R.id.department_rv);
        JobServer.await(() -> departments.getAdapter() != null && departments.getChildCount() == 2);
        // asked first without a position, then again with the position found
        String path = server.request("/uapp/dxy/askDoctorIndex.do").getPath();
        assertTrue(path, path.contains("lat=0.0"));
        path = server.request("/uapp/dxy/askDoctorIndex.do").getPath();
        assertTrue(path, path.contains("lat=23.13") && path.contains("lng=113.26"));
        assertEquals("广州", ((TextView) home.findViewById(R.id.location_tv)).getText().toString());
        EditText box = home.findViewById(R.id.edt_search);
        box.setText("湿疹");
        JobServer.idle();
        View clear = home.findViewById(R.id.iv_clear);
        assertOnScreen(home.findViewById(R.id.back_iv), clear);
        assertNotEquals(ControlColour.of(home.findViewById(R.id.back_iv)), ControlColour.of(clear));
        clear.performClick();
        assertEquals("", box.getText().toString());

        departments.getChildAt(1).performClick();
        Intent doctors = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals(12, doctors.getIntExtra("departmentId", 0));

        RecyclerView local = home.findViewById(R.id.loc_doc_rv);
        assertEquals(2, local.getAdapter().getItemCount());
        View second = local.getLayoutManager().findViewByPosition(1);
        second.findViewById(R.id.submit_btn).performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionInfoActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(502, ask.getIntExtra("id", 0));
        assertEquals(29, ask.getIntExtra("ask_fee", 0));

        // the city picker: a searched city comes back and the home asks for its area
        home.findViewById(R.id.location_tv).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals("广州", pick.getStringExtra("arearName"));
        LocationActivity cities = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        // the letter bar beside the city list, whose cities stand one under another
        RecyclerView all = cities.findViewById(R.id.location_rv);
        JobServer.await(() -> all.getChildCount() > 2);
        OnScreen.assertOnScreen(cities.findViewById(R.id.sLayout_content), all.getChildAt(1), all.getChildAt(2));
        ((EditText) cities.findViewById(R.id.edt_search)).setText("大连");
        RecyclerView found = cities.findViewById(R.id.search_rv);
        JobServer.await(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.tv_item_city_listview_name).performClick();
        assertEquals("210200", shadowOf(cities).getResultIntent().getStringExtra("areaId"));
        shadowOf(home).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(server.request("/uapp/dxy/askDoctorIndex.do").getPath().contains("area_id=210200"));
        assertEquals("大连市", ((TextView) home.findViewById(R.id.location_tv)).getText().toString());
    }
}
