/*
 * Drives the life of a flowing item inside a shared parent layout in stages: inflate, play the
 * enter animation, play the disappear animation, then hand control back to the subclass. The end
 * of each stage triggers the next through an animation listener that carries the item. The
 * subclass supplies activateNextGiftTime. It is called both when inflation fails and after the
 * disappear animation ends, and FlowingManager's version frees the item's channel in either case.
 */
package com.vallavio.babybook.happybaby.live.widget.flowing.anim;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.live.widget.flowing.item.FlowingItemBase;

public abstract class FlowingAnimationBase {

    public RelativeLayout mParentView;

    public FlowingAnimationBase(RelativeLayout parentView) {
        mParentView = parentView;
    }


    protected void removeAllViews() {
        mParentView.removeAllViews();
    }


    //添加礼物时光view到界面
    protected void startAnimation(FlowingItemBase item) {
        // A failed inflate skips both animations but still calls activateNextGiftTime, so the
        // item's channel is released and the queue keeps moving.
        if (!item.inflateGiftTime(mParentView)) {
            activateNextGiftTime(item);
            return;
        }
        Animation enterAnim = item.startEnterAnimation();
        enterAnim.setAnimationListener(new TimeViewAnimationListener(item));
    }

    //礼物时光动画结束
    private void endAnimation(FlowingItemBase item) {
        Animation disappearAnim = item.startDisappearAnimation();
        // 动画结束的监听，负责下一个礼物item的展示，和该礼物view在父容器中的remove
        disappearAnim.setAnimationListener(new DisappearAnimationListener(item));
    }


    protected abstract void activateNextGiftTime(FlowingItemBase itemBase);

    private class TimeViewAnimationListener implements Animation.AnimationListener {

        private FlowingItemBase mItem;

        public TimeViewAnimationListener(FlowingItemBase item) {
            mItem = item;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            endAnimation(mItem);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class DisappearAnimationListener implements Animation.AnimationListener {

        private FlowingItemBase mItem;

        public DisappearAnimationListener(FlowingItemBase item) {
            mItem = item;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The next item is activated right away, while the old layout is removed only 1000 ms
            // later, so for about a second both views can be in the parent.
            activateNextGiftTime(mItem);
            BabyBookApplication.runAsyncDelay(() ->
                    mParentView.removeView(mItem.getLayout()), 1000L);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


}
