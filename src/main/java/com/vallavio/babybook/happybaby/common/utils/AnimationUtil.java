/*
 * Starts view animations loaded from animation resource ids; the two methods differ only in
 * whether the view keeps the animation's end state.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationUtil {
    /**
     * 调用系统方法动画效果，动画结束后保持最终状态
     *
     * @param context   上下文
     * @param animateId 动画的ID
     */
    public static void animation(Context context, View view, int animateId) {

        Animation animation = AnimationUtils.loadAnimation(context, animateId);
        // Without fillAfter the view would jump back to its original look when the animation
        // finishes.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * 对view播放摇动动画
     *
     * @param animateId 动画效果的id
     */
    public static void shakAnimation(Context context, View view, int animateId) {
        Animation animation = AnimationUtils.loadAnimation(context, animateId);
        // fillAfter stays at its default here, so after the shake the view snaps back to where it
        // started.
        view.startAnimation(animation);
    }

}
