package com.vallavio.babybook.common.widget.heartrate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.List;

/**
 * A recorded heart rate curve over time, with a mark at each tagged moment; it is as wide as
 * the recording (getWaveWidth) at getUnitX pixels a second, to scroll along while it plays.
 */
public class PlayWaveView extends BaseView {

    private static final float DP_PER_SECOND = 4f;

    private List<Integer> beatValue;
    private List<Float> beatTime;
    private List<Float> tagTime;
    private final Path path = new Path();

    public PlayWaveView(Context context) {
        this(context, null);
    }

    public PlayWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Heart rates and the times (seconds) they were measured at, and the tagged times.
     */
    public void setDataList(List<Integer> beatValue, List<Float> beatTime, List<Float> tagTime) {
        this.beatValue = beatValue;
        this.beatTime = beatTime;
        this.tagTime = tagTime;
        requestLayout();
    }

    /**
     * Pixels a second of the recording takes.
     */
    public float getUnitX() {
        return DP_PER_SECOND * getResources().getDisplayMetrics().density;
    }

    /**
     * Width of the whole recording: its last measured time in pixels.
     */
    public float getWaveWidth() {
        if (beatTime == null || beatTime.isEmpty()) {
            return 0;
        }
        return beatTime.get(beatTime.size() - 1) * getUnitX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(getMeasuredWidth(), Math.round(getWaveWidth()) + getMeasuredWidth());
        setMeasuredDimension(width, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The recording starts half a screen in, so its start can scroll to the middle.
        float offset = getResources().getDisplayMetrics().widthPixels / 2f;
        if (beatValue != null && beatTime != null) {
            path.reset();
            int count = Math.min(beatValue.size(), beatTime.size());
            for (int i = 0; i < count; i++) {
                float x = offset + beatTime.get(i) * getUnitX();
                float y = bpmToY(beatValue.get(i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, mWavePaint);
        }
        if (tagTime != null) {
            for (Float time : tagTime) {
                float x = offset + time * getUnitX();
                canvas.drawLine(x, 0, x, getHeight(), mGridBondPaint);
            }
        }
    }
}
