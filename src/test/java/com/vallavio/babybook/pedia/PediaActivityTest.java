package com.vallavio.babybook.pedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.pedia.search.PediaSearchResultActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The encyclopedia lists the categories of the user's stage; a category opens its
 * entries, and a search word opens the search results for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PediaActivityTest {
    @Rule
    public JobServer server = new JobServer()
            .answer("/qzbd/baike/baikeFst.xsp", "{\"by\":[{\"title\":\"备孕检查\",\"cId\":\"101\"},{\"title\":\"饮食调理\",\"cId\":\"102\"}],"
                    + "\"hy\":[{\"title\":\"孕早期\",\"cId\":\"201\"}],\"ye\":[],"
                    + "\"column\":[{\"title\":\"妈妈学院\",\"url\":\"https://mrobot.example/college\",\"image\":\"\"}]}")
            .answer("/qzbd/baike/baikeSec.xsp", "{\"pageNo\":1,\"total\":3,\"data\":[{\"id\":1,\"name\":\"孕前检查项目\"},"
                    + "{\"id\":2,\"name\":\"叶酸怎么补\"}" + ",{\"id\":3,\"name\":\"男方检查\"}".repeat(30) + "]}")
            .answer("/v3/cms/searchBaike", "{\"RESPONSE_INFO\":{\"wikiThirdSortList\":[{\"wikiThirdSortName\":\"湿疹护理\","
                    + "\"wikiThirdSortUrl\":\"https://baike.example/1\"}]}}");

    @Test
    public void aCategoryOpensItsEntriesAndASearchItsResults() throws Exception {
        StageHelper.saveStage(RuntimeEnvironment.getApplication(), StageHelper.STAGE_BEIYUN);
        PediaActivity pedia = Robolectric.buildActivity(PediaActivity.class).setup().get();
        ListView categories = pedia.findViewById(R.id.pedia_listview);
        JobServer.await(() -> categories.getAdapter() != null && categories.getHeaderViewsCount() == 1);
        assertEquals(3, categories.getAdapter().getCount());
        categories.performItemClick(null, 2, 0);
        Intent second = shadowOf(pedia).getNextStartedActivity();
        assertEquals("102", second.getStringExtra("key_id"));
        assertEquals("饮食调理", second.getStringExtra("key_name"));

        PediaSecondActivity entries = Robolectric.buildActivity(PediaSecondActivity.class, second).setup().get();
        ListView list = entries.findViewById(R.id.pedia_listview);
        JobServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals("/s-3600/qzbd/baike/baikeSec.xsp?pageSize=20&cid=102&pageNo=1",
                server.request("/s-3600/qzbd/baike/baikeSec.xsp").getPath());
        assertEquals("叶酸怎么补", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list)
                .findViewById(R.id.pedia_listview_group_item_name)).getText().toString());
        // the search box and its button below the entries
        OnScreen.assertOnScreen(entries.findViewById(R.id.app_search_edit), entries.findViewById(R.id.pedia_search_btn));

        ((EditText) pedia.findViewById(R.id.app_search_edit)).setText(" 湿疹 ");
        pedia.findViewById(R.id.pedia_search_btn).performClick();
        Intent search = shadowOf(pedia).getNextStartedActivity();
        assertEquals(PediaSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("湿疹", search.getStringExtra("key_string"));
        Robolectric.buildActivity(PediaSearchResultActivity.class, search).setup();
        String path = server.request("/v3/cms/searchBaike").getPath();
        assertTrue(path, path.contains("q=%E6%B9%BF%E7%96%B9&pageNo=1&pageSize=20"));
    }

    @Test
    public void theAdAboveACategorysEntriesOpensTheAdsPage() throws Exception {
        // the downloaded ad config puts a text ad above the entries
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad.config").toPath(),
                "{\"baikeSecWordLinkAd\":[{\"title\":\"孕妈课堂\",\"to-uri\":\"https://campaign.example/c.html\"}]}".getBytes(StandardCharsets.UTF_8));
        Intent second = new Intent(RuntimeEnvironment.getApplication(), PediaSecondActivity.class).putExtra("key_id", "102");
        PediaSecondActivity entries = Robolectric.buildActivity(PediaSecondActivity.class, second).setup().get();
        ListView list = entries.findViewById(R.id.pedia_listview);
        JobServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        ArrayList<View> ad = new ArrayList<>();
        list.findViewsWithText(ad, "孕妈课堂", View.FIND_VIEWS_WITH_TEXT);
        list.performItemClick(ad.get(0), list.getPositionForView(ad.get(0)), 0);
        Intent page = shadowOf(entries).getNextStartedActivity();
        assertEquals(AdFullActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://campaign.example/c.html", page.getStringExtra("key_url"));
    }
}
