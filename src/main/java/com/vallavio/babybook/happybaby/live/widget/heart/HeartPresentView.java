package com.vallavio.babybook.happybaby.live.widget.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Hearts that rise from the bottom of the view and fade out: add() floats a random one of the
 * heart images, addUnique(index) the given one.
 */
public class HeartPresentView extends FrameLayout {

    private int[] mResIds = new int[]{};
    private final Random mRandom = new Random();

    public HeartPresentView(Context context) {
        this(context, null);
    }

    public HeartPresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResourceId(int[] resIds) {
        mResIds = resIds;
    }

    public void add() {
        if (mResIds.length > 0) {
            addUnique(mRandom.nextInt(mResIds.length));
        }
    }

    public void addUnique(int index) {
        if (index < 0 || index >= mResIds.length) {
            return;
        }
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(mResIds[index]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(heart, params);
        float rise = getHeight() > 0 ? getHeight() : 600;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, (mRandom.nextFloat() - 0.5f) * rise / 3),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }

    /**
     * Removes every heart still on its way.
     */
    public void clean() {
        removeAllViews();
    }
}
