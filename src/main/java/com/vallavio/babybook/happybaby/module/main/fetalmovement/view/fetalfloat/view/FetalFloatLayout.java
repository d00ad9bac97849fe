/*
 * Floating bubble for the fetal movement counter, shown in a WindowManager window with a circular
 * progress ring and a time label, and draggable around the screen. The owner must call setParams
 * before any touch, because dragging and snapping write into the shared wmParams and read
 * screenWidth and screenHeight taken from it. A press that moves no more than a third of the
 * view's width counts as a tap and opens FetalMovementActivity. A longer move drags the window,
 * and on release it snaps to the left or right edge with a matching background and padding.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.base.widght.CircularProgressView;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalMovementActivity;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;

public class FetalFloatLayout extends FrameLayout {
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int TOP = 3;
    private static final int BUTTOM = 4;
    private Context mCcontext;
    private WindowManager.LayoutParams wmParams;
    private WindowManager wm;
    /**
     * Touch offset inside the view at ACTION_DOWN, subtracted during a drag so the grabbed point
     * stays under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private float x;
    private float y;
    private int screenWidth;
    private int screenHeight;
    /**
     * Width of this view in pixels, captured on each ACTION_DOWN; it sets both the drag threshold
     * and the right-edge x position.
     */
    private int dpi;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.progress)
    CircularProgressView progress;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.clContent)
    RelativeLayout clContent;
    @BindView(R.id.rlBg)
    RelativeLayout rlBg;
    /**
     * True once a move has passed the drag threshold; it decides whether ACTION_UP snaps the
     * bubble or counts as a tap.
     */
    private boolean isScroll;


    public FetalFloatLayout(Context context) {
        this(context, null);
        mCcontext = context;
    }

    public FetalFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCcontext = context;
        wm = (WindowManager) mCcontext.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.fetal_float_view, this);
        ButterKnife.bind(this);
        // Writes to progress and tvTime, so it must stay after ButterKnife.bind.
        setOverProgress();
    }

    public void show() {
        // isShown is true only when this view and every ancestor are visible and it is attached,
        // so an already visible bubble is left untouched.
        if (isShown()) return;
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOverProgress() {
        // Forces the finished state only while counting has not started and all time has run out,
        // both read from static flags of FetalContractManger.
        if (!FetalContractManger.FETAL_START_COUNT && FetalContractManger.isALLTimeOver) {
            progress.setProgress(100);
            tvTime.setText("已完成");
        }
    }

    public void updateProgress(String text, int progressTimer) {
        // Maps seconds in a one-hour span to percent: 1800 gives 50 and 3600 gives 100; float
        // division keeps 59 at 1 instead of collapsing to 0.
        progress.setProgress((int) (progressTimer / 3600f * 100));
        if (progressTimer == 3600) {
            tvTime.setText("已完成");
        } else {
            tvTime.setText(text);
        }
        // Runs last so the finished label overrides the text just set whenever the static flags
        // say time is over.
        setOverProgress();
    }

    public void destory() {
        hide();
        // Removes the view from the window manager at once, so it must currently be attached
        // through wm.
        wm.removeViewImmediate(FetalFloatLayout.this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                // Captured here because the drag threshold and the right snap position both depend
                // on the current width.
                dpi = getWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScroll) {
                    updateViewPosition();
                } else {
                    // A drag starts only after a move of more than a third of the width on either
                    // axis, for example 50 px for a 150 px wide view. Smaller moves are consumed
                    // without moving the window, so release still counts as a tap.
                    if (Math.abs(mTouchStartX - event.getX()) > dpi / 3 || Math.abs(mTouchStartY - event.getY()) > dpi / 3) {
                        updateViewPosition();
                    } else {
                        return true;
                    }
                }
                // Once set, later moves update the position without rechecking the threshold.
                isScroll = true;
                break;
            case MotionEvent.ACTION_UP:
                // A drag ends by snapping to a side; a press that never crossed the threshold
                // opens the fetal movement screen.
                if (isScroll) {
                    autoView();
                } else {
                    LoggerUtils.e("点击开始时间：" + System.currentTimeMillis());
                    // 跳转到胎动详情
                    JumpUtils.floatStartActivity(new Intent(mCcontext, FetalMovementActivity.class));
                }
                isScroll = false;
                mTouchStartX = mTouchStartY = 0;
                break;
        }
        return true;
    }

    private void autoView() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Comparing the left edge with screenWidth / 2 - width / 2 is the same as comparing the
        // view's centre with the screen centre. With a 1080 px screen and a 200 px view the cut is
        // 440, so a left edge at 400 snaps left.
        if (location[0] < screenWidth / 2 - getWidth() / 2) {
            updateViewPosition(FetalFloatLayout.LEFT);
        } else {
            updateViewPosition(FetalFloatLayout.RIGHT);
        }
    }

    private void updateViewPosition(int where) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (where) {
            case LEFT:
                // The left snap pins x to 0 and applies the left-hand background, paddings and a
                // right margin on rlBg; the right case mirrors this.
                wmParams.x = 0;
                clContent.setBackgroundResource(R.drawable.fetal_float_left_bg);
                ivCover.setPadding(0, DisplayUtils.dp2px(mCcontext, 22), DisplayUtils.dp2px(mCcontext, 33), 0);
                tvTime.setPadding(0, DisplayUtils.dp2px(mCcontext, 2), DisplayUtils.dp2px(mCcontext, 25), 0);
                rlProgress.setPadding(0, 0, DisplayUtils.dp2px(mCcontext, 14), 2);
                params.setMargins(0, 0, DisplayUtils.dp2px(mCcontext, 14), 0);
                rlBg.setLayoutParams(params);
                break;
            case RIGHT:
                // Puts the view's right edge on screenWidth, using the width captured at
                // ACTION_DOWN.
                wmParams.x = screenWidth - dpi;
                clContent.setBackgroundResource(R.drawable.fetal_float_right_bg);
                ivCover.setPadding(0, DisplayUtils.dp2px(mCcontext, 22), DisplayUtils.dp2px(mCcontext, 27), 0);
                tvTime.setPadding(0, DisplayUtils.dp2px(mCcontext, 2), DisplayUtils.dp2px(mCcontext, 19), 0);
                rlProgress.setPadding(0, 0, DisplayUtils.dp2px(mCcontext, 8), DisplayUtils.dp2px(mCcontext, 0));
                params.setMargins(0, 0, 0, 0);
                rlBg.setLayoutParams(params);
                break;
            case TOP:
                wmParams.y = 0;
                break;
            case BUTTOM:
                wmParams.y = screenHeight - dpi;
                break;
        }
        wm.updateViewLayout(this, wmParams);
    }

    private void updateViewPosition() {
        // Subtracting the grab offset keeps the same point of the view under the finger.
        wmParams.x = (int) (x - mTouchStartX);
        // Also shifts the window up by a 25th of screenHeight, for example 80 px when screenHeight
        // is 2000.
        wmParams.y = (int) (y - mTouchStartY - screenHeight / 25);
        wm.updateViewLayout(this, wmParams);
    }


    public void setParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
        // The incoming x and y are kept as the screen width and height, so callers must pass
        // params whose x and y hold those sizes at this call; later drags overwrite x and y on the
        // same object.
        screenWidth = this.wmParams.x;
        screenHeight = this.wmParams.y;
    }
}
