package com.vallavio.babybook;

import butterknife.internal.DebouncingOnClickListener;

import com.vallavio.babybook.audioCouse.player.MusicPlayer;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food.ComFoodFragment;

import androidx.core.content.FileProvider;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Every test starts as a fresh install: ShadowMMKV stands in for MMKV's native store in all tests,
 * and after each test its files, the app's once-per-process set-up flag, the audio player, the signed-in account's memory copy,
 * the food log's shared page, the launch flags and running animations are cleared, as a new
 * process would have them (Robolectric keeps the app's static state between tests of one run).
 */
public class TestStateReset implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowMMKV.reset();
        BabyBookApplication.isInited = false;
        ReflectionHelpers.setStaticField(MusicPlayer.class, "player", null);
        ReflectionHelpers.setField(UserManager.getInstance(), "mAccount", null);
        EnvConfig.isLaunchAdClick = false;
        Env.isFromAppLauncher = false;
        Env.lemmaId = 0;
        ReflectionHelpers.setStaticField(ComFoodFragment.class, "fragment", null);
        ReflectionHelpers.setStaticField(ClickDetectionUtils.class, "lastClickTime", 0L);
        // library state a new process starts without: ButterKnife's click debounce, waiting for a
        // re-enable that the reset looper dropped, and FileProvider's roots of the last test's folders
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // NineOldAndroids' running animations, whose frame messages the reset looper dropped: left
        // over, they keep the next test's animations from getting frames
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[] {"com.tencent.mmkv"};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.singletonList(new AbstractMap.SimpleEntry<>("com.tencent.mmkv.MMKV", ShadowMMKV.class.getName()));
    }
}
