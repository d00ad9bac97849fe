package com.vallavio.babybook.pedia.consula.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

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

    private static final String TWO_PAGES = "{\"data\":{\"total_pages\":2,\"items\":[{\"user_id\":601,\"nickname\":\"周医生\","
            + "\"tags\":[],\"display_tags\":[]},{\"user_id\":602,\"nickname\":\"吴医生\",\"tags\":[],\"display_tags\":[]}]}}";
    private final List<String> asked = new CopyOnWriteArrayList<>();

    /** Opens the obstetrics doctors, answered with the body given for each request (null drops the connection). */
    private View obstetrics(Function<RecordedRequest, String> doctors) throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                asked.add(r.getPath());
                String body = r.getPath().contains("commonDepartmentList") ? "{\"data\":[{\"id\":11,\"name\":\"儿科\"},{\"id\":12,\"name\":\"产科\"}]}"
                        : r.getPath().contains("department=12") ? doctors.apply(r) : TWO_PAGES;
                return body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) : new MockResponse().setBody(body);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class).putExtra("departmentId", 12);
        DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
        ViewPager pager = list.findViewById(R.id.view_pager);
        JobServer.await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
    }

    @Test
    public void aFailedLoadMoreKeepsTheDoctorsShownAndTheNextPullAsksForThatPageAgain() throws Exception {
        AtomicBoolean cut = new AtomicBoolean(true);
        View tab = obstetrics(r -> cut.get() && r.getPath().contains("page_index=2") ? null : TWO_PAGES);
        RecyclerView doctors = tab.findViewById(R.id.doctor_rv);
        JobServer.await(() -> doctors.getAdapter().getItemCount() == 2);
        ServerRule.pullUp(tab.findViewById(R.id.smart_rl));
        JobServer.await(() -> asked.stream().anyMatch(p -> p.contains("page_index=2")));
        JobServer.await(() -> false); // the dropped connection reaches the list
        assertEquals(View.GONE, tab.findViewById(R.id.load_view).getVisibility());

        cut.set(false);
        ServerRule.pullUp(tab.findViewById(R.id.smart_rl));
        JobServer.await(() -> doctors.getAdapter().getItemCount() == 4);
        assertEquals(4, doctors.getAdapter().getItemCount());
        assertTrue(asked.toString(), asked.get(asked.size() - 1).contains("page_index=2"));
    }

    @Test
    public void aLoadMoreWhileOfflineLetsThePullAfterwardsFetchThatPage() throws Exception {
        View tab = obstetrics(r -> TWO_PAGES);
        RecyclerView doctors = tab.findViewById(R.id.doctor_rv);
        JobServer.await(() -> doctors.getAdapter().getItemCount() == 2);
        NetworkInfo mobile = JobServer.offline();
        ServerRule.pullUp(tab.findViewById(R.id.smart_rl));

        JobServer.online(mobile);
        ServerRule.pullUp(tab.findViewById(R.id.smart_rl));
        JobServer.await(() -> doctors.getAdapter().getItemCount() == 4);
        assertEquals(4, doctors.getAdapter().getItemCount());
        assertTrue(asked.toString(), asked.get(asked.size() - 1).contains("page_index=2"));
    }

    @Test
    public void aFirstAnswerWithoutDoctorsOffersARetry() throws Exception {
        View load = obstetrics(r -> "{\"code\":1}").findViewById(R.id.load_view);
        JobServer.await(() -> asked.stream().anyMatch(p -> p.contains("department=12")));
        JobServer.await(() -> load.findViewById(R.id.llExcept).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, load.findViewById(R.id.app_progressbar).getVisibility());
        assertEquals(View.VISIBLE, load.findViewById(R.id.llExcept).getVisibility());
    }
}
