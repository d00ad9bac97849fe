package com.vallavio.babybook.information.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The links into the detail page: an old-version article link opens the article
 * template of its id, a wiki link the encyclopedia page of its id through the proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TerminalLinksRulesTest {

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private static String loadedPage(String link) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        URIUtils.dispatch(home, link);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AppTerminalActivity.class.getName(), intent.getComponent().getClassName());
        AppTerminalActivity page = Robolectric.buildActivity(AppTerminalActivity.class, intent).setup().get();
        AppBaseTerminalFragment fragment = (AppBaseTerminalFragment) page.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        return shadowOf(fragment.mPullWebView.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void anArticleLinkOpensTheArticleAndAWikiLinkTheEncyclopediaPage() {
        String article = loadedPage("{\"target\":\"information-article-oldVersion\",\"id\":\"5501\",\"title\":\"黄疸\"}");
        assertTrue(article, article.startsWith("https://mrobot.babysite.example/v3/cms/articles/5501?"));

        String wiki = loadedPage("{\"target\":\"wiki-oldVersion\",\"id\":\"8890\",\"title\":\"叶酸\"}");
        assertEquals("https://mrobot.babysite.example/s/qzbd/cms/proxy.xsp?type=6&uri="
                + "http%3A%2F%2Fbaike.babysite.example%2Fapp%2Fzsd%2F8890.html%3FpageNo%3D1", wiki);
    }
}
