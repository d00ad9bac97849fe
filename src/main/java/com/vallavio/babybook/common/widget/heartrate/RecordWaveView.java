package com.vallavio.babybook.common.widget.heartrate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * The heart rate curve being recorded: the latest values spread over the view's width.
 */
public class RecordWaveView extends BaseView {

    private float[] data;
    private final Path path = new Path();

    public RecordWaveView(Context context) {
        this(context, null);
    }

    public RecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The heart rates to show, oldest first.
     */
    public void updateVisualizer(float[] data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.length < 2) {
            return;
        }
        path.reset();
        float deltaX = getWidth() / (float) (data.length - 1);
        for (int i = 0; i < data.length; i++) {
            float y = bpmToY(data[i]);
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * deltaX, y);
            }
        }
        canvas.drawPath(path, mWavePaint);
    }
}
