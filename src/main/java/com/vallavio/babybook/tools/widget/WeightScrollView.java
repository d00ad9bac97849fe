/*
 * Draws a draggable horizontal ruler for picking a weight, with the chosen value shown in large
 * text above it. Tick i sits at scalePlateFirstX + i * scalePlateInterval, and each tick is 0.1 kg
 * starting from startWeight. A horizontal drag below startY shifts scalePlateFirstX, and
 * calculateWeight reads the weight at the fixed red centre line. Each draw paints the ticks first,
 * then a background mask with a curved lower edge and a pointer, then the weight text. width,
 * height and startY stay 0 until the first layout.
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

public class WeightScrollView extends View{

	private final Context context;
	private final int numTextColor;
	private final int numTextSize;
	private final int bgColor;
	private final int weightUtilColor;
	private final int weightUtilSize;
	/**
	 * Pixel gap between neighbouring ticks, equal to 0.1 kg.
	 */
	private final int scalePlateInterval;
	/**
	 * X position of tick 0, the startWeight mark; dragging changes it, and it is capped at width /
	 * 2 so the weight cannot fall below startWeight.
	 */
	private int scalePlateFirstX;
	private final int scaleStrokeWidth;
	private final int startWeight;

	private float weightNum;
	private float startMoveX;// 开始滑动X坐标
	private int width;// 控件宽度
	private int height;// 控件高度
	private int startY;// 刻度起始Y坐标

	public WeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs,
		        R.styleable.WeightScroll);
		// The attributes are read by position in the WeightScroll styleable: 0 is the background
		// colour, 1 is the number colour and 2 is the number size, which falls back to 50sp.
		numTextColor = array.getColor(1, Color.RED);
		numTextSize = array
		        .getLayoutDimension(2, SizeUtils.sp2px(context, 50));
		bgColor = array.getColor(0, Color.rgb(243, 243, 243));
		weightUtilColor = Color.rgb(153, 153, 153);
		weightUtilSize = SizeUtils.sp2px(context, 17);
		scalePlateInterval = SizeUtils.dip2px(context, 5);
		Log.i("lgy", "px-scalePlateInterval"+scalePlateInterval);
		// width is still 0 here because it is assigned only in onLayout, so this starting offset
		// depends only on scalePlateInterval and the screen density.
		scalePlateFirstX = SizeUtils.dip2px(
				context,
				SizeUtils.px2dip(
						context,
						width
								/ 2.0F
								- SizeUtils.px2dip(context,
										(scalePlateInterval + 2) * 200)));
		scaleStrokeWidth = 3;
		startWeight = 25;
		array.recycle();
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
	        int bottom) {
		// The size is cached only when the bounds change; the ticks are drawn downward from
		// startY, which is 50dp above the vertical middle.
		if (changed) {
			width = getWidth();
			height = getHeight();
			startY = height / 2 - SizeUtils.dip2px(context, 50);
			Log.i("lgy", "startY="+startY+",height="+height);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * The order matters: the mask painted by drawUpBackground covers the tops of the ticks, and
	 * the weight text is painted over everything.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScalePlate(canvas);
		drawUpBackground(canvas);
		drawWeight(canvas);
	}

	private void drawWeight(Canvas canvas) {
		weightNum = calculateWeight();
		Paint paint = new Paint();
		paint.setColor(numTextColor);
		paint.setTextSize(numTextSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(weightNum), width / 2, height / 5, paint);
		paint.setColor(weightUtilColor);
		paint.setTextSize(weightUtilSize);
		canvas.drawText("公斤", width / 2, height / 5 + 10 + numTextSize / 2,
		        paint);
	}

	private void drawUpBackground(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(bgColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		// The circle has radius r = width*width/200 + 50 and its top touches startY - 15; for a
		// width of 1000, r = 5050. The area of the top rectangle outside this large circle becomes
		// a shallow curve that hides the tick tops toward both edges.
		Point centerPoint = new Point(width / 2,
		        width * width / 200 + 50 + startY - 15);// 圆心坐标
		Rect rect = new Rect(0, 0, width, startY + 50);
		Path path = new Path();// 圆形区域
		path.addCircle(centerPoint.x, centerPoint.y, width * width / 200 + 50,
		        Path.Direction.CCW);
		Region region1 = new Region();
		region1.setPath(path, new Region(rect));
		Region region2 = new Region(rect);
		// After the DIFFERENCE, region2 keeps only the part of the rectangle outside the circle,
		// which is the area to fill.
		region2.op(region1, Region.Op.DIFFERENCE);// 获取区域region2与region1的差集
		drawRegion(canvas, region2, paint);
		Path triangle = new Path();// 三角形指示标
		triangle.moveTo(width / 2, startY + 20);
		triangle.lineTo(width / 2 - 25, startY - 25);
		triangle.lineTo(width / 2 + 25, startY - 25);
		triangle.close();
		canvas.drawPath(triangle, paint);
	}

	/**
	 * A Region cannot be drawn directly, so each rectangle it breaks into is filled separately.
	 */
	private void drawRegion(Canvas canvas, Region region, Paint paint) {
		RegionIterator iterator = new RegionIterator(region);
		Rect r = new Rect();
		while (iterator.next(r)) {
			canvas.drawRect(r, paint);
		}
	}

	private void drawScalePlate(Canvas canvas) {
		// Enough ticks to reach past the right edge even after scalePlateFirstX has moved far
		// left; the extra 50dp gives a margin.
		int count = (Math.abs(scalePlateFirstX) + width + SizeUtils.dip2px(context, 50))
				/ scalePlateInterval;// 刻度总数
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#FFB13B"));
		paint.setStrokeWidth(scaleStrokeWidth);
		paint.setAntiAlias(true);
		Paint heightPaint = new Paint(paint);// 长刻度画笔
		heightPaint.setStrokeWidth(scaleStrokeWidth*2);
		heightPaint.setTextSize(SizeUtils.dip2px(context, 12));
		heightPaint.setTextAlign(Paint.Align.CENTER);// 设置文字居中显示
		heightPaint.setFakeBoldText(true);
		Paint weightPaint = new Paint(heightPaint);// 重量文字画笔
		weightPaint.setColor(weightUtilColor);
		for (int i = 0; i <= count; i++) {
			// The tick pattern repeats every 10: index 0 gets a 60px tick labelled startWeight +
			// i/10, so i = 20 reads 27. Index 5 gets a 45px half-kilogram tick, and all others get
			// 30px ticks.
			if (i % 10 == 5) {
				canvas.drawLine(scalePlateFirstX + scalePlateInterval * i,
				        startY, scalePlateFirstX + scalePlateInterval * i,
				        startY + 30+15, paint);
			} else if (i % 10 == 0) {
				canvas.drawLine(scalePlateFirstX + scalePlateInterval * i,
				        startY, scalePlateFirstX + scalePlateInterval * i,
				        startY + 30+30, heightPaint);
				canvas.drawText(String.valueOf((startWeight + i / 10)),
				        scalePlateFirstX + scalePlateInterval * i, startY + 30+30+50, weightPaint);// 刻度下方数字（可显示：3、4等）
			} else {
				canvas.drawLine(scalePlateFirstX + scalePlateInterval * i,
				        startY, scalePlateFirstX + scalePlateInterval * i,
				        startY + 30, paint);
			}
		}
		paint.setColor(Color.RED);
		paint.setStrokeWidth(2);
		canvas.drawLine(width / 2, startY + 22, width / 2, height, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下时，记录触摸点坐标
			startMoveX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:// 滑动时，判断是否滑动到起点，若是则禁止滑动
			float offSetX = event.getX() - startMoveX;
			startMoveX = event.getX();
			// Only drags below startY move the ruler, but the view is redrawn on every move.
			if (event.getY() > startY) {// 在刻度尺范围内滑动
				// Dragging right past the point where tick 0 reaches the centre pins it there, so
				// the weight stays at startWeight.
				if (scalePlateFirstX + offSetX > width / 2) {
					scalePlateFirstX = width / 2;
				} else {
					int step = (int) offSetX;
					scalePlateFirstX += step;
					// Only the whole pixels are applied, and the fraction is carried forward. For
					// an offset of 3.7, the ruler moves 3 and startMoveX is pulled back by 0.7, so
					// the next move includes that remainder.
					startMoveX -= offSetX - step;
					weightNum = calculateWeight();
				}
			}
			invalidate();
			break;
		}
		// Every event is consumed, so the view goes on receiving the MOVE events that follow a
		// DOWN.
		return true;
	}

	private float calculateWeight() {
		// The distance from tick 0 to the centre, counted in ticks and rounded. For width 1080,
		// interval 10 and firstX 415, (540-415)/10 = 12.5 rounds to 13, which gives 25 + 1.3 =
		// 26.3.
		int baseCount = (int) Math.round((width / 2 - scalePlateFirstX)
				/ (scalePlateInterval * 1.0));// 求出当前数字刻度线总数
		return (float) (startWeight + baseCount / 10.0);
	}

	/**
	 * The value from the latest draw or drag, or 0 before the view has been drawn.
	 */
	public float getWeightNum() {
		return weightNum;
	}
}
