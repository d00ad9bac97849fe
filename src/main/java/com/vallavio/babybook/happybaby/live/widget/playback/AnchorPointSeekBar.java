/*
 * Draws the anchor's question points as dots on a playback seek bar and tells a
 * ProgressChangeListener where the current progress sits in pixels. onMeasure caches the padded
 * track width and the height, which onDraw and onProgressChanged both use to turn a progress value
 * into an x position. The bar registers itself as its own change listener and forwards start, stop
 * and progress events, adding whether the progress falls inside a point's time range. After a
 * configuration change, the next draw reports a fresh label position to the listener.
 */
package com.vallavio.babybook.happybaby.live.widget.playback;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.live.bean.AnchorPointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带主播提问点位的seekBar
 */
public class AnchorPointSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    private Paint mAnchorPaint;
    private int mPointRadius;
    private int mPaddingLeft;
    private int mWidth;
    /**
     * 2dp subtracted from every reported x, shifting the label left of the exact progress
     * position.
     */
    private int mPositionOffset;
    //问题描述距离左边屏幕的距离
    private int mAnchorDescLeft;
    private int mHeight;

    private List<AnchorPointBean> mPointList;
    private ProgressChangeListener mChangeListener;
    private int mLastProgress;
    private boolean mNeedResetQuestionPosition = false;

    public AnchorPointSeekBar(Context context) {
        this(context, null);
    }

    public AnchorPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mPaddingLeft = getPaddingLeft();
        // Track width without padding; the x of a progress value is the left padding plus
        // progress/max of this width.
        mWidth = getMeasuredWidth() - mPaddingLeft - getPaddingRight();
        mHeight = getMeasuredHeight();
    }

    private void init() {
        mPointRadius = DisplayUtils.dip2px(4);
        mPositionOffset = DisplayUtils.dip2px(2);
        mAnchorDescLeft = DisplayUtils.dip2px(29);
        mAnchorPaint = new Paint();
        mAnchorPaint.setAntiAlias(true);
        // The literal's alpha byte is zero, so the setAlpha(255) that follows is what makes the
        // dots opaque.
        mAnchorPaint.setColor(0x00C8C2FF);
        mAnchorPaint.setAlpha(255);
        mPointList = new ArrayList<>();
        setOnSeekBarChangeListener(this);
    }

    public void clear() {
        mPointList.clear();
    }

    public void setAllPoints(List<AnchorPointBean> allPoints) {
        // Null or empty input returns early without clearing, so earlier points stay drawn;
        // clear() is how to remove them.
        if (allPoints == null || allPoints.size() == 0) {
            return;
        }
        clear();
        mPointList.addAll(allPoints);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画提问点位
        for (AnchorPointBean bean : mPointList) {
            // Point times share the unit of progress: with padding 20, width 1000, max 3600 and
            // startTime 900, the dot lands at 20 + 0.25 * 1000 = 270.
            float left = mPaddingLeft + (bean.startTime * 1f / getMax()) * mWidth;
            canvas.drawCircle(left, mHeight / 2f, mPointRadius, mAnchorPaint);
        }

        // Set by onConfigurationChanged; by the time this draw runs, the new width has been
        // measured, so the label is placed again from mLastProgress. This x omits mAnchorDescLeft,
        // unlike the one sent to onQuestionShow. Without a listener the flag stays set.
        if (mNeedResetQuestionPosition && mChangeListener != null) {
            mNeedResetQuestionPosition = false;
            mChangeListener.onRestQuestionPosition(mPaddingLeft + (mLastProgress * 1f / getMax()) * mWidth - mPositionOffset);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mNeedResetQuestionPosition = true;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing here runs without a listener, including the question check.
        if (mChangeListener != null) {
            mChangeListener.onProgressChanged(progress);
            //根据当前的时间来判断是否需要显示question
            boolean show = false;
            String anchorDesc = "";
            for (AnchorPointBean bean : mPointList) {
                // Bounds are inclusive and the first matching point in list order wins.
                // mLastProgress changes only on a match, so it keeps the last progress that fell
                // inside a point.
                if (progress >= bean.startTime && progress <= bean.endTime) {
                    show = true;
                    anchorDesc = bean.desc;
                    mLastProgress = progress;
                    break;
                }
            }
            //计算主播描述的左边距离
            mChangeListener.onQuestionShow(show,
                    anchorDesc,
                    mPaddingLeft + (progress * 1f / getMax()) * mWidth - mPositionOffset + mAnchorDescLeft);
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        if (mChangeListener != null) {
            mChangeListener.startTrack();
        }
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        if (mChangeListener != null) {
            // Passes on the bar's progress at the moment the touch ends.
            mChangeListener.stopTrack(seekBar.getProgress());
        }
    }

    public void setChangeListener(ProgressChangeListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }

    public interface ProgressChangeListener {

        void startTrack();

        void stopTrack(int progress);

        void onProgressChanged(int progress);

        //是否显示question描述
        void onQuestionShow(boolean show, String anchorDesc, float left);

        void onRestQuestionPosition(float left);
    }
}
