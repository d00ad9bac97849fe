/*
 * Implements a click-to-select captcha over an image split into a 3×2 grid of cells. Touches are
 * mapped to a cell and kept in tap order in selectPoints; tapping a chosen cell again removes it.
 * The third pick hands a comma-joined coordinate string to OnSelectFinishListener and locks input.
 * onMeasure must run first, since the cell sizes, radius and scale used by touch mapping and
 * drawing come from it. Input stays off until setCanSelect(true).
 */
package com.vallavio.babybook.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vallavio.babybook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 点选验证码
 */
public class CaptchaImageView extends ImageView {

    private Paint mPaint;
    private Rect bounds;
    /**
     * Points in a 230×150 base image, indexed by cell number; onDraw scales them for circles and
     * getSelectPoints sends them unscaled.
     */
    private final String[] pointsArr = {"38,37", "115,37", "192,37", "38,111", "115,111", "192,111"};
    /**
     * Static, so every instance shares the scale from the most recent onMeasure of any instance.
     */
    private static float SCALE_X, SCALE_Y;
    private static final float ORIGIN_IMG_WIDTH = 230;
    private static final float ORIGIN_IMG_HEIGHT = 150;
    /**
     * Picks in tap order; index is the slot for the next pick and equals the list size after each
     * add.
     */
    private final List<Location> selectPoints = new ArrayList<>();
    private int index = 0;
    private boolean canSelect;
    private float fontSize;
    private int cellWidth;
    private int cellHeight;
    private int radius;

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    private OnSelectFinishListener onSelectFinishListener;

    public void setOnSelectFinishListener(OnSelectFinishListener onSelectFinishListener) {
        this.onSelectFinishListener = onSelectFinishListener;
    }

    public CaptchaImageView(Context context) {
        super(context);
        init();
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaptchaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        bounds = new Rect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!canSelect) {
                return super.onTouchEvent(event);
            }
            float x = event.getX();
            float y = event.getY();
            int cellIndex;
            // Columns split at cellWidth and 2×cellWidth, rows at cellHeight; for 460×300, a tap
            // at (200, 200) lands in column 1, lower row, so cell 4.
            if (x < cellWidth) {
                if (y < cellHeight) {
                    cellIndex = 0;
                } else {
                    cellIndex = 3;
                }
            } else if (x < cellWidth * 2) {
                if (y < cellHeight) {
                    cellIndex = 1;
                } else {
                    cellIndex = 4;
                }
            } else {
                if (y < cellHeight) {
                    cellIndex = 2;
                } else {
                    cellIndex = 5;
                }
            }
            Log.e("CaptchaImageView", "cellIndex:" + cellIndex);
            // A cell already picked is removed instead of added, and index moves back to that
            // pick's order so the next tap fills its slot.
            if (index < 3) {
                for (int i = 0; i < selectPoints.size(); i++) {
                    Location location = selectPoints.get(i);
                    if (cellIndex == location.cellIndex) {
                        index = location.order;
                        selectPoints.remove(i);
                        if (selectPoints.isEmpty()) {
                            index = 0;
                        }
                        invalidate();
                        return super.onTouchEvent(event);
                    }
                }
                // Inserting at index with order index keeps the list ordered by tap; the size then
                // becomes the next slot.
                selectPoints.add(index, new Location(cellIndex, index));
                index = selectPoints.size();
            }
            if (index == 3) {
                if (onSelectFinishListener != null) {
                    // Resetting index and turning input off before the callback means the host
                    // must call setCanSelect(true) to allow another round.
                    index = 0;
                    canSelect = false;
                    onSelectFinishListener.OnSelectFinish(getSelectPoints());
                }
            }
            invalidate();
        }

        return super.onTouchEvent(event);
    }

    /**
     * 拼接用户选中的位置
     */
    private String getSelectPoints() {
        // Joins the base-image points in pick order; picks of cells 0, 4 and 2 give
        // "38,37,115,111,192,37".
        String points = "";
        for (int i = 0; i < selectPoints.size(); i++) {
            Location location = selectPoints.get(i);
            points += pointsArr[location.cellIndex] + (i == selectPoints.size() - 1 ? "" : ",");
        }
        return points;
    }

    public void refresh() {
        // Clears the picks and blocks input, so a new image needs setCanSelect(true) before taps
        // count.
        index = 0;
        canSelect = false;
        selectPoints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < selectPoints.size(); i++) {
            Location location = selectPoints.get(i);
            int cellIndex = location.cellIndex;
            // Each pick gets a filled circle at its scaled point and its 1-based order drawn in
            // the centre.
            Point point = convertToPoint(pointsArr[cellIndex]);
            mPaint.setColor(getResources().getColor(R.color.color_c8ff808b));
            canvas.drawCircle(point.x, point.y, radius, mPaint);
            mPaint.setColor(getResources().getColor(R.color.white));
            mPaint.setTextSize(fontSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            final String order = "" + (location.order + 1);

            mPaint.getTextBounds(order, 0, order.length(), bounds);
            // Text is drawn from its baseline, so adding half the text bounds height centres the
            // digit vertically on the point.
            canvas.drawText(order, point.x, point.y + bounds.height() / 2, mPaint);
        }
    }

    private Point convertToPoint(String pointStr) {
        Point point = new Point();
        point.x = (int) (SCALE_X * Integer.parseInt(pointStr.split(",")[0]));
        point.y = (int) (SCALE_Y * Integer.parseInt(pointStr.split(",")[1]));
        Log.e("CaptchaImageView", "x=" + point.x + ",y=" + point.y);
        return point;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the measured size. For 460×300: cells are
        // 153×150, radius is 30, and font size is 48.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Log.e("CaptchaImageView", "width=" + width + "px");
        // Maps base-image points onto the view; 460 wide gives SCALE_X = 460 / 230 = 2.
        SCALE_X = width / ORIGIN_IMG_WIDTH;
        SCALE_Y = height / ORIGIN_IMG_HEIGHT;
        cellWidth = width / 3;
        cellHeight = height / 2;
        radius = (cellHeight / 5);
        fontSize = radius * 2 * 0.8F;
        Log.e("CaptchaImageView", "cellWidth=" + cellWidth + ",cellHeight=" + cellHeight);
    }


    public interface OnSelectFinishListener {
        void OnSelectFinish(String selectPoints);
    }

    class Location {
        public final int cellIndex;
        public final int order;

        public Location(int cellIndex, int order) {
            this.cellIndex = cellIndex;
            this.order = order;
        }
    }
}
