package com.vallavio.babybook.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.main.InitService;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The start-up service fetches the tools' channels; the tools box shows each channel's
 * tools in its tab, and a web tool opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ToolsActivityTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("/app/qzbd2/app/", "{\"beiyun\":[{\"name\":\"排卵计算\",\"url\":\"https://tools.example/ovulation.html\"},"
                    + "{\"name\":\"备孕日历\",\"uri\":\"pregnancy-calendar\"}],\"huaiyun\":[{\"name\":\"孕周计算\","
                    + "\"url\":\"https://tools.example/week.html\"}],\"yuer\":[],\"qita\":[]}")
            .answer("/week.html", "<html><head><title>孕周</title></head><body>孕周计算</body></html>");

    @Test
    public void fetchedChannelsFillTheTabsAndAWebToolOpensItsPage() throws Exception {
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tools_channel.config");
        JobServer.await(config::isFile);
        assertTrue(config.isFile());

        ToolsActivity box = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        ViewPager pager = box.findViewById(R.id.tools_fragment_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        JobServer.idle();
        Fragment pregnancy = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        GridView grid = pregnancy.getView().findViewById(R.id.tools_channel_fragment_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        Fragment preparing = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(2, ((GridView) preparing.getView().findViewById(R.id.tools_channel_fragment_gridview)).getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent intent = shadowOf(box).getNextStartedActivity();
        assertEquals("孕周计算", ((Tools) intent.getSerializableExtra("key_bean")).getName());
        ToolsDetailsActivity page = Robolectric.buildActivity(ToolsDetailsActivity.class, intent).setup().get();
        assertEquals("/week.html", server.request("/week.html").getPath());
        PcgroupRealWebView web = findWeb(page.findViewById(R.id.contentLL));
        JobServer.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("孕周计算"));
    }

    private static PcgroupRealWebView findWeb(android.view.View view) {
        if (view instanceof PcgroupRealWebView) {
            return (PcgroupRealWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PcgroupRealWebView found = findWeb(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
