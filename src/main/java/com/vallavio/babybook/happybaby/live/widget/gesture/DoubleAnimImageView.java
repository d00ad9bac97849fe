/*
 * An image view that plays a fixed 550 ms heart burst on itself and then notifies an optional
 * listener. startAnim builds one AnimatorSet whose animators all start together. Start delays
 * stagger them into a timeline: pop in, wobble, then grow and fade out.
 */
package com.vallavio.babybook.happybaby.live.widget.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 心形动画：放大缩小 + 旋转 + 淡出
 */
public class DoubleAnimImageView extends AppCompatImageView {
    
    public DoubleAnimImageView(Context context) {
        super(context);
    }
    
    public DoubleAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public DoubleAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    
    public void startAnim(float angel,AnimationEndListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Timeline: from 0 to 50 ms the scale goes from 0 to 1.5, and from 50 to 100 ms it returns
        // to 1. Rotation runs from 100 to 300 ms. From 350 to 550 ms the scale goes from 1 to 2
        // while alpha falls from 1 to 0, so the view is invisible when the listener runs.
        animatorSet.play(scaleAnim(this, "scaleX", 0f, 1.5f, 50l, 0l))
                .with(scaleAnim(this, "scaleY", 0f, 1.5f, 50l, 0l))
                .with(scaleAnim(this, "scaleX", 1.5f, 1f, 50l, 50l))
                .with(scaleAnim(this, "scaleY", 1.5f, 1f, 50l, 50l))
                .with(rotation(this, 50L, 100L, angel))
                .with(rotation(this, 100L, 150L, -angel *2))
                .with(rotation(this, 50L, 250L, angel))
                .with(scaleAnim(this, "scaleX", 1f, 2f, 200l, 350l))
                .with(scaleAnim(this, "scaleY", 1f, 2f, 200l, 350l))
                .with(alphaAnim(this, 1f, 0f, 200l, 350l));
        
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != listener) {
                    listener.animEnd();
                }
            }
        });
    }
    
    private ObjectAnimator scaleAnim(View view, String propertyName, Float fromScale, Float toScale, Long duration, Long delay) {
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(view, propertyName, fromScale, toScale);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setStartDelay(delay);
        scaleAnim.setDuration(duration);
        return scaleAnim;
    }
    
    private ObjectAnimator alphaAnim(View view, Float fromAlpha, Float toAlpha, Long duration, Long delay) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setStartDelay(delay);
        alphaAnim.setDuration(duration);
        return alphaAnim;
    }
    
    /**
     * The single-value ofFloat form makes angel an absolute target rotation rather than an offset
     * added to the current one.
     */
    private ObjectAnimator rotation(View view, Long duration, Long delay, Float angel) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", angel);
        rotation.setStartDelay(delay);
        rotation.setDuration(duration);
        return rotation;
    }
    
    public interface AnimationEndListener {
        void animEnd();
    }
}
