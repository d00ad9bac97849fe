package com.vallavio.babybook.dailyknowledge.foods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A recipe album pages through the server's pictures of the recipe with their page count;
 * swiping on past the last picture opens the neighbouring recipe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RecipeAlbumJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        InterfaceManager.initConfig(1);
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePicturesArePagedAndTheLastSwipeOpensTheNextRecipe() throws Exception {
        server.answer("/intfGroups4Cookbook.jsp", "{\"id\":\"r1\",\"name\":\"南瓜粥\",\"picDes\":["
                + "{\"id\":\"p1\",\"image\":\"http://img.example/1.jpg\",\"des\":\"南瓜切块\"},"
                + "{\"id\":\"p2\",\"image\":\"http://img.example/2.jpg\",\"des\":\"小火煮烂\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodsTermianlActivity.class)
                .putExtra("key_id", "r1").putExtra("key_other", "r2").putExtra("key_position", FoodsHelper.FOODS_TERMIANL_FIRST);
        FoodsTermianlActivity album = Robolectric.buildActivity(FoodsTermianlActivity.class, intent).setup().get();
        FoodsTermianlFragment fragment = null;
        for (int i = 0; i < 400 && (fragment == null || fragment.getView() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (FoodsTermianlFragment) album.getSupportFragmentManager().findFragmentById(R.id.contentLL);
        }

        ViewPager pager = pager(fragment.getView());
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", ((TextView) album.findViewById(R.id.foods_detail_page)).getText().toString());
        assertEquals("小火煮烂", ((TextView) album.findViewById(R.id.foods_detail_des)).getText().toString());
        fragment.onLeft();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(FoodsTermianlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", next.getStringExtra("key_id"));
        assertEquals("r1", next.getStringExtra("key_other"));
        assertEquals(FoodsHelper.FOODS_TERMIANL_SECOND, next.getIntExtra("key_position", -1));
    }

    @Test
    public void theAlbumOpensUnderTheRecipesName() throws Exception {
        server.answer("/intfGroups4Cookbook.jsp", "{\"id\":\"r1\",\"name\":\"南瓜粥\",\"picDes\":["
                + "{\"id\":\"p1\",\"image\":\"http://img.example/1.jpg\",\"des\":\"南瓜切块\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodsTermianlActivity.class)
                .putExtra("key_id", "r1").putExtra("key_other", "r2").putExtra("key_position", FoodsHelper.FOODS_TERMIANL_FIRST);
        FoodsTermianlActivity album = Robolectric.buildActivity(FoodsTermianlActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && album.findViewById(R.id.foods_detail_title) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("南瓜粥", ((TextView) album.findViewById(R.id.foods_detail_title)).getText().toString());
        assertEquals("南瓜切块", ((TextView) album.findViewById(R.id.foods_detail_des)).getText().toString());
    }
}
