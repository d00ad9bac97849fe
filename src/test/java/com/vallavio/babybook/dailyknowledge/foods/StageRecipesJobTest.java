package com.vallavio.babybook.dailyknowledge.foods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.pedia.imgs.PediaImgsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The weekly recipes of a stage, opened from daily knowledge's cookbook: the stage's
 * recipes from the server fill the big-picture pager; a tap opens that recipe's album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StageRecipesJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private static ViewPager lastPager(View view) {
        ViewPager found = view instanceof ViewPager ? (ViewPager) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager inner = lastPager(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    @Test
    public void theStagesRecipesArePagedAndOneOpensItsAlbum() throws Exception {
        server.answer("/cookbook_list_401.jsp", "{\"cookbook\":["
                + "{\"day\":\"第1天\",\"detail\":[{\"id\":\"c1\",\"name\":\"小米粥\"},{\"id\":\"c2\",\"name\":\"蒸蛋\"}]},"
                + "{\"day\":\"第2天\",\"detail\":[{\"id\":\"c3\",\"name\":\"菠菜面\"},{\"id\":\"c4\",\"name\":\"鱼汤\"}]}]}");
        Activity daily = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle stage = new Bundle();
        stage.putInt("key_id", 635);
        JumpUtils.startActivity(daily, FoodsActivity.class, stage);
        FoodsActivity recipes = Robolectric.buildActivity(FoodsActivity.class, shadowOf(daily).getNextStartedActivity()).setup().get();
        FoodsFragment fragment = null;
        for (int i = 0; i < 400 && (fragment == null || fragment.getView() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (FoodsFragment) recipes.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        }

        RecordedRequest request = server.take("/cookbook_list_401.jsp");
        assertEquals("635", request.getRequestUrl().queryParameter("lemmaId"));
        ViewPager pictures = lastPager(fragment.getView());
        assertEquals(4, pictures.getAdapter().getCount());
        pictures.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.onSingleTap();
        Intent album = shadowOf(recipes).getNextStartedActivity();
        assertEquals(PediaImgsActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("c3", album.getStringExtra("key_id"));
    }
}
