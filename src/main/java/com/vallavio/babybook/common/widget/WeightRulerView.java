/*
 * Draws a horizontal weight ruler with one tick per integer value from the configured minimum to
 * the configured maximum, each a fixed pixel step apart, and a label under every tenth tick. init
 * must be called after inflation and before the first draw, because it sets the range, the
 * baseline offset and the paints that onDraw uses. onMeasure makes the view wide enough for the
 * whole range plus roughly half a screen on either side, so a scrolling parent can bring any value
 * to the centre.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.UIUtils;

/**
 * 刻度：逢 10 画长刻线，逢 5 画中刻线，其余画短刻线
 *
 * 起始像素位移 = （屏宽 / 2）  -  （ 刻度间距 * （限制最小值-最小值） ）
 */
public class WeightRulerView extends View{
	private static final String TAG = "WeightRulerView";

	/**屏幕中心像素*/
	private int SCREEN_WIDTH_HALF;

	/**机器图像最小值 */
	private static int WEIGHT_SIZE_SMALLEST = 200;
	/**机器图像最大值*/
	private static int WEIGHT_SIZE_BIGGEST = 1000;
	/**刻度之间像素差距*/
	public static int RULER_UNIT_SPACE_X = 0; // 刻度之间的间距

	/**
	 * Value that sits at the horizontal centre of the screen when the view is not scrolled.
	 */
	public int limitMinSize = 0;

	private Paint mLongScalePaint;
	private Paint mShortScalPaint;
	private Paint mRulerTextPaint;

	private int mLongLineLength;
	private int mMiddleLineLength;
	private int mShortLineLength;
	private int mTextStartY;

	/**一个值 有几格*/
	public static final int RULER_UNIT_LINE_COUNT = 10;// 直尺上每格刻度有多少值


	public WeightRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int f,int t,int limitMinSize ){
		WEIGHT_SIZE_SMALLEST = f;
		WEIGHT_SIZE_BIGGEST = t;
		this.limitMinSize = limitMinSize;
		initSize();
		initPaint();
	}

	/**
	 * 初始化数据
	 */
	private void initSize() {
		// With a 10 px step, a 1080 px screen, minimum 200 and limitMinSize 250, the offset is 540
		// - 10 * 50 = 40, so value 250 lands at 40 + 50 * 10 = 540, the screen centre.
		RULER_UNIT_SPACE_X = (int) getContext().getResources().getDimension(R.dimen.dp5);
		//基准线像素位移 = （屏宽 / 2）  - （刻度间距 * （限制最小值 - 最小值）） 。
		SCREEN_WIDTH_HALF = UIUtils.getScreenWidth() / 2 - RULER_UNIT_SPACE_X * (limitMinSize -WEIGHT_SIZE_SMALLEST);
		mLongLineLength = (int) getContext().getResources().getDimension(R.dimen.dp30);
		mMiddleLineLength =(int) getContext().getResources().getDimension(R.dimen.dp18);
		mShortLineLength = (int) getContext().getResources().getDimension(R.dimen.dp15);
		mTextStartY = (int) getContext().getResources().getDimension(R.dimen.dp50);
	}

	private void initPaint() {
		mLongScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLongScalePaint.setColor(UIUtils.getColor(R.color.color_6d6d6d));
		mLongScalePaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.dp1));

		mShortScalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mShortScalPaint.setColor(UIUtils.getColor(R.color.color_dedede));
		mShortScalPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.dp1));

		mRulerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRulerTextPaint.setColor(UIUtils.getColor(R.color.tv_secondary_color));
		mRulerTextPaint.setTextSize(UIUtils.getDimen(R.dimen.textsize20));
		mRulerTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is screen width - (limitMinSize - min) * step + (max - min) * step; with the
		// numbers above and maximum 1000 that is 1080 - 500 + 8000 = 8580, leaving about half a
		// screen after the tick for 1000 at x 8040. Height comes from the parent's spec.
		setMeasuredDimension(
				View.MeasureSpec.getSize(UIUtils.getScreenWidth()
						- (limitMinSize - WEIGHT_SIZE_SMALLEST)*RULER_UNIT_SPACE_X
						+ (WEIGHT_SIZE_BIGGEST - WEIGHT_SIZE_SMALLEST) *RULER_UNIT_SPACE_X),
				View.MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawScale(canvas);
	}

	/**
	 * 开始绘画
	 *
	 * @param canvas
	 */
	private void drawScale(Canvas canvas) {
		// Inclusive at both ends, so max - min + 1 ticks are drawn; 205 gets a middle tick, 207 a
		// short one and 210 a long one.
		for (int value = WEIGHT_SIZE_SMALLEST; value <= WEIGHT_SIZE_BIGGEST; value++) {
			if (value % 10 == 0) {
				drawLongScale(canvas, value);
			} else if (value % 5 == 0) {
				drawMiddleScale(canvas, value);
			} else {
				drawShortScale(canvas, value);
			}
		}
	}

	/**
	 * 画长刻线
	 *
	 * @param canvas
	 * @param value
	 */
	private void drawLongScale(Canvas canvas, int value) {
		canvas.drawLine(SCREEN_WIDTH_HALF + (value - WEIGHT_SIZE_SMALLEST) * RULER_UNIT_SPACE_X, 0, SCREEN_WIDTH_HALF + (value - WEIGHT_SIZE_SMALLEST) * RULER_UNIT_SPACE_X,
				mLongLineLength, mLongScalePaint);
		// The label uses integer division by RULER_UNIT_LINE_COUNT, so tick 250 reads "25"; the
		// text is centred on the tick at the mTextStartY baseline.
		canvas.drawText(value / RULER_UNIT_LINE_COUNT + "", SCREEN_WIDTH_HALF + (value - WEIGHT_SIZE_SMALLEST) * RULER_UNIT_SPACE_X, mTextStartY, mRulerTextPaint);
	}

	/**
	 * 画中刻线
	 *
	 * @param canvas
	 * @param value
	 */
	private void drawMiddleScale(Canvas canvas, int value) {
		// Middle and short ticks share the lighter paint and differ only in length.
		canvas.drawLine(SCREEN_WIDTH_HALF + (value - WEIGHT_SIZE_SMALLEST) * RULER_UNIT_SPACE_X, 0, SCREEN_WIDTH_HALF + (value - WEIGHT_SIZE_SMALLEST) * RULER_UNIT_SPACE_X,
				mMiddleLineLength, mShortScalPaint);
	}

	/**
	 * 画短刻线
	 *
	 * @param canvas
	 * @param value
	 */
	private void drawShortScale(Canvas canvas, int value) {
		canvas.drawLine(SCREEN_WIDTH_HALF + (value - WEIGHT_SIZE_SMALLEST) * RULER_UNIT_SPACE_X, 0, SCREEN_WIDTH_HALF + (value - WEIGHT_SIZE_SMALLEST) * RULER_UNIT_SPACE_X,
				mShortLineLength, mShortScalPaint);
	}

}
