package com.vallavio.babybook.common.widget.animexpandlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close with the list fading in.
 */
public class AnimExpandListView extends ExpandableListView {

    private static final long DURATION = 200;

    public AnimExpandListView(Context context) {
        super(context);
    }

    public AnimExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        fadeIn();
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        fadeIn();
        return collapseGroup(groupPosition);
    }

    private void fadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0.6f, 1f);
        animation.setDuration(DURATION);
        startAnimation(animation);
    }
}
