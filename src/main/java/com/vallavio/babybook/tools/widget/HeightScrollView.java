/*
 * Draws a horizontal ruler for picking a height in centimetres. Dragging below the ruler's top
 * moves scalePlateFirstX, the x of the first tick. calculateheight turns the number of tick
 * intervals between that tick and the centre line into the value. onDraw paints the ticks first,
 * then the background and pointer over them, then the number and unit, so heightNum is refreshed
 * on every frame.
 */
package com.vallavio.babybook.tools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SizeUtils;

public class HeightScrollView extends View {

	private int scaleStrokeWidth;
	private int numTextColor;// 主体数字颜色
	private int numTextSize;// 主体数字大小
	private int bgColor, heightUtilColor, heightUtilSize;

	/**
	 * Top edge of the ruler, set in onLayout; touches above it do not move the ruler.
	 */
	private int startY;
	private int startHeight;
	private int height, width;// 控件高度、宽度
	private int scalePlateFirstX;
	/**
	 * Pixels between neighbouring ticks; one interval stands for 0.1 cm.
	 */
	private int scalePlateInterval;
	private float heightNum;
	private float startMoveX;// 上次触摸的横坐标
	private final Context context;

	public HeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = this.context.obtainStyledAttributes(attrs,
				R.styleable.WeightScroll);

		// Only indices 1 (number colour) and 0 (background colour) of the styleable are read; the
		// TypedArray is recycled after both.
		numTextColor = ta.getColor(1,
				context.getResources().getColor(R.color.color_ff4444));

		numTextSize = (int) context.getResources().getDimension(
				R.dimen.textsize75);

		bgColor = ta.getColor(0, Color.rgb(243, 243, 243));

		heightUtilColor = context.getResources()
				.getColor(R.color.color_999999);

		heightUtilSize = (int) context.getResources().getDimension(
				R.dimen.textsize17);

		scalePlateInterval = SizeUtils.dip2px(context, 6);
		Log.i("lgy", "px-scalePlateInterval" + scalePlateInterval);
		scalePlateFirstX = SizeUtils.dip2px(context, -50);

		scaleStrokeWidth = 3;
		// Value of the first tick, and so the smallest height the ruler can show.
		startHeight = 130;

		ta.recycle();

		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Size and startY are cached only when the layout changed; drawing and touch handling rely
		// on them being set.
		if (changed) {
			width = getWidth();
			height = getHeight();
			startY = (int) (context.getResources().getDimension(R.dimen.margin200));
			Log.i("lgy", "startY=" + startY + ",height" + "=" + height);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScalePlate(canvas);
		drawUpBackground(canvas);
		drawheight(canvas);

	}

	private void drawheight(Canvas canvas) {
		heightNum = calculateheight();
		Paint mGesturePaint = new Paint();

		mGesturePaint.setColor(numTextColor);
		mGesturePaint.setTextSize(numTextSize);
		mGesturePaint.setStyle(Paint.Style.FILL);
		mGesturePaint.setTextAlign(Paint.Align.CENTER);
		float y = context.getResources().getDimension(R.dimen.margin100);
		canvas.drawText(String.valueOf(heightNum), width / 2, y, mGesturePaint);

		mGesturePaint.setColor(heightUtilColor);
		mGesturePaint.setTextSize(heightUtilSize);
		canvas.drawText("厘米", width / 2, y + 10 + numTextSize / 2,
				mGesturePaint);
	}

	// 绘制上方背景
	private void drawUpBackground(Canvas canvas) {
		Paint bgpaint = new Paint();
		bgpaint.setColor(bgColor);
		bgpaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bgpaint.setAntiAlias(true);
		bgpaint.setStrokeWidth(1);

		// The circle's top sits 15 px above startY. Filling the rectangle minus the circle leaves
		// the circle's area unpainted, which gives the background a curved lower edge over the
		// ticks. The triangle below marks the centre with its tip at startY+20.
		Point center = new Point(width / 2, startY
				+ (width * width + 10000) / 200 - 15);
		Rect r1 = new Rect(0, 0, width, startY + 50);
		Path path1 = new Path();
		path1.addCircle(center.x, center.y, (width * width + 10000) / 200,
				Path.Direction.CCW);
		Region rgn1 = new Region();
		rgn1.setPath(path1, new Region(r1));
		Region rgn2 = new Region(r1);

		rgn2.op(rgn1, Region.Op.DIFFERENCE);
		drawRegion(canvas, rgn2, bgpaint);

		Path path = new Path();
		path.moveTo(width / 2, startY + 20);
		path.lineTo(width / 2 - 25, startY - 25);
		path.lineTo(width / 2 + 25, startY - 25);
		path.close();
		canvas.drawPath(path, bgpaint);
	}

