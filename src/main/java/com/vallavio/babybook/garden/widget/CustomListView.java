/*
 * Forces the list to measure at the full height of all its rows.
 */
package com.vallavio.babybook.garden.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView 强制性全部展示
 */
public class CustomListView extends ListView {

    public CustomListView( Context context ) {
        super( context );
    }

    public CustomListView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
        // Integer.MAX_VALUE >> 2 gives 536870911, a limit large enough that AT_MOST lets ListView
        // sum the heights of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST );
        super.onMeasure( widthMeasureSpec, expandSpec );
    }
}
