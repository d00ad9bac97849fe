package com.vallavio.babybook.personal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * L06: the settings screen of the Mine tab: log out, clear the cache, withdraw consent.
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
}