	private void drawRegion(Canvas canvas, Region rgn, Paint paint) {
		// Canvas has no call to fill a Region, so the region is filled one rectangle at a time.
		RegionIterator iter = new RegionIterator(rgn);
		Rect r = new Rect();

		while (iter.next(r)) {
			canvas.drawRect(r, paint);
		}
	}

	// 绘制刻度盘
	private void drawScalePlate(Canvas canvas) {

		// Enough ticks to cover the left offset, the full width and 50 dp more.
		int countN = (Math.abs(scalePlateFirstX) + width + SizeUtils.dip2px(
				context, 50))
				/ scalePlateInterval;
		Paint kedupanP = new Paint();
		kedupanP.setColor(Color.parseColor("#FFB13B"));
		kedupanP.setStrokeWidth(scaleStrokeWidth);
		kedupanP.setAntiAlias(true);

		Paint kedupanP1 = new Paint(kedupanP);
		kedupanP1.setStrokeWidth(scaleStrokeWidth * 2);
		kedupanP1.setTextSize(SizeUtils.dip2px(context, 12));
		kedupanP1.setTextAlign(Paint.Align.CENTER);
		kedupanP1.setFakeBoldText(true);

		Paint kedupanP2 = new Paint(kedupanP1);
		kedupanP2.setColor(heightUtilColor);
		kedupanP2.setTextSize(SizeUtils.sp2px(context, 15));
		kedupanP2.setFakeBoldText(false);

		for (int i = 0; i <= countN; i++) {
			// Every tenth tick (a whole centimetre) is long and labelled startHeight + i/10, every
			// fifth in between is medium, and the rest are short. For example, i = 30 is labelled
			// 133.
			if (i % 10 == 5) {
				canvas.drawLine(scalePlateFirstX + scalePlateInterval * i,
						startY, scalePlateFirstX + scalePlateInterval * i,
						startY + 30 + 15, kedupanP);
			} else if (i % 10 == 0) {
				canvas.drawLine(scalePlateFirstX + scalePlateInterval * i,
						startY, scalePlateFirstX + scalePlateInterval * i,
						startY + 30 + 30, kedupanP1);
				canvas.drawText(String.valueOf(startHeight + i / 10),
						scalePlateFirstX + i * scalePlateInterval, startY + 30
								+ 30 + 50, kedupanP2);
			} else {
				canvas.drawLine(scalePlateFirstX + scalePlateInterval * i,
						startY, scalePlateFirstX + i * scalePlateInterval,
						startY + 30, kedupanP);
			}
		}
		kedupanP.setColor(Color.RED);
		kedupanP.setStrokeWidth(2);
		// Red centre line at width/2, the x that calculateheight measures against.
		canvas.drawLine(width / 2, startY + 22, width / 2, height, kedupanP); // 指示起点
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startMoveX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = event.getX() - startMoveX;
			startMoveX = event.getX();
			if (event.getY() > startY) {
				// Keeps the first tick from passing the centre line, so dragging further right
				// leaves the drawn value at startHeight.
				if ((scalePlateFirstX + moveX) > width / 2)
					scalePlateFirstX = width / 2;
				else {
					// Only whole pixels move the scale; the sub-pixel remainder is carried into
					// the next move.
					int step = (int) moveX;
					scalePlateFirstX += step;
					// With moveX 3.7 the scale moves 3 px and startMoveX is pulled back 0.7, which
					// the next event's delta then includes.
					startMoveX -= moveX - step;
					heightNum = calculateheight();
				}
			}
			invalidate();
			break;
		}
		// Returning true keeps the move events coming after ACTION_DOWN.
		return true;
	}

	private float calculateheight() {
		// Example: width 1080, scalePlateFirstX -150 and interval 18 px give (540+150)/18 ≈ 38.3,
		// which rounds to 38, so 133.8. width/2 is integer division, so an odd width is truncated
		// first.
		int heightIndex = (int) Math.round((width / 2 - scalePlateFirstX)
				/ (scalePlateInterval * 1.0));
		return (float) (startHeight + heightIndex / 10.0);
	}

	public float getHeightNum() {
		return heightNum;
	}

}
