/*
 * A single-line notice bar that shows a message by growing its height from 0 to its natural height
 * over 500 ms, waits 3 s, then shrinks back to 0. isFinish is cleared when the grow animation
 * starts and set again when the shrink animation ends, so a new show() is only accepted once the
 * previous cycle is over. The animation writes into getLayoutParams(), so the view must already
 * have layout params from a parent.
 */
package com.vallavio.babybook.personal.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.vallavio.babybook.common.utils.UIUtils;

/**
 * @ClassName: TopNotifyView
 * @Description: com.vallavio.babybook.personal.widget
 */

public class TopNotifyView extends TextView {

    /**
     * true while no cycle is running; show() checks it before starting.
     */
    private boolean isFinish = true;

    public TopNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public TopNotifyView(Context context) {
        this(context, null);
    }

    public TopNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化视图
     *
     */
    private void init() {
        setBackgroundColor(Color.parseColor("#FFB3B3"));
        setTextColor(Color.WHITE);
        setSingleLine();
        setPadding(0, UIUtils.dip2px(2), 0, UIUtils.dip2px(2));

    }

    public void show(String text) {
        // A call made while a cycle is running is dropped, not queued.
        if (!isFinish) {
            return;
        }
        setText(text);
        // Measuring with a 0 spec (unspecified) gives the natural height of the new single line
        // plus the 2 dp top and bottom padding, which becomes the animation's target height.
        measure(0, 0);
        final int measureHeight = getMeasuredHeight();
        System.out.println("measureHeight:" + measureHeight);

        final ValueAnimator animators[] = {ValueAnimator.ofInt(0, measureHeight), ValueAnimator.ofInt(measureHeight, 0)};
        for (ValueAnimator animator : animators) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame sets the height to the animated value; for example, a value of 20
                    // makes the bar 20 px tall at that moment.
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = value;
                    setLayoutParams(layoutParams);
                }
            });
            animator.setDuration(500);
        }
        animators[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isFinish = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The delay is the 3 s the message stays fully open before the shrink begins.
                animators[1].setStartDelay(3000);
                animators[1].start();
            }
        });
        animators[1].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isFinish = true;
            }
        });
        // Started only once both listeners are attached, because onAnimationStart fires inside
        // start().
        animators[0].start();
    }

}
