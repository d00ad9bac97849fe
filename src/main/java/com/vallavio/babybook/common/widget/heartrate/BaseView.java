package com.vallavio.babybook.common.widget.heartrate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the fetal heart rate views: the paints of the grid, the tags and the wave, and the
 * mapping of a heart rate (beats per minute, MIN_BPM to MAX_BPM) to a height in the view.
 */
public class BaseView extends View {

    protected static final float MIN_BPM = 50f;
    protected static final float MAX_BPM = 210f;

    protected final Paint mGridPaint = new Paint();
    protected final Paint mGridBondPaint = new Paint();
    protected final Paint mTagPaint = new Paint();
    protected final Paint mWavePaint = new Paint();

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mGridPaint.setColor(Color.parseColor("#FDE3E8"));
        mGridPaint.setStrokeWidth(density * 0.5f);
        mGridBondPaint.setColor(Color.parseColor("#F9B8C5"));
        mGridBondPaint.setStrokeWidth(density);
        mTagPaint.setAntiAlias(true);
        mWavePaint.setColor(Color.parseColor("#EF1669"));
        mWavePaint.setStrokeWidth(density * 1.5f);
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Height in the view of a heart rate: MAX_BPM at the top, MIN_BPM at the bottom.
     */
    protected float bpmToY(float bpm) {
        float clamped = Math.max(MIN_BPM, Math.min(MAX_BPM, bpm));
        return getHeight() * (MAX_BPM - clamped) / (MAX_BPM - MIN_BPM);
    }
}
