package com.vallavio.babybook.happybaby.module.main.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.PlaceNearMeJobTest;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.CookWebActivity;
import com.vallavio.babybook.live.LiveTerminalJobTest;
import com.vallavio.babybook.mw.ProtocolParamsBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** Recipes: the recipe home from its link with its title bar, its search with hot words and history, the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CookbookSearchJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        BabyBookApplication.mContext.initConfig();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    private static String resultUrl(Activity from) {
        return shadowOf(from).getNextStartedActivity().getStringExtra("key_url");
    }

    @Test
    public void aRecipeLinkOpensTheHomeWhoseSearchShowsHotWordsAndOpensResults() throws Exception {
        server.answer("/qzbd/baike/getWords.xsp", "{\"code\":0,\"data\":[\"南瓜\",\"鸡蛋\",\"小米粥\"]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocolParamsBean link = new Gson().fromJson("{\"target\":\"cookbook-new\",\"url\":\"https://mobile.example/klmm/kmsp/\"}",
                ProtocolParamsBean.class);

        URIUtils.dispatch(from, link);
        Intent home = shadowOf(from).getNextStartedActivity();
        assertEquals(H5UrlConfig.KMSP_MAIN_PAGE + "1", home.getStringExtra("key_url"));
        CookWebActivity cook = open(home, CookWebActivity.class);
        // Its title bar holds back, the title with its mark, search and share, each in its place, and
        // search and share look unlike.
        View header = cook.findViewById(R.id.csHeader);
        View[] bar = {header.findViewById(R.id.ivLeftBack), header.findViewById(R.id.tvCenterTitle), header.findViewById(R.id.ivIcon),
                header.findViewById(R.id.ivSearch), header.findViewById(R.id.ivShare)};
        OnScreen.assertOnScreen(bar);
        for (int i = 0; i < bar.length; i++) {
            for (int k = i + 1; k < bar.length; k++) {
                Rect a = new Rect(), b = new Rect();
                bar[i].getGlobalVisibleRect(a);
                bar[k].getGlobalVisibleRect(b);
                assertFalse(a + " " + b, Rect.intersects(a, b));
            }
        }
        assertNotEquals(shadowOf(((ImageView) bar[3]).getDrawable()).getCreatedFromResId(),
                shadowOf(((ImageView) bar[4]).getDrawable()).getCreatedFromResId());
        cook.findViewById(R.id.ivSearch).performClick();
        CookbookSearchActivity search = open(shadowOf(cook).getNextStartedActivity(), CookbookSearchActivity.class);

        assertEquals("l1CateId=1", server.take().getRequestUrl().query());
        WordWrapLayout words = search.findViewById(R.id.allSearchLayout);
        assertEquals(3, words.getChildCount());
        words.getChildAt(2).performClick();
        assertEquals(H5UrlConfig.KMSP_SEARCHRESULT + URLEncoder.encode("小米粥", "UTF-8") + "&id=1", resultUrl(search));
        assertEquals("[\"小米粥\"]", MmkvManger.getSearchMmkv().decodeString("kye_cookbook_history_search"));
    }

    @Test
    public void historyMovesAPickedWordFirstAndClearsWhileFailedHotWordsHideTheirTitle() {
        server.answer("/qzbd/baike/getWords.xsp", "{\"code\":500,\"msg\":\"busy\"}");
        MmkvManger.getSearchMmkv().encode("kye_cookbook_history_search", "[\"egg\",\"rice\"]");

        CookbookSearchActivity search = open(new Intent(BabyBookApplication.mContext, CookbookSearchActivity.class)
                .putExtra("key_search_selecttype", 4), CookbookSearchActivity.class);

        assertEquals(View.GONE, search.findViewById(R.id.tvAllSearch).getVisibility());
        WordWrapLayout history = search.findViewById(R.id.searchHistoryLayout);
        assertEquals(2, history.getChildCount());
        history.getChildAt(1).performClick();
        assertEquals(H5UrlConfig.KMSP_SEARCHRESULT + "rice&id=4", resultUrl(search));
        assertEquals("[\"rice\",\"egg\"]", MmkvManger.getSearchMmkv().decodeString("kye_cookbook_history_search"));

        search.findViewById(R.id.tvClearHistory).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals("", MmkvManger.getSearchMmkv().decodeString("kye_cookbook_history_search"));
    }

    @Test
    public void aRecipeTypedIsFoundByTheKeyboardsSearchKeyAndTheWordBesideTheFieldCancels() throws Exception {
        server.answer("/qzbd/baike/getWords.xsp", "{\"code\":0,\"data\":[\"南瓜\"]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jum2CookSearchActivity(from, 2);
        CookbookSearchActivity search = open(shadowOf(from).getNextStartedActivity(), CookbookSearchActivity.class);
        EditText field = search.findViewById(R.id.edt_search);
        TextView word = search.findViewById(R.id.tv_search);
        // The word beside the field clears it, or closes the page when it is empty, so it says cancel.
        PlaceNearMeJobTest.assertTheWordBesideTheFieldCancels(field, word);

        // The page focuses its field itself; Robolectric's activity reports focus only as told.
        shadowOf(search).setCurrentFocus(field);
        LiveTerminalJobTest.typeAndPressActionKey(field, "番茄炒蛋");
        assertEquals(H5UrlConfig.KMSP_SEARCHRESULT + URLEncoder.encode("番茄炒蛋", "UTF-8") + "&id=2", resultUrl(search));

        word.performClick();
        assertEquals("", field.getText().toString());
        assertFalse(search.isFinishing());
        word.performClick();
        assertTrue(search.isFinishing());
    }
}
