/*
 * Paints the static grid behind a heart-rate trace. The view's height is split into 15 equal bands
 * by horizontal lines. Vertical lines are spaced three bands apart and fan out left and right from
 * the middle of the display. Every third line in each direction uses the bolder inherited paint.
 */
package com.vallavio.babybook.common.widget.heartrate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;

/**
 * 功能：胎心率绘图背景View
 */

public class RecordBgView extends BaseView {

    private float mBaseX = 0;
    private int mWidth = 0;

    private final Context mContext;

    public RecordBgView(Context context) {
        super(context, null);
        mContext = context;
        init();
    }

    public RecordBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * The width comes from the whole display, not from this view's layout, so the grid assumes the
     * view spans the screen.
     */
    private void init() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        mBaseX = mWidth / 2f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            drawGrid(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        float baseY = 0;
        int parts = 15;
        // With a view height of 600 each band is 40 high and each vertical spacing is 120.
        float height = (MeasureSpec.getSize(getHeight()) - 2f * baseY) / parts;
        float width = 3 * height;
        for (int i = 0; i <= parts; i++) {
            //此处每3间隔取一个大网格的线
            Paint paint = (i % 3 == 0) ? mGridBondPaint : mGridPaint;

            canvas.drawLine(0, baseY + i * height, mWidth, baseY
                            + i * height,
                    paint);
        }
        // On a 1080-wide display with spacing 120, this gives 9 steps out from the centre line.
        int j = Math.round(mWidth / width);
        for (int i = 0; i <= j; i++) {
            // Once the right-hand line would fall off-screen, the mirrored left line is skipped
            // too; both sides are symmetric about the centre.
            if (mBaseX + i * width > mWidth) {
                continue;
            }
            Paint paint = (i % 3 == 0) ? mGridBondPaint : mGridPaint;
            canvas.drawLine(mBaseX + i * width, baseY, mBaseX + i * width,
                    MeasureSpec.getSize(getHeight()) - baseY, paint);
            if (mBaseX - i * width < 0) {
                continue;
            }
            canvas.drawLine(mBaseX - i * width, baseY, mBaseX - i * width,
                    MeasureSpec.getSize(getHeight()) - baseY, paint);
        }
    }
}
