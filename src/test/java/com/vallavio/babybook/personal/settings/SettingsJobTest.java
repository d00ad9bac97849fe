package com.vallavio.babybook.personal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The settings screen of the Mine tab shows its own rows, not the older settings' that share its
 * layout; log out, clear the cache, withdraw consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SettingsJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/", "{\"code\":0}");

    @Before
    public void logIn() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /** The first choice of the bottom dialog the screen shows. */
    private static View firstItem(SettingsActivity activity) {
        ServerRule.idle();
        AppBottomDialogFragment dialog = (AppBottomDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SettingsActivity.class.getSimpleName());
        return dialog.getViewList().get(0);
    }

    /** The older settings page's rows, which this page doesn't bind, and the rows of this page alone. */
    public static final String[] OLD_ROWS = {"账号绑定", "重设状态", "推送设置", "夜间模式", "意见反馈", "分享给好友", "应用推荐", "孕育工具"};
    public static final String[] NEW_ROWS = {"服务协议", "隐私政策", "第三方数据共享", "应用权限说明", "个性化推荐", "个人信息清单",
            "体重设备", "注销账号", "不同意并退出"};

    /** How many of the page's shown views carry the word, once the rows are scrolled to their end. */
    public static int shown(Activity page, String word) {
        page.findViewById(R.id.scAll).scrollTo(0, 100000);
        ServerRule.idle();
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        int n = 0;
        for (View v : found) {
            if (v.isShown()) {
                OnScreen.assertOnScreen(v);
                n++;
            }
        }
        return n;
    }

    @Test
    public void loggedInOrOutThePageShowsOnlyTheRowsItBinds() {
        SettingsActivity in = open();
        for (String word : OLD_ROWS) {
            assertEquals(word, 0, shown(in, word));
        }
        assertFalse(in.findViewById(R.id.personal_settings_sb_night_mode).isShown());
        assertEquals(1, shown(in, "注销账号"));
        assertEquals(1, shown(in, "退出登录"));

        AccountUtils.logOut(RuntimeEnvironment.getApplication());
        SettingsActivity out = open();
        assertEquals(0, shown(out, "注销账号"));
        assertEquals(0, shown(out, "退出登录"));
        assertEquals(1, shown(out, "不同意并退出"));
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void confirmedLogoutEndsTheSessionDropsThePushTokenAndLeaves() throws Exception {
        SettingsActivity activity = open();
        assertEquals("当前版本5.3.18", ((TextView) activity.findViewById(R.id.tvCurrentVersion)).getText().toString());
        View logout = activity.findViewById(R.id.btnLoginOut);
        assertEquals(View.VISIBLE, logout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDeleteCount).getVisibility());

        logout.performClick();
        firstItem(activity).performClick();

        assertFalse(AccountUtils.isLogin(activity));
        assertTrue(activity.isFinishing());
        for (RecordedRequest r; (r = server.take()) != null; ) {
            if (r.getPath().contains("/api/userToken/deleteUserToken.do")) {
                assertTrue(r.getHeader("Cookie").contains("sess-12"));
                return;
            }
        }
        throw new AssertionError("no push token deletion");
    }

    @Test
    public void clearingTheCacheEmptiesItAndWithdrawingConsentLeaves() throws Exception {
        SettingsActivity activity = open();
        int[] rows = {R.id.llServiceProtocol, R.id.llPrivateProtocol, R.id.llDataShare, R.id.rlAboutUs, R.id.personalRecommend,
                R.id.llPersonalList, R.id.llPrivateUnuse, R.id.llClearCache, R.id.llWeightDevice};
        String[] words = {"服务协议", "隐私政策", "第三方数据共享", "关于我们", "个性化推荐", "个人信息清单", "不同意并退出", "清除缓存", "体重设备"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(words[i], ((TextView) activity.findViewById(rows[i])).getText().toString());
        }
        File cached = new File(activity.getCacheDir(), "page.json");
        assertTrue(cached.createNewFile());
        activity.findViewById(R.id.llClearCache).performClick();
        firstItem(activity).performClick();
        for (int i = 0; i < 50 && cached.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(cached.exists());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("0.0M", ((TextView) activity.findViewById(R.id.tvCurrentCache)).getText().toString());

        AppManager.getInstance().saveUserAcceptProtocol(activity, true);
        // The rows scroll: taken past its end, the page shows this row, one of its last.
        activity.findViewById(R.id.scAll).scrollTo(0, 100000);
        ServerRule.idle();
        OnScreen.assertOnScreen(activity.findViewById(R.id.llPrivateUnuse));
        activity.findViewById(R.id.llPrivateUnuse).performClick();
        ServerRule.idle(); // lets ButterKnife take clicks again
        assertFalse(AppManager.getInstance().isUserAcceptProtocol(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningTheScreenWithTheClearCacheChoiceOpenDoesNotCrash() {
        ActivityController<SettingsActivity> page = Robolectric.buildActivity(SettingsActivity.class).setup();
        page.get().findViewById(R.id.llClearCache).performClick();
        ServerRule.idle();
        page.pause().stop().saveInstanceState(new Bundle()).destroy();
    }
}
