package com.vallavio.babybook.pedia.consula.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The doctor lists: the departments come as tabs, the one the home page picked is shown,
 * and its tab lists that department's doctors by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DoctorListJobTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("/uapp/dxy/commonDepartmentList.do", "{\"data\":[{\"id\":11,\"name\":\"儿科\"},{\"id\":12,\"name\":\"产科\"}]}")
            .answer("/uapp/dxy/departmentDocList.do", "{\"data\":{\"total_pages\":1,\"items\":[{\"user_id\":601,\"nickname\":\"周医生\","
                    + "\"ask_fee\":19,\"tags\":[],\"display_tags\":[]},{\"user_id\":602,\"nickname\":\"吴医生\",\"ask_fee\":9,"
                    + "\"tags\":[],\"display_tags\":[]}]}}");

    @Test
    public void thePickedDepartmentListsItsDoctors() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class).putExtra("departmentId", 12);
        DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
        ViewPager pager = list.findViewById(R.id.view_pager);
        JobServer.await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("产科", pager.getAdapter().getPageTitle(1));
        Fragment obstetrics = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView doctors = obstetrics.getView().findViewById(R.id.doctor_rv);
        JobServer.await(() -> doctors.getAdapter().getItemCount() >= 2);
        boolean asked = false;
        for (int i = 0; i < 3 && !asked; i++) {
            asked = server.request("/uapp/dxy/departmentDocList.do").getPath().contains("department=12");
        }
        assertTrue(asked);
        assertEquals(2, doctors.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = doctors.getAdapter().createViewHolder(doctors, doctors.getAdapter().getItemViewType(1));
        doctors.getAdapter().bindViewHolder(row, 1);
        assertEquals("吴医生", ((TextView) row.itemView.findViewById(R.id.doctor_name)).getText().toString());
    }
}
